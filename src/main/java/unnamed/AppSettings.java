/*
 * Keeps app flags, counters and server-pushed settings in a PreferenceStore and exposes them
 * through the PlayerController methods. The first object built becomes the static instance, and
 * the construction that finds initCount at zero loads the date labels, the store and a snapshot of
 * the first-boot flag. Getters read one key with its own default, and setters put and commit at
 * once. isMuted queues a NavigationsRequest given this object, and parseJsonData copies each
 * non-empty JSON pair into the store as text, where the server flags are later read as a
 * case-insensitive "true", some under a key picked by device tier.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.lixiangdong.fzk.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings facade over a PreferenceStore. Each getter reads one key with its own default, and each
 * setter writes and commits at once, so every change is persisted individually.
 */
public class AppSettings implements PlayerController {
    private static final String TAG = AppSettings.class.getSimpleName();
    /**
     * Counts constructions. Only while it is zero does the constructor load the labels, the store
     * and the first-boot snapshot, and reset() sets it back to zero.
     */
    private static volatile int initCount = 0;
    /**
     * Static labels spliced into the date pattern in saveEntry. They stay as loaded until a later
     * construction that finds initCount at zero loads them again.
     */
    private static String monthLabel = "";
    private static String dateLabel = "";
    /**
     * Snapshot of app_first_boot taken at load time. stop() writes false to the store but leaves
     * this field alone, so isReady() returns the snapshot until reset().
     */
    private boolean firstBootCached = false;
    private PreferenceStore prefs = null;
    private Context context;
    private static AppSettings instance;

    AppSettings(Context context) {
        this.context = context;
        synchronized (this) {
            // Only the first object registers itself. Later ones leave the shared instance in
            // place until reset() clears it.
            if(instance == null) {
                instance = this;
            }
        }
        // Loading happens only for the construction that finds the count at zero. Later
        // constructions just increment it.
        if(initCount == 0) {
            monthLabel = this.context.getString(R.string.month);
            dateLabel = this.context.getString(R.string.date);
            prefs = PreferenceStoreFactory.getInstance(this.context);
            firstBootCached = prefs.getBoolean("app_first_boot", true);
        }
        ++initCount;
    }

    /**
     * Returns the registered object, or null before any construction or after reset().
     */
    public static Resettable getInstance() {
        return instance;
    }

    @Override
    public final void reset() {
        // With the count and the instance cleared, the next construction registers itself and
        // loads the store again.
        initCount = 0;
        firstBootCached = false;
        instance = null;
    }

    @Override
    public final boolean isReady() {
        return firstBootCached;
    }

    @Override
    public final void stop() {
        // Persists that the first boot is over, but isReady() keeps returning the cached snapshot.
        prefs.putBoolean("app_first_boot", false);
        prefs.commit();
    }

    @Override
    public final boolean isOpen() {
        return prefs.getBoolean("key_first_into_mainpage", true);
    }

    @Override
    public final void finish() {
        prefs.putBoolean("key_first_into_mainpage", false);
        prefs.commit();
    }

    @Override
    public final boolean isSniffing() {
        return prefs.getBoolean("key_create_shortcut", false);
    }

    @Override
    public final void refresh() {
        prefs.putBoolean("key_create_shortcut", true);
        prefs.commit();
    }

    @Override
    public final boolean isTitleShown() {
        return prefs.getBoolean("key_gesture_on_playing", true);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        prefs.putBoolean("key_gesture_on_playing", enabled);
        prefs.commit();
    }

    @Override
    public final boolean isPlaying() {
        return prefs.getBoolean("key_settings_push_enable", true);
    }

    @Override
    public final void setLocked(boolean enabled) {
        prefs.putBoolean("key_settings_push_enable", enabled);
        prefs.commit();
    }

    @Override
    public final void setPlaying(boolean enabled) {
        // Writes the same key that isHidden() reads, so setPlaying(false) also makes isChecked()
        // return false.
        prefs.putBoolean("key_settings_radar_enable", enabled);
        prefs.commit();
    }

    @Override
    public final void setTimestamp(long time) {
        prefs.putLong("key_push_registered_time", time);
        prefs.commit();
    }

    @Override
    public final long getDuration() {
        return prefs.getLong("key_push_registered_time", 0L);
    }

    @Override
    public final void setVisible(boolean show) {
        // Stored as 1 or 0, so getVolume() can tell an explicit off (0) from a value that was
        // never set (-1).
        prefs.putInt("key_push_enable", show ? 1 : 0);
        prefs.commit();
    }

    @Override
    public final int getVolume() {
        return prefs.getInt("key_push_enable", -1);
    }

    @Override
    public final void setUrl(String registed) {
        prefs.putString("key_push_registered_user_id", registed);
        prefs.commit();
    }

