/*
 * Receiver for messages passed on by WeakHandler, which calls handleMessage only while isValid
 * returns true.
 */
package unnamed;

import android.os.Message;

public interface MessageCallback {

    boolean isValid();

    void handleMessage(Message msg);
}
