package unnamed;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LocalSniffCallback implements HttpResultCallback {

    final SmallSiteSniffer owner;
    private final String url;

    LocalSniffCallback(SmallSiteSniffer owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onResponse(HttpDownloaderResult result,
            String strFinalUrl, String strResponse) {
        LogUtils.debug(SmallSiteSniffer.TAG, "local sniffer onResponse:" + strFinalUrl);
        
        if (result == HttpDownloaderResult.eSuccessful
            && !StringUtils.isEmpty(strResponse)) {
                // Collect bdhd:// links to video files from the page.
                List<Turple<String, String>> listUrl = new ArrayList<Turple<String, String>>();
                Matcher matcher = Pattern.compile(
                        "(\\bbdhd://)(.+?)(\\.rmvb|\\.rm|\\.mp4|\\.avi|\\.mkv|\\.mov|\\.3gp|\\.h264|\\.wmv|\\.flv)",
                        Pattern.CASE_INSENSITIVE).matcher(strResponse);
                while (matcher.find()) {
                    listUrl.add(new Turple<String, String>("", matcher.group()));
                }
                SmallSiteUrl dataResult = new SmallSiteUrl();
                dataResult.setUrl(strFinalUrl);
                dataResult.setTitle("");
                dataResult.setUrlList(listUrl);
                
                // localDone is set before delivery because deliverResult reads it. An empty list
                // is only reported if the server request is done or has failed.
                this.owner.localDone = true;
                this.owner.deliverResult(this.url, dataResult);
                LogUtils.debug(SmallSiteSniffer.TAG, "local sniffer onResponse end");
        } else {
            // Both error flags are set here. As a result, deliverEmptyResult takes its first
            // branch and reports an empty result at once, whatever state the server request is in.
            this.owner.localError = true;
            this.owner.serverError = true;
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("downloaderResult", String.valueOf(result));
            ActionLogger.getInstance();
            ActionLogger.log(this.owner.context, "smallsite_sniffer", strFinalUrl, 3, logParams);
            this.owner.deliverEmptyResult(this.url);
        }
    }
}
