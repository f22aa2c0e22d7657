/*
 * Sniffs a page by launching LocalSnifferActivity with the referer and a Messenger that wraps a
 * handler on this object's own HandlerThread. The activity's reply reaches LocalSnifferHandler,
 * which calls finish. finish stops the thread and reports the result, or an empty string, to the
 * SnifferResultListener unless cancel ran first. The active and cancelled flags are guarded by one
 * static lock that all instances share.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Messenger;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class LocalSnifferImpl {

    private static final Object lock = new Object();
    /**
     * True from launch until finish or cancel; cancel only broadcasts while it is true.
     */
    private boolean active;
    private boolean cancelled;
    Context context;
    private SnifferResultListener callback;
    private final MessageHandler handler;
    private HandlerThread handlerThread;
    String referer;

    public LocalSnifferImpl(Context context, SnifferResultListener callback) {
        this.context = context;
        this.callback = callback;
        this.cancelled = false;
        this.active = false;
        this.handlerThread = new HandlerThread("LocalSnifferImpl");
        this.handlerThread.start();
        this.handler = new LocalSnifferHandler(this, this.handlerThread.getLooper());
    }

    public final void cancel() {
        synchronized (lock) {
            // cancelled is set before the broadcast so that a later finish reports nothing.
            this.cancelled = true;
            if (this.active) {
                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_CANCEL_LOCAL_SNIFFER);
                this.context.sendBroadcast(intent);
                this.active = false;
            }
        }
    }

    public final void startSniffing(String referer) {
        LogUtils.debug("LocalSnifferImpl", "start:" + referer + "@@ type:" + 0);
        this.referer = referer;
        PlayerController sniffConfig = (PlayerController) ConfigProvider.getInstance(this.context);
        // The activity is launched only when the config exists and isSecure is true. Otherwise, or
        // if startActivity throws, control falls through to finish with null, so the listener
        // receives an empty string right away.
        if (sniffConfig != null && sniffConfig.isSecure()) {
            LogUtils.debug("LocalSnifferImpl", "local sniffer is enabled");
            synchronized (lock) {
                this.active = true;
                // Clears a cancel left over from an earlier run so that this run's result is
                // delivered.
                this.cancelled = false;
            }
            try {
                Intent intent = new Intent(this.context, LocalSnifferActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("LocalSnifferRefer", referer);
                intent.putExtra("LocalSnifferMessenger", new Messenger(this.handler.handler()));
                intent.putExtra("LocalSnifferUAType", 0);
                this.context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish(referer, null);
    }

    final void finish(String referer, String result) {
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
        // active is cleared even when cancelled. A cancelled run returns before the listener is
        // called, and a null result is reported as an empty string.
        synchronized (lock) {
            this.active = false;
            if (this.cancelled) {
                LogUtils.debug("LocalSnifferImpl", "cancelled");
                return;
            }
        }
        if (this.callback != null) {
            if (result != null) {
                this.callback.onSniffResult(referer, result);
            } else {
                this.callback.onSniffResult(referer, "");
            }
        }
    }
}
