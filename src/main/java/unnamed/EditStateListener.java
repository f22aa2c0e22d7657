/*
 * Receives list-state events from RadarVideoAdapter and copies them onto VideoListFragment's
 * shared fields and buttons. An emptied list forces edit mode off, the select state picks the
 * select-all label, and check-mode changes enable and recolor the report button before the edit
 * controls are redrawn.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.lixiangdong.fzk.R;

final class EditStateListener implements ListStateListener {
    final VideoListFragment owner;

    EditStateListener(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onHasItemsChanged(boolean hasItems) {
        if (!hasItems) {
            this.owner.editMode = false;
        }
        this.owner.updateEditState(this.owner.editMode);
    }

    @Override
    public final void onStateChanged(int selectState) {
        this.owner.selectState = selectState;
        // State 2 is the value VideoListFragment stores after select-all, so only that state
        // offers the reverse label; every other value shows select all.
        if (this.owner.selectState != 2) {
            this.owner.selectAllButton.setText(R.string.select_all);
        } else {
            this.owner.selectAllButton.setText(R.string.select_reverse);
        }
    }

    @Override
    public final void onCheckModeChanged(boolean needDeleted) {
        // The button is enabled only when the fragment is in edit mode and the adapter reports
        // items to act on.
        this.owner.deleteButton.setEnabled(this.owner.editMode && needDeleted);
        ColorStateList textColorDelete = this.owner.activity.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList textColor = this.owner.activity.getResources().getColorStateList(R.drawable.button_normal_white_text);
        this.owner.deleteButton.setTextColor(needDeleted ? textColorDelete : textColor);
        this.owner.updateEditState(this.owner.editMode);
    }
}
