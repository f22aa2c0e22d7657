/*
 * Sniffs one page for video links by sending two requests at once: one to a sniffer server and one
 * fetching the page directly. ServerSniffCallback and LocalSniffCallback set the done and error
 * flags here, then call deliverResult or deliverEmptyResult. Each of those methods nulls the
 * SmallSiteCallback after reporting, so only the first report reaches the caller. Search result
 * urls are first unwrapped to the page named in their src parameter. sniff resets every flag, so
 * an instance holds the state of a single sniff.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.sniffer.SmallSiteUrl;

import java.util.Map;

class SmallSiteSniffer {
    static final String TAG = SmallSiteSniffer.class
            .getSimpleName();
    Context context;
    boolean localDone;
    boolean localError;
    SmallSiteCallback callback;
    boolean serverDone;
    boolean serverError;

    SmallSiteSniffer() {
        this.serverError = false;
        this.localError = false;
        this.serverDone = false;
        this.localDone = false;
        this.callback = null;
        this.context = null;
    }

    public final void sniff(String targetUrl, Context context,
            SmallSiteCallback callback) {
        String strUrl;
        this.serverError = false;
        this.localError = false;
        this.serverDone = false;
        this.localDone = false;
        this.callback = callback;
        this.context = context;
        if (targetUrl.startsWith("http://m.search.example")
                || targetUrl.startsWith("http://www.search.example")
                || targetUrl.startsWith("http://app.video.example/link/")) {
            // Search result links carry the real page in their "src" parameter.
            Map<String, String> mapParams = UrlUtils.parseQueryParams(targetUrl);
            // A search link with no src parameter is answered at once with an empty SmallSiteUrl,
            // and no request is sent.
            if (mapParams.containsKey("src")) {
                strUrl = UrlUtils.urlDecode(mapParams.get("src"));
            } else {
                this.callback.onSmallSiteResult(targetUrl, new SmallSiteUrl());
                return;
            }
        } else {
            strUrl = targetUrl;
        }
        LogUtils.debug(TAG, "will sniffer " + strUrl);
        // The version and the page url are url-encoded so they survive as query values.
        String strSnifferServerUrl = String
                .format("http://idmap.sniffer.example/vsniffer?from=1&version=%s&pccode=%s&url=%s",
                        new Object[] {
                                UrlUtils.urlEncode(AppInfo.versionName),
                                ScreenUtils.getPcCode(context),
                                UrlUtils.urlEncode(strUrl) });
        LogUtils.debug(TAG, "will sniffer from server:" + strSnifferServerUrl);
        // Both callbacks receive the original targetUrl, so the caller gets back the url it passed
        // rather than the unwrapped one.
        new HttpRequestWorker().request(strSnifferServerUrl, new ServerSniffCallback(
                this, targetUrl));
        new HttpRequestWorker().request(strUrl, new LocalSniffCallback(this,
                targetUrl));
    }

    // Reports a result once it has videos or both sniffers have answered.
    void deliverResult(String url, SmallSiteUrl dataResult) {
        // The branches are checked in order. If both sides are done, the current result is
        // reported. A non-empty link list is reported at once, for example when the local fetch
        // finds 2 links while the server is still pending. An empty list is reported only if the
        // other side failed. Otherwise nothing happens and the method waits for the other answer.
        if (this.localDone && this.serverDone) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, dataResult);
            }
            this.callback = null;
        } else if (dataResult != null && dataResult.getUrlList() != null
                && dataResult.getUrlList().size() > 0) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, dataResult);
            }
            this.callback = null;
        } else if (this.localDone && this.serverError) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, dataResult);
            }
            this.callback = null;
        } else if (this.serverDone && this.localError) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, dataResult);
            }
            this.callback = null;
        }
    }

    // Reports an empty result once no other answer is pending.
    void deliverEmptyResult(String url) {
        // If both sides failed, or the other side is already done, an empty result is reported.
        // Otherwise the other side's answer decides.
        if (this.serverError && this.localError) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, new SmallSiteUrl());
            }
            this.callback = null;
        } else if (this.localDone) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, new SmallSiteUrl());
            }
            this.callback = null;
        } else if (this.serverDone) {
            if (this.callback != null) {
                this.callback.onSmallSiteResult(url, new SmallSiteUrl());
            }
            this.callback = null;
        }
    }
}
