/*
 * Runnable that signals a buffer start and then calls start on the controller's callback, in that
 * order, if one is set.
 */
package unnamed;

final class ResumeTask implements Runnable {

    final SystemPlayerController owner;

    ResumeTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onBufferStart();
            owner.callback.start();
        }
    }
}
