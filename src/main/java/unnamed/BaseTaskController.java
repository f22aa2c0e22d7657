/*
 * Persists each task change through the TaskStore and reports it to the TaskManager as a numbered
 * event, with empty lifecycle callbacks. The mark* methods carry every state change: each sets
 * state and speed, writes the task when shouldSave allows, and sends an event only when
 * shouldNotify allows and setEnabled(true) was called. The constructor takes the P2P engine,
 * worker and store from TaskManager, so the TaskManager must be ready before any controller is
 * built.
 */
package unnamed;

import com.baidu.video.download.JNIP2P;
import com.baidu.video.download.JNITaskInfo;

import java.util.ArrayList;

abstract class BaseTaskController implements TaskController {
    /**
     * Static and reassigned by every constructor, so all controllers and the static
     * resolveTaskInfo use the engine fetched by the most recent construction; it stays null until
     * the first one.
     */
    protected static JNIP2P p2p = null;
    /**
     * Starts false, so the mark* methods send no events until setEnabled(true); store writes do
     * not depend on it.
     */
    private boolean enabled = false;
    protected DownloadWorker messageHandler = null;
    protected TaskManager taskManager = null;
    protected TaskStore taskStore = null;

    public BaseTaskController(TaskManager tMan) {
        taskManager = tMan;
        p2p = TaskManager.getP2P();
        messageHandler = TaskManager.getWorker();
        taskStore = taskManager.getTaskStore();
    }

    @Override
    public void addTask(DownloadRequest task) {
        if (shouldSave(task)) {
            TaskFileUtils.createTaskDir(task);
            taskStore.insert(task);
        }
        taskManager.notifyEvent(10, task);
    }

    @Override
    public void removeTask(DownloadRequest task) {
        if (shouldSave(task)) {
            taskStore.delete(task);
        }
        TaskFileUtils.deleteTaskAsync(task);
        taskManager.notifyEvent(11, task);
    }

    @Override
    public void onPrepare(DownloadRequest task) {
    }

    @Override
    public void onResume(DownloadRequest task) {
    }

    @Override
    public void onCancel(DownloadRequest task) {
    }

    @Override
    public void queueTask(DownloadRequest task) {
        markQueued(task);
    }

    @Override
    public void errorTask(DownloadRequest task) {
        markError(task);
    }

    @Override
    public boolean canResume(DownloadRequest task) {
        switch (task.state) {
            case 2:
            case 4:
            case 5:
                return true;
            case 3:
                return !isBlocked(task);
            default:
                return false;
        }
    }

    @Override
    public boolean isBlocked(DownloadRequest task) {
        return false;
    }

    @Override
    public void onFinish(DownloadRequest task) {
    }

    @Override
    public void onRetry(DownloadRequest task) {
    }

