/*
 * Download-action callback that hides the player view's controls when a download action is being
 * prepared, and does nothing on cancel. It reaches the player through the owning controller's
 * activity and skips the call if the operate handler or its player view is null.
 */
package unnamed;

import com.baidu.video.player.PlayerActivity;

final class HideControlsListener implements DownloadActionCallback {
    final PlayerControlsController owner;

    HideControlsListener(PlayerControlsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepare() {
        if (PlayerActivity.getOperateHandler(this.owner.activity) != null) {
            ControlOperateHandler playerController = PlayerActivity.getOperateHandler(this.owner.activity);
            if (playerController.playerView != null) {
                playerController.playerView.hideControls();
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
