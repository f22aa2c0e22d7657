package unnamed;

import com.baidu.video.download.task.VideoTask;

/** A row of the download lists: the task and whether edit mode has it selected. */
public final class DownloadTaskItem {
    public VideoTask task;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
