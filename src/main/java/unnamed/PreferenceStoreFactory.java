/*
 * Keeps one store for each application context, and makes a new one when a call arrives with a
 * different application context. Normalising to the application context lets all of the app's
 * activities share the instance.
 */
package unnamed;

import android.content.Context;

/** Hands out the one PreferenceStore of the app. */
public final class PreferenceStoreFactory {

    private static PreferenceStore instance;
    private static Context owner;

    public static synchronized PreferenceStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            instance = new PreferenceStore(app);
            owner = app;
        }
        return instance;
    }
}
