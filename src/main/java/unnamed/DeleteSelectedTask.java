/*
 * Runs in the background and asks the download manager to remove each shared-list entry still
 * marked selected. It holds the list's lock so that a refresh cannot rebuild the list during the
 * loop.
 */
package unnamed;

import java.util.Iterator;

final class DeleteSelectedTask extends BackgroundTask
{
	final DownloadedListController owner;

	DeleteSelectedTask(DownloadedListController controller)
	{
		super();
		owner = controller;
	}

	@Override
	public final void doWork()
	{
		synchronized (owner.tasks)
		{
			for (Iterator iterator = owner.tasks.iterator(); iterator.hasNext();)
			{
				DownloadTaskItem task = (DownloadTaskItem) iterator.next();
				if (task.isSelected())
				{
					owner.downloadManager.remove(task.task);
				}
			}

		}
	}
}
