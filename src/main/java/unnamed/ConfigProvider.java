package unnamed;

import android.content.Context;

/** Hands out the app's one settings object (an AppSettings, a PlayerController). */
public final class ConfigProvider {
    public static Resettable getInstance(Context context) {
        // Only the first AppSettings becomes the shared instance; later ones only count.
        new AppSettings(context.getApplicationContext());
        return AppSettings.getInstance();
    }
}
