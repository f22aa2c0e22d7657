/*
 * Runs DownloadUtil.startDownload with the activity, task and callback given by DownloadOkListener
 * once Activity.runOnUiThread executes it on the main thread. The runnable makes no checks of its
 * own; the listener's null-activity test guards it.
 */
package unnamed;

import android.app.Activity;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.util.DownloadUtil;

final class DownloadOkRunnable implements Runnable {

    private final VideoTask task;

    private final Activity activity;

    private final DownloadActionCallback callback;
    final DownloadOkListener owner;

    DownloadOkRunnable(DownloadOkListener downloadOkListener, Activity activity, VideoTask videoTask, DownloadActionCallback callback) {
        this.owner = downloadOkListener;
        this.activity = activity;
        this.task = videoTask;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadUtil.startDownload(this.activity, this.task, this.callback);
    }
}
