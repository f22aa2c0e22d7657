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
}
