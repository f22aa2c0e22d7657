/*
 * Finds a playable address for a VideoItem's page URL and records it in the item's resolution
 * list. startSniff first stores a cloud URL as the type 96 entry when isFavorite is set. sniff
 * then queries a remote service chosen by site and, when it gets no usable answer, hands off to a
 * local sniffer whose result comes back through SnifferCallback. Results are stored only while the
 * passed type equals the static sniffType, and the listener gets onSniffDone when a path ends.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.VideoApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class Sniffer {
    static int sniffType = 0;
    private static int defaultSniffType = 1;
    LocalSnifferImpl localSniffer;
    private boolean destroyed = false;
    String sniffUrl = "";
    private VideoItem resolutionList = null;
    SnifferListener listener = null;
    private String requestUrl = "";
    private Context context = VideoApplication.getInstance();
    private PlayerController settings;

    public Sniffer(SnifferListener listener) {
        this.listener = listener;
        this.settings = (PlayerController) ConfigProvider.getInstance(this.context);
    }

    /**
     * Synchronized with localSniff, so a destroy either cancels a local sniffer just created or
     * makes localSniff skip creating one; clearing resolutionList turns any late setResolutionUrl
     * into a no-op.
     */
    public final synchronized void destroy() {
        this.destroyed = true;
        if (this.localSniffer != null) {
            LogUtils.verbose("SnifferHandler", "destroy@@cancel local sniffer");
            this.localSniffer.cancel();
            this.localSniffer = null;
        }
        this.resolutionList = null;
    }

    public final void startSniff(VideoItem list) {
        this.resolutionList = list;
        this.destroyed = false;
        this.sniffUrl = list.url;
        // A non-empty cloud URL is stored as the type 96 entry, and sniffing then goes on as
        // usual.
        if (this.settings.isFavorite()) {
            int type = sniffType;
            String cloudUrl = CloudUrlResolver.getCloudTransferredUrl(list);
            if (!StringUtils.isEmpty(cloudUrl)) {
                if (type == sniffType) {
                    setResolutionUrl(cloudUrl, 96);
                    LogUtils.info("Scheduler", "cloud transcode ok: " + cloudUrl);
                } else if (this.listener != null) {
                    this.listener.onSniffUrl(cloudUrl);
                    return;
                } else {
                    return;
                }
            }
            sniff(type);
            return;
        }
        sniff(sniffType);
    }

    // tries the network sniffer first and falls back to the local sniffer
    private void sniff(int type) {
        if (this.destroyed) {
            return;
        }
        String response;
        JSONObject jsonObj;
        // No page URL means nothing to sniff, so the listener is told right away that the run is
        // done.
        if (StringUtils.isEmpty(this.sniffUrl)) {
            this.listener.onSniffDone();
            return;
        }
        LogUtils.debug(getClass().getName(), "netSniff type : " + type);
        // When isBigSite is true, the sniff service's "html5" field is read; otherwise the
        // transcoder's "video_source_url" counts only if "video_source_type" is iphone. An empty
        // reply, a JSON error or no usable URL on either path falls through to localSniff.
        if (StringUtils3.isBigSite(this.sniffUrl)) {
            this.requestUrl = String.format("http://sniffer.example/sniff/?md=android&site=%s&plink=%s",
                new Object[]{StringUtils3.getSiteName(this.sniffUrl), UrlUtils.urlEncode(this.sniffUrl)});
            response = HttpUtils.fetchUrlContent(this.requestUrl);
            if (!StringUtils.isEmpty(response)) {
                try {
                    jsonObj = new JSONObject(response);
                    if (handleNetResult(type, jsonObj.optString("html5"))) {
                        return;
                    }
                } catch (JSONException e) {
                    ActionLogger.getInstance();
                    ActionLogger.log(this.context, "bigsite_sniffer", this.sniffUrl, 2, null);
                    e.printStackTrace();
                }
            }
        } else {
            StringUtils3.markStart();
            this.requestUrl = String.format("http://transcoder.example/tc?m=8&video_app=1&ajax=1&src=%s", new Object[]{UrlUtils.urlEncode(this.sniffUrl)});
            response = HttpUtils.fetchUrlContent(this.requestUrl);
            if (!StringUtils.isEmpty(response)) {
                try {
                    jsonObj = new JSONObject(response);
                    if (jsonObj.optString("video_source_type").equalsIgnoreCase("iphone")
                            && handleNetResult(type, jsonObj.optString("video_source_url"))) {
                        return;
                    }
                } catch (JSONException e) {
                    ActionLogger.getInstance();
                    ActionLogger.log(this.context, "bigsite_sniffer", this.sniffUrl, 2, null);
                    e.printStackTrace();
                }
            }
        }
        localSniff(type);
    }

    /**
     * An entry already of this type gets url as m4uUrl with m3uUrl cleared. A new entry is
     * appended at the end and gets url as m4uUrl for type 96, or as m3uUrl otherwise. Example:
     * with only a type 96 entry, setResolutionUrl(u, 2) appends a type 2 entry whose m3uUrl is u.
     */
    void setResolutionUrl(String url, int type) {
        if (!StringUtils.isEmpty(url)) {
            int index;
            VideoItem list = this.resolutionList;
            if (list == null) {
                return;
            }
            ArrayList resolutions = list.resolutions;
            Resolution resolution;
            if (resolutions.isEmpty()) {
                resolution = new Resolution();
                resolution.type = type;
                if (type == 96) {
                    resolution.m3uUrl = null;
                    resolution.m4uUrl = url;
                } else {
                    resolution.m3uUrl = url;
                    resolution.m4uUrl = null;
                }
                resolutions.add(resolution);
                return;
            }
            for (index = 0; index < resolutions.size(); index++) {
                resolution = (Resolution) resolutions.get(index);
                if (resolution.type == type) {
                    resolution.m3uUrl = null;
                    resolution.m4uUrl = url;
                    return;
                }
            }
            resolution = new Resolution();
            resolution.type = type;
            if (type == 96) {
                resolution.m3uUrl = null;
                resolution.m4uUrl = url;
            } else {
                resolution.m3uUrl = url;
                resolution.m4uUrl = null;
            }
            resolutions.add(resolution);
        }
    }

    private synchronized void localSniff(int type) {
        LogUtils.debug(getClass().getName(), "localSniff type : " + type);
        if (!this.destroyed) {
            // The callback carries the type so its result passes the same sniffType check as the
            // network path.
            this.localSniffer = new LocalSnifferImpl(this.context, new SnifferCallback(this, type));
            this.localSniffer.startSniffing(this.sniffUrl);
        }
    }

    /**
     * Returns false for an empty URL so that sniff falls back to the local sniffer; otherwise the
     * URL is stored as type 2 and done is reported.
     */
    private boolean handleNetResult(int type, String videoUrl) {
        if (StringUtils.isEmpty(videoUrl)) {
            return false;
        }
        if (type == sniffType) {
            setResolutionUrl(videoUrl, 2);
        }
        LogUtils.info("Scheduler", "Net Sniffer ok: " + videoUrl);
        if (this.listener != null) {
            this.listener.onSniffDone();
        }
        return true;
    }
}
