/*
 * Dispatches push-service messages. Code 1 passes a received token, 2 passes a received message
 * and 3 stops the service; other codes are ignored.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.push.PushRegisterService;

public final class PushHandler extends MessageHandler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // For codes 1 and 2, msg.obj must be non-null because toString is called on it.
            PushRegisterService.onTokenReceived(ps, msg.obj.toString());
            break;

        case 2:
            PushRegisterService.onMessageReceived(ps, msg.obj.toString());
            break;

        case 3:
            ps.stopSelf();
            break;
        }
    }

    final PushRegisterService ps;

    public PushHandler(PushRegisterService pushregisterservice) {
        super();
        ps = pushregisterservice;
    }
}