    @Override
    public final boolean isMuted() {
        // Queues the request and returns the queue's add result at once, without waiting for a
        // response.
        Logger.debug(TAG, "startGetConfigFromServer....");
        NavigationsRequest request = new NavigationsRequest(this);
        return RequestQueue.getInstance(context).add(request);
    }

    @Override
    public final void parseJsonData(String jsonData) throws JSONException {
        // A malformed string throws from this constructor before any key is written.
        JSONObject json = new JSONObject(jsonData);
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // optString gives non-string values as their text, so a JSON true is stored as "true"
            // and matches the string checks in the flag getters.
            String value = json.optString(key);

            // Pairs with an empty key or value are skipped, which leaves any value already stored
            // under that key unchanged.
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                continue;
            }

            Logger.debug(TAG, key + " : " + json.optString(key));
            prefs.putString(key, value);
            prefs.commit();
        }
    }

    @Override
    public final boolean isSecure() {
        // Enabled by default when the server never sent local_sniffer. Any text other than "true",
        // ignoring case, disables it.
        String value = prefs.getString("local_sniffer", "true");
        Logger.debug(TAG, "isLocalSnifferEnable.value=" + value);
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isSelected() {
        // Low-end devices read a key that defaults to "true", and others read a separate _hp key
        // that defaults to "false", so each tier is switched on its own.
        if (ScreenUtils.isLowEndDevice()) {
            String key = "download_cloud_trans";
            String value = prefs.getString(key, "true");
            Logger.debug(TAG, "isLpDownloadCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        } else {
            String key = "download_cloud_trans_hp";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "isHpDownloadCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isPaused() {
        // Both tiers default to "false", so the feature stays off until the server sends "true"
        // under the key for the device's tier.
        if (ScreenUtils.isLowEndDevice()) {
            String key = "cloud_trans_yingyin";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "isLpYingyinCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        } else {
            String key = "cloud_trans_yingyin_hp_2";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "isHpYingyinCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isRecording() {
        String value = prefs.getString("video_vs_push", "false");
        Logger.debug(TAG, "isVSPushEnable.value=" + value);
        // Also needs the push setting (isPlaying, default true), so turning push off disables this
        // even when the server flag is "true".
        if (value.equalsIgnoreCase("true") && isPlaying()) {
            return true;
        }

        return false;
    }


    @Override
    public final boolean isScrolling() {
        String value = prefs.getString("video_push_2", "false");
        Logger.debug(TAG, "isPushEnable.value=" + value);
        // Same gating as isRecording, on a different server key.
        if (value.equalsIgnoreCase("true") && isPlaying()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean isLoaded() {
        // This getter picks its tier with isLowSpecDevice, not isLowEndDevice as the other
        // tier-split getters do. The high tier defaults to enabled.
        if (ScreenUtils.isLowSpecDevice()) {
            String key = "video_push_yingyin";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "lowEndDevice isYingyinPushEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        } else {
            String key = "video_push_yingyin_hp";
            String value = prefs.getString(key, "true");
            Logger.debug(TAG, "highEndDevice isYingyinPushEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean containsUrl(String url) {
        // Per-url flag that stays true until addUrl stores false under "key_filter3_" followed by
        // the same url.
        return prefs.getBoolean("key_filter3_" + url, true);
    }

    @Override
    public final void addUrl(String url) {
        prefs.putBoolean("key_filter3_" + url, false);
        prefs.commit();
    }


    @Override
    public final void saveEntry(int id, String what, long time) {
        // The labels are spliced into the pattern after the month and day fields. For example, id
        // 5 and what "play" store the formatted time under the key "5_play".
        String pattern = "M" + monthLabel + "d" + dateLabel + " kk:mm";
        String label = DateFormat.format(pattern, time).toString();
        String key = id + "_" + what;
        prefs.putString(key, label);
        prefs.commit();
    }

    @Override
    public final String lookupString(int id, String what) {
        String key = id + "_" + what;
        // Returns "" when saveEntry was never called for this id and name.
        return prefs.getString(key, "");
    }

    @Override
    public final boolean isFavorite() {
        if (ScreenUtils.isLowEndDevice()) {
            String key = "resolution_cloud_trans";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "lowEndDevice isResolutionCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        } else {
            String key = "resolution_cloud_trans_hp";
            String value = prefs.getString(key, "false");
            Logger.debug(TAG, "highEndDevice isResolutionCloudTransEnable.value=" + value);
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isLandscape() {
        String value;
        if (ScreenUtils.isLowSpecDevice()) {
            value = prefs.getString("radar", "false");
            Logger.debug(TAG, "isRadarEnableByServer.KEY_RADAR.value=" + value);
        } else {
            value = prefs.getString("radar_hp", "true");
            Logger.debug(TAG, "isRadarEnableByServer.KEY_RADAR_HP.value=" + value);
        }
        // The server value is only logged; the feature is always enabled
        return true;
    }

    @Override
    public final boolean isChecked() {
        // isLandscape() always returns true, so this equals isHidden().
        return isLandscape() && isHidden();
    }

    @Override
    public final boolean isHidden() {
        return prefs.getBoolean("key_settings_radar_enable", true);
    }

    @Override
    public final boolean isAttached() {
        return prefs.getBoolean("_key_first_in_radar_version", true);
    }

    @Override
    public final void dismiss() {
        prefs.putBoolean("_key_first_in_radar_version", false);
        prefs.commit();
    }

    @Override
    public final boolean isEmpty() {
        return prefs.getBoolean("key_first_into_radar_map_page", true);
    }

    @Override
    public final boolean hasNext() {
        return prefs.getBoolean("key_first_into_radar_user_detail_page", true);
    }

    @Override
    public final void clearCache() {
        prefs.putBoolean("key_first_into_radar_map_page", false);
        prefs.commit();
    }

    @Override
    public final void reload() {
        prefs.putBoolean("key_first_into_radar_user_detail_page", false);
        prefs.commit();
    }

    @Override
    public final boolean isBlocked(String user_id) {
        // Reads and then clears the flag: the first call for a user_id returns true and stores
        // false. Later calls return false until openUrl sets the flag back to true.
        String key = "key_first_into_radar_after_launch_" + user_id;

        boolean result = prefs.getBoolean(key, true);
        Logger.info(user_id + ":" + result);

        prefs.putBoolean(key, false);
        prefs.commit();

        return result;
    }

    @Override
    public final void openUrl(String user_id) {
        Logger.info(user_id + ":reset");
        String key = "key_first_into_radar_after_launch_" + user_id;
        prefs.putBoolean(key, true);
        prefs.commit();
    }

    @Override
    public final int indexOf(String user_id) {
        String key = "key_first_into_radar_after_launch_times_" + user_id;
        // Successive calls for one user_id return 0, 1, 2, 3, and then 3 on every later call.
        int count = prefs.getInt(key, 0);

        // Stored count stops growing at 3; the value read before incrementing is returned
        int max = 3;
        if (count < max) {
            prefs.putInt(key, count + 1);
            prefs.commit();
        }

        return count;
    }

    @Override
    public final int getPageCount() {
        // The default is used both when the key is absent and when the stored text is not an
        // integer. For example, "abc" makes parseInt throw, and 10 is returned.
        int num = 10;
        try {
            num = Integer.parseInt(prefs.getString("post_log_num", "10"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.debug(TAG, "getPostLogNum:" + num);
        return num;
    }

    @Override
    public final int getPosition() {
        // Same fallback as getPageCount, with 60 as the default.
        int num = 60;
        try {
            num = Integer.parseInt(prefs.getString("push_log_delay", "60"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.debug(TAG, "getPushLogDelay:" + num);
        return num;
    }

    @Override
    public final boolean isLoading() {
        // Returns true once and false on every later call, because the first call stores false.
        boolean shouldIncrease = prefs.getBoolean("should_encrease_radar_user_count", true);
        if (shouldIncrease) {
            prefs.putBoolean("should_encrease_radar_user_count", false);
            prefs.commit();
        }
        return shouldIncrease;
    }

    @Override
    public final int getProgress() {
        // Falls back to 0 when the key is absent or its text is not an integer.
        int num = 0;
        try {
            num = Integer.parseInt(prefs.getString("channel4ads", "0"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.debug(TAG, "getChannelStartCount4Ads:" + num);
        return num;
    }

    @Override
    public final int getMaxProgress() {
        int num = 0;
        try {
            num = Integer.parseInt(prefs.getString("homevideo4ads", "0"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.debug(TAG, "getHomeVideoCount4Ads:" + num);
        return num;
    }

    @Override
    public final boolean isFullscreen() {
        String value = prefs.getString("attach_download", "false");
        Logger.debug(TAG, "isAttachDownload=" + value);
        if (value.equalsIgnoreCase("true")) {
            return true;
        }

        return false;
    }

    @Override
    public final String getUrl() {
        return prefs.getString("ad_package_name", "");
    }

    @Override
    public final String getHomeUrl() {
        return prefs.getString("ad_app_name", "");
    }

    @Override
    public final String getReferer() {
        return prefs.getString("ad_package_url", "");
    }

    @Override
    public final String getUserAgent() {
        return prefs.getString("ad_package_des", "");
    }

    @Override
    public final String getTitle() {
        return prefs.getString("last_push_alert", "no alert");
    }

    @Override
    public final void setTitle(String value) {
        // Null or empty values are ignored, so getTitle keeps the last non-empty value or "no
        // alert".
        if (TextUtils.isEmpty(value)) return;

        prefs.putString("last_push_alert", value);
        prefs.commit();
    }
}
