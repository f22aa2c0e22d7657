/*
 * Handles clicks from a ChannelVideoListFragment's title bar. The view's Integer tag picks the
 * action, and every action goes through the fragment's host activity: it closes the activity,
 * opens the history or download tab, calls openYingyin with an empty string, or opens search.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

/**
 * Routes title-bar clicks, identified by their Integer view-id tag, to the host activity.
 */
final class ChannelListTitleBarListener implements android.view.View.OnClickListener {

    ChannelListTitleBarListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onClick(View view) {
        // The tag is unboxed, so a clicked view must carry an Integer id tag. A missing tag throws
        // here instead of being ignored.
        Integer tag = (Integer) view.getTag();
        // Ids not listed here are ignored.
        switch (tag.intValue()) {
            case R.id.titlebar_navigation:
                fragment.getHostActivity().finish();
                break;
            case R.id.nav_history:
                fragment.getHostActivity().openTab("history");
                break;
            case R.id.nav_download:
                fragment.getHostActivity().openTab("download");
                break;
            case R.id.nav_yingyin:
                fragment.getHostActivity().openYingyin("");
                break;
            case R.id.nav_search:
                fragment.getHostActivity().openSearch();
                break;

            default:
                break;
        }
    }

    final ChannelVideoListFragment fragment;
}
