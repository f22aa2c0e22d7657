/*
 * Broadcast receiver bound to one LocalSnifferActivity that stops the activity's local sniffing
 * when the cancel action arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class CancelReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals(AppConstants.ACTION_CANCEL_LOCAL_SNIFFER)) {
            LogUtils.debug("LocalSnifferActivity", "cancel local sniffer");
            // Passes null as the result, as SnifferHandler does for message 2.
            activity.terminateLocalSniffer(null);
        }
    }

    final LocalSnifferActivity activity;

    public CancelReceiver(LocalSnifferActivity localsnifferactivity) {
        super();
        activity = localsnifferactivity;
    }

}
