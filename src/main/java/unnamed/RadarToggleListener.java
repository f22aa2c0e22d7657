/*
 * Handles a popup result in VideoActivity, with the constructor's enabled flag choosing the
 * branch. Every branch ends by setting the location manager's playing state to the checkbox value.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.lixiangdong.fzk.R;

public final class RadarToggleListener implements PopupResultListener {
    final VideoActivity activity;

    private final boolean enabled;

    public RadarToggleListener(VideoActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(ReturnType returnType, boolean checked) {
        // The first-start disclaimer is not shown again and the update check follows; otherwise a
        // checked box opens the channel tab.
        if (enabled) {
            VideoActivity.getLocationManager(activity).dismiss();
            VideoActivity.checkUpdateFromStatic(activity);
        } else if (checked) {
            VideoActivity.showChannelFragmentFromStatic(activity);
        } else {
            // Selection moves from tab 1 back to the activity's current tab before a long toast
            // shows the radar_not_enable text.
            VideoActivity.getNavTab(activity).setTabSelected(1, false);
            VideoActivity.getNavTab(activity).setTabSelected(VideoActivity.getCurrentTab(activity), true);
            Toast.makeText(activity, activity.getString(R.string.radar_not_enable), Toast.LENGTH_LONG).show();
        }
        VideoActivity.getLocationManager(activity).setPlaying(checked);
    }
}
