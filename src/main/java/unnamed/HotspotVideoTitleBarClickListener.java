/*
 * Routes a tap on the video list's title bar to the host activity: the navigation button finishes
 * it, and the others open search, the download or history tab, or openYingyin.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.lixiangdong.fzk.R;

final class HotspotVideoTitleBarClickListener implements OnClickListener {
    final VideoListFragment owner;

    HotspotVideoTitleBarClickListener(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Buttons are identified by an Integer tag holding their resource id, not by getId(). A
        // missing or non-Integer tag throws.
        switch (((Integer) v.getTag()).intValue()) {
            case R.id.titlebar_navigation:
                // Finishes the whole host activity, not only this fragment.
                this.owner.getHostActivity().finish();
                return;
            case R.id.nav_search:
                this.owner.getHostActivity().openSearch();
                return;
            case R.id.nav_download:
                this.owner.getHostActivity().openTab("download");
                return;
            case R.id.nav_yingyin:
                this.owner.getHostActivity().openYingyin("");
                return;
            case R.id.nav_history:
                this.owner.getHostActivity().openTab("history");
                return;
            default:
                return;
        }
    }
}
