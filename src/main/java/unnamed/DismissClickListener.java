/*
 * Closes the download position dialog on click; it is wired only to the exit button shown when
 * location changes are blocked.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final DownloadPositionDialog dialog;

    DismissClickListener(DownloadPositionDialog downloadPositionDialog) {
        this.dialog = downloadPositionDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
