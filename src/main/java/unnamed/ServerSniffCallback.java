/*
 * Turns the sniff server's answer for one page into a SmallSiteUrl and reports it to the owning
 * SmallSiteSniffer. Only a successful download with a non-empty body is parsed; each entry of
 * videos becomes a pair whose first element is empty. A parsed result sets serverDone and goes to
 * deliverResult; anything else sets serverError, logs an action with the downloader result and
 * goes to deliverEmptyResult.
 */
package unnamed;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the sniff server's answer for SmallSiteSniffer: {"url": the page, "title": its title,
 * "videos": [the links to videos it found on the page]}. Like the page scan, it keeps no names.
 */
final class ServerSniffCallback implements HttpResultCallback {

    final SmallSiteSniffer owner;
    private final String url;

    ServerSniffCallback(SmallSiteSniffer owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onResponse(HttpDownloaderResult result, String strFinalUrl, String strResponse) {
        LogUtils.debug(SmallSiteSniffer.TAG, "server sniffer onResponse:" + strFinalUrl);
        SmallSiteUrl dataResult = null;
        if (result == HttpDownloaderResult.eSuccessful && !StringUtils.isEmpty(strResponse)) {
            try {
                JSONObject json = new JSONObject(strResponse);
                List<Turple<String, String>> listUrl = new ArrayList<Turple<String, String>>();
                JSONArray videos = json.optJSONArray("videos");
                // A missing videos array gives an empty list, not a failure.
                for (int i = 0; videos != null && i < videos.length(); i++) {
                    listUrl.add(new Turple<String, String>("", videos.getString(i)));
                }
                dataResult = new SmallSiteUrl();
                // When the answer has no url field, the page URL this callback was made for is
                // kept.
                dataResult.setUrl(json.optString("url", this.url));
                dataResult.setTitle(json.optString("title"));
                dataResult.setUrlList(listUrl);
            } catch (Exception e) {
                LogUtils.debug(SmallSiteSniffer.TAG, "server sniffer answer unreadable: " + e);
            }
        }
        if (dataResult != null) {
            // serverDone must be set before deliverResult, which checks it.
            this.owner.serverDone = true;
            this.owner.deliverResult(this.url, dataResult);
        } else {
            this.owner.serverError = true;
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("downloaderResult", String.valueOf(result));
            ActionLogger.log(this.owner.context, "smallsite_sniffer", strFinalUrl, 2, logParams);
            this.owner.deliverEmptyResult(this.url);
        }
    }
}
