package unnamed;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A site's video (types 1 to 5): its stream is found first (SniffTask), then a child task
 * downloads that stream (realPath) into "name.bdv" in the same folder. The parent is the one the
 * screens show; the child is the transfer.
 */
public class DownloadTask extends DownloadRequest {
    public int type = 2;
    public int fileCount;
    /** For a child: the task whose stream it downloads. */
    public DownloadTask parentTask;
    /** For a parent: the child that downloads its stream, once found. */
    public DownloadTask subTask;
    /** The stream found for the page (url). */
    public String realPath = "";
    /** The site, and what else the stream lookup takes with the title and page. */
    public String source = "";
    public String extra = "";

    public DownloadTask() {
    }

    public DownloadTask(VideoTask task) {
        super(task);
        fileCount = task.getFileCount();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public DownloadTask getMultiTask() {
        return parentTask != null ? parentTask : this;
    }

    /** The children that download this task's files. */
    public List<DownloadRequest> getSubTasks() {
        List<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
        if (subTask != null) {
            tasks.add(subTask);
        }
        return tasks;
    }

    @Override
    public void copyFrom(DownloadRequest other) {
        super.copyFrom(other);
        if (other instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) other;
            type = task.type;
            fileCount = task.fileCount;
            parentTask = task.parentTask;
            subTask = task.subTask;
            realPath = task.realPath;
            source = task.source;
            extra = task.extra;
        }
    }
}
