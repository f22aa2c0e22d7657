/*
 * Carries out the delete after the confirm dialog returns OK. Rows leave the adapter at once, the
 * download manager removals run in the background, and the tips layout appears when no rows
 * remain.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DownloadedDeleteConfirmListener implements PopupResultListener
{
	final DownloadedFragment owner;

	DownloadedDeleteConfirmListener(DownloadedFragment downloadedfragment)
	{
		owner = downloadedfragment;
	}

	@Override
	public final void onResult(PopupDialog.ReturnType type, boolean ischecked)
	{
		if (type == PopupDialog.ReturnType.OK)
		{
			// Removing rows before resetSelection keeps the removed items' flags set, so
			// DeleteSelectedTask still finds them selected in the shared list.
			owner.adapter.removeSelected();
			DownloadedListController controller = owner.downloadController;
			DeleteSelectedTask task = new DeleteSelectedTask(controller);
			task.start();
			owner.resetSelection();
			owner.updateBottomBar(owner.editMode);
			int count = owner.adapter.getCount();
			if (count == 0)
			{
				owner.editMode = false;
				owner.adapter.setCheckMode(owner.editMode);
				owner.tipsLayout.setVisibility(View.VISIBLE);
			}
		}

	}
}
