/*
 * Handles the answer to a PopupDialog that confirms downloading one VideoTask. OK posts a
 * DownloadConfirmRunnable to the activity's UI thread, and that runnable calls
 * DownloadUtil.startDownload. Cancel reports onCancel to the callback. Other return types, the
 * checked flag, and OK with a null activity are all ignored.
 */
package unnamed;

import android.app.Activity;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;

public final class DownloadConfirmListener implements PopupResultListener {

    private final Activity activity;

    private final DownloadActionCallback callback;

    private final VideoTask task;

    public DownloadConfirmListener(Activity activity, DownloadActionCallback callback, VideoTask videoTask) {
        this.activity = activity;
        this.callback = callback;
        this.task = videoTask;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType ret, boolean res) {
        if (ret == PopupDialog.ReturnType.OK) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new DownloadConfirmRunnable(this, this.activity, this.task, this.callback));
            }
        } else if (ret == PopupDialog.ReturnType.Cancel && this.callback != null) {
            this.callback.onCancel();
        }
    }
}
