/*
 * Builds a NavigationManager from the application context and returns
 * NavigationManager.getInstance() as a Resettable; a null context returns null.
 */
package unnamed;

import android.content.Context;

public final class VideoProviderFactory extends EmptyHolder {
    public static Resettable create(Context context) {
        if (context != null) {
            new NavigationManager(context.getApplicationContext());
            return NavigationManager.getInstance();
        }
        return null;
    }
}
