/*
 * Dialog button handler that closes its dialog. It serves as the ignore button of the recommend
 * page's promotion dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final RecommendFragment fragment;

    DismissDialogClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
