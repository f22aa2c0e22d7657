package unnamed;

import android.app.Activity;

/** Base of the full-screen activities that host no fragments (player, browser pages). */
public class BaseActivity extends Activity {
}
