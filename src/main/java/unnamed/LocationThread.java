package unnamed;

/** The thread a LocationReporter runs on; when it ends, the reporter's callback hears so. */
final class LocationThread extends Thread {
    final LocationReporter reporter;

    LocationThread(LocationReporter reporter, String name) {
        super(name);
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.callback.onReported(reporter.duration);
    }
}
