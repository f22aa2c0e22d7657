/*
 * Handles the answer to the mobile-network prompt: OK starts a ConfirmResolveTask for the item,
 * and any other result resumes the player view.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class DialogConfirmListener implements PopupResultListener {
    final PlayHandler outer;

    private final VideoItem info;

    DialogConfirmListener(PlayHandler playHandler, VideoItem resolveVideo) {
        outer = playHandler;
        info = resolveVideo;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType type, boolean hideMore) {
        if (type == PopupDialog.ReturnType.OK) {
            if (info != null) {
                // The task is stored in PlayController.task so destroy() can cancel it; with a
                // null item, OK starts nothing.
                outer.outer.task = new ConfirmResolveTask(this, info);
                outer.outer.task.execute();
            }
        } else {
            outer.outer.playerView.onResume();
        }
    }
}
