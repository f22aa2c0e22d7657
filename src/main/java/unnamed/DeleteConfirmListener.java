/*
 * Runs when the delete confirmation dialog closes. On OK it removes the selected rows from the
 * adapter, has the controller delete the selected entries of collectItems, clears the selection
 * and redraws the bottom bar; any other result changes nothing.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmListener implements PopupResultListener {
    final PersonalCollectFragment fragment;

    DeleteConfirmListener(PersonalCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType returnType, boolean isChecked) {
        if (returnType == PopupDialog.ReturnType.OK) {
            fragment.collectAdapter.removeSelected();
            fragment.collectManager.deleteSelected(fragment.collectItems);
            fragment.resetSelection();
            fragment.updateBottomBar(fragment.editMode);
            if (fragment.collectAdapter.getCount() == 0)
                fragment.emptyTips.setVisibility(View.VISIBLE);
        }
    }
}
