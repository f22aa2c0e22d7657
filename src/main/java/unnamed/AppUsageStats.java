/*
 * Keeps usage counters and one-way flags in the private "application" SharedPreferences file. The
 * increment methods read the stored int, clamp negatives to zero, and write back value plus one
 * with a synchronous commit. The getters return the raw stored value, with a default of 0 for
 * counters and true for flags. The methods here only ever write false to the flags. isFrequentUser
 * reads the same app start counter that increaseAppStartCount writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUsageStats {

	private static final String TAG = AppUsageStats.class.getSimpleName();
	
	public static void increaseAppStartCount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		// Math.max turns a negative stored value into 0, so a bad count restarts at 1 instead of
		// climbing up from below zero.
		final int previousCount = Math.max(0, settings.getInt("app_start_count", 0));
		// At Integer.MAX_VALUE the call does nothing and logs nothing, so previousCount + 1 can
		// never wrap to a negative number.
		if (previousCount < Integer.MAX_VALUE) {
			LogUtils.log(TAG, "increaseAppStartCount##" + (previousCount+1));
			// commit writes on the calling thread and blocks until the value is stored.
			settings.edit().putInt("app_start_count", previousCount + 1).commit();
		}		
	}
	
	public static void increaseNewsChannelStartCount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		final int previousCount = Math.max(0, settings.getInt("news_channel_start_count", 0));
		if (previousCount < Integer.MAX_VALUE) {
			LogUtils.log(TAG, "increaseNewsChannelStartCount##" + (previousCount+1));
			settings.edit().putInt("news_channel_start_count", previousCount + 1).commit();
		}	
	}
	
	public static int getNewsChannelStartCount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		// Unlike the increment methods, this read has no clamp, so a negative stored count is
		// returned unchanged.
		return settings.getInt("news_channel_start_count", 0);
	}
	
	public static void increaseNewsHomeStartCount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		final int previousCount = Math.max(0, settings.getInt("news_home_start_count", 0));
		if (previousCount < Integer.MAX_VALUE) {
			LogUtils.log(TAG, "increaseHomeNewsStartCount##" + (previousCount+1));
			settings.edit().putInt("news_home_start_count", previousCount + 1).commit();
		}	
	}
	
	public static int getNewsHomeStartCount(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		return settings.getInt("news_home_start_count", 0);
	}
	
	public static void disableNewsHomeAds(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		settings.edit().putBoolean("news_home_ads_enabled", false).commit();
	}
	
	/**
	 * Defaults to true, so ads count as enabled until disableNewsHomeAds has stored false.
	 */
	public static boolean isNewsHomeAdsEnabled(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		return settings.getBoolean("news_home_ads_enabled", true);
	}
	
	public static void disableNewsChannelAds(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		settings.edit().putBoolean("news_channel_ads_enabled", false).commit();	
	}
	
	public static boolean isNewsChannelAdsEnabled(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		// Same default-true rule as isNewsHomeAdsEnabled, using its own key.
		return settings.getBoolean("news_channel_ads_enabled", true);
	}
	
	public static void disableFirstEntryVideoDetail(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		settings.edit().putBoolean("first_entry_video_detail", false).commit();
	}
	
	public static boolean isFirstEntryVideoDetail(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("application", 0);
		// True until disableFirstEntryVideoDetail stores false, so the first-entry case is
		// reported until someone disables it.
		return settings.getBoolean("first_entry_video_detail", true);
	}
	/**
	 * 是否高使用量用户
	 * @param context 上下文
	 * @return true:高使用量 
	 */
	public static boolean isFrequentUser(Context context) {
		final SharedPreferences settings = context
				.getSharedPreferences("application", 0);
		final int previousCount = Math.max(0,
				settings.getInt("app_start_count", 0));
		// The threshold is strictly more than 10 recorded starts: a count of 10 gives false and 11
		// gives true.
		return (previousCount > 10);
	}
}
