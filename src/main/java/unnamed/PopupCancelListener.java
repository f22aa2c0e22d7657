/*
 * Turns a cancel of the PopupDialog into a Cancel result for the dialog's resultListener, always
 * with checked set to false; nothing happens if no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.video.ui.widget.PopupDialog;

public final class PopupCancelListener implements DialogInterface.OnCancelListener {
    final PopupDialog dialog;

    public PopupCancelListener(PopupDialog popupDialog) {
        dialog = popupDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialog.resultListener != null) {
            dialog.resultListener.onResult(PopupDialog.ReturnType.Cancel, false);
        }
    }
}
