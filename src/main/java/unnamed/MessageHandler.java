package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Base of the app's handlers; without a looper given, messages run on the UI thread. */
public class MessageHandler extends Handler {

    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    public MessageHandler(Looper looper) {
        super(looper);
    }

    /** This handler, where a plain Handler is wanted. */
    public Handler handler() {
        return this;
    }
}
