package unnamed;

import android.content.Context;

/**
 * Usage statistics: an event id with a label. The analytics service behind it is not part of the
 * app, so events go to the log under the tag "Statistics".
 */
public final class StatisticsHelper {

    private static final String TAG = "Statistics";

    public static void onEvent(Context context, String eventId, String label) {
        Logger.d(TAG, eventId + " " + label);
    }
}
