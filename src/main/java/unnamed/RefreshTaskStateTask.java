package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Rebuilds the controller's list from the download manager and keeps each entry's selection.
 */
final class RefreshTaskStateTask extends BackgroundTask
{
	final DownloadedListController owner;

	RefreshTaskStateTask(DownloadedListController controller)
	{
		super();
		owner = controller;
	}

	@Override
	public final void doWork()
	{
		synchronized (owner.tasks)
		{
			List allTasks = owner.downloadManager.getAllVisible();
			List newTasks = new LinkedList();
			// A null result empties the list.
			if (allTasks != null)
			{
				for (Iterator iterator = allTasks.iterator(); iterator.hasNext();)
				{
					VideoTask task = (VideoTask) iterator.next();
					// Only tasks whose state is 3 are listed.
					if (task.getState() != 3)
					{
						continue;
					}
					DownloadTaskItem sTask = new DownloadTaskItem();
					sTask.task = task;
					// keep the selection of a task that is already listed
					for (Iterator existTasks = owner.tasks.iterator(); existTasks.hasNext();)
					{
						DownloadTaskItem tmp = (DownloadTaskItem) existTasks.next();
						// Entries are matched by key, so a task that is still present keeps its
						// checked state.
						if (tmp.task != null && task != null && tmp.task.getKey().equals(task.getKey()))
						{
							sTask.setSelected(tmp.isSelected());
							break;
						}
					}
					newTasks.add(sTask);
				}

			}
			// The list is cleared and refilled rather than replaced, because the fragment holds
			// the same list object.
			owner.tasks.clear();
			owner.tasks.addAll(newTasks);
			// Message 0 makes the fragment hide its loading view and reload the adapter, after a
			// 300 ms delay.
			owner.handler.sendMessageDelayed(Message.obtain(owner.handler, 0), 300L);
		}
	}
}
