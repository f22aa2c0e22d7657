/*
 * Handles both position buttons. The dialog always closes first; then the left button reports
 * INTERNAL_SD and the right one EXTERNAL_SD to the dialog's callback. With no callback, or any
 * other view, a tap only dismisses.
 */
package unnamed;

import android.view.View;

import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

final class PositionSelectListener implements View.OnClickListener
{
	final PositionSelectDialog dialog;

	PositionSelectListener(PositionSelectDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		if (v.getId() == R.id.left_btn)
		{
			if (dialog.callback != null)
			{
				dialog.callback.onPositionSelected(DownloadUtil.Position.INTERNAL_SD);
			}
		}
		else if (v.getId() == R.id.right_btn)
		{
			if (dialog.callback != null)
			{
				dialog.callback.onPositionSelected(DownloadUtil.Position.EXTERNAL_SD);
			}
		}
	}
}
