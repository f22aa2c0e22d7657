package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

    /** OK reports the check box state; Cancel reports Cancel with it; Back reports Cancel unchecked. */
    @Test
    public void answersReachTheListenerWithTheCheckBoxState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> got = new ArrayList<String>();
        PopupResultListener listener = new PopupResultListener() {
            public void onResult(PopupDialog.ReturnType type, boolean checked) {
                got.add(type + " " + checked);
            }
        };
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, 0}) {
            PopupDialog dialog = new PopupDialog(activity, listener);
            dialog.setTitle(dialog.loadString(R.string.ok)).setMessage(dialog.loadString(R.string.ok))
                    .setCheckBox(dialog.loadString(R.string.ok)).setPositiveButton(dialog.loadString(R.string.ok))
                    .setNegativeButton(dialog.loadString(R.string.cancel)).show();
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            ((CheckBox) shadowOf(shown).getView()).setChecked(true);
            if (button == 0) {
                shown.cancel();
            } else {
                shown.getButton(button).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[OK true, Cancel true, Cancel false]", got.toString());
    }
}
