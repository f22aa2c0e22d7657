package com.baidu.video.download.task;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download task as the screens see it: what to show, resume and play. It travels in the
 * download broadcasts (extra "videotask"); the engine keeps its own record of the task
 * (DownloadRequest) and hands out copies of this.
 */
public class VideoTask implements Parcelable {
    private String videoId = "";
    private String name = "";
    /** 1 to 5 a video on a site (its stream is looked up first), 6 a direct link; -1 unknown. */
    private int videoType = -1;
    private String webUrl = "";
    private String url = "";
    private String episode = "";
    private String albumId = "";
    private String albumTitle = "";
    private String albumCover = "";
    /** 1 running, 2 stopped, 3 complete, 4 error, 5 queued. */
    private int state;
    private long downloadedSize;
    private long totalSize;
    private long taskId;
    private int progress;
    private String fileName = "";
    private String folderName = "";
    private String tag = "";
    private int errorCode;
    private int fileCount;
    /** Bytes per second while running. */
    private long speed;
    /** The engine's handle of a task played while it downloads; 0 when there is none. */
    private long p2pHandle;

    public VideoTask() {
    }

    /**
     * The same rule as the engine's record: the download link, or the page when the link is still
     * to be found.
     */
    public String getKey() {
        return "".equals(url) ? webUrl : url;
    }

    /** How a player opens it: 3 a complete file (file://), 1 a stream while it downloads. */
    public int getType() {
        return state == 3 ? 3 : 1;
    }

    /** The page the video was downloaded from, or its direct link: the key, as a detail page's item holds it (url). */
    public String getRefer() {
        return getKey();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolder() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getP2pHandle() {
        return p2pHandle;
    }

    public void setP2pHandle(long p2pHandle) {
        this.p2pHandle = p2pHandle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(videoId);
        out.writeString(name);
        out.writeInt(videoType);
        out.writeString(webUrl);
        out.writeString(url);
        out.writeString(episode);
        out.writeString(albumId);
        out.writeString(albumTitle);
        out.writeString(albumCover);
        out.writeInt(state);
        out.writeLong(downloadedSize);
        out.writeLong(totalSize);
        out.writeLong(taskId);
        out.writeInt(progress);
        out.writeString(fileName);
        out.writeString(folderName);
        out.writeString(tag);
        out.writeInt(errorCode);
        out.writeInt(fileCount);
        out.writeLong(speed);
        out.writeLong(p2pHandle);
    }

    public static final Parcelable.Creator<VideoTask> CREATOR = new Parcelable.Creator<VideoTask>() {
        @Override
        public VideoTask createFromParcel(Parcel in) {
            VideoTask task = new VideoTask();
            task.videoId = in.readString();
            task.name = in.readString();
            task.videoType = in.readInt();
            task.webUrl = in.readString();
            task.url = in.readString();
            task.episode = in.readString();
            task.albumId = in.readString();
            task.albumTitle = in.readString();
            task.albumCover = in.readString();
            task.state = in.readInt();
            task.downloadedSize = in.readLong();
            task.totalSize = in.readLong();
            task.taskId = in.readLong();
            task.progress = in.readInt();
            task.fileName = in.readString();
            task.folderName = in.readString();
            task.tag = in.readString();
            task.errorCode = in.readInt();
            task.fileCount = in.readInt();
            task.speed = in.readLong();
            task.p2pHandle = in.readLong();
            return task;
        }

        @Override
        public VideoTask[] newArray(int size) {
            return new VideoTask[size];
        }
    };
}
