/*
 * Builds a SplashLoader on the application context, falling back to the app instance when context
 * is null, and returns the shared first-built loader.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.VideoApplication;

public final class SplashProvider {

    public static Resettable get(Context context) {
        Context context2;
        if (context == null) {
            context2 = VideoApplication.getInstance();
        } else {
            context2 = context;
        }
        new SplashLoader(context2.getApplicationContext());
        return SplashLoader.getInstance();
    }
}
