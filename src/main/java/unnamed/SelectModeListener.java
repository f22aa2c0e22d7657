package unnamed;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.view.View;

import com.lixiangdong.fzk.R;

final class SelectModeListener implements ListStateListener
{
    final PersonalHistoryFragment      owner;
    
    SelectModeListener(PersonalHistoryFragment paramPersonalHistoryFragment)
    {
      this.owner = paramPersonalHistoryFragment;
    }

    @Override
    public final void onHasItemsChanged(boolean paramBoolean)
    {
      // Losing all items forces edit mode off before the empty tip is updated.
      if (!paramBoolean)
        this.owner.editMode = false;
      View localTextView = this.owner.noHistoryTips;
      byte b;
      // 8 is View.GONE and 0 is View.VISIBLE, so the tip shows only when there are no items.
      if (paramBoolean)
        b = 8;
      else
        b = 0; 
      localTextView.setVisibility(b);
      this.owner.updateBottomBar(this.owner.editMode);
    }

    @Override
    public final void onStateChanged(int paramInt)
    {
      // State 2 switches the button to the reverse label. Any other state shows select-all.
      this.owner.selectState = paramInt;
      if (this.owner.selectState != 2)
        this.owner.selectAllButton.setText(R.string.select_all);
      else
        this.owner.selectAllButton.setText(R.string.select_reverse);
    }

    @Override
    public final void onCheckModeChanged(boolean paramBoolean)
    {
      Button localButton = this.owner.deleteButton;
      int i = 0;
      // Delete is enabled only in edit mode with the flag set. The text colour follows the flag
      // alone.
      if ((this.owner.editMode) && (paramBoolean))
        i = 1;
      localButton.setEnabled(i != 0);
      ColorStateList localColorStateList1 = this.owner.activity.getResources().getColorStateList(R.drawable.button_delete_white_text);
      ColorStateList localColorStateList2 = this.owner.activity.getResources().getColorStateList(R.drawable.button_normal_white_text);
      Button localButton2 = this.owner.deleteButton;
      ColorStateList localColorStateList3;
      if (paramBoolean)
        localColorStateList3 = localColorStateList1;
      else
        localColorStateList3 = localColorStateList2;
      localButton2.setTextColor(localColorStateList3);
      this.owner.updateBottomBar(this.owner.editMode);
    }

}
