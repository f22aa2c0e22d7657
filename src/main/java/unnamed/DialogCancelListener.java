/*
 * Result listener for the storage dialog that PlayHandler shows on message 10; whatever the
 * result, it resumes the player view.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class DialogCancelListener implements PopupResultListener {
    final PlayHandler outer;

    DialogCancelListener(PlayHandler playHandler) {
        outer = playHandler;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType type, boolean hideMore) {
        outer.outer.playerView.onResume();
    }
}
