/*
 * Static helpers that read device facts from the platform: display metrics, CPU, memory, storage,
 * network state and ids. The portrait and landscape widths are measured once and kept in static
 * fields, while other values are read fresh on each call. The low-end and low-spec checks combine
 * the CPU and memory readers, and getPcCode builds on getDeviceId.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import com.baidu.video.VideoApplication;

/** What the app needs to know of the device: screen, CPU, memory, storage, network, ids. */
public final class ScreenUtils {

    /**
     * Zero means not yet measured; the getters fill these in on first use.
     */
    private static int landscapeWidth;
    private static int portraitWidth;

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The larger of the two sides, whatever the orientation. For example, 1080×1920 gives 1920.
     */
    public static int getScreenLongSide(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /** Keeps the screen width in landscape, the long side. */
    public static void initLandscapeSize(Context context) {
        // The value is stored here; getLandscapeWidth measures again only while the stored value
        // is 0.
        landscapeWidth = getScreenLongSide(context);
    }

    /** Keeps the screen width in portrait, the short side. */
    public static void initPortraitSize(Context context) {
        // The smaller side, for example 1080 on a 1080×1920 screen.
        portraitWidth = Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getLandscapeWidth(Context context) {
        if (landscapeWidth == 0) {
            initLandscapeSize(context);
        }
        return landscapeWidth;
    }

    public static int getPortraitWidth(Context context) {
        if (portraitWidth == 0) {
            initPortraitSize(context);
        }
        return portraitWidth;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the status bar height when it is laid out. Otherwise it is 0,
        // and the system dimension is used, or 0 when that dimension is not found.
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet() {
        // The mask keeps only the screen-size bits. LARGE and XLARGE are the larger constants, so
        // both count as a tablet.
        int size = VideoApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A single-core device or one the system itself calls low on memory. */
    public static boolean isLowEndDevice() {
        ActivityManager am = (ActivityManager) VideoApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Either condition is enough: a single core gives true even with plenty of memory.
        return getCpuCores() < 2 || (am != null && am.isLowRamDevice());
    }

    /** A CPU under 1 GHz or less than 512 MB of memory, where these are known. */
    public static boolean isLowSpecDevice() {
        long freq = getCpuFrequency();
        long memory = getTotalMemory();
        // The frequency is in kHz, so 1000000 means 1 GHz. 512 MB is 536870912 bytes. A 0 from
        // either reader means unknown and does not count.
        return (freq > 0 && freq < 1000000L) || (memory > 0 && memory < 512L * 1024 * 1024);
    }

    /** Yingyin videos need the app's own player engine, which low-end devices do without. */
    public static boolean hidesYingyinVideos() {
        return isLowEndDevice();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes an empty string, so callers and the digest always get a string.
        return id == null ? "" : id;
    }

    /** The device code the sniff server keys its answers by: the digest of the device id. */
    public static String getPcCode(Context context) {
        return StringUtils3.digest(getDeviceId(context));
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, is reported as "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU clock in kHz, 0 when the system does not tell. */
    public static long getCpuFrequency() {
        // A missing file, an empty file (readLine returns null) or a non-number all end in an
        // exception caught below, giving 0.
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static long getTotalMemory() {
        // In bytes. With no ActivityManager the MemoryInfo keeps its default of 0.
        return memoryInfo(VideoApplication.getInstance()).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getSdTotal() {
        // Returns 0 when external storage is not mounted, rather than querying it.
        return isSdCardAvailable() ? total(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getSdAvailable() {
        return isSdCardAvailable() ? available(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getRomTotal() {
        return total(Environment.getDataDirectory());
    }

    public static long getRomAvailable() {
        return available(Environment.getDataDirectory());
    }

    private static long total(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Bytes are blocks times block size. For example, 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long available(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Counts only the blocks free to ordinary apps, times the block size.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
