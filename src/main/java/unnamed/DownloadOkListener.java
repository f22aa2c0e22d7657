/*
 * Reacts only to OK from a PopupDialog: when an activity is present, it posts a DownloadOkRunnable
 * to the UI thread to call DownloadUtil.startDownload with the callback. Cancel and any other
 * result do nothing, unlike DownloadConfirmListener.
 */
package unnamed;

import android.app.Activity;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;

public final class DownloadOkListener implements PopupResultListener {

    private final Activity activity;

    private final DownloadActionCallback callback;

    private final VideoTask task = null;

    public DownloadOkListener(Activity activity, DownloadActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType ret, boolean res) {
        if (ret == PopupDialog.ReturnType.OK && this.activity != null) {
            this.activity.runOnUiThread(new DownloadOkRunnable(this, this.activity, this.task, this.callback));
        }
    }
}
