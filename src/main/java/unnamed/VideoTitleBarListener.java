/*
 * Handles clicks on the main title bar of AppRecommendFragment, switching on the clicked view's
 * Integer tag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

final class VideoTitleBarListener implements View.OnClickListener {
    final AppRecommendFragment fragment;

    VideoTitleBarListener(final AppRecommendFragment appRecommendFragment) {
        fragment = appRecommendFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_navigation:
                Activity activity = fragment.activity;
                VideoActivity.doNothing();
                break;
            case R.id.nav_search:
                // Search opens only when the host is a VideoActivity, and each opening is then
                // recorded through ActionLogger with the fragment's context.
                if ((fragment.activity instanceof VideoActivity)) {
                    ((VideoActivity) fragment.activity).openSearch();
                    ActionLogger.getInstance();
                    ActionLogger.log(fragment.context, 10040);
                }
                break;
            default:
        }
    }
}
