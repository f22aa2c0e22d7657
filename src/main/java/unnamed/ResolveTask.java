/*
 * Resolves a network item in the background right after message 9 when no mobile prompt is needed.
 * Its steps match ConfirmResolveTask's, but it reaches the controller through a single
 * PlayHandler.
 */
package unnamed;

import android.os.AsyncTask;

final class ResolveTask extends AsyncTask {
    final PlayHandler outer;

    private final VideoItem info;

    ResolveTask(PlayHandler playHandler, VideoItem resolveVideo) {
        outer = playHandler;
        info = resolveVideo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        PlayController playController = outer.outer;
        // The remote list is fetched only when the item has no resolutions and has a qiyiId. Its
        // content is parsed only while the handler exists, and message 6 then tells the view.
        if (info.resolutions.isEmpty()) {
            if (info.qiyiId != null) {
                String content = HttpUtils.fetchUrlContent(
                        "http://cache.m.iqiyi.com/mt/"
                                + info.qiyiId + "/");
                if (!StringUtils.isEmpty(content)) {
                    LogUtils.debug(playController.getClass().getName(),
                            "qiyi multiResolution response " + content);
                    if (playController.handler != null) {
                        playController.handler.handler();
                        ResolutionParser.parseResp(content, info);
                        playController.handler.sendEmptyMessage(6);
                    }
                }
            }
        }
        // A resolution URL is chosen whatever the fetch produced, and resolveAndStart always
        // follows.
        ResolutionParser.chooseResolutionUrl(info, playController.albumInfo);
        HttpUtils.sendPvToPartner(info);
        playController.resolveAndStart();
        return params;
    }
}
