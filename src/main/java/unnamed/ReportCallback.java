package unnamed;

/** Hears that the LocationReporter started at a time has ended. */
interface ReportCallback {
    void onReported(long time);
}
