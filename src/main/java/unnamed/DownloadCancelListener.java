/*
 * Forwards a dialog's cancel event to the DownloadActionCallback's onCancel and does nothing when
 * no callback was given.
 */
package unnamed;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    private final DownloadActionCallback callback;

    public DownloadCancelListener(DownloadActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
