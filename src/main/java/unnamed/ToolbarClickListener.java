/*
 * Maps bottom-toolbar clicks to VideoActivity screens by the view's Integer tag: 0 shows home, 1
 * calls checkLocationAndShow, 2 shows history and 3 shows mine. Other tags do nothing.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.VideoActivity;

public final class ToolbarClickListener implements OnTabItemClickListener {
    final VideoActivity activity;

    public ToolbarClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ((Integer) view.getTag()) {
            case 0:
                activity.showHomeFragment();
                return;
            case 1:
                VideoActivity.checkLocationAndShow(activity);
                return;
            case 2:
                activity.showHistoryFragment();
                return;
            case 3:
                activity.showMineFragment();
                return;
            default:
                return;
        }
    }
}
