package unnamed;

import com.baidu.net.HttpCallBack;

/**
 * Makes the app's own player library (NativePlayer) ready before anything plays. It is loaded on
 * first use; whoever waits for it hears through an HttpCallBack.
 */
public final class ResourceLoader {
    private static ResourceLoader instance;
    private boolean ready;

    private ResourceLoader() {
    }

    public static synchronized ResourceLoader getInstance() {
        if (instance == null) {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public synchronized boolean isReady() {
        if (!this.ready) {
            this.ready = NativePlayer.loadLibrary();
        }
        return this.ready;
    }

    /** Told at once: success when the library is (or could now be) loaded, else the failure. */
    public void addCallback(HttpCallBack callback) {
        if (isReady()) {
            callback.onSuccess(null, null);
        } else {
            callback.onException(null, HttpCallBack.EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON, null);
        }
    }
}
