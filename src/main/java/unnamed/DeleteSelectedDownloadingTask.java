/*
 * In the background, asks the download manager to remove each task whose item is selected in the
 * loader's shared list. It holds that list's lock, which the reload task also takes.
 */
package unnamed;

import java.util.List;

final class DeleteSelectedDownloadingTask extends BackgroundTask {
    final DownloadingDataLoader owner;

    DeleteSelectedDownloadingTask(DownloadingDataLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void doWork() {
        synchronized (this.owner.tasks) {
            for (DownloadTaskItem item : (List<DownloadTaskItem>) this.owner.tasks) {
                if (item.isSelected()) {
                    this.owner.downloadManager.remove(item.task);
                }
            }
        }
    }
}
