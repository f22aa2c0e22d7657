package unnamed;

import com.baidu.video.download.task.VideoTask;

/** A task that downloads one link (a direct or P2P link, video type 6) into one file. */
public class SingleFileTask extends DownloadRequest {

    public SingleFileTask() {
    }

    public SingleFileTask(VideoTask task) {
        super(task);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public SingleFileTask getSingleTask() {
        return this;
    }
}
