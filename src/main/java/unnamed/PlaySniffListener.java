/*
 * Completes the sniffing path that resolveAndStart starts when no stream is selected. A finished
 * sniff picks a resolution URL, while a single sniffed URL is streamed directly; either failure
 * becomes error 3.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives sniffing results for the current play item and keeps the chosen stream as its
 * selectedUrl (its url stays the page that names the episode).
 */
final class PlaySniffListener implements SnifferListener {
    final PlayController outer;

    PlaySniffListener(PlayController playController) {
        outer = playController;
    }

    @Override
    public final void onSniffDone() {
        VideoItem videoItem = outer.playItem.getDetail();
        // An .mp4 choice is streamed and anything else goes through playUrl. An empty choice is
        // logged with the item's type and name, under bigsite_sniffer for type 6 and
        // smallsite_sniffer otherwise, before error 3 is sent.
        String finalUrl = ResolutionParser.chooseResolutionUrl(videoItem, outer.albumInfo);
        if (!StringUtils.isEmpty(finalUrl)) {
            if (HttpUtils.isMp4Url(finalUrl)) {
                outer.playStream(finalUrl);
            } else {
                outer.playUrl(finalUrl);
            }
        } else {
            String action = videoItem.type == 6 ? "bigsite_sniffer" : "smallsite_sniffer";
            Map<String, String> map = new HashMap<String, String>();
            map.put("video_type", String.valueOf(videoItem.type));
            map.put("video_name", videoItem.getName());
            ActionLogger.getInstance();
            ActionLogger.log(outer.context,
                    action,
                    videoItem.name, 3, map);
            outer.sendError(3);
        }
    }

    @Override
    public final void onSniffUrl(String videoUrl) {
        VideoItem videoItem = outer.playItem.getDetail();
        if (!StringUtils.isEmpty(videoUrl)) {
            // With selectedUrl stored, a later resolveAndStart for this item skips sniffing.
            videoItem.selectedUrl = videoUrl;
            outer.playStream(videoUrl);
        } else {
            outer.sendError(3);
        }
    }
}
