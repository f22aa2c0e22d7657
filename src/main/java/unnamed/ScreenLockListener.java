/*
 * Toggles screen lock when the lock button is clicked, swapping the button's icon and showing a
 * short toast on each change. Unlocking shows the controls with fresh hide timers. Locking hides
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.baidu.video.player.PlayerActivity;
import com.lixiangdong.fzk.R;

public final class ScreenLockListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ScreenLockListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.isScreenLocked(this.activity)) {
            PlayerActivity.setScreenLocked(this.activity, false);
            PlayerActivity.getLockScreenButton(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.lock_unlock));
            PlayerActivity.getControlsController(this.activity).showControls();
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.lock_screen_unlock), Toast.LENGTH_SHORT).show();
            return;
        }
        PlayerActivity.setScreenLocked(this.activity, true);
        PlayerActivity.getLockScreenButton(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.lock_lock));
        // hideControls also hides the lock button, so refreshHideTimer must run after it to show
        // the button again and schedule its hide after 5000 ms, which leaves a way to unlock.
        PlayerActivity.getControlsController(this.activity).hideControls();
        PlayerActivity.getControlsController(this.activity).refreshHideTimer();
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.lock_screen_lock), Toast.LENGTH_SHORT).show();
    }
}
