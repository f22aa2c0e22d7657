// Stands in for the native P2P download library's task record (filled by JNIP2P).
package com.baidu.video.download;

/** What the library reports of a link (parseUrl) or of a running transfer (query). */
public class JNITaskInfo {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_ERROR = 4;

    private String fileName;
    private long totalSize;
    private long downloadedSize;
    private long speed;
    private int state;
    private int errorCode;

    public String getFileName() {
        return fileName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Bytes per second since the last query. */
    public long getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    /** 1 the server refused or the connection failed, 2 the file could not be written. */
    public int getErrorCode() {
        return errorCode;
    }

    void set(String fileName, long totalSize) {
        this.fileName = fileName;
        this.totalSize = totalSize;
    }

    void set(long totalSize, long downloadedSize, long speed, int state, int errorCode) {
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.speed = speed;
        this.state = state;
        this.errorCode = errorCode;
    }
}
