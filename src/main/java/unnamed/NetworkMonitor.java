/*
 * Keeps the current reachability (none, Wi-Fi or mobile) and recomputes it on each connectivity
 * broadcast. Registered listeners are notified only when the new value differs from the last one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.net.monitor.NetworkStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches connectivity and tells the registered listeners when the reachability changes. */
public final class NetworkMonitor extends BroadcastReceiver {
    private final Context context;
    /**
     * A copy-on-write list lets a listener register or unregister during onReceive's loop without
     * breaking the iteration.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<NetworkListener>();
    private NetworkStatus status;

    NetworkMonitor(Context context) {
        // The application context is kept and used for registering, so the receiver does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        // The status is read before registering, so getNetworkStatus has a value before the first
        // broadcast arrives.
        this.status = readStatus();
        this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void register(NetworkListener listener) {
        listeners.add(listener);
    }

    public void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    public NetworkStatus getNetworkStatus() {
        return status;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus now = readStatus();
        // A broadcast that leaves the status as it was, for example Wi-Fi to Wi-Fi, notifies
        // nobody.
        if (now != status) {
            status = now;
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(now);
            }
        }
    }

    private NetworkStatus readStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NotReachable;
        }
        // Any connected type other than Wi-Fi, such as mobile or ethernet, counts as WWAN.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                ? NetworkStatus.ReachableViaWiFi : NetworkStatus.ReachableViaWWAN;
    }
}
