package com.baidu.video.player;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;

import unnamed.AppConstants;
import unnamed.DownloadConfig;
import unnamed.LogUtils;
import unnamed.TaskBroadcastReceiver;
import unnamed.TaskPlayerListener;
import unnamed.VideoItem;

/**
 * Plays a video through the download engine: a downloaded file at once, otherwise a task that
 * downloads while it plays, whose P2P link comes with the task's start broadcast
 * (TaskBroadcastReceiver). Every URL to play goes back to the listener as showError(url, 0).
 */
public class TaskHandler {

    /** Where the video comes from: a small or a big site; a whole file, part of one, or the stream. */
    public enum State {
        SmallSiteLocal, SmallSitePart, SmallSiteStream, BigSiteStream, BigSiteLocal, BigSitePart
    }

    /** By state ordinal: 2 (a task made for this play) and 5 (part of a file) are released on exit. */
    private static final int[] SWITCH_TABLE = {1, 3, 2, 4, 6, 5};

    public VideoTask videoTask;
    public DownloadManager taskManager;
    public BroadcastReceiver receiver;
    public State state = State.BigSiteStream;
    /** The user asked to download what is playing: the task is kept when the player closes. */
    public boolean downloadRequested;
    public VideoItem videoItem;
    public TaskPlayerListener listener;

    public TaskHandler(TaskPlayerListener listener) {
        this.listener = listener;
        this.taskManager = VideoApplication.getInstance().getDownloadManager();
        this.receiver = new TaskBroadcastReceiver(this);
        VideoApplication.getInstance().registerReceiver(this.receiver,
                new IntentFilter(AppConstants.VIDEOTASK_NOTIFY_ACTION));
    }

    public static int[] stateSwitchTable() {
        return SWITCH_TABLE;
    }

    /** A downloaded file: played as it is. */
    public void playLocal(String url) {
        LogUtils.d(getClass().getName(), "playLocal " + url);
        if (this.listener != null) {
            this.listener.showError(url, 0);
        }
    }

    /** The link of a task that has started. */
    public void play(String url) {
        LogUtils.d(getClass().getName(), "play " + url);
        if (this.listener != null) {
            this.listener.showError(url, 0);
        }
    }

    /** Done with the task played before; a new one follows. */
    public void resetTask() {
        if (this.videoTask != null) {
            this.taskManager.stopPlay(this.videoTask);
        }
        this.videoTask = null;
    }

    /** A task the play needed goes, unless the user asked to download it: then it keeps downloading. */
    public void releaseTask() {
        if (this.videoTask == null) {
            return;
        }
        if (this.downloadRequested) {
            this.taskManager.startWithPath(this.videoTask, DownloadConfig.downloadPath);
        } else {
            this.taskManager.remove(this.videoTask);
        }
        this.videoTask = null;
    }
}
