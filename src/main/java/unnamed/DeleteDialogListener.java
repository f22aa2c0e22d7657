/*
 * Applies a confirmed delete from a popup dialog to the history fragment. Only an OK result
 * removes the selected rows and their history, then resets selection and refreshes the bottom bar.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteDialogListener implements PopupResultListener
{
    final PersonalHistoryFragment      owner;
    
    DeleteDialogListener(PersonalHistoryFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType returnType, final boolean checked)
    {
      if (returnType == PopupDialog.ReturnType.OK)
      {
        this.owner.adapter.removeSelected();
        this.owner.historyManager.deleteHistory(this.owner.historyItems);
        this.owner.resetSelection();
        this.owner.updateBottomBar(this.owner.editMode);
        // Shows the empty-history tip once the last row is gone.
        if (this.owner.adapter.getCount() == 0)
          this.owner.noHistoryTips.setVisibility(View.VISIBLE);
      }
    }
}
