/*
 * Runs when the report confirmation dialog closes. On OK it takes the fragment out of edit mode,
 * shows a success toast and, if the adapter still counts selected items, gathers the items flagged
 * as selected and hands them to ReportVideosTask. Any other dialog result leaves the fragment and
 * the adapter unchanged.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

final class DeleteDialogCallback implements PopupResultListener {
    final VideoListFragment owner;

    DeleteDialogCallback(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(ReturnType returnValue, boolean isChecked) {
        if (returnValue == ReturnType.OK) {
            this.owner.editMode = false;
            this.owner.videoAdapter.noOp();
            this.owner.videoAdapter.setCheckMode(this.owner.editMode);
            this.owner.updateEditState(this.owner.editMode);
            Toaster.show(this.owner.context, this.owner.context.getResources().getString(R.string.report_succeeded));
            // A selected count of zero skips the item scan, so no task is started.
            if (this.owner.videoAdapter.getSelectedCount() != 0) {
                ArrayList selectedItems = new ArrayList();
                // Selection is read from each item's own flag, so only items still marked at this
                // point are reported; for example, 2 flagged items out of 10 give a list of 2.
                for (NearbyVideoItem item : (List<NearbyVideoItem>) this.owner.videoAdapter.getItems()) {
                    if (item.isSelected()) {
                        selectedItems.add(item);
                    }
                }
                if (selectedItems != null && selectedItems.size() != 0) {
                    new ReportVideosTask(this.owner, selectedItems).execute();
                }
            }
        }
    }
}
