/*
 * Handles the delete confirmation dialog. On OK it drops the selected rows from the adapter, and
 * starts a background removal of those tasks from the download manager. It then clears the
 * selection and updates the bottom bar.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmCallback implements PopupResultListener {
    final DownloadingFragment owner;

    DeleteConfirmCallback(DownloadingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType returnType, boolean isDontRemind) {
        if (returnType == PopupDialog.ReturnType.OK) {
            // The adapter's list and the loader's list share the same item objects. The removed
            // items stay marked selected in the loader's list, which is what the background task
            // reads.
            owner.adapter.removeSelected();
            // 从工作区删除
            new DeleteSelectedDownloadingTask(owner.dataLoader).start();
            owner.resetSelectAll();
            owner.updateBottomBar(owner.editMode);

            // An empty list ends edit mode and shows the empty hint.
            if (owner.adapter.getCount() == 0) {
                owner.editMode = false;
                owner.adapter.setCheckMode(owner.editMode);
                owner.emptyTipsView.setVisibility(View.VISIBLE);
            }
        }
    }
}
