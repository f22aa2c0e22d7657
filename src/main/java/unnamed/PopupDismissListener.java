/*
 * Click handler for a dialog button. It dismisses the dialog and then reports Cancel to the
 * PopupDialog's resultListener together with the dialog's current checked state, skipping the
 * report when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.video.ui.widget.PopupDialog;

public final class PopupDismissListener implements DialogInterface.OnClickListener {
    final PopupDialog dialog;

    public PopupDismissListener(PopupDialog popupDialog) {
        dialog = popupDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (dialog.resultListener != null) {
            dialog.resultListener.onResult(PopupDialog.ReturnType.Cancel, dialog.checked);
        }
    }
}
