/*
 * Rebuilds the shared task list in the background from the download manager's visible tasks. Each
 * task not in state 3 gets a new DownloadTaskItem, which keeps the selection of the old item with
 * the same key. The list is then replaced in place, and message 0 is posted 300 ms later so the
 * fragment copies it into the adapter.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.LinkedList;
import java.util.List;

final class LoadVisibleTasksTask extends BackgroundTask {
    final DownloadingDataLoader owner;

    LoadVisibleTasksTask(DownloadingDataLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void doWork() {
        // The lock is held while the list is built and replaced, so DeleteSelectedDownloadingTask
        // never walks a half-rewritten list.
        synchronized (this.owner.tasks) {
            List visibleTasks = this.owner.downloadManager.getAllVisible();
            List items = new LinkedList();

            // A null result leaves the list empty after the clear below.
            if (visibleTasks != null) {
                for (VideoTask task : (List<VideoTask>) visibleTasks) {
                    // Tasks whose state is 3 are never listed.
                    if (task.getState() == 3) {
                        continue;
                    }
                    DownloadTaskItem item = new DownloadTaskItem();
                    item.task = task;
                    // keep the selection state of items that were already listed
                    for (DownloadTaskItem oldTaskItem : (List<DownloadTaskItem>) this.owner.tasks) {
                        // Rows are matched by key; a task with no earlier match starts unselected.
                        if (oldTaskItem.task.getKey().equals(task.getKey())) {
                            item.setSelected(oldTaskItem.isSelected());
                            break;
                        }
                    }
                    items.add(item);
                }
            }
            // Cleared and refilled rather than reassigned, because the fragment and the loader
            // hold this same list object. Example: old items A (selected) and C, with manager
            // tasks A and B, give A selected and B unselected.
            this.owner.tasks.clear();
            this.owner.tasks.addAll(items);
            this.owner.handler.sendMessageDelayed(Message.obtain(this.owner.handler, 0), 300L);
        }
    }
}
