/*
 * Handler that holds its MessageCallback only through a WeakReference, so a queued message does
 * not keep the callback's owner alive. Messages are dropped once the callback has been collected
 * or reports isValid false. The first constructor binds to the current thread's Looper and the
 * second to the given one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {

    /**
     * Only a weak reference is held, so the caller must keep a strong reference to the callback or
     * messages may be dropped at any time.
     */
    private final WeakReference<MessageCallback> callbackRef;

    public WeakHandler(final MessageCallback callback) {
        super();
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    public WeakHandler(final Looper looper, final MessageCallback callback) {
        super(looper);
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final MessageCallback callback = callbackRef != null ? callbackRef.get() : null;
        // A dropped message is discarded silently, with no fallback handling.
        if (callback != null && callback.isValid()) {
            callback.handleMessage(msg);
        }
    }
}
