/*
 * Keeps the user's favourite albums by delegating to the CacheManager singleton: it lists
 * favourites, checks whether an album is marked, and sets or clears the mark, posting a
 * collect-update event after each change. The first instance constructed registers itself as the
 * shared instance that getInstance returns, and reset clears that registration.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.event.EventId;

import java.util.List;

public class CollectManager implements CollectStore {
    private static final String TAG = CollectManager.class.getSimpleName();
    private static volatile int instanceCount = 0;

    private static CollectManager instance = null;
    private Context context = null;

    CollectManager(Context context) {
        this.context = context;

        // Only the first constructed instance becomes the shared one; later instances leave it
        // unchanged.
        synchronized (this) {
            if (instance == null) {
                instance = this;
            }
        }

        instanceCount++;
    }

    /**
     * Returns null until an instance has been constructed, and again after reset.
     */
    public static Resettable getInstance() {
        return instance;
    }

    @Override
    public final synchronized List getCollectList() {
        return CacheManager.getInstance().getFavorites();
    }

    @Override
    public final synchronized boolean isCollected(AlbumInfo info) {
        boolean result = false;

        if (info != null) {
            // The caller's object is replaced by the cached copy, so the answer comes from the
            // cache's favourite flag; an album missing from the cache counts as not collected.
            info = CacheManager.getInstance().getAlbum(info.id);

            if (info != null) {
                result = info.favorite;
            }
        }

        return result;
    }

    @Override
    public final void reset() {
        // Clearing the shared instance lets the next constructed manager register itself.
        instanceCount = 0;
        instance = null;
    }

    @Override
    public final synchronized boolean setCollect(AlbumInfo info, boolean flag) {
        boolean result = false;

        if (info == null) {
            result = false;
            return result;
        }

        LogUtils.d(TAG, (new StringBuilder("setCollect...img:")).append(info.imgUrl).toString());

        if (flag) {
            CacheManager.getInstance().setFavorite(info);
        } else {
            CacheManager.getInstance().removeFavorite(info);
        }

        // The event carries no data and is posted after every set or clear; a null album returns
        // false before anything is posted.
        EventBus.getInstance().post(EventId.eCollectUpdate, (Event) null);
        result = true;
        return result;
    }
}
