package unnamed;

import android.os.Environment;

import com.lixiangdong.fzk.R;

/** App-wide constants: names sent to the servers, broadcast actions, switches. */
public final class AppConstants {

    /** The app's name in requests ("appname") and in the "product" header of log uploads. */
    public static final String APP_NAME = "video";
    public static final String product = APP_NAME;

    /** The key the update library knows this app by: its package. */
    public static final String appInfo = R.class.getPackage().getName();

    /** Where the update library saves a downloaded new version. */
    public static final String DOWNLOAD_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/baidu/" + APP_NAME + "/update/";

    /** Sent to stop a running local sniffer (LocalSnifferImpl sends it, CancelReceiver takes it). */
    public static final String ACTION_CANCEL_LOCAL_SNIFFER = "com.lixiangdong.fzk.action.CANCEL_SNIFFER";

    /** The download service's change broadcast; its int extra "videotask_notify" says what changed. */
    public static final String VIDEOTASK_NOTIFY_ACTION = "com.lixiangdong.fzk.action.VIDEOTASK_NOTIFY";
    public static final String ACTION_TASK_NOTIFY = VIDEOTASK_NOTIFY_ACTION;
    public static final String ACTION_DOWNLOAD_NOTIFY = VIDEOTASK_NOTIFY_ACTION;

    /** The app checks for updates of itself. */
    public static boolean isUpdateDisabled() {
        return false;
    }

    /** The home page prefers the "woman" channel when the server settings allow it. */
    public static boolean isFeatureEnabled() {
        return true;
    }
}
