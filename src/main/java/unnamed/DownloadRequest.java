package unnamed;

import com.baidu.video.download.task.VideoTask;

/**
 * The engine's record of one download task: what TaskStore keeps of it, what the worker reads
 * and fills in, and the live speed. A SingleFileTask downloads one link into one file; a
 * DownloadTask first finds the stream of a site's video. Text fields start as "" and the video
 * type as -1, which is what mergeTask takes for "missing".
 */
public abstract class DownloadRequest {
    public String url = "";
    public String name = "";
    public String fileName = "";
    public String folderName = "";
    public String webUrl = "";
    public String episode = "";
    public String albumId = "";
    public String albumTitle = "";
    public String albumCover = "";
    public String videoId = "";
    public String tag = "";
    /** 1 running, 2 stopped, 3 complete, 4 error, 5 queued. */
    public int state;
    public int videoType = -1;
    public int errorCode;
    public int progress;
    public long totalSize;
    public long downloadedSize;
    /** The row id in TaskStore; 0 until stored. */
    public long taskId;
    /** Bytes per second while running. */
    public long speed;
    /** The P2P library's handle of the running transfer; 0 when none runs. */
    public long p2pHandle;

    public DownloadRequest() {
    }

    /** Takes the fields the screens handed in (TaskFileUtils.toVideoTask is the way back). */
    public DownloadRequest(VideoTask task) {
        videoId = task.getVideoId();
        name = task.getName();
        videoType = task.getVideoType();
        webUrl = task.getWebUrl();
        url = task.getUrl();
        episode = task.getEpisode();
        albumId = task.getAlbumId();
        albumTitle = task.getAlbumTitle();
        albumCover = task.getAlbumCover();
        state = task.getState();
        downloadedSize = task.getDownloadedSize();
        totalSize = task.getTotalSize();
        taskId = task.getId();
        progress = task.getProgress();
        fileName = task.getFileName();
        folderName = task.getFolder();
        tag = task.getTag();
        errorCode = task.getErrorCode();
    }

    /** 1 a single file (SingleFileTask), 2 a site's video (DownloadTask). */
    public abstract int getType();

    /** The download link, or the page while the link is still to be found: one task per key. */
    public String getKey() {
        return "".equals(url) ? webUrl : url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void copyFrom(DownloadRequest other) {
        url = other.url;
        name = other.name;
        fileName = other.fileName;
        folderName = other.folderName;
        webUrl = other.webUrl;
        episode = other.episode;
        albumId = other.albumId;
        albumTitle = other.albumTitle;
        albumCover = other.albumCover;
        videoId = other.videoId;
        tag = other.tag;
        state = other.state;
        videoType = other.videoType;
        errorCode = other.errorCode;
        progress = other.progress;
        totalSize = other.totalSize;
        downloadedSize = other.downloadedSize;
        taskId = other.taskId;
        speed = other.speed;
    }

    /** The site's-video task this record belongs to (itself, or its parent), or null. */
    public DownloadTask getMultiTask() {
        return null;
    }

    /** This record as a single-file task, or null. */
    public SingleFileTask getSingleTask() {
        return null;
    }

    /** A line for the log. */
    public String getTaskInfo() {
        return "[" + taskId + " " + name + " state " + state + " " + downloadedSize + "/" + totalSize
                + " " + getKey() + "]";
    }

    @Override
    public String toString() {
        return getTaskInfo();
    }
}
