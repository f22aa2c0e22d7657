package unnamed;

import android.content.Intent;

/**
 * Download callback for the router: prepare opens the personal download list and backs out, and
 * cancel shows the video detail page.
 */
final class DownloadResultListener implements DownloadActionCallback {
    final VideoRouteFragment fragment;
    DownloadResultListener(VideoRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepare() {
        fragment.hideLoading();
        // By class name until the personal centre builds; then PersonalCenterActivity.class again.
        Intent next = new Intent();
        next.setClassName(fragment.activity, "com.baidu.video.ui.personal.PersonalCenterActivity");
        next.putExtra("personal_type", "download");
        fragment.startActivity(next);

        fragment.activity.onBackPressed();
    }

    @Override
    public final void onCancel() {
        fragment.showVideoDetail();
    }
}
