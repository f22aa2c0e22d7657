/*
 * Handles clicks on the ranking title bar by the Integer tag of the clicked view, not by its id.
 * Navigation closes the host activity; history and download open host tabs by name; yingyin opens
 * with an empty argument, and search opens the search page and also logs an action.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class RankingTitleBarClickListener implements View.OnClickListener {
    final RankingFragment fragment;

    RankingTitleBarClickListener(final RankingFragment rankingFragment) {
        fragment = rankingFragment;
    }

    @Override
    public final void onClick(final View view) {
        // A tag that is not an Integer makes the cast throw; tags that match no case are ignored.
        switch ((Integer) view.getTag()) {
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
                ActionLogger.getInstance();
                ActionLogger.log(fragment.context, 10040);
                break;
            default:
                break;
        }
    }
}
