/*
 * Handles clicks on the secondary title bar of AppRecommendFragment: when the clicked view's
 * Integer tag is the back button id, it forwards to the host activity's back handling.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class BackTitleBarListener
        implements View.OnClickListener {
    final AppRecommendFragment fragment;

    BackTitleBarListener(final AppRecommendFragment appRecommendFragment) {
        fragment = appRecommendFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_back:
                fragment.activity.onBackPressed();
            default:
        }
    }
}
