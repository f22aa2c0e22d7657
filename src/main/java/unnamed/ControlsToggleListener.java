/*
 * Dismisses the guide overlay when the player area is clicked while the guide is showing, then
 * brings the controls back. Clicks while no guide is showing do nothing. After it clears the guide
 * flag, makes the main layout transparent, hides the close button and notifies the operate
 * handler, it runs the same timer sequence as PlayerControlsController.showControls.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;
import com.lixiangdong.fzk.R;

public final class ControlsToggleListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ControlsToggleListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.isGuideShowing(this.activity)) {
            PlayerActivity.clearGuideShowing(this.activity);
            PlayerActivity.getMainLayout(this.activity).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
            PlayerActivity.getGuideCloseButton(this.activity).setVisibility(View.INVISIBLE);
            PlayerActivity.getOperateHandler(this.activity).onGuideDismissed();
            // Removing messages 1 and 2 before sending them again leaves at most one pending hide
            // of each kind, so the 5000 ms countdown restarts and an older message cannot hide the
            // controls early.
            PlayerActivity.getUiHandler(this.activity).removeMessages(1);
            PlayerActivity.getUiHandler(this.activity).removeMessages(2);
            PlayerActivity.setControlsVisibility(this.activity, true);
            PlayerActivity.setLockButtonVisibility(this.activity, true);
            PlayerActivity.getUiHandler(this.activity).sendEmptyMessageDelayed(1, 5000);
            PlayerActivity.getUiHandler(this.activity).sendEmptyMessageDelayed(2, 5000);
        }
    }
}
