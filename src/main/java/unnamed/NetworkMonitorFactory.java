package unnamed;

import android.content.Context;

public final class NetworkMonitorFactory {
    private static NetworkMonitor instance;

    /** The one monitor of the app, made on first use. */
    public static synchronized NetworkMonitor create(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }
}
