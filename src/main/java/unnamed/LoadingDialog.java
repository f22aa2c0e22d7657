/*
 * Builds a dialog in code in the Dialog style: a horizontal row, vertically centred, holding a
 * spinning ProgressBar and the loading string.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/** A small dialog with a spinner and "loading", shown while the user waits. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.Dialog);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.status_loading);
        content.addView(text);
        setContentView(content);
        // Touches outside do not close it, but the back key still can, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }
}
