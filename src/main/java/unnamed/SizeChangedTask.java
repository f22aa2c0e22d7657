/*
 * Runnable that calls toggleVideoSize on the controller; PlayerListener posts it when the video
 * size changes.
 */
package unnamed;

final class SizeChangedTask implements Runnable {

    final SystemPlayerController owner;

    SizeChangedTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.toggleVideoSize();
    }
}
