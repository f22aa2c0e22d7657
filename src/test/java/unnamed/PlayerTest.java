/*
 * Robolectric tests drive the player activity from intents that come from the detail page, the
 * launcher, local files and links from other apps, and check what the shadow media player was
 * given. Each test starts the activity with start(), which keeps its controller in screen so
 * back() can finish it. waitFor then polls the main looper until the control handler has an
 * engine. surfaceCreated fires the surface callbacks by hand, and a second waitFor runs until the
 * shadow player reports STARTED. onWifi runs before each test and gives a connected Wi-Fi network
 * and mounted storage. The static helpers are shared with PlayerSniffTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.player.PlayerActivity;
import com.lixiangdong.fzk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The player: playing from the detail page, the controls, a failing stream, links from other apps, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayerTest {
    /**
     * Base of every stream URL the tests register. A stream's URL is built as id_type.mp4 under
     * it, for example 1003_2.mp4 for movie 1003 at type 2, which the resolution test shows is
     * high.
     */
    static final String MEDIA = "http://app.video.example/media/";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds only the controller of the latest start(). Starting a second activity replaces it, so
     * back() tears down only the newest screen.
     */
    private ActivityController<PlayerActivity> screen;

    @Before
    public void onWifi() {
        // A connected Wi-Fi network lets the network checks pass. The offline retry test clears it
        // again partway through.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Mounted storage is needed by the download tests, which place DownloadConfig.downloadPath
        // under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A stream the platform player knows: 10 minutes long, prepared at once. */
    static void playable(String url) {
        // The shadow player looks media up by DataSource, so the registered URL must match exactly
        // the string the app passes to setDataSource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The movie 1003 on its partner's site, as the detail page hands it to the player. */
    static Intent movieOnPartnerSite(Context context) {
        VideoItem item = new VideoItem();
        item.name = "山间小屋";
        item.url = "http://www.iqiyi.com/v_1003.html";
        // The tvid and the page URL together identify the movie to the launcher, as the detail
        // page would send them.
        item.setTvid("1003");
        item.type = 1;
        AlbumInfo album = new AlbumInfo();
        album.id = "1003";
        album.videoId = "1003";
        album.title = "山间小屋";
        album.type = 1;
        album.videoItem = item;
        PlayerLauncher.launch(context, album, item);
        // Takes the intent off the started-activity queue, so a later call sees only newer starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    PlayerActivity start(Intent intent) {
        // setup() runs create, start, resume and visible, so the player is on screen before any
        // waiting.
        screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return screen.get();
    }

    /** Back, and the screen goes. */
    void back(PlayerActivity activity) {
        activity.onBackPressed();
        // A back press that does not finish the activity would be a lock or an open popup
        // swallowing it; this assertion catches that before teardown.
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // Idling after destroy runs the teardown work the activity posts, such as saving history
        // and removing tasks. Tests assert on that work right after back().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a video's detail page and taps play: the player it starts, with its video view. */
    private PlayerActivity playFromDetail(String id, int type) throws InterruptedException {
        com.baidu.video.ui.VideoDetailActivity detail = Robolectric.buildActivity(com.baidu.video.ui.VideoDetailActivity.class,
                new Intent().putExtra("videoid", id).putExtra("videoType", type)).setup().get();
        // The scroll view shows only once the detail data has loaded; the play button is not
        // clicked before then.
        waitFor(() -> detail.findViewById(R.id.scroll_view).isShown());
        detail.findViewById(R.id.play).performClick();
        // Reads the player intent from the detail activity's own started queue and starts it
        // through start(), so back() can close it later.
        PlayerActivity activity = start(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> handler(activity).videoView != null);
        return activity;
    }

    /** Runs the UI thread until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give at most 10 s. Each round idles the main looper so posted work
        // runs, and the sleep gives background threads time. A condition that is already true
        // skips the loop. A timeout is not a failure here; the caller's next assertion reports it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the step that met the condition posted. It runs on a timeout
        // too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ControlOperateHandler handler(PlayerActivity activity) {
        // Uses the static accessor on PlayerActivity. Its videoView stays null until an engine has
        // been chosen, which the waits rely on.
        return PlayerActivity.getOperateHandler(activity);
    }

    /** The engine's surface comes up (Robolectric's never does by itself). */
    static void surfaceCreated(PlayerActivity activity) {
        // Expects a SurfaceView as the first child of player_holder; any other view type throws
        // ClassCastException.
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.player_holder)).getChildAt(0);
        // Every registered callback gets the real holder. The engine opens its stream only after
        // this, which is why each wait for STARTED follows this call.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** The platform player behind the engine playing now. */
    static MediaPlayer mediaPlayer(PlayerActivity activity) {
        PlayerEngine engine = handler(activity).videoView;
        // Covers the two engines the tests meet. VideoPlayer keeps its player inside its
        // controller, while SystemPlayerController holds it directly. Any other engine type throws
        // ClassCastException.
        return engine instanceof VideoPlayer ? ((VideoPlayer) engine).controller.player
                : ((SystemPlayerController) engine).mediaPlayer;
    }

    static ShadowMediaPlayer.State state(PlayerActivity activity) {
        MediaPlayer player = mediaPlayer(activity);
        // Returns null before the engine has made a player, so waitFor conditions that compare
        // with STARTED stay false instead of throwing.
        return player == null ? null : shadowOf(player).getState();
    }

    /**
     * Play on the detail page, on the partner's site: the player reads the partner's resolution
     * list and plays the high resolution's mp4; loading shows until then.
     */
    @Test
    public void playResolvesTheStreamAndPlaysIt() throws Exception {
        playable(MEDIA + "1003_2.mp4");
        com.baidu.video.ui.VideoDetailActivity detail = Robolectric.buildActivity(com.baidu.video.ui.VideoDetailActivity.class,
                new Intent().putExtra("videoid", "1003").putExtra("videoType", 1)).setup().get();
        waitFor(() -> detail.findViewById(R.id.scroll_view).isShown());
        // Opens the site chooser and picks position 1, the partner site, so the player gets the
        // partner's resolution list.
        detail.findViewById(R.id.site_arrow_area).performClick();
        android.widget.GridView sites = detail.findViewById(R.id.site_list);
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        // Switching the site reloads the detail page, so the test waits for it again before
        // tapping play.
        waitFor(() -> detail.findViewById(R.id.scroll_view).isShown());
        detail.findViewById(R.id.play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The page URL travels in the "video" bundle extra, not as the intent data.
        assertEquals("http://www.iqiyi.com/v_1003.html", play.getBundleExtra("video").getString("url"));
        PlayerActivity activity = start(play);
        View loading = activity.findViewById(R.id.showprepare);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> handler(activity).videoView != null);
        assertTrue(handler(activity).videoView instanceof VideoPlayer);
        // Loading stays visible after the engine exists and goes only once playback starts, as
        // checked at the end of the test.
        assertEquals(View.VISIBLE, loading.getVisibility());

        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity));
        assertEquals(DataSource.toDataSource(MEDIA + "1003_2.mp4"), shadowOf(mediaPlayer(activity)).getDataSource());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("山间小屋", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        // The 600000 ms duration registered by playable shows as 10:00.
        assertEquals("10:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_resolutionSelect).isEnabled());
        assertFalse(activity.findViewById(R.id.player_error_view).isShown());
    }

    /**
     * Through the download engine: play on the detail page, on a small site, starts a task
     * that finds the page's stream and downloads it; the player plays the growing file by the
     * engine's P2P link; back removes the task made for playing.
     */
    @Test
    public void aSmallSiteVideoPlaysWhileItDownloads() throws Exception {
        // The task's folder is appended to this path below, so it must be set before the detail
        // page starts the download.
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        // Answers every data source, because the path of the downloading file is not known before
        // the task makes it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        PlayerActivity activity = playFromDetail("1005", 1);
        com.baidu.video.download.DownloadManager manager = com.baidu.video.VideoApplication.getInstance().getDownloadManager();
        com.baidu.video.download.task.VideoTask task = manager.find("http://www.site-a.example/show/1005");
        assertEquals(1, task.getState());
        java.io.File file = new java.io.File(DownloadConfig.downloadPath + task.getFolder(), "远山来信.bdv");
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer(activity)).getDataSource());
        // The file is complete once it matches the sample media's length, so the test waits for
        // that size.
        long size = new java.io.File("stubs/data/media/sample.mp4").length();
        waitFor(() -> file.length() == size);
        assertEquals(size, file.length());

        back(activity);
        // find returns null once back has removed the task that was created for playing.
        assertEquals(null, manager.find("http://www.site-a.example/show/1005"));
    }

    /** The movie playing (as from the detail page), for the tests of the controls. */
    PlayerActivity playing() throws Exception {
        playable(MEDIA + "1003_2.mp4");
        // Both resolutions are registered so the resolution test can switch from high (1003_2) to
        // 1003_1.
        playable(MEDIA + "1003_1.mp4");
        PlayerActivity activity = start(movieOnPartnerSite(context));
        waitFor(() -> handler(activity).videoView != null);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        return activity;
    }

    static void click(PlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag across the player from (x0, y0) to (x1, y1). */
    static void drag(PlayerActivity activity, float x0, float y0, float x1, float y1) {
        // All four events share down time t and are 40 ms apart. The midpoint move gives the
        // gesture code an intermediate point between start and end.
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pause and resume, seek by the bar and by a drag, back; the place reached is kept in the history. */
    @Test
    public void pauseSeekAndBackKeepTheProgress() throws Exception {
        PlayerActivity activity = playing();
        click(activity, R.id.btn_playpause);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state(activity));
        click(activity, R.id.btn_playpause);
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity));

        android.widget.SeekBar bar = activity.findViewById(R.id.mediacontroller_progress);
        // Calls the listener directly instead of touching the bar. Tracking starts before
        // setProgress, so the stop callback seeks to 120000 and the player reaches 120 s, which
        // shows the bar's progress is in milliseconds.
        ProgressSeekListener seek = new ProgressSeekListener(PlayerActivity.getBottomBar(activity));
        seek.onStartTrackingTouch(bar);
        bar.setProgress(120000);
        seek.onStopTrackingTouch(bar);
        waitFor(() -> mediaPlayer(activity).getCurrentPosition() / 1000 == 120);
        assertEquals(120, mediaPlayer(activity).getCurrentPosition() / 1000);

        // a drag across half the width goes 90 s further
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Starting from 120 s, the drag lands at 120 + 90 = 210 s, which shows as 03:30 and is
        // saved as 210000 ms.
        drag(activity, 20, 100, 20 + width / 2, 100);
        waitFor(() -> mediaPlayer(activity).getCurrentPosition() / 1000 == 210);
        assertEquals(210, mediaPlayer(activity).getCurrentPosition() / 1000);
        assertEquals("03:30", ((TextView) activity.findViewById(R.id.time_current)).getText().toString());

        back(activity);
        AlbumInfo saved = null;
        // If more than one album has id 1003, the last one wins. None at all leaves saved null,
        // and the lines below then throw NullPointerException.
        for (Object album : TaskCache.getInstance().getAlbums()) {
            if ("1003".equals(((AlbumInfo) album).id)) {
                saved = (AlbumInfo) album;
            }
        }
        assertEquals(210000, saved.videoItem.position);
        assertTrue(saved.inHistoryList);
    }

    /** Volume and brightness by their buttons, keys and drags; the screen lock. */
    @Test
    public void volumeBrightnessAndLock() throws Exception {
        PlayerActivity activity = playing();
        android.media.AudioManager audio = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The flags are 0, so setting the volume shows no system UI. The test starts from a known
        // volume of 7.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
        click(activity, R.id.btn_voice);
        assertTrue(PlayerActivity.getBottomBar(activity).isVolumeControllerShowing());
        // Music is marked active before the key press; the test then expects the key to lower the
        // music stream by one step, 7 to 6.
        shadowOf(audio).setIsMusicActive(true);
        int volume = audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(volume - 1, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // the first touch ends the first-run guide; the bars hide after 5 s; then drags up the
        // edges change volume and brightness
        drag(activity, width / 2, height / 2, width / 2, height / 2);
        // Advancing the looper clock 5 s runs the timer that hides the bars, so the edge drags
        // meet no visible bars.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.player_top_bar).getVisibility());
        // up the right edge: louder
        drag(activity, width - 5, height * 3 / 4, width - 5, height / 4);
        // Compared with the level after the key press (6), so any rise shows the right-edge drag
        // worked.
        assertTrue(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > volume - 1);
        // up the left edge: brighter
        float before = activity.getWindow().getAttributes().screenBrightness;
        drag(activity, 5, height * 3 / 4, 5, height / 4);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > before);
        click(activity, R.id.btn_bright);
        assertTrue(PlayerActivity.getTopBar(activity).isPopupShown());
        // With the brightness popup open, back only closes the popup; the activity stays.
        activity.onBackPressed();
        assertFalse(PlayerActivity.getTopBar(activity).isPopupShown());

        click(activity, R.id.lock_screen);
        assertTrue(PlayerActivity.isScreenLocked(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.player_bottom_bar).getVisibility());
        activity.onBackPressed();
        // While the screen is locked, back does not finish the activity and shows the
        // lock_screen_back toast instead.
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.lock_screen_back), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(activity, R.id.lock_screen);
        assertFalse(PlayerActivity.isScreenLocked(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_bottom_bar).getVisibility());
    }

    /** Another resolution plays from where the first one was. */
    @Test
    public void choosingAResolutionPlaysItFromTheSamePlace() throws Exception {
        PlayerActivity activity = playing();
        // seekTo takes seconds: 60 here gives a current position of 60000 ms.
        handler(activity).seekTo(60);
        waitFor(() -> mediaPlayer(activity).getCurrentPosition() / 1000 == 60);
        click(activity, R.id.btn_resolutionSelect);
        // The resolution list lives in a popup window, reached through the application's latest
        // popup.
        android.widget.ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.player_popup_list);
        String[] rows = new String[list.getAdapter().getCount()];
        // Each row is built by the adapter itself, so the texts are what the list would draw.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.resolution_type)).getText().toString();
        }
        assertEquals(java.util.Arrays.asList("流畅", "标清", "高清"), java.util.Arrays.asList(rows));
        // Position 1 is the middle row (standard), which should play 1003_1.mp4.
        list.performItemClick(null, 1, 1);
        // Changing resolution brings up a new surface, so its callbacks must be fired again.
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(MEDIA + "1003_1.mp4"), shadowOf(mediaPlayer(activity)).getDataSource());
        waitFor(() -> mediaPlayer(activity).getCurrentPosition() / 1000 == 60);
        assertEquals(60, mediaPlayer(activity).getCurrentPosition() / 1000);
    }

    static java.io.File localVideo(Context context, String name, long lastPlayed) throws Exception {
        java.io.File file = new java.io.File(context.getFilesDir(), name);
        // One byte is enough, since the shadow player takes its duration from playable, not from
        // the file.
        java.nio.file.Files.write(file.toPath(), new byte[] {0});
        playable(file.getPath());
        VideoItemAlt record = new VideoItemAlt();
        record.setPath(file.getPath());
        // value is the last-played number. The test expects next to go from the record with 2 to
        // the one with 1, so the list runs from higher to lower.
        record.value = lastPlayed;
        TaskCacheWriter.getInstance().write(record, com.baidu.video.db.DBWriter.Action.Add);
        return file;
    }

    /**
     * Another app opens a local file; next plays the local file after it, previous comes
     * back. Next on a series episode played from the detail page plays the album's next (newest first).
     */
    @Test
    public void aFileOpensAndNextAndPreviousGoThroughTheLocalFiles() throws Exception {
        java.io.File first = localVideo(context, "first.mp4", 2);
        java.io.File second = localVideo(context, "second.mp4", 1);
        // A plain ACTION_VIEW on a file URI gives the SystemPlayerController engine, not
        // VideoPlayer.
        PlayerActivity activity = start(new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(first)));
        waitFor(() -> handler(activity).videoView != null);
        assertTrue(handler(activity).videoView instanceof SystemPlayerController);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(mediaPlayer(activity)).getDataSource());
        // The title is the file name without its extension.
        assertEquals("first", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        // The newest local file has no previous, so the previous button starts disabled.
        assertFalse(activity.findViewById(R.id.btn_last).isEnabled());

        click(activity, R.id.btn_next);
        // Each next or previous makes a new engine and a new surface, so the wait, surfaceCreated
        // and STARTED steps all repeat.
        waitFor(() -> handler(activity).videoView != null);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(mediaPlayer(activity)).getDataSource());
        assertEquals("second", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_last).isEnabled());

        click(activity, R.id.btn_last);
        waitFor(() -> handler(activity).videoView != null);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(first.getPath()), shadowOf(mediaPlayer(activity)).getDataSource());
        back(activity);

        playable(MEDIA + "2002_2.mp4");
        PlayerActivity series = playFromDetail("2002", 2);
        surfaceCreated(series);
        // Waits for playback and the enabled next button together, so the next-button assertion
        // does not race the album list.
        waitFor(() -> state(series) == ShadowMediaPlayer.State.STARTED && series.findViewById(R.id.btn_next).isEnabled());
        assertEquals(DataSource.toDataSource(MEDIA + "2002_2.mp4"), shadowOf(mediaPlayer(series)).getDataSource());
        assertEquals("风起江南第二部61", ((TextView) series.findViewById(R.id.titlebar_title)).getText().toString());
        assertTrue(series.findViewById(R.id.btn_next).isEnabled());
        click(series, R.id.btn_next);
        waitFor(() -> handler(series).videoView != null);
        // Next on episode 61 opens episode 60: the album runs newest first.
        assertEquals("风起江南第二部60", ((TextView) series.findViewById(R.id.titlebar_title)).getText().toString());
    }

    /** A stream that cannot be opened is tried three times, each retry 10 s further; then the error view shows. */
    @Test
    public void aFailingStreamIsRetriedThenTheErrorShows() throws Exception {
        // Makes the shadow player's setDataSource throw IOException for this source on every
        // attempt.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "1003_2.mp4"), new java.io.IOException("refused"));
        PlayerActivity activity = start(movieOnPartnerSite(context));
        waitFor(() -> handler(activity).videoView != null);
        surfaceCreated(activity);
        waitFor(() -> activity.findViewById(R.id.player_error_retry).isShown());
        VideoPlayer engine = (VideoPlayer) handler(activity).videoView;
        // Three failed attempts before the error view; pendingSeek ends at 10.
        assertEquals(3, engine.errorCount);
        assertEquals(10, engine.pendingSeek);
        assertEquals(context.getString(R.string.net_error),
                ((TextView) activity.findViewById(R.id.player_error_message)).getText().toString());
        // The loading view is hidden once the error view takes over.
        assertFalse(activity.findViewById(R.id.showprepare).isShown());
    }

    /** The retry rule: without a network the first failure is the last. */
    @Test
    public void withoutANetworkAFailingStreamIsNotRetried() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "1003_2.mp4"), new java.io.IOException("refused"));
        PlayerActivity activity = start(movieOnPartnerSite(context));
        waitFor(() -> handler(activity).videoView != null);
        // The network is dropped after the engine exists but before the surface, so the first open
        // fails while offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        surfaceCreated(activity);
        waitFor(() -> activity.findViewById(R.id.player_error_retry).isShown());
        assertEquals(1, ((VideoPlayer) handler(activity).videoView).errorCount);
    }

    /** A stream that ends within its last whole second has finished: it stops, not retried. */
    @Test
    public void anEndWithinTheLastSecondIsNotRetried() throws Exception {
        PlayerActivity activity = playing();
        // 599600 ms is 400 ms before the 600000 ms end, inside the last whole second.
        shadowOf(mediaPlayer(activity)).setCurrentPosition(599600);
        shadowOf(mediaPlayer(activity)).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
        // STOPPED, not STARTED again, shows the completion was taken as the end and no retry ran.
        assertEquals(ShadowMediaPlayer.State.STOPPED, state(activity));
    }

    /** After a normal start, bdvideo://play/ and bdhd links from another app play their source, transcoded by the cloud. */
    @Test
    public void bdvideoAndBdhdLinksPlayTheirSource() throws Exception {
        // The welcome screen's start-up request must finish before the link tests, as the wait on
        // the next lines shows.
        Robolectric.buildActivity(com.baidu.video.ui.WelcomActivity.class).setup(); // the start-up asks for the server's settings
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        waitFor(settings::isPaused); // the settings' cloud transcoding of links from other apps
        // The _96 streams are what the links should resolve to after cloud transcoding.
        playable(MEDIA + "1002_96.mp4");
        playable(MEDIA + "1004_96.mp4");
        PlayerActivity page = start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "bdvideo://play/" + UrlUtils.urlEncode("http://www.site-a.example/show/1002"))));
        waitFor(() -> handler(page).videoView != null);
        surfaceCreated(page);
        waitFor(() -> state(page) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(MEDIA + "1002_96.mp4"), shadowOf(mediaPlayer(page)).getDataSource());
        back(page);

        // A custom action with bdhd data; the title, refer and PackageName extras go with it.
        Intent link = new Intent("com.baidu.player", android.net.Uri.parse("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|白鹭湖畔.mp4"));
        link.putExtra("title", "白鹭湖畔");
        link.putExtra("refer", "http://www.site-a.example/show/1004");
        link.putExtra("PackageName", "com.example.browser");
        PlayerActivity activity = start(link);
        waitFor(() -> handler(activity).videoView != null);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(MEDIA + "1004_96.mp4"), shadowOf(mediaPlayer(activity)).getDataSource());
        // The title bar shows the refer page, not the title extra.
        assertEquals("http://www.site-a.example/show/1004",
                ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
    }

    /** The resolution rule: none chosen means high (fast on a low-end device); a missing one gives the first; mp4 before m3u. */
    @Test
    public void resolutionChoice() {
        VideoItem item = new VideoItem();
        AlbumInfo album = new AlbumInfo();
        item.resolutions.add(resolution(96, "fast.m3u8", "fast.mp4"));
        item.resolutions.add(resolution(1, "standard.m3u8", null));
        item.resolutions.add(resolution(2, "high.m3u8", "high.mp4"));
        // No resolution was chosen, so the high entry (type 2) is picked and its mp4 wins over its
        // m3u8; type 2 is written back to the item.
        assertEquals("high.mp4", ResolutionParser.chooseResolutionUrl(item, album));
        assertEquals(2, item.resolutionType);
        item.resolutionType = 1;
        // Type 1 has no mp4, so its m3u8 is returned.
        assertEquals("standard.m3u8", ResolutionParser.chooseResolutionUrl(item, album));
        item.resolutionType = 5;
        // Type 5 is not in the list, so the first entry (96) is used and its mp4 returned. 96 is
        // stored on the item and on album.videoItem, which the call fills in.
        assertEquals("fast.mp4", ResolutionParser.chooseResolutionUrl(item, album));
        assertEquals(96, item.resolutionType);
        assertEquals(96, album.videoItem.resolutionType);
    }

    static Resolution resolution(int type, String m3u, String mp4) {
        Resolution r = new Resolution();
        r.type = type;
        r.m3uUrl = m3u;
        // m4uUrl is the field that holds the mp4 address; chooseResolutionUrl prefers it over
        // m3uUrl.
        r.m4uUrl = mp4;
        return r;
    }

    /** A yingyin (bdhd) movie played from the detail page downloads as one file and plays it. */
    @Test
    public void aBdhdMoviePlaysItsDownloadingFile() throws Exception {
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        PlayerActivity activity = playFromDetail("1004", 1);
        surfaceCreated(activity);
        waitFor(() -> state(activity) == ShadowMediaPlayer.State.STARTED);
        // The task is found by the bdhd link the detail page plays through.
        com.baidu.video.download.task.VideoTask task = com.baidu.video.VideoApplication.getInstance().getDownloadManager()
                .find("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|白鹭湖畔.mp4");
        java.io.File file = new java.io.File(DownloadConfig.downloadPath + task.getFolder(), "白鹭湖畔.mp4");
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer(activity)).getDataSource());
        // No assertion follows; the test only waits until the file reaches 49152 bytes before
        // backing out.
        waitFor(() -> file.length() == 49152);
        back(activity);
    }
}
