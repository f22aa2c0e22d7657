package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

/**
 * Routes title-bar clicks, identified by their Integer view-id tag, to the host activity.
 */
final class TitleBarClickListener implements android.view.View.OnClickListener {

    TitleBarClickListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onClick(View view) {
        Integer tag = (Integer) view.getTag();
        // Ids not listed here are ignored.
        switch (tag.intValue()) {
            case R.id.titlebar_navigation:
                fragment.getHost().finish();
                break;
            case R.id.nav_history:
                fragment.getHost().openHistory();
                break;
            case R.id.nav_download:
                fragment.getHost().openDownload();
                break;
            case R.id.nav_yingyin:
                fragment.getHost().openYingyin("");
                break;
            case R.id.nav_search:
                fragment.getHost().openSearch();
                break;

            default:
                break;
        }
    }

    final VideoListFragment fragment;
}
