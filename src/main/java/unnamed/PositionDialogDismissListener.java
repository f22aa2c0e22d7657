/*
 * Closes the position dialog. It is attached to the exit button, which appears when neither
 * storage side is usable.
 */
package unnamed;

import android.view.View;

final class PositionDialogDismissListener implements View.OnClickListener
{
	final PositionSelectDialog dialog;

	PositionDialogDismissListener(PositionSelectDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
