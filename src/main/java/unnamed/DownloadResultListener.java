/*
 * Handles the outcome of a download request started by VideoRouteFragment. When the download is
 * prepared, it hides the loading view, opens the personal center on its download tab and closes
 * the current screen. When the download is cancelled, it opens the video detail page instead.
 */
package unnamed;

import android.content.Intent;

import com.baidu.video.ui.personal.PersonalCenterActivity;

final class DownloadResultListener implements DownloadActionCallback {
    final VideoRouteFragment fragment;
    DownloadResultListener(VideoRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepare() {
        fragment.hideLoading();
        Intent next = new Intent(fragment.activity, PersonalCenterActivity.class);
        next.putExtra("personal_type", "download");
        fragment.startActivity(next);

        fragment.activity.onBackPressed();
    }

    @Override
    public final void onCancel() {
        fragment.showVideoDetail();
    }
}
