/*
 * Handles the media-removal broadcasts registered by PlayHandler message 12.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.player.TaskHandler.State;

final class SdcardReceiver extends BroadcastReceiver {
    final PlayController outer;

    SdcardReceiver(PlayController playController) {
        outer = playController;
    }

    @Override
    public final void onReceive(Context context, Intent arg1) {
        // Only playback that reads local storage reacts: a local item, or a Local or Part task
        // state, gets error 5, while streaming states ignore the broadcast.
        if (outer.playItem.isLocal()
                || outer.taskHandler.state == State.BigSiteLocal
                || outer.taskHandler.state == State.BigSitePart
                || outer.taskHandler.state == State.SmallSiteLocal
                || outer.taskHandler.state == State.SmallSitePart) {
            outer.sendError(5);
        }
    }
}
