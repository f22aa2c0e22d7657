/*
 * Runnable that tells the controller's callback buffering ended, or does nothing without a
 * callback.
 */
package unnamed;

final class ReleaseTask implements Runnable {

    final SystemPlayerController owner;

    ReleaseTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onBufferEnd();
        }
    }
}
