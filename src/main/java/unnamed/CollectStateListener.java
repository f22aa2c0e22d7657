/*
 * Mirrors the adapter's list-state callbacks into the fragment's views. It shows or hides the
 * empty tip, keeps the select-all label in step with the selection state, and enables delete only
 * while editing with at least one item checked.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.lixiangdong.fzk.R;

final class CollectStateListener implements ListStateListener {
    final PersonalCollectFragment fragment;

    CollectStateListener(PersonalCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHasItemsChanged(boolean hasItems) {
        if (!hasItems)
            fragment.editMode = false;
        fragment.emptyTips.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        fragment.updateBottomBar(fragment.editMode);
    }

    @Override
    public final void onStateChanged(int selectionState) {
        fragment.selectState = selectionState;
        // State 2 is the value onClick sets after selectAll, so the button then offers the reverse
        // action.
        if (fragment.selectState != 2) {
            fragment.selectAllButton.setText(R.string.select_all);
        } else
            fragment.selectAllButton.setText(R.string.select_reverse);
    }

    @Override
    public final void onCheckModeChanged(boolean anyItemChecked) {
        fragment.deleteButton.setEnabled(fragment.editMode && anyItemChecked);
        ColorStateList deleteTextColor = fragment.activity.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList normalTextColor = fragment.activity.getResources().getColorStateList(R.drawable.button_normal_white_text);
        fragment.deleteButton.setTextColor(!anyItemChecked ? normalTextColor : deleteTextColor);
        fragment.updateBottomBar(fragment.editMode);
    }
}
