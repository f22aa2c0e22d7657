/*
 * Turns messages queued by BaseTaskAdapter into calls on the owner's SelectionListener.
 * message.what picks the callback (1 progress, 2 status, 3 count). Nothing is delivered while the
 * owner's listener is null.
 */
package unnamed;

import android.os.Message;

final class AdapterMessageHandler extends MessageHandler {
    final BaseTaskAdapter owner;

    AdapterMessageHandler(BaseTaskAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.owner.listener != null) {
            // The cast relies on every sender putting an Integer in obj, as BaseTaskAdapter's
            // notify methods do.
            Integer value = (Integer) message.obj;
            if (message.what == 1) {
                this.owner.listener.onProgressChanged(value);
            } else if (message.what == 2) {
                this.owner.listener.onStatusChanged(value);
            } else if (message.what == 3) {
                this.owner.listener.onCountChanged(value);
            } else if (message.what == 4) {
                SelectionListener listener = this.owner.listener;
            }
        }
    }
}
