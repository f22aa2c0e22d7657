/*
 * Opens the system chooser to share a video title as plain text; the title fills both the subject
 * and the body of the SEND intent, and the chooser heading is the lc_share string.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lixiangdong.fzk.R;

/** Shares a video's title through the apps that take text (the system chooser). */
public final class ShareHelper {

    private static final ShareHelper instance = new ShareHelper();

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    public void share(Activity activity, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.lc_share)));
    }
}
