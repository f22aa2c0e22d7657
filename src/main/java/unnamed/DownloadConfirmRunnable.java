/*
 * Defers DownloadUtil.startDownload to the UI thread. DownloadConfirmListener builds one of these
 * with its activity, task and callback and hands it to Activity.runOnUiThread, which runs it at
 * once when already on that thread and otherwise posts it there.
 */
package unnamed;

import android.app.Activity;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.util.DownloadUtil;

final class DownloadConfirmRunnable implements Runnable {

    private final VideoTask task;

    private final Activity activity;

    private final DownloadActionCallback callback;
    final DownloadConfirmListener owner;

    DownloadConfirmRunnable(DownloadConfirmListener confirmListener, Activity activity, VideoTask videoTask, DownloadActionCallback callback) {
        this.owner = confirmListener;
        this.activity = activity;
        this.task = videoTask;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadUtil.startDownload(this.activity, this.task, this.callback);
    }
}
