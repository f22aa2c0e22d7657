/*
 * Exercises the download management page of the personal centre under Robolectric, starting tasks
 * through DownloadUtil.startDownload and following their rows in the page's list. setUp mounts
 * external storage, points the shared download path under it and opens the page from the personal
 * centre grid, so every test reads rows from host's list view. Time is driven by idle, which steps
 * the main looper's clock in 100 ms slices with short real sleeps between them, and each start or
 * resume answers the network question through answerMobileQuestion before the task runs. Results
 * are checked both on screen and through the application's DownloadManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The download page, opened from the personal centre's grid: a download started, the downloading and downloaded tabs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPagesTest {
    /**
     * The personal centre activity showing the download page; setUp opens a fresh one for each
     * test.
     */
    private PersonalCenterActivity host;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        // Grid item 0 opens the download page; the list, the tab texts and the edit and delete
        // controls used below are all found inside host.
        host = PersonalPagesTest.openFromGrid(0);
    }

    /**
     * Builds a type 6 task whose bdhd URL uses the same 49152 size as DownloadEngineTest's tasks
     * and appends .mp4 to the name, so the row title is the bare name while the file on disk ends
     * in .mp4.
     */
    private static VideoTask movie(String hash, String name) {
        VideoTask task = new VideoTask();
        task.setName(name);
        task.setVideoType(6);
        task.setUrl("bdhd://49152|" + hash + "|" + name + ".mp4");
        return task;
    }

    /** On the mobile network the question comes first; OK goes on. */
    private static void answerMobileQuestion() {
        // Idling first lets the dialog posted by the start or by the control area appear, so
        // getLatestDialog returns it; the second idle runs what the OK click posted.
        ShadowLooper.idleMainLooper();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's clock run the given milliseconds, in steps of 100 ms (the engine queries every second). */
    private static void idle(int ms) {
        // Integer division drops any remainder, so idle(8000) is 80 steps and idle(50) none; the
        // 30 ms sleeps give the download threads real time, since they do not run on the looper's
        // clock.
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of failing; the assertions that follow
                // decide.
                return;
            }
        }
    }

    /**
     * Looked up on each call; the same list view shows the downloading rows and, after a tap on
     * downloaded_text, the downloaded ones.
     */
    private ListView list() {
        return (ListView) host.findViewById(R.id.per_buf_listview);
    }

    /**
     * getChildAt counts only rows currently laid out, so position 0 is the first visible row and a
     * missing row throws, which is why callers idle before reading.
     */
    private String row(int position, int textId) {
        return ((TextView) list().getChildAt(position).findViewById(textId)).getText().toString();
    }

    /**
     * The first download asks about the mobile network and where to keep downloads; the task then
     * runs in "downloading" until its file is complete and it moves to "downloaded", where a tap
     * plays it and edit mode deletes it.
     */
    @Test
    public void firstDownloadAsksThenRunsToDownloaded() throws Exception {
        VideoTask task = movie(DownloadEngineTest.SEED, "白鹭湖畔");
        DownloadUtil.startDownload(host, task, null);
        answerMobileQuestion();
        // After the network question comes the storage choice; its left button picks the location,
        // as in DetailDownloadTest.
        Dialog where = ShadowDialog.getLatestDialog();
        where.findViewById(R.id.left_btn).performClick();
        idle(500); // listed; no progress query has run yet
        assertEquals("白鹭湖畔", row(0, R.id.title));

        // After eight simulated seconds the finished task has left the downloading list, which is
        // now empty.
        idle(8000);
        assertEquals(0, list().getChildCount());
        host.findViewById(R.id.downloaded_text).performClick();
        idle(500);
        assertEquals("白鹭湖畔", row(0, R.id.title));
        // The manager still holds the finished task under the same key, and its folder holds the
        // file at the full 49152 bytes.
        VideoTask done = VideoApplication.getInstance().getDownloadManager().find(task.getKey());
        assertEquals(49152, new File(DownloadConfig.downloadPath + done.getFolder(), "白鹭湖畔.mp4").length());

        // A tap on a downloaded row starts the player with the task's URL in the video bundle, not
        // a path; the block below checks that the player ends up playing the local file.
        list().performItemClick(list().getChildAt(0), 0, 0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals(task.getUrl(), play.getBundleExtra("video").getString("url"));
        // the player (in landscape) plays the downloaded file
        File file = new File(DownloadConfig.downloadPath + done.getFolder(), "白鹭湖畔.mp4");
        // The file is made playable before the activity is built; the waits then follow the player
        // from its video view, through the created surface, to the started state.
        PlayerTest.playable(file.getPath());
        RuntimeEnvironment.setQualifiers("+land");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        PlayerTest.waitFor(() -> PlayerTest.handler(player).videoView != null);
        PlayerTest.surfaceCreated(player);
        PlayerTest.waitFor(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(PlayerTest.mediaPlayer(player)).getDataSource());

        // The folder is taken before deleting, since the task, and with it getFolder, is gone
        // afterwards.
        File folder = new File(DownloadConfig.downloadPath + done.getFolder());
        // In edit mode a row tap selects the row, and delete asks in an AlertDialog whose positive
        // button removes the task.
        host.findViewById(R.id.titlebar_edit).performClick();
        list().performItemClick(list().getChildAt(0), 0, 0);
        host.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(0, list().getChildCount());
        assertFalse(folder.exists());
    }

    /** The control area stops and resumes a task; edit mode deletes it with its folder. */
    @Test
    public void stopResumeAndDeleteFromDownloading() {
        // With the position already set, no storage dialog comes, so only the network question is
        // answered below.
        DownloadUtil.setDownloadPosition(DownloadUtil.Position.INTERNAL_SD, host);
        VideoTask task = movie(DownloadEngineTest.SEED, "长街往事");
        DownloadUtil.startDownload(host, task, null);
        answerMobileQuestion();
        idle(500);
        // The control area toggles the task: the first tap pauses it and the row shows the paused
        // text; the second tap resumes it after the same network question as a start.
        list().getChildAt(0).findViewById(R.id.task_ctrl_area).performClick();
        idle(500);
        assertEquals("已暂停", row(0, R.id.task_submit_left_info));
        list().getChildAt(0).findViewById(R.id.task_ctrl_area).performClick();
        answerMobileQuestion();
        // The task is back in state 1 right after resuming, before any idling.
        assertEquals(1, VideoApplication.getInstance().getDownloadManager().find(task.getKey()).getState());
        idle(500);

        // The folder already exists while the file is only partly written, so the check after
        // deleting shows that a running download's folder goes too.
        File folder = new File(DownloadConfig.downloadPath
                + VideoApplication.getInstance().getDownloadManager().find(task.getKey()).getFolder());
        assertTrue(folder.exists());
        host.findViewById(R.id.titlebar_edit).performClick();
        list().performItemClick(list().getChildAt(0), 0, 0);
        host.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
        assertEquals(0, list().getChildCount());
        assertFalse(folder.exists());
    }

    /** A download the server refuses shows the error; the control area tries it again. */
    @Test
    public void refusedDownloadShowsErrorAndRetries() {
        DownloadUtil.setDownloadPosition(DownloadUtil.Position.INTERNAL_SD, host);
        // The hash DownloadEngineTest's refused-download test uses; after 3.5 simulated seconds
        // the row shows the error text.
        VideoTask task = movie("FFFF0000FFFF0000FFFF0000FFFF0000", "缺失");
        DownloadUtil.startDownload(host, task, null);
        answerMobileQuestion();
        idle(3500);
        assertEquals("下载出错", row(0, R.id.task_submit_left_info));

        // A tap on the failed task's control area starts it again after the network question, and
        // the manager reports state 1 at once.
        list().getChildAt(0).findViewById(R.id.task_ctrl_area).performClick();
        answerMobileQuestion();
        assertEquals(1, VideoApplication.getInstance().getDownloadManager().find(task.getKey()).getState());
    }
}
