/*
 * Runnable that, when run, reports the fixed error code 2 to the controller's callback, and does
 * nothing if no callback is set.
 */
package unnamed;

final class BufferingTask implements Runnable {

    final SystemPlayerController owner;
    private final int bufferLevel;

    BufferingTask(final SystemPlayerController controller) {
        owner = controller;
        this.bufferLevel = 2;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onError(this.bufferLevel);
        }
    }
}
