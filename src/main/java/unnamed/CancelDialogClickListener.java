/*
 * Click handler for the ignore button of the app-recommendation dialog; it only dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    CancelDialogClickListener(final ShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    final ShortVideoFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
