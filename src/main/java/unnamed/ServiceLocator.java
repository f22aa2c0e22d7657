package unnamed;

import android.content.Context;

/** Hands out the app's favourites store (a CollectStore), once there is one. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** The favourites store; null while the app has none. */
    public static Resettable getInstance(Context context) {
        return null;
    }
}
