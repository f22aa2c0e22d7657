/*
 * Shortcuts for posting messages to an Android Handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class HandlerUtils {

    public static void sendDelayedEmptyMessage(final Handler handler) {
        // The what value is always -1 and the delay always 2000 ms, so the receiver can recognise
        // this message only by the -1.
        handler.sendEmptyMessageDelayed(-1, 2000);
    }

    public static void sendMessageWithData(final Handler handler, final int what, final Bundle data) {
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        final Message msg = handler.obtainMessage(what);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
