/*
 * Resolves a video's playable source in the background after the user accepts the mobile-network
 * prompt. If the item has no resolutions yet but has a qiyiId, it fetches a resolution list over
 * HTTP, parses it into the item and sends message 6 so the player view refreshes. It then picks a
 * resolution URL, calls HttpUtils.sendPvToPartner and hands off to PlayController.resolveAndStart.
 */
package unnamed;

import android.os.AsyncTask;

final class ConfirmResolveTask extends AsyncTask {
    final DialogConfirmListener outer;

    private final VideoItem info;

    ConfirmResolveTask(DialogConfirmListener dialogConfirmListener, VideoItem resolveVideo) {
        outer = dialogConfirmListener;
        info = resolveVideo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // outer.outer.outer walks from DialogConfirmListener through PlayHandler to
        // PlayController.
        PlayController playController = outer.outer.outer;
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
                        // Parsing runs only while the controller still has a handler; otherwise
                        // the item keeps its empty resolution list.
                        ResolutionParser.parseResp(content, info);
                        playController.handler.sendEmptyMessage(6);
                    }
                }
            }
        }
        ResolutionParser.chooseResolutionUrl(info, playController.albumInfo);
        HttpUtils.sendPvToPartner(info);
        playController.resolveAndStart();
        return params;
    }
}
