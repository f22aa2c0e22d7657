package unnamed;

/** The life of a task in the engine, as its controller runs it. */
interface TaskController {
    /** A new task: its folder and stored row. */
    void addTask(DownloadRequest task);

    /** The task goes, with its row and files. */
    void removeTask(DownloadRequest task);

    /** Starts the task now. */
    void onPrepare(DownloadRequest task);

    /** A stopped or queued task is taken up again. */
    void onResume(DownloadRequest task);

    /** Stops the task; what it fetched stays. */
    void onCancel(DownloadRequest task);

    void queueTask(DownloadRequest task);

    void errorTask(DownloadRequest task);

    boolean canResume(DownloadRequest task);

    boolean isBlocked(DownloadRequest task);

    /** The task's data is all there. */
    void onFinish(DownloadRequest task);

    /** A failed task is tried again. */
    void onRetry(DownloadRequest task);

    /** The same task asked for again: prev, the known one, takes what it lacks from next. */
    void mergeTask(DownloadRequest prev, DownloadRequest next);
}
