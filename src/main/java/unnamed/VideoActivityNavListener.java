/*
 * Sends taps on VideoActivity's navigation items to the matching screen, chosen by the tapped
 * view's Integer tag: search, the download or history tab, or the yingyin page. Unknown tags do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

public final class VideoActivityNavListener implements OnClickListener {
    final VideoActivity activity;

    public VideoActivityNavListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing.
        switch (((Integer) v.getTag()).intValue()) {
            case R.id.nav_search:
                this.activity.openSearch();
                return;
            case R.id.nav_download:
                this.activity.openTab("download");
                return;
            case R.id.nav_yingyin:
                // The yingyin page is opened with an empty string as its argument.
                this.activity.openYingyin("");
                return;
            case R.id.nav_history:
                this.activity.openTab("history");
                return;
            default:
                return;
        }
    }
}
