package unnamed;

import android.os.Message;

/**
 * Runs the controller's hide task when told to.
 */
final class ControlsHideHandler extends MessageHandler {
    final PlayerControlsController owner;

    ControlsHideHandler(PlayerControlsController owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.owner.hideTask.run();
    }
}
