/*
 * Runnable that, when run, tells the controller's callback that buffering started, and does
 * nothing without a callback.
 */
package unnamed;

final class PauseTask implements Runnable {

    final SystemPlayerController owner;

    PauseTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onBufferStart();
        }
    }
}
