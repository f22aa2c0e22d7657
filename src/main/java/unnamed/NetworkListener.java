/*
 * Callback of NetworkMonitor; it is given the new status on each change.
 */
package unnamed;

import com.baidu.net.monitor.NetworkStatus;

public interface NetworkListener {
    void onNetworkChanged(NetworkStatus status);
}
