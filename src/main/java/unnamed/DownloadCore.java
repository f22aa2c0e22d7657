package unnamed;

/**
 * The controller of the tasks. A single file is handed to the download thread at once. A site's
 * video (DownloadTask) first has its stream found; a child task then downloads that stream and
 * the parent, the task the screens show, follows the child's progress, end and errors.
 */
final class DownloadCore extends BaseTaskController {

    DownloadCore(TaskManager taskManager) {
        super(taskManager);
    }

    /** A child task: the transfer of a site's video, never listed nor announced itself. */
    static boolean isChild(DownloadRequest task) {
        return task.getType() == 2 && task.getMultiTask() != task;
    }

    @Override
    protected boolean shouldNotify(DownloadRequest task) {
        return !isChild(task);
    }

    @Override
    public void onPrepare(DownloadRequest task) {
        markStarted(task);
        if (task.getType() == 1 || isChild(task)) {
            messageHandler.start(task);
        } else {
            DownloadTask multiTask = task.getMultiTask();
            if (multiTask.subTask != null) {
                onPrepare(multiTask.subTask);
            } else {
                findStream(multiTask);
            }
        }
    }

    @Override
    public void onResume(DownloadRequest task) {
        onPrepare(task);
    }

    @Override
    public void onCancel(DownloadRequest task) {
        DownloadTask child = childOf(task);
        if (child != null) {
            onCancel(child);
        } else {
            messageHandler.stop(task);
        }
        markStopped(task);
    }

    @Override
    public void onRetry(DownloadRequest task) {
        task.setErrorCode(0);
        DownloadTask child = childOf(task);
        if (child != null) {
            child.setErrorCode(0);
        }
    }

    @Override
    public void onFinish(DownloadRequest task) {
        markComplete(task);
        if (isChild(task)) {
            DownloadTask parent = task.getMultiTask();
            parent.fileName = task.fileName;
            parent.fileCount = 1;
            parent.totalSize = task.totalSize;
            markComplete(parent);
        }
    }

    /** A complete task is not fetched again while its file is there. */
    @Override
    public boolean isBlocked(DownloadRequest task) {
        return hasLocalFile(task);
    }

    @Override
    public void removeTask(DownloadRequest task) {
        DownloadTask child = childOf(task);
        messageHandler.remove(child != null ? child : task);
        super.removeTask(task);
    }

    /** The transfer's sizes shown on the task the child belongs to. */
    void onProgress(DownloadRequest task) {
        if (isChild(task)) {
            DownloadTask parent = task.getMultiTask();
            parent.totalSize = task.totalSize;
            parent.downloadedSize = task.downloadedSize;
            parent.progress = task.progress;
            parent.setSpeed(task.speed);
        }
    }

    /** A failed transfer or stream lookup fails the task the screens show. */
    void onTaskFailed(DownloadRequest task) {
        markError(task);
        if (isChild(task)) {
            DownloadTask parent = task.getMultiTask();
            parent.setErrorCode(task.errorCode);
            markError(parent);
        }
    }

    private static DownloadTask childOf(DownloadRequest task) {
        return task.getType() == 2 && !isChild(task) ? task.getMultiTask().subTask : null;
    }

    /**
     * The stream of a site's video is looked for off the main thread (SniffTask); TaskResultListener
     * then starts the child on it, or fails the task with the lookup's error (9).
     */
    private void findStream(DownloadTask task) {
        DownloadSniffer sniffer = new DownloadSniffer();
        sniffer.callback = new TaskResultListener(this, task);
        AsyncUtil.execute(new SniffTask(sniffer, task));
    }
}
