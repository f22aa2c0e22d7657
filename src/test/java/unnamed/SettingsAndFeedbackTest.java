/*
 * Checks two behaviours of the personal pages, using helpers from PersonalPagesTest and
 * PlayerTest: the feedback page (grid entry 5), whose send fails while the shared HTTP client goes
 * through a proxy that refuses it, and the question before playing on a mobile network, which the
 * settings page (grid entry 4) switches. NetworkUtils.setNoWifiPrompt(true) runs before and after
 * each test, so every test starts with the question on and leaves it on. play builds the player
 * for the partner's movie and returns once it has either asked the question or made its video
 * view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PersonalPagesTest.click;
import static unnamed.PersonalPagesTest.openFromGrid;
import static unnamed.PersonalPagesTest.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.lixiangdong.fzk.R;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A failed feedback, and settings obeyed where they are read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndFeedbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void askOnAMobileNetworkAgain() {
        // Restores the setting that theMobileNetworkQuestionFollowsItsSetting toggles with its
        // clicks.
        NetworkUtils.setNoWifiPrompt(true);
    }

    /** Without a connection the feedback is not sent and a toast says so; the send button works again. */
    @Test
    public void aFailedFeedbackSaysSoAndCanBeSentAgain() throws Exception {
        PersonalCenterActivity page = openFromGrid(5);
        ((EditText) page.findViewById(R.id.content_edit_text)).setText("字幕不同步");
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1)); // a proxy that refuses every request
        try {
            click(page.findViewById(R.id.titlebar_button));
            waitFor(() -> page.getString(R.string.send_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Removed in finally, since the client is shared by every later request and test.
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        assertEquals(page.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
        // After a failure the page stays open and its send button can be clicked again; that
        // second send goes through, and the page finishes with the success toast.
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.titlebar_button).isClickable());
        click(page.findViewById(R.id.titlebar_button));
        waitFor(() -> page.isFinishing());
        assertEquals(page.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    /** Whether the question before playing on a mobile network shows. */
    private boolean asked() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog whose message is the mobile-network question counts; any other or
        // dismissed dialog does not.
        return dialog != null && dialog.isShowing()
                && context.getString(R.string.dialog_3g_message).equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    /** The partner's movie in the player, as far as its stream or the question before it. */
    private PlayerActivity play() throws Exception {
        // Makes the media URL playable for the shadow player before the activity asks for it.
        PlayerTest.playable(PlayerTest.MEDIA + "1003_2.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, PlayerTest.movieOnPartnerSite(context)).setup().get();
        waitFor(() -> asked() || PlayerTest.handler(player).videoView != null);
        return player;
    }

    /** On a mobile network the player asks before playing or downloading only while the settings page's question is ticked. */
    @Test
    @Config(qualifiers = "land") // the player plays in landscape
    public void theMobileNetworkQuestionFollowsItsSetting() throws Exception {
        // Reports a connected mobile network as the active one, the case in which the question is
        // asked.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Storage is reported as mounted for the download that is started below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalCenterActivity settings = openFromGrid(4);
        // The question was set on before the test, so this click turns it off.
        click(settings.findViewById(R.id.setting_no_wifi_prompt));
        click(settings.findViewById(R.id.setting_download_position));
        // Closes the download-position dialog with its left button before going on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        PlayerActivity player = play();
        // With the question off, nothing is asked; playback reaches STARTED once the surface
        // exists.
        assertFalse(asked());
        PlayerTest.surfaceCreated(player);
        waitFor(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, PlayerTest.state(player));
        PlayerTest.click(player, R.id.btn_download);
        // The download button queues a download and shows the tip, again without the question.
        assertEquals(context.getString(R.string.download_tip), ShadowToast.getTextOfLatestToast());
        // Every download task the click queued is stopped, so none goes on running into the rest
        // of the test.
        for (Object task : VideoApplication.getInstance().getDownloadManager().getAll()) {
            VideoApplication.getInstance().getDownloadManager().stop((VideoTask) task);
        }

        // The second click turns the question back on, so a new player asks before playing.
        click(settings.findViewById(R.id.setting_no_wifi_prompt));
        play();
        assertTrue(asked());
    }
}
