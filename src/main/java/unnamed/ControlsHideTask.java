/*
 * Hides the player's download overlay whenever ControlsHideHandler handles a message: it clears
 * the activity's overlay-shown flag, then makes the download-info view invisible.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

/**
 * Hides the download-progress overlay of the player.
 */
final class ControlsHideTask implements Runnable {
    final PlayerControlsController owner;

    ControlsHideTask(PlayerControlsController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayerActivity.setOverlayShown(this.owner.activity, false);
        // INVISIBLE keeps the view's layout space, so the player layout does not shift.
        PlayerActivity.getDownloadTaskInfo(this.owner.activity).setVisibility(View.INVISIBLE);
    }
}
