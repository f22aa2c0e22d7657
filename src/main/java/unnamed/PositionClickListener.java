/*
 * Handles a click on either card button of the download position dialog. It dismisses the dialog
 * first, then reports internal for left_btn or external for right_btn, but only when a callback is
 * set.
 */
package unnamed;

import android.view.View;

import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

final class PositionClickListener implements android.view.View.OnClickListener {
    final DownloadPositionDialog dialog;

    PositionClickListener(DownloadPositionDialog downloadPositionDialog) {
        this.dialog = downloadPositionDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.left_btn) {
            if (dialog.callback != null)
                dialog.callback.onPositionSelected(DownloadUtil.Position.INTERNAL_SD);
        } else if (view.getId() == R.id.right_btn && dialog.callback != null)
            dialog.callback.onPositionSelected(DownloadUtil.Position.EXTERNAL_SD);
    }
}
