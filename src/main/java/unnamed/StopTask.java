package unnamed;

final class StopTask implements Runnable {

    final SystemPlayerController owner;

    StopTask(final SystemPlayerController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.stop();
        }
    }
}
