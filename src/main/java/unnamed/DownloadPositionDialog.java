/*
 * Builds a dialog for choosing internal or external card storage for downloads. Each card button
 * is enabled only when that card is installed and has space; otherwise a warning icon and a reason
 * text show. While any visible download task is not in state 3, both buttons are disabled, and a
 * warning with an exit button replaces the tip. Clicks on the card buttons go to
 * PositionClickListener, which dismisses the dialog and reports the choice.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.util.List;

/**
 * 下载存储路径选择
 */
public final class DownloadPositionDialog extends Dialog {
    /**
     * Read by PositionClickListener; when null, a click only dismisses the dialog.
     */
    DownloadPositionCallback callback;
    /**
     * Shared by both card buttons; the listener tells them apart by view id.
     */
    private View.OnClickListener clickListener = new PositionClickListener(this);

    public DownloadPositionDialog(Context context, DownloadPositionCallback positionCallback) {
        super(context, R.style.Dialog);
        this.callback = positionCallback;
        // Field initializers run before this body, so clickListener is already set when initViews
        // attaches it.
        initViews(context);
    }

    private void initViews(Context context) {
        // SD 卡是否可用
        boolean isExternalExist = DownloadUtil.isExternalInstalled();
        boolean isInternalExist = DownloadUtil.isInternalInstalled();

        // Space is queried only for an installed card, because && short-circuits.
        boolean hasExternalSpace = isExternalExist && DownloadUtil.hasExternalSpace();
        boolean hasInternalSpace = isInternalExist && DownloadUtil.hasInternalSpace();

        // SD卡按钮是否可用
        boolean isExternalEnabled = isExternalExist && hasExternalSpace;
        // 内存按钮是否可用
        boolean isInternalEnabled = isInternalExist && hasInternalSpace;

        View view = LayoutInflater.from(context).inflate(R.layout.download_position_change_dialog, null);

        // left_btn is the internal card and right_btn the external one, the same id mapping
        // PositionClickListener uses.
        LinearLayout internal_btn = (LinearLayout) view.findViewById(R.id.left_btn);
        internal_btn.setOnClickListener(clickListener);

        ImageView internal_btn_image = (ImageView) view.findViewById(R.id.left_image);
        internal_btn_image.setEnabled(isInternalEnabled);
        internal_btn.setEnabled(isInternalEnabled);

        LinearLayout external_btn = (LinearLayout) view.findViewById(R.id.right_btn);
        external_btn.setOnClickListener(clickListener);

        ImageView external_btn_image = (ImageView) view.findViewById(R.id.right_image);
        external_btn.setEnabled(isExternalEnabled);
        external_btn_image.setEnabled(isExternalEnabled);

        ImageView internal_btn_error = (ImageView) view.findViewById(R.id.left_warning);
        ImageView external_btn_error = (ImageView) view.findViewById(R.id.right_warning);
        // The icon shows whenever the button is disabled, whatever the cause.
        internal_btn_error.setVisibility(isInternalEnabled ? View.GONE : View.VISIBLE);
        external_btn_error.setVisibility(isExternalEnabled ? View.GONE : View.VISIBLE);

        TextView internal_btn_error_text = (TextView) view.findViewById(R.id.left_warning_text);
        TextView external_btn_error_text = (TextView) view.findViewById(R.id.right_warning_text);
        // A missing card takes priority over low space, and a usable card hides the text.
        if (!isInternalExist) {
            internal_btn_error_text.setVisibility(View.VISIBLE);
            internal_btn_error_text.setText("未安装");
        } else {
            if (hasInternalSpace == false) {
                internal_btn_error_text.setVisibility(View.VISIBLE);
                internal_btn_error_text.setText("空间不足");
            } else {
                internal_btn_error_text.setVisibility(View.GONE);
            }
        }

        if (!isExternalExist) {
            external_btn_error_text.setVisibility(View.VISIBLE);
            external_btn_error_text.setText("未安装");
        } else {
            if (hasExternalSpace == false) {
                external_btn_error_text.setVisibility(View.VISIBLE);
                external_btn_error_text.setText("空间不足");
            } else {
                external_btn_error_text.setVisibility(View.GONE);
            }
        }

        TextView tips = (TextView) view.findViewById(R.id.tips);
        tips.setText(R.string.download_position_change_tip);
        Button exit = (Button) view.findViewById(R.id.exit);
        boolean needWarning = false;

        TextView change_warning = (TextView) view.findViewById(R.id.change_warning);
        // Any visible task not in state 3 blocks the change; for example, tasks in states 3, 3 and
        // 1 give sumTask 1 and show the warning.
        List<VideoTask> list = VideoApplication.getInstance().getDownloadManager().getAllVisible();
        int sumTask = 0;
        for (VideoTask task : list) {
            // state 3 marks a finished task
            if (task.getState() != 3) {
                sumTask++;
            }
        }
        if (sumTask > 0) {
            needWarning = true;
        }

        if (needWarning) {
            // This overrides the enabled flags set above, so both buttons stay disabled even for a
            // card with space.
            internal_btn_image.setEnabled(false);

            change_warning.setVisibility(View.VISIBLE);
            external_btn_image.setEnabled(false);

            internal_btn.setEnabled(false);
            external_btn.setEnabled(false);

            exit.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);

            // The exit button gets a listener only here, because it is hidden in the other case.
            exit.setOnClickListener(new DismissClickListener(this));
        } else {
            change_warning.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            exit.setVisibility(View.GONE);
        }

        setContentView(view);
        setCancelable(true);
        // The context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        int screenw = d.getWidth();
        int screenh = d.getHeight();
        // The width is 6/7 of the shorter side; for example, 1080x1920 gives 6480 / 7.0 = 925.7,
        // which is truncated to 925.
        int dialog_w = screenw > screenh ? screenh : screenw;// shorter screen side
        p.width = (int) (dialog_w * 6 / 7.0);
        getWindow().setAttributes(p);
    }
}
