/*
 * Routes title-bar and navigation clicks for the detail fragment. The view's tag, not its id,
 * selects the action: back goes to the fragment, and the others open the history or download tab,
 * openYingyin with an empty string, or search on the host activity.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

public final class NavClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    public NavClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Each view must carry its resource id as an Integer tag; tags that match no case do
        // nothing.
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_navigation:
                fragment.onBackPressed();
                return;
            case R.id.nav_history:
                fragment.getHostActivity().openTab("history");
                return;
            case R.id.nav_download:
                fragment.getHostActivity().openTab("download");
                return;
            case R.id.nav_yingyin:
                fragment.getHostActivity().openYingyin("");
                return;
            case R.id.nav_search:
                fragment.getHostActivity().openSearch();
                return;
            default:
                return;
        }
    }
}
