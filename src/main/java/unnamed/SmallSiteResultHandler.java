/*
 * On any message, whatever its what value, resets the config loader, drops queued messages 1 and
 * 2, and hands the pending url and title to the listener.
 */
package unnamed;

import android.os.Message;

final class SmallSiteResultHandler extends MessageHandler {
    final SmallSiteSnifferImpl owner;

    SmallSiteResultHandler(SmallSiteSnifferImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        SmallSiteSnifferImpl smallsite = this.owner;
        smallsite.loader.reset();
        
        smallsite.handler.removeMessages(1);
        smallsite.handler.removeMessages(2);
        // The values are read before they are cleared, and the listener is nulled afterwards, so a
        // second message reports nothing.
        String pendingUrl = smallsite.pendingUrl;
        String pendingTitle = smallsite.pendingTitle;
        smallsite.pendingUrl = "";
        smallsite.pendingTitle = "";
        if (smallsite.listener != null) {
            smallsite.listener.onSniffResult(pendingUrl, pendingTitle);
        }
        smallsite.listener = null;
    }
}
