/*
 * Checks the welcome screen under Robolectric: its splash, the start-up work it sets off, and when
 * it hands over to the main screen. Background requests finish on other threads, so await polls
 * them while idling the main looper, with a 10 s limit. Time-based steps such as the splash delay
 * are pushed forward with ShadowLooper.idleMainLooper, and each hand-over is read from the intent
 * the activity started.
 */
package com.baidu.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lixiangdong.fzk.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.baidu.video.push.PushRegisterService;

import unnamed.ConfigProvider;
import unnamed.PlayerController;
import unnamed.SplashData;
import unnamed.SplashProvider;
import unnamed.TaskCache;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {
    /**
     * Held as a class name string, because the next activity is compared by the started intent's
     * component class name.
     */
    private static final String MAIN = "com.baidu.video.ui.VideoActivity";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits for work on other threads, running what they post to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting once more after the loop fails the test when the 10 s ran out with the
        // condition still false.
        assertTrue(done.getAsBoolean());
    }

    private static String nextActivity(WelcomActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the activity has started nothing since the last call; each call removes the
        // intent it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The splash, the start-up requests answered by the server, then the main screen. */
    @Test
    public void splashRunsTheStartUpThenOpensTheMainScreen() throws Exception {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        ImageView splash = activity.findViewById(R.id.welcome_bg);
        assertEquals(R.drawable.welcome_bg, shadowOf(splash.getDrawable()).getCreatedFromResId());

        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        File md5 = new File(context.getFilesDir(), "md5.tmp");
        // The three results come from separate requests, and the wait ends only when all of them
        // hold together.
        await(() -> settings.getProgress() == 3 // channel4ads of config.json
                && md5.length() == 32 // the splash config, then its image
                && TaskCache.getInstance().getAll().size() == 12); // the navigation list
        // The first service the start-up started must be the push registration, with its start
        // action.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushRegisterService.ACTION_START, push.getAction());

        // Moves the main looper's clock forward 3.1 s so the delayed hand-over to the main screen
        // runs.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(MAIN, nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    /** The launcher is asked for the app's shortcut on the first start, not on the next. */
    @Test
    public void shortcutIsAskedForOnTheFirstStartOnly() throws Exception {
        // Both starts run in one application, so the second one finds what the first stored.
        for (int start = 0; start < 2; start++) {
            WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
            await(() -> {
                // Each poll moves the clock 100 ms, so the welcome screen's delayed finish can run
                // between checks.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return activity.isFinishing();
            });
        }
        int asked = 0;
        // Counts every shortcut request broadcast across both starts; exactly one must be found.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                asked++;
                assertEquals(context.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                Intent launch = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
            }
        }
        assertEquals(1, asked);
    }

    /** A splash put in place by the last run stays 3 s with a skip button; a tap leaves at once. */
    @Test
    public void aDownloadedSplashStaysUntilItsTimeOrATap() throws Exception {
        File files = context.getFilesDir();
        Files.copy(new File("stubs/data/images/splash.png").toPath(), new File(files, "splash.tmp").toPath());
        // Places a copied image as splash.tmp together with an md5.tmp, then downloadSplash runs
        // on them; the test waits until a file named splash appears.
        Files.write(new File(files, "md5.tmp").toPath(), "0".getBytes());
        ((SplashData) SplashProvider.get(context)).downloadSplash(); // as VideoActivity does
        await(() -> new File(files, "splash").exists());

        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        View skip = activity.findViewById(R.id.loading_skip);
        await(() -> skip.getVisibility() == View.VISIBLE);
        // At 2.5 s, still inside the 3 s the splash stays, no next activity may have started yet.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(nextActivity(activity));
        ((View) skip.getParent()).performClick();
        // The tap leaves straight away, with no looper idling needed.
        assertEquals(MAIN, nextActivity(activity));
    }
}
