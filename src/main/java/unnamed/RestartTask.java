/*
 * Runnable that passes the controller's duration, read at run time, to the callback's onPrepared
 * if a callback is set.
 */
package unnamed;

final class RestartTask implements Runnable {

    final SystemPlayerController owner;

    RestartTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onPrepared(owner.duration);
        }
    }
}
