package unnamed;

/**
 * Reports a played video with the user's location (radar on, type 6 videos; CacheManager.save
 * starts it through ReportTask). Smallest form until the nearby area writes the report itself:
 * it only tells its callback that it has ended, so CacheManager drops it.
 */
final class LocationReporter {
    LocationThread thread;
    /** The time it was started at; the callback hears it back. */
    final long duration;
    final VideoItem video;
    final ReportCallback callback;

    LocationReporter(VideoItem video, ReportCallback callback, long time) {
        this.video = video;
        this.callback = callback;
        this.duration = time;
    }
}
