package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.video.VideoApplication;

/** What the app tells the servers about itself: version and distribution channel. */
public final class AppInfo {

    /** The first-run flag in the "application" preferences. */
    public static final String FIRST_RUN_KEY = "first_run";

    /** The download service's change broadcast (see AppConstants). */
    public static final String ACTION_VIDEO_TASK = AppConstants.VIDEOTASK_NOTIFY_ACTION;

    /** The distribution channel, sent with requests and statistics. */
    public static final String CHANNEL = "default";
    public static final String channel = CHANNEL;

    /** The version of the installed package. */
    public static final String VERSION_NAME;
    public static final String versionName;
    public static final String version;
    public static final int VERSION_CODE;

    static {
        String name = "";
        int code = 0;
        Context context = VideoApplication.getInstance();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                name = info.versionName;
                code = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("AppInfo", e.toString());
            }
        }
        VERSION_NAME = name;
        versionName = name;
        version = name;
        VERSION_CODE = code;
    }
}
