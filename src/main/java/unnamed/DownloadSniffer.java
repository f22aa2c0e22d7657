/*
 * Turns a page url into a playable data url, first through a network service and otherwise by
 * sniffing the page locally, and reports the outcome to callback. sniff() fetches the service's
 * JSON and accepts it only when it gives an iphone source with a url. In every other case
 * localSniff() starts LocalSnifferImpl, and SniffCallback reports its answer later. Both result
 * paths set callback to null after reporting.
 */
package unnamed;

import com.baidu.video.VideoApplication;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadSniffer {
    
    /**
     * Synchronized on this sniffer. The result arrives later through SniffCallback, which also
     * clears callback.
     */
    private synchronized void localSniff(String url) {
        LogUtils.verbose(getClass().getName(), "localSniff type : ");
        SniffCallback callback = new SniffCallback(this);
        LocalSnifferImpl sniffer = new LocalSnifferImpl(VideoApplication.getInstance(), callback);
        sniffer.startSniffing(url);
    }
    
    final void sniff(String dataUrl) {
        // An empty dataUrl reports failure with that same url at once, without any request.
        if (!StringUtils.isEmpty(dataUrl)) {
            String urlTemplate = "http://gate.baidu.com/tc?m=8&video_app=1&ajax=1&src=%s";
            // dataUrl is url-encoded before it replaces %s in the template.
            String url = String.format(urlTemplate, new Object[] { UrlUtils.urlEncode(dataUrl) });
            LogUtils.verbose(getClass().getName(), "netSniff ");
            StringUtils3.markStart();
            String body = HttpUtils.fetchUrlContent(url);
            if (!StringUtils.isEmpty(body)) {
                try {
                    JSONObject json = new JSONObject(body);
                    // optString returns an empty string for a missing key, so a missing or
                    // non-iphone type, or a missing url, falls through to local sniffing.
                    if (json.optString("video_source_type").equalsIgnoreCase("iphone")) {
                        String dataUrlSniffered = json.optString("video_source_url");
                        if (!StringUtils.isEmpty(dataUrlSniffered)) {
                            if (callback != null) {
                                callback.onResult(true, dataUrlSniffered);
                            }
                            callback = null;
                            return;
                        }
                    }
                } catch (JSONException e) {
                    ActionLogger.getInstance();
                    ActionLogger.log(VideoApplication.getInstance(), "bigsite_sniffer", dataUrl, 2, null);
                    e.printStackTrace();
                }
            }
            localSniff(dataUrl);
        } else if (callback != null) {
            callback.onResult(false, dataUrl);
        }
    }
    
    /**
     * Set by the caller before sniffing; while it is null, results are dropped.
     */
    public ResultListener callback;
    PlayerController playerController;
    
    public DownloadSniffer() {
        callback = null;
        // SniffTask reads this to choose between the cloud lookup and direct sniffing.
        playerController = (PlayerController) ConfigProvider.getInstance(VideoApplication.getInstance());
    }
}
