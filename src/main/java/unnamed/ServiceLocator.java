package unnamed;

import android.content.Context;

/** Hands out the app's favourites store (a CollectStore): the CollectManager. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /** The favourites store, made on first use. */
    public static synchronized Resettable getInstance(Context context) {
        if (CollectManager.getInstance() == null) {
            new CollectManager(context);
        }
        return CollectManager.getInstance();
    }
}
