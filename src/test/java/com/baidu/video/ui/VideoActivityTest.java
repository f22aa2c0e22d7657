/*
 * Drives the main screen under Robolectric and checks what the user sees: which fragment each
 * bottom tab puts in content_frame, the exit dialog that back raises, its extra keep-downloading
 * box when a download is running, and the first-start notice that leads to the update offer. Each
 * test builds its own activity through start(), which idles the main looper so posted work has run
 * before anything is checked. Dialogs are read back through ShadowAlertDialog, which always holds
 * the most recently created one.
 */
package com.baidu.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadService;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.NavigationTab;
import com.lixiangdong.fzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ChannelCenterFragment;
import unnamed.DownloadConfig;
import unnamed.NearbyFragment;
import unnamed.PersonalCenterFragment;
import unnamed.RecommendFragment;

/** The main screen: its tabs and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The settings and navigation singletons start again with each test's application. */
    private static VideoActivity start() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Runs the work the activity posted while starting (fragment commits, dialogs) so each
        // test sees the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AlertDialog pressBack(VideoActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The key goes through the activity's own key handling, and idling lets the dialog it
        // raises be created before the latest one is read.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The home tab is shown first; tapping a tab shows its fragment alone in content_frame. */
    @Test
    public void eachTabShowsItsFragment() {
        VideoActivity activity = start();
        NavigationTab tabs = activity.findViewById(R.id.nav_tab);
        ViewGroup frame = activity.findViewById(R.id.content_frame);
        Class<?>[] fragments = {RecommendFragment.class, NearbyFragment.class, ChannelCenterFragment.class,
                PersonalCenterFragment.class};
        for (int tab : new int[] {0, 1, 2, 3, 0}) {
            // The tab is tapped on every pass except a first visit to tab 0 while the frame is
            // still empty; the last pass taps tab 0 again after the other three.
            if (tab != 0 || frame.getChildCount() > 0) {
                tabs.getChildAt(tab).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            assertEquals(fragments[tab], shown.getClass());
            // Exactly one child proves the new fragment replaced the previous one rather than
            // being stacked on it.
            assertEquals(1, frame.getChildCount());
            assertSame(shown.getView(), frame.getChildAt(0));
            assertTrue(tabs.getChildAt(tab).isSelected());
        }
    }

    /** Back asks whether to leave; cancel stays, OK leaves. */
    @Test
    public void backAsksBeforeLeaving() {
        VideoActivity activity = start();
        AlertDialog dialog = pressBack(activity);
        assertEquals(context.getString(R.string.exit_dialog_message), shadowOf(dialog).getMessage());
        // With no download running, the dialog carries no custom view, so there is no
        // keep-downloading box.
        assertEquals(null, shadowOf(dialog).getView());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Each back press builds a new dialog, so the positive button is taken from the second
        // one.
        pressBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** With a download running on Wi-Fi: the box keeps it going after the app has closed. */
    @Test
    public void leavingWhileDownloadingCanKeepTheDownloadGoing() {
        // Puts the device on a connected Wi-Fi network with mounted external storage before the
        // download starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoTask task = new VideoTask();
        task.setVideoType(6);
        task.setUrl("bdhd://1048576|0A1B2C3D4E5F60718293A4B5C6D7E8F9|出口.mp4");
        // The download is started before the activity exists, so it is already running when back
        // is pressed.
        VideoApplication.getInstance().getDownloadManager().startWithPath(task, DownloadConfig.downloadPath);
        VideoActivity activity = start();

        AlertDialog dialog = pressBack(activity);
        assertEquals(context.getString(R.string.bg_download_notify), shadowOf(dialog).getMessage());
        CheckBox keep = (CheckBox) shadowOf(dialog).getView();
        assertEquals(context.getString(R.string.bg_download_check), keep.getText().toString());
        keep.setChecked(true);
        // Each call removes one intent from the queue of started services, so the loop empties it
        // and the check after OK sees only what that click started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // only the services started from here on count
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Ticking the box and pressing OK both finishes the activity and starts DownloadService.
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Stops the download this test started.
        VideoApplication.getInstance().getDownloadManager().stop(task);
    }

    /**
     * The radar notice of the first start: once answered it is not shown again, and the answer
     * starts the update check, which offers the server's newer version.
     */
    @Test
    public void answeringTheFirstStartNoticeChecksForAnUpdate() throws Exception {
        start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.radar_about_disclaimer_msg_2), shadowOf(notice).getMessage());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update check answers on another thread, so the loop sleeps and idles for at most 10
        // s until a new dialog replaces the notice.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == notice && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Clearing the latest dialog lets the null check below prove that the second start raised
        // none.
        ShadowAlertDialog.reset();
        // The second start runs in the same application, where the answer given above is still
        // stored.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
