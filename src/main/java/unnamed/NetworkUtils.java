/*
 * Reports the current connectivity state and stores the no-Wi-Fi prompt setting. It uses system
 * services fetched once, when the class loads, from the application instance. Every connectivity
 * check asks ConnectivityManager for the active network at call time, so results describe only the
 * network Android currently routes traffic over. The prompt flag lives in the private "setting"
 * preferences and defaults to true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.video.VideoApplication;

public final class NetworkUtils {

    /**
     * Read during class initialisation; the next two fields call getSystemService on it straight
     * away, so the application instance must exist before this class is first used.
     */
    private static Context context = VideoApplication.getInstance();
    private static ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private static TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    // Ethernet, Wi-Fi or WiMAX
    public static boolean isConnectedToAllowedNetwork() {
        boolean available = false;

        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_ETHERNET) available = true;

        // WiMAX is checked only when neither Ethernet nor Wi-Fi is active. The else branch runs
        // when either of those matched.
        if (!available && !isWifiConnected()) {
            ni = connectivityManager.getActiveNetworkInfo();
            if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIMAX) {
                available = true;
            }
        } else {
            available = true;
        }

        return available;
    }

    public static boolean isMobileConnected() {
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected() {
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWapNetwork() {
        boolean isWap = false;
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null && ni.getExtraInfo() != null) {
            // The suffix check is case-sensitive, so extra info ending in "WAP" does not match.
            isWap = ni.getExtraInfo().endsWith("wap");
        }
        return isWap;
    }

    public static boolean hasActiveNetwork() {
        // True for any active network, even one not yet usable; isNetworkAvailable adds the
        // isAvailable check.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static boolean isNetworkAvailable() {
        final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();
    }

    public static boolean shouldShowNoWifiPrompt() {
        boolean show = true;
        // Without a context no setting can be read, so the prompt is suppressed.
        if (context == null) {
            show = false;
        } else {
            final SharedPreferences settings = context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE);
            show = settings.getBoolean("no_wifi_prompt", true);
        }
        return show;
    }

    public static void setNoWifiPrompt(final boolean show) {
        final SharedPreferences settings = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        // Written synchronously with commit; shouldShowNoWifiPrompt reads the same key back.
        settings.edit().putBoolean("no_wifi_prompt", show).commit();
    }
}
