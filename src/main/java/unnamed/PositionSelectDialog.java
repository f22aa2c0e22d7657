/*
 * Lets the user choose the left (internal) or right (external) storage side for downloads. A side
 * is enabled only when both its mounted check and its space check pass. Otherwise that side shows
 * a warning icon and a reason text. Button taps go to PositionSelectListener, which dismisses the
 * dialog and reports the choice through callback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

public final class PositionSelectDialog extends Dialog
{
	DownloadPositionCallback callback;
	private View.OnClickListener clickListener = new PositionSelectListener(this);

	public PositionSelectDialog(Context context, DownloadPositionCallback cb)
	{
		super(context, R.style.Dialog);

		callback = cb;

		boolean externalSdMounted = DownloadUtil.b();//外置sdcard是否安装
		boolean internalSdMounted = DownloadUtil.a();
		boolean hasExternalSpace = false;
		// The space check runs only for a mounted card, so an unmounted card keeps
		// hasExternalSpace false without a space query.
		if (externalSdMounted)
		{
			hasExternalSpace = DownloadUtil.d();//外置sdcard空间是否够用

		}
		boolean hasInternalSpace = false;
		if (internalSdMounted)
		{
			hasInternalSpace = DownloadUtil.c();//内置sdcard空间是否够用

		}

		boolean isExternalOk = externalSdMounted && hasExternalSpace;
		boolean isInternalOk = internalSdMounted && hasInternalSpace;

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.download_position_select_dialog, null);

		LinearLayout downloadLeftButton = (LinearLayout) layout.findViewById(R.id.left_btn);
		downloadLeftButton.setOnClickListener(clickListener);
		ImageView imgLeftButton = (ImageView) layout.findViewById(R.id.left_image);
		imgLeftButton.setEnabled(isInternalOk);
		downloadLeftButton.setEnabled(isInternalOk);


		LinearLayout downloadRightButton = (LinearLayout) layout.findViewById(R.id.right_btn);
		downloadRightButton.setOnClickListener(clickListener);
		ImageView imgRightButton = (ImageView) layout.findViewById(R.id.right_image);
		downloadRightButton.setEnabled(isExternalOk);
		imgRightButton.setEnabled(isExternalOk);

		ImageView leftWarnView = (ImageView) layout.findViewById(R.id.left_warning);
		ImageView rightWarnView = (ImageView) layout.findViewById(R.id.right_warning);
		leftWarnView.setVisibility(isInternalOk ? View.GONE : View.VISIBLE);
		rightWarnView.setVisibility(isExternalOk ? View.GONE : View.VISIBLE);

		TextView leftWarnText = (TextView) layout.findViewById(R.id.left_warning_text);
		TextView rightWarnText = (TextView) layout.findViewById(R.id.right_warning_text);
		// The mounted check takes priority: an unmounted card shows "未安装" even though its space
		// flag is also false. "空间不足" appears only for a mounted card that failed the space check.
		if (!internalSdMounted)
		{
			leftWarnText.setVisibility(View.VISIBLE);
			leftWarnText.setText("未安装");
		}
		else if (!hasInternalSpace)
		{
			leftWarnText.setVisibility(View.VISIBLE);
			leftWarnText.setText("空间不足");
		}
		else
		{
			leftWarnText.setVisibility(View.GONE);
		}

		if (!externalSdMounted)
		{
			rightWarnText.setVisibility(View.VISIBLE);
			rightWarnText.setText("未安装");
		}
		else if (!hasExternalSpace)
		{
			rightWarnText.setVisibility(View.VISIBLE);
			rightWarnText.setText("空间不足");
		}
		else
		{
			rightWarnText.setVisibility(View.GONE);
		}

		TextView promptView = (TextView) layout.findViewById(R.id.tips);
		Button exitBt = (Button) layout.findViewById(R.id.exit);
		// With neither side usable, the tips text is replaced by an exit button that only
		// dismisses.
		if (!isExternalOk && !isInternalOk)
		{
			exitBt.setVisibility(View.VISIBLE);
			promptView.setVisibility(View.GONE);
			exitBt.setOnClickListener(new PositionDialogDismissListener(this));
		}
		else
		{
			promptView.setVisibility(View.VISIBLE);
			exitBt.setVisibility(View.GONE);
		}

		setContentView(layout);

		setCancelable(true);

		// set dialog width
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// The context must be an Activity, since the cast above reads its window manager. The
		// width is six sevenths of the shorter screen side, so it fits either orientation: a
		// 1080x1920 display gives 1080 * 6 / 7.0 = 925.7, truncated to 925.
		wl.width = (int) ((display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth()) * 6 / 7.0);
		getWindow().setAttributes(wl);
	}
}
