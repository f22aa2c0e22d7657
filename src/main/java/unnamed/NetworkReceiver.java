/*
 * Reacts to connectivity broadcasts, registered through PlayHandler message 11, by raising the
 * mobile-network prompt.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {
    final PlayController outer;

    NetworkReceiver(PlayController playController) {
        outer = playController;
    }

    @Override
    public final void onReceive(Context context, Intent arg1) {
        // Setting the shared resolved flag first keeps a later broadcast or PrepareTask from
        // raising the prompt again; this message 9 carries no item.
        if (NetworkUtils.isMobileConnected() && !outer.resolved) {
            outer.resolved = true;
            if (outer.handler != null) {
                outer.handler.sendEmptyMessage(9);
            }
        }
    }
}
