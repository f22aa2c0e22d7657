/*
 * Applies a chosen download position and then starts the given VideoTask. In order, onPrepare runs
 * if a callback exists, the position is saved, and the download manager starts the task with
 * DownloadConfig.downloadPath.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.util.DownloadUtil;

public final class DownloadStartListener implements DownloadPositionCallback {
    private final DownloadActionCallback callback;
    private final VideoTask task;

    public DownloadStartListener(DownloadActionCallback callback, VideoTask videoTask) {
        this.callback = callback;
        this.task = videoTask;
    }

    @Override
    public final void onPositionSelected(DownloadUtil.Position position) {
        if (this.callback != null) {
            this.callback.onPrepare();
        }
        DownloadUtil.setDownloadPosition(position, VideoApplication.getInstance());
        // The position is saved before this line reads DownloadConfig.downloadPath for the start.
        VideoApplication.getInstance().getDownloadManager().startWithPath(this.task, DownloadConfig.downloadPath);
    }
}
