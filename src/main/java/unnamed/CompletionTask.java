/*
 * Tells the controller's callback that playback has completed, when the task runs.
 */
package unnamed;

final class CompletionTask implements Runnable {

    final SystemPlayerController owner;

    CompletionTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        // When the controller has no callback set, running the task does nothing.
        if (owner.callback != null) {
            owner.callback.onCompletion();
        }
    }
}
