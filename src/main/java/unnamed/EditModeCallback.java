/*
 * Applies the adapter's list and selection changes to the fragment's shared fields, buttons and
 * bottom bar.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.lixiangdong.fzk.R;

final class EditModeCallback implements ListStateListener {
    final DownloadingFragment owner;

    EditModeCallback(DownloadingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onHasItemsChanged(boolean hasItems) {
        // An empty list forces edit mode off and shows the empty hint. In either case the bottom
        // bar is redrawn.
        if (!hasItems) {
            owner.editMode = false;
        }
        owner.emptyTipsView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        owner.updateBottomBar(owner.editMode);
    }

    @Override
    public final void onStateChanged(int state) {
        // At 2 the button offers reverse selection; any other value offers select all.
        owner.selectedCount = state;
        if (owner.selectedCount != 2) {
            owner.selectAllButton.setText(R.string.select_all);
        } else {
            owner.selectAllButton.setText(R.string.select_reverse);
        }
    }

    @Override
    public final void onCheckModeChanged(boolean checkMode) {
        // Delete is enabled only while the fragment is in edit mode and the adapter is in check
        // mode.
        owner.deleteButton.setEnabled(owner.editMode && checkMode);

        // Both colour lists come from drawable resources: delete colours in check mode, normal
        // colours otherwise.
        ColorStateList deleteTextColors = owner.getResources()
                .getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList normalTextColors = owner.getResources()
                .getColorStateList(R.drawable.button_normal_white_text);
        owner.deleteButton.setTextColor(checkMode ? deleteTextColors
                : normalTextColors);
        owner.updateBottomBar(owner.editMode);

    }
}
