package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lixiangdong.fzk.R;

/** Helpers for the sites and the launcher. */
public final class SiteUtil {

    private SiteUtil() {
    }

    /** Asks the launcher for a home-screen shortcut that starts the app as its icon does. */
    public static void createShortcut(Context context, String name) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second shortcut for the same name and intent.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * The picture of a site found in the browser, which has no poster of its own: one of the
     * browser's placeholder posters, the same one each time for a key.
     */
    public static int getSiteIcon(String key) {
        int[] posters = {R.drawable.yingyin_post_img_1, R.drawable.yingyin_post_img_2, R.drawable.yingyin_post_img_3};
        return posters[(key == null ? 0 : key.hashCode() & Integer.MAX_VALUE) % posters.length];
    }
}
