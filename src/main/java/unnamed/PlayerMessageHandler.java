/*
 * Handles the delayed hide messages that the controls controller and the click listeners schedule:
 * what 1 hides the controls, what 2 hides the lock button, and any other code is ignored.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.player.PlayerActivity;

public final class PlayerMessageHandler extends MessageHandler {
    final PlayerActivity activity;

    public PlayerMessageHandler(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Controls are hidden only when the first control bar is visible or the volume
                // controller is open; otherwise the message does nothing.
                if (PlayerActivity.getControlsController(this.activity).isPopupShowing() || PlayerActivity.getBottomBar(this.activity).isVolumeControllerShowing()) {
                    PlayerActivity.setControlsVisibility(this.activity, false);
                    return;
                }
                return;
            case 2:
                // 0 is View.VISIBLE, so a lock button that is already hidden is left as it is.
                if (PlayerActivity.getLockScreenButton(this.activity).getVisibility() == 0) {
                    PlayerActivity.setLockButtonVisibility(this.activity, false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
