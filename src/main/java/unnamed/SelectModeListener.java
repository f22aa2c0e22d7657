/*
 * Keeps PersonalHistoryFragment's edit controls in step with list state. Whether the list has
 * items drives the no-history tip and can end edit mode. The selection state picks the select-all
 * label. Whether anything is checked enables and recolours the delete button. onHasItemsChanged
 * and onCheckModeChanged both end by updating the bottom bar.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.view.View;

import com.lixiangdong.fzk.R;

final class SelectModeListener implements ListStateListener
{
    final PersonalHistoryFragment      owner;
    
    SelectModeListener(PersonalHistoryFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public final void onHasItemsChanged(boolean hasItems)
    {
      // An empty list cannot stay in edit mode, so editMode is cleared before the bottom bar
      // updates.
      if (!hasItems)
        this.owner.editMode = false;
      View tipsView = this.owner.noHistoryTips;
      int visibility;
      // The tip shows only when there are no items.
      if (hasItems)
        visibility = View.GONE;
      else
        visibility = View.VISIBLE; 
      tipsView.setVisibility(visibility);
      this.owner.updateBottomBar(this.owner.editMode);
    }

    @Override
    public final void onStateChanged(int state)
    {
      this.owner.selectState = state;
      // State 2 shows the select-reverse label; every other state shows select all.
      if (this.owner.selectState != 2)
        this.owner.selectAllButton.setText(R.string.select_all);
      else
        this.owner.selectAllButton.setText(R.string.select_reverse);
    }

    @Override
    public final void onCheckModeChanged(boolean anyChecked)
    {
      Button deleteButton = this.owner.deleteButton;
      int enabled = 0;
      if ((this.owner.editMode) && (anyChecked))
        enabled = 1;
      deleteButton.setEnabled(enabled != 0);
      ColorStateList deleteTextColors = this.owner.activity.getResources().getColorStateList(R.drawable.button_delete_white_text);
      ColorStateList normalTextColors = this.owner.activity.getResources().getColorStateList(R.drawable.button_normal_white_text);
      ColorStateList textColors;
      if (anyChecked)
        textColors = deleteTextColors;
      else
        textColors = normalTextColors;
      deleteButton.setTextColor(textColors);
      this.owner.updateBottomBar(this.owner.editMode);
    }

}
