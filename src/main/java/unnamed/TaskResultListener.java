/*
 * On success, stores the given path on the task, builds a sub task from it, adds that sub task to
 * the core's task manager and saves it to the task store; on failure, sets error code 9 and passes
 * the task to onTaskFailed.
 */
package unnamed;

final class TaskResultListener implements ResultListener {
    final DownloadCore core;
    private final DownloadTask task;

    TaskResultListener(DownloadCore downloadCore, DownloadTask downloadTask) {
        this.core = downloadCore;
        this.task = downloadTask;
    }

    @Override
    public final void onResult(boolean isSuccess, String taskRealPath) {
        if (isSuccess) {
            this.task.realPath = taskRealPath;
            DownloadTask subTask = TaskFileUtils.createSubTask(this.task);
            this.core.taskManager.addTask(subTask);
            this.core.taskStore.insert(subTask);
        } else {
            this.task.setErrorCode(9);
            this.core.onTaskFailed(this.task);
        }
    }
}
