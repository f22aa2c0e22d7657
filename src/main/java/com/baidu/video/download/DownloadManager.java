package com.baidu.video.download;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadRequest;
import unnamed.TaskFileUtils;
import unnamed.TaskManager;

/**
 * The screens' side of the downloads (one, from VideoApplication.getDownloadManager()): tasks go
 * in and come out as VideoTask copies; the engine (TaskManager) runs them. A task is known by its
 * key (VideoTask.getKey()).
 */
public class DownloadManager {
    private final Context context;
    private final TaskManager taskManager;

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.taskManager = new TaskManager(this.context);
    }

    /**
     * Adds and starts the task, or takes a known one up again. path is the download path a new
     * task's folder is made under (DownloadConfig.downloadPath, which TaskFileUtils.createTaskDir
     * reads).
     */
    public void startWithPath(VideoTask task, String path) {
        taskManager.start(TaskFileUtils.fromVideoTask(task));
    }

    public void stop(VideoTask task) {
        taskManager.stop(TaskFileUtils.fromVideoTask(task));
    }

    /** The task goes, with its files. */
    public void remove(VideoTask task) {
        taskManager.remove(TaskFileUtils.fromVideoTask(task));
    }

    /** The task with this key as it is now, or null. */
    public VideoTask find(String key) {
        for (DownloadRequest task : taskManager.getVisibleTasks()) {
            if (task.getKey().equalsIgnoreCase(key)) {
                return toVideoTask(task);
            }
        }
        return null;
    }

    /** The tasks the lists show, finished or not. */
    public List<VideoTask> getAllVisible() {
        return toVideoTasks(taskManager.getVisibleTasks());
    }

    /** Every task, with the transfers of sites' videos. */
    public List<VideoTask> getAll() {
        return toVideoTasks(taskManager.getTasks());
    }

    /**
     * Plays the task while it downloads: it is started, or taken up again, and its P2P link comes
     * with the start broadcast (notify 1, the task's getP2pHandle()).
     */
    public void startPlay(VideoTask task) {
        if (task != null) {
            taskManager.play(TaskFileUtils.fromVideoTask(task));
        }
    }

    /** The player is done with the task: it stops downloading. */
    public void stopPlay(VideoTask task) {
        if (task != null) {
            taskManager.stopPlay(TaskFileUtils.fromVideoTask(task));
        }
    }

    /** Where the player is in the task (seconds): the P2P library fetches from there first. */
    public void setMediaTime(VideoTask task, int position) {
        if (task != null && task.getP2pHandle() != 0) {
            TaskManager.getP2P().setMediaTime(task.getP2pHandle(), position);
        }
    }

    /** Whether the task's complete file is there to play. */
    public boolean isFileExist(VideoTask task) {
        return taskManager.hasLocalFile(TaskFileUtils.fromVideoTask(task));
    }

    /** Whether a task is running or waiting to run. */
    public boolean isBgDowloading() {
        for (DownloadRequest task : taskManager.getVisibleTasks()) {
            if (task.state == 1 || task.state == 5) {
                return true;
            }
        }
        return false;
    }

    /** Leaving without downloading on: every task stops and the download service ends. */
    public void stopService() {
        taskManager.stopAll();
        context.stopService(new Intent(context, DownloadService.class));
    }

    /** Leaving while downloading on: the download service keeps the app running, with its notice. */
    public void startForeground() {
        Intent intent = new Intent(context, DownloadService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private static VideoTask toVideoTask(DownloadRequest request) {
        VideoTask task = TaskFileUtils.toVideoTask(request);
        task.setSpeed(request.speed);
        task.setP2pHandle(request.p2pHandle);
        return task;
    }

    private static List<VideoTask> toVideoTasks(List<DownloadRequest> requests) {
        List<VideoTask> tasks = new ArrayList<VideoTask>();
        for (DownloadRequest request : requests) {
            tasks.add(toVideoTask(request));
        }
        return tasks;
    }
}
