package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.video.download.JNIP2P;
import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The download engine: the one P2P library and download thread, the tasks (unfinished ones from
 * TaskStore, finished ones from their folders), at most three running at once and the rest
 * queued, and the broadcasts that tell the screens what changed (action
 * AppConstants.VIDEOTASK_NOTIFY_ACTION, extra "videotask_notify"). The download thread's reports
 * and the progress queries run on the main thread.
 */
public final class TaskManager {
    private static JNIP2P p2p;
    private static DownloadWorker worker;

    private final Context context;
    private final TaskStore taskStore;
    private final List<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
    private final DownloadCore core;
    private final Handler handler;
    private final Runnable poller;
    /** The task the player plays while it downloads, or null. */
    private DownloadRequest played;

    public TaskManager(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    onWorkerEvent((DownloadEvent) msg.obj);
                }
            }
        };
        poller = new Runnable() {
            @Override
            public void run() {
                queryRunning();
            }
        };
        if (worker != null) {
            worker.shutdown();
        }
        p2p = new JNIP2P();
        worker = new DownloadWorker(handler, p2p);
        taskStore = new TaskStore(this.context);
        core = new DownloadCore(this);
        load();
        core.setEnabled(true);
    }

    public static JNIP2P getP2P() {
        return p2p;
    }

    public static DownloadWorker getWorker() {
        return worker;
    }

    public TaskStore getTaskStore() {
        return taskStore;
    }

    /** Every task, children included. */
    public synchronized List<DownloadRequest> getTasks() {
        return new ArrayList<DownloadRequest>(tasks);
    }

    /** The tasks the lists show: all but the children. */
    public synchronized List<DownloadRequest> getVisibleTasks() {
        List<DownloadRequest> visible = new ArrayList<DownloadRequest>();
        for (DownloadRequest task : tasks) {
            if (!DownloadCore.isChild(task)) {
                visible.add(task);
            }
        }
        return visible;
    }

    public synchronized DownloadRequest find(DownloadRequest request) {
        return core.findTaskByKey(request);
    }

    /**
     * A new task is added (its folder, its row) and started or queued; a known one takes what it
     * lacked from the request and, when stopped, failed or queued, is taken up again.
     */
    public synchronized void start(DownloadRequest request) {
        DownloadRequest task = core.findTaskByKey(request);
        if (task == null) {
            BaseTaskController.resolveTaskInfo(request);
            request.setState(0);
            core.addTask(request);
            tasks.add(request);
            schedule(request);
        } else {
            core.mergeTask(task, request);
            if (core.canResume(task)) {
                if (task.state == 4) {
                    core.onRetry(task);
                }
                if (task.state == 3) {
                    // a finished task left the store; it is kept there again while it downloads
                    taskStore.insert(task);
                }
                schedule(task);
            }
        }
    }

    /** A child found for a site's video: listed, and running when its parent still runs. */
    public synchronized void addTask(DownloadTask child) {
        tasks.add(child);
        if (child.getMultiTask().state == 1) {
            core.onPrepare(child);
            poll();
            if (played == child.getMultiTask()) {
                core.playTask(child);
            }
        } else {
            child.setState(2);
        }
    }

    /**
     * The player plays the task while it downloads: it is started (before the queue, if it waits)
     * and its transfer handed to the download thread in play mode, which reports the transfer's
     * handle (event 12, broadcast as notify 1). A site's video whose stream is still being looked
     * up is handed over once its child comes (addTask).
     */
    public synchronized void play(DownloadRequest request) {
        start(request);
        played = core.findTaskByKey(request);
        if (played == null) {
            return;
        }
        if (played.state == 5) {
            core.onPrepare(played);
            poll();
        }
        DownloadRequest transfer = played.getType() == 2 ? played.getMultiTask().subTask : played;
        if (transfer != null && played.state == 1) {
            core.playTask(transfer);
        }
    }

    /** The player is done with the task: it stops downloading. */
    public synchronized void stopPlay(DownloadRequest request) {
        played = null;
        stop(request);
    }

    public synchronized void stop(DownloadRequest request) {
        DownloadRequest task = core.findTaskByKey(request);
        if (task != null && (task.state == 1 || task.state == 5)) {
            core.onCancel(task);
            scheduleNext();
        }
    }

    public synchronized void remove(DownloadRequest request) {
        DownloadRequest task = core.findTaskByKey(request);
        if (task != null) {
            core.removeTask(task);
            tasks.remove(task);
            if (task.getType() == 2) {
                tasks.removeAll(task.getMultiTask().getSubTasks());
            }
            scheduleNext();
        }
    }

    /** Whether the task's complete file is on one of the storages. */
    public synchronized boolean hasLocalFile(DownloadRequest request) {
        DownloadRequest task = core.findTaskByKey(request);
        return task != null && core.hasLocalFile(task);
    }

    /** Stops every running and queued task. */
    public synchronized void stopAll() {
        for (DownloadRequest task : getVisibleTasks()) {
            if (task.state == 1 || task.state == 5) {
                core.onCancel(task);
            }
        }
    }

    /** Tells the screens what happened to a task (events 10 to 17). */
    public void notifyEvent(int eventId, DownloadRequest task) {
        switch (eventId) {
            case 10:
                broadcast(5, task);
                broadcast(6, null);
                broadcast(8, null);
                break;
            case 11:
            case 14:
                broadcast(6, null);
                broadcast(8, null);
                break;
            case 17:
                broadcast(4, task);
                broadcast(6, null);
                break;
            default:
                broadcast(6, null);
                break;
        }
    }

    private void broadcast(int notify, DownloadRequest task) {
        Intent intent = new Intent(AppConstants.VIDEOTASK_NOTIFY_ACTION);
        intent.putExtra("videotask_notify", notify);
        if (task != null) {
            VideoTask videoTask = TaskFileUtils.toVideoTask(task);
            videoTask.setSpeed(task.speed);
            DownloadRequest transfer = task.getType() == 2 ? task.getMultiTask().subTask : task;
            videoTask.setP2pHandle(transfer == null ? 0 : transfer.p2pHandle);
            intent.putExtra("videotask", videoTask);
        }
        context.sendBroadcast(intent);
    }

    /** Unfinished tasks come back stopped; finished ones are found in their folders. */
    private void load() {
        for (DownloadRequest task : taskStore.load()) {
            if (task.state == 1 || task.state == 5) {
                task.setState(2);
                task.setSpeed(0);
                taskStore.update(task);
            }
            tasks.add(task);
        }
        for (DownloadRequest task : TaskFileUtils.loadAllDownloadedTasks()) {
            if (core.findTaskByKey(task) == null) {
                tasks.add(task);
            }
        }
    }

    private void schedule(DownloadRequest task) {
        if (TaskFileUtils.hasEnoughRunning(getVisibleTasks())) {
            core.queueTask(task);
        } else {
            core.onPrepare(task);
            poll();
        }
    }

    /** Starts the queued tasks, in the order they came, while fewer than three run. */
    private void scheduleNext() {
        for (DownloadRequest task : getVisibleTasks()) {
            if (TaskFileUtils.hasEnoughRunning(getVisibleTasks())) {
                break;
            }
            if (task.state == 5) {
                core.onPrepare(task);
                poll();
            }
        }
    }

    private void poll() {
        handler.removeCallbacks(poller);
        handler.postDelayed(poller, 1000);
    }

    /** Asks the download thread, once a second, how each running transfer is doing. */
    private synchronized void queryRunning() {
        boolean running = false;
        for (DownloadRequest task : tasks) {
            if (task.state == 1 && (task.getType() == 1 || DownloadCore.isChild(task))) {
                worker.query(task);
                running = true;
            }
        }
        if (running) {
            poll();
        }
    }

    /** Reports on tasks no longer running (stopped or removed meanwhile) are dropped. */
    private synchronized void onWorkerEvent(DownloadEvent event) {
        DownloadRequest task = event.task;
        if (!tasks.contains(task) || task.state != 1) {
            return;
        }
        switch (event.eventId) {
            case 12:
                // the played task's transfer runs: the player gets its handle
                broadcast(1, task.getType() == 2 ? task.getMultiTask() : task);
                break;
            case 16:
                core.onProgress(task);
                broadcast(7, null);
                break;
            case 14:
                core.onFinish(task);
                List<DownloadRequest> done = new ArrayList<DownloadRequest>();
                done.add(task.getType() == 2 ? task.getMultiTask() : task);
                TaskFileUtils.saveAndRemoveCompleted(done, taskStore);
                scheduleNext();
                break;
            case 17:
                task.setErrorCode(event.errorCode);
                core.onTaskFailed(task);
                scheduleNext();
                break;
            default:
                break;
        }
    }
}
