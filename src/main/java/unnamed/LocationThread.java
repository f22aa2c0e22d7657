package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** The looper thread a LocationReporter locates and reports on. */
final class LocationThread extends HandlerThread {
    final LocationReporter reporter;

    LocationThread(LocationReporter reporter, String name) {
        super(name);
        this.reporter = reporter;
    }

    @Override
    protected void onLooperPrepared() {
        reporter.locate(new Handler(getLooper()));
    }
}
