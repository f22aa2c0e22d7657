/*
 * Drives the video detail page under Robolectric to check downloads started from it: a movie's
 * download button starts a task at once, while a series' button opens an episode page whose tapped
 * episodes become tasks. Each test opens the activity through open, taps through click so the main
 * looper also runs what the tap posted, and answers the confirmation dialogs before reading the
 * task back by its URL key from the application's shared DownloadManager. setUp must run first,
 * because it marks external storage as mounted and points the static download path under it, where
 * the finished file is later measured.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.VideoDetailActivity;
import com.lixiangdong.fzk.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the detail page a movie downloads at once; a series' episodes are picked on the download page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DetailDownloadTest {
    /**
     * The application-wide manager, so tasks started by one test, or through a page opened a
     * second time, are found by key in this same instance; nothing in this class clears it.
     */
    private final DownloadManager manager = VideoApplication.getInstance().getDownloadManager();

    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted before the path is derived from its directory, and the path is
        // reassigned before every test because it is a static field that other test classes also
        // set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
    }

    /**
     * Starts the detail activity with the id and type extras, then waits until the scroll view is
     * shown before returning, so callers can find the download button on a laid-out page.
     */
    private static VideoDetailActivity open(String id, int type) throws InterruptedException {
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoid", id).putExtra("videoType", type)).setup().get();
        PlayerTest.waitFor(() -> activity.findViewById(R.id.scroll_view).isShown());
        return activity;
    }

    /**
     * performClick alone only runs the listener; idling the main looper also runs whatever the
     * listener posted, such as a dialog, so the next step can find it as the latest dialog.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The mobile network's question (OK), then the storage (the device's). */
    private static void answerTheDialogs() {
        // Order matters: the first click answers the latest AlertDialog, and only once that click
        // is idled does the storage dialog become the latest one, whose left button is pressed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
    }

    /**
     * An episode counts as marked when its background was created from the pressed series
     * drawable; the series test checks this both right after a tap and on a page opened again.
     */
    private static boolean marked(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.series_item_pressed;
    }

    /** A bdhd movie: download asks, the task runs and its file grows from the server's data to completion. */
    @Test
    public void aMovieDownloadsFromItsDetailPage() throws Exception {
        VideoDetailActivity detail = open("1004", 1);
        click(detail.findViewById(R.id.download));
        answerTheDialogs();
        // The task key is the bdhd URL; its first field is the same 49152 later asserted as the
        // finished file's length.
        VideoTask task = manager.find("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|白鹭湖畔.mp4");
        // State 1 is what the first three started tasks get in DownloadEngineTest, as against 5
        // for the queued fourth.
        assertEquals(1, task.getState());
        assertEquals("1004", task.getAlbumId());

        // waitForState polls up to 200 rounds of one simulated second plus a 100 ms sleep and
        // returns the task as last found, so the next assert catches a download that never reached
        // state 3.
        VideoTask done = DownloadEngineTest.waitForState(manager, task.getKey(), 3);
        assertEquals(3, done.getState());
        assertEquals(49152, new File(DownloadConfig.downloadPath + done.getFolder(), "白鹭湖畔.mp4").length());
        // A second tap on a finished download does not start another task; the page shows the
        // already-exists toast instead.
        click(detail.findViewById(R.id.download));
        assertEquals(detail.getString(R.string.download_exist_tip), ShadowToast.getTextOfLatestToast());
    }

    /** A series: the download page's tapped episodes become tasks and are marked, also on the page opened again. */
    @Test
    public void aSeriesDownloadsTheEpisodesPickedOnTheDownloadPage() throws Exception {
        // Opened as type 2, the download button opens the episode page inside the activity rather
        // than starting a task.
        VideoDetailActivity detail = open("2004", 2);
        click(detail.findViewById(R.id.download));
        View page = detail.findViewById(R.id.download_page);
        // The episode buttons appear only after the page has loaded its list, so the test waits
        // for the third one before tapping it.
        PlayerTest.waitFor(() -> VideoDetailPageTest.find(page, "第3集") != null);
        click(VideoDetailPageTest.find(page, "第3集"));
        answerTheDialogs();
        // Each episode becomes its own task, keyed by that episode's page URL and carrying the
        // album's title.
        VideoTask task = manager.find("http://www.site-a.example/show/2004/3.html");
        assertEquals("青春纪事", task.getAlbumTitle());
        assertTrue(marked(VideoDetailPageTest.find(page, "第3集")));

        // A fresh activity shows that the marks come from the manager's stored tasks, not from the
        // first page's views; the wait covers both the button appearing and its mark arriving.
        VideoDetailActivity again = open("2004", 2);
        click(again.findViewById(R.id.download));
        View page2 = again.findViewById(R.id.download_page);
        PlayerTest.waitFor(() -> VideoDetailPageTest.find(page2, "第3集") != null && marked(VideoDetailPageTest.find(page2, "第3集")));
        assertTrue(marked(VideoDetailPageTest.find(page2, "第3集")));
        click(VideoDetailPageTest.find(page2, "第4集"));
        // Only the network question is answered here, unlike answerTheDialogs, which also presses
        // the storage dialog's left button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("4", manager.find("http://www.site-a.example/show/2004/4.html").getEpisode());
        assertTrue(marked(VideoDetailPageTest.find(page2, "第4集")));
    }

    /** A site's movie is keyed by its page: the page opened again knows it is in the download list. */
    @Test
    public void aSiteMovieInTheDownloadListIsNotStartedAgain() throws Exception {
        click(open("1001", 1).findViewById(R.id.download));
        answerTheDialogs();
        VideoDetailActivity again = open("1001", 1);
        VideoDetailFragment page = (VideoDetailFragment) again.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // The wait until downloadDbState leaves -1 ensures the fragment has looked up the download
        // list before the tap, since the toast asserted next depends on that lookup.
        PlayerTest.waitFor(() -> page.downloadDbState != -1);
        click(again.findViewById(R.id.download));
        assertEquals(again.getString(R.string.download_exist_tip), ShadowToast.getTextOfLatestToast());
    }
}
