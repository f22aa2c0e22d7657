package unnamed;

/**
 * Asks the controller's hide handler to hide the overlay (posted by postHideTask).
 */
final class DelayedControlsTask implements Runnable {
    final PlayerControlsController owner;

    DelayedControlsTask(PlayerControlsController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.hideHandler.sendEmptyMessage(0);
    }
}