    @Override
    public void mergeTask(DownloadRequest prev, DownloadRequest next) {
        boolean changed = false;
        final String urlForTask = next.url;
        final String urlForStore = prev.url;

        if (!"".equals(urlForTask) && "".equals(urlForStore)) {
            prev.url = urlForTask;
            changed = true;
        }
        final String nameForTask = next.name;
        final String nameForStore = prev.name;
        if (!"".equals(nameForTask) && "".equals(nameForStore)) {
            prev.name = nameForTask;
            changed = true;
        }
        final int typeForTask = next.videoType;
        final int typeForStore = prev.videoType;
        if (typeForTask != -1 && typeForStore == -1) {
            prev.videoType = typeForTask;
            changed = true;
        }
        final int errorCodeForTask = next.errorCode;
        if (errorCodeForTask != 0) {
            changed = true;
            prev.setErrorCode(errorCodeForTask);
        }
        if (changed) {
            taskStore.update(prev);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * These hooks all return true here: shouldSave gates folder creation and TaskStore writes,
     * shouldNotify gates events, shouldStore gates handing a completed task to the worker.
     */
    protected boolean shouldSave(DownloadRequest task) {
        return true;
    }

    protected boolean shouldNotify(DownloadRequest task) {
        return true;
    }

    protected boolean shouldStore(DownloadRequest task) {
        return true;
    }

    /**
     * Compares keys ignoring case and returns the first matching task in the manager's list; null
     * when task is null or nothing matches.
     */
    protected final DownloadRequest findTaskByKey(DownloadRequest task) {
        if (task != null) {
            for (DownloadRequest t : taskManager.getTasks()) {
                if (t.getKey().equalsIgnoreCase(task.getKey())) {
                    return t;
                }
            }
        }
        return null;
    }

    protected final void markStarted(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setStart: " + task.taskId);
        task.setState(1);
        if (shouldSave(task)) {
            taskStore.update(task);
        }
        if (shouldNotify(task) && enabled) {
            taskManager.notifyEvent(12, task);
        }
    }

    protected final void markQueued(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setQueue: " + task.taskId);
        task.setState(5);
        task.setSpeed(0);
        if (shouldSave(task)) {
            taskStore.update(task);
        }
        if (shouldNotify(task) && enabled) {
            taskManager.notifyEvent(15, task);
        }
    }

    protected final void markError(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setError: " + task.taskId);
        task.setState(4);
        task.setSpeed(0);
        if (shouldSave(task)) {
            taskStore.update(task);
        }
        if (shouldNotify(task) && enabled) {
            taskManager.notifyEvent(17, task);
        }
    }

    protected final void markErrorCode(DownloadRequest task) {
        // The code is set before markError so the stored row and event 17 both carry it.
        task.setErrorCode(11);
        markError(task);
    }

    protected final void markStopped(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setStop: " + task.taskId);
        task.setState(2);
        task.setSpeed(0);
        if (shouldSave(task)) {
            taskStore.update(task);
        }
        if (shouldNotify(task) && enabled) {
            taskManager.notifyEvent(13, task);
        }
    }

    protected final void markComplete(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setComplete: " + task.taskId);
        // Size and progress are forced to their finished values before the worker and store see
        // the task, so the saved row shows 100 even if the last progress report was lower.
        task.downloadedSize = task.totalSize;
        task.progress = 100;
        task.setState(3);
        task.setSpeed(0);
        if (shouldStore(task)) {
            messageHandler.completeTask(task);
        }
        if (shouldSave(task)) {
            taskStore.update(task);
        }
        if (shouldNotify(task) && enabled) {
            taskManager.notifyEvent(14, task);
        }
    }

    // fills in missing file name, name and size of single-file tasks from their URL
    protected static void resolveTaskInfo(DownloadRequest newTask) {
        // Only type 1 is handled, and only fields still at "" or a size of 0 are replaced, so
        // values the caller set win; it relies on p2p, which a constructor must have set.
        switch (newTask.getType()) {
            case 1:
                final String videoUrl = newTask.url;
                if (!StringUtils.isEmpty(videoUrl)) {
                    final JNITaskInfo info = new JNITaskInfo();
                    p2p.parseUrl(videoUrl, info);
                    if ("".equals(newTask.fileName)) {
                        newTask.fileName = info.getFileName();
                    }
                    if ("".equals(newTask.name)) {
                        newTask.name = info.getFileName();
                    }
                    if (newTask.totalSize == 0) {
                        newTask.totalSize = info.getTotalSize();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void playTask(DownloadRequest task) {
        LogUtils.info(getClass().getName(), "setPlaying");
        DownloadWorker worker = messageHandler;
        // Posts message 7 with the task to the worker's handler, so the work runs later on that
        // handler's thread, not inside this call.
        worker.handler.sendMessage(worker.handler.obtainMessage(7, task));
    }

    public boolean hasLocalFile(DownloadRequest task) {
        // Tries the task folder under each storage root in list order and stops at the first where
        // the engine returns 1 for the file name and expected size; a null root list gives false.
        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (String path : paths) {
                final String taskDir = path + TaskFileUtils.fileSubDir + task.folderName;
                int isExist = p2p.isFileExist(taskDir, task.fileName, task.totalSize);
                if (isExist == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
