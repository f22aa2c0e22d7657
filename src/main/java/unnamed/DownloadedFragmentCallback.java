/*
 * Receives adapter state changes and applies them to the fragment's fields, tips layout and
 * buttons.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.lixiangdong.fzk.R;

final class DownloadedFragmentCallback
		implements ListStateListener
{
	final DownloadedFragment owner;

	DownloadedFragmentCallback(DownloadedFragment downloadedfragment)
	{
		owner = downloadedfragment;

	}

	@Override
	public final void onHasItemsChanged(boolean state)
	{
		// Losing all rows forces edit mode off. The tips layout is visible exactly when there are
		// no rows.
		if (!state)
		{
			owner.editMode = false;
		}
		owner.tipsLayout.setVisibility(state ? View.GONE : View.VISIBLE);
		owner.updateBottomBar(owner.editMode);
	}

	@Override
	public final void onStateChanged(int state)
	{
		// Storing the state makes the next select-all press act correctly. The label switches to
		// reverse only for state 2.
		owner.selectState = state;
		if (owner.selectState != 2)
		{
			owner.selectAllButton.setText(R.string.select_all);
		}
		else
		{
			owner.selectAllButton.setText(R.string.select_reverse);
		}
	}

	@Override
	public final void onCheckModeChanged(boolean enable)
	{
		// Delete is enabled only in edit mode with enable true. The text colour follows enable
		// alone.
		owner.deleteButton.setEnabled(owner.editMode && enable);
		ColorStateList textDeleteColor = owner.getResources().getColorStateList(R.drawable.button_delete_white_text);
		ColorStateList textNormalColor = owner.getResources().getColorStateList(R.drawable.button_normal_white_text);
		owner.deleteButton.setTextColor(!enable ? textNormalColor : textDeleteColor);
		owner.updateBottomBar(owner.editMode);
	}
}
