package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.baidu.vslib.update.Advert;

/**
 * App promotion: the app the server settings attach to the update prompt, the news app offered
 * when the user keeps opening news ("info") videos, and the download of a promoted app's APK.
 */
public final class AdvertManager {

    private static final String TAG = AdvertManager.class.getSimpleName();

    /** The group key of the news channels. */
    private static final String NEWS_GROUP = "info";

    private static AdvertManager instance;

    private final Context context;

    private AdvertManager(Context context) {
        this.context = context;
    }

    /** One for the application. */
    public static synchronized AdvertManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdvertManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The server settings attach an app to the update prompt (attach_download, with its package URL). */
    public boolean hasAdvert() {
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        return settings.isFullscreen() && !StringUtils.isEmpty(settings.getReferer());
    }

    /** The attached app: package name, app name, package URL and description from the server settings. */
    public Advert getAdvert(Context context) {
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        return new Advert(settings.getUrl(), settings.getHomeUrl(), settings.getReferer(),
                settings.getUserAgent());
    }

    /**
     * The home tab offers the news app when a news video is opened, once the home news videos
     * opened reach the server's count (homevideo4ads) and until it has been offered.
     */
    public boolean isAvailable(String groupKey) {
        return NEWS_GROUP.equals(groupKey) && AppUsageStats.isNewsHomeAdsEnabled(context)
                && reached(AppUsageStats.getNewsHomeStartCount(context),
                        ((PlayerController) ConfigProvider.getInstance(context)).getMaxProgress());
    }

    /**
     * A news channel offers the news app once the news channel opened reaches the server's count
     * (channel4ads) and until it has been offered.
     */
    public boolean shouldPrompt(String groupKey) {
        return NEWS_GROUP.equals(groupKey) && AppUsageStats.isNewsChannelAdsEnabled(context)
                && reached(AppUsageStats.getNewsChannelStartCount(context),
                        ((PlayerController) ConfigProvider.getInstance(context)).getProgress());
    }

    /** A count of 0 (or a missing setting) turns the offer off. */
    private static boolean reached(int count, int needed) {
        Logger.d(TAG, "count " + count + " of " + needed);
        return needed > 0 && count >= needed;
    }

    /** Downloads a promoted app's APK into the public download folder, shown in the notifications. */
    public static void download(Context context, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        request.setMimeType("application/vnd.android.package-archive");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
