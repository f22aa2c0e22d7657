/*
 * Tests the pages opened from the personal-centre grid (history, favourites, local videos,
 * settings, feedback) and the download notice's launch extra. setUp marks storage mounted, points
 * the download path into external storage and reloads the local record manager before each test.
 * openFromGrid builds the host, switches to tab 3, waits for the grid, clicks a position and
 * builds the page from the recorded intent. waitFor mixes real sleeps with simulated looper time,
 * and click, clickRow and confirm idle the main looper so posted work runs before the next
 * assertion. watched and video seed the cache and files the pages read, while rows, texts and
 * titles turn list rows into comparable strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.NavigationTab;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.FeedbackRoutes;

/** Watch history, favourites and local videos, reached from the personal centre's grid. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path is set before the reload, so the record manager starts from the storage this
        // test uses.
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + "/baidu/video/";
        LocalRecordManager.getInstance().reload();
    }

    /** Main screen, tab 3, then the grid's entry at position: the page it opens. */
    static PersonalCenterActivity openFromGrid(int position) throws InterruptedException {
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((NavigationTab) host.findViewById(R.id.nav_tab)).getChildAt(3).performClick();
        // The wait needs more than position cells, e.g. six for position 5, since the click below
        // takes getChildAt(position), which must not be null.
        waitFor(() -> {
            GridView grid = host.findViewById(R.id.personalcenter_grid);
            return grid != null && grid.getChildCount() > position;
        });
        GridView grid = host.findViewById(R.id.personalcenter_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The page is built from the recorded intent, so it receives the same extras the grid
        // click set.
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 s of wall time; each round sleeps 20 ms, then advances the looper by 100
        // ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The condition is evaluated once more, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, so its effect is visible to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        // This needs an alert dialog to have been shown; it presses that dialog's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The shown texts of each row, joined by spaces. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /**
     * Depth first, in child order: a TextView counts only when visible, and a hidden group hides
     * all of its descendants.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static Intent nextStarted(PersonalCenterActivity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    static AlbumInfo watched(String title, String url, int position) {
        // Position is in milliseconds; 30000 is later shown as "00:30".
        AlbumInfo album = new VideoItem("short_video_", title, url, "").album;
        album.videoItem.position = position;
        CacheManager.getInstance().save(album);
        return album;
    }

    static File video(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, which sets the shown size: 2048 gives "2K", 10 gives
            // "10B".
            out.write(new byte[size]);
        }
        return file;
    }

    /** What was played is listed newest first; a tap resumes it; edit mode deletes the selected after OK. */
    @Test
    public void historyListsWhatWasPlayedResumesAndDeletes() throws Exception {
        File file = video("Movies/海边.mp4", 10);
        VideoItemAlt played = new VideoItemAlt();
        played.setPath(file.getPath());
        played.position = 65000;
        LocalRecordManager.getInstance().save(played);
        // The short sleep separates the two saves in time; the cached item saved later is expected
        // first in the newest-first list.
        Thread.sleep(5);
        watched("雨夜追踪", "http://www.site-c.example/v/history", 30000);

        PersonalCenterActivity page = openFromGrid(3);
        ListView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 2);
        // Positions show as minutes and seconds: 30000 ms is 00:30 and 65000 ms is 01:05.
        assertEquals(Arrays.asList("雨夜追踪 观看至00:30", "海边 观看至01:05"), rows(list));

        // Row 0 is the cached online item, whose bundle carries name and position; row 1 is the
        // local record, whose bundle carries the file path instead.
        clickRow(list, 0);
        Intent play = nextStarted(page);
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals("雨夜追踪", play.getBundleExtra("video").getString("name"));
        assertEquals(30000, play.getBundleExtra("video").getInt("position"));
        clickRow(list, 1);
        Bundle local = nextStarted(page).getBundleExtra("video");
        assertEquals(file.getPath(), local.getString("path"));
        assertEquals(65000, local.getInt("position"));

        // In edit mode a row tap selects instead of playing, and delete acts only after OK.
        click(page.findViewById(R.id.titlebar_edit));
        clickRow(list, 1);
        click(page.findViewById(R.id.delete));
        confirm();
        assertEquals(Arrays.asList("雨夜追踪 观看至00:30"), rows(list));
        // The local record is cleared asynchronously, hence the wait, while the cache still holds
        // the online record.
        waitFor(() -> TaskCache.getInstance().getLocalItems().isEmpty());
        assertEquals(1, CacheManager.getInstance().getRecords().size());
    }

    /**
     * The rules under history and favourites: at most 60 records, newest first, the oldest
     * dropped; an album that is both keeps its one row when either list lets it go.
     */
    @Test
    public void historyKeepsSixtyAndSharesRowsWithFavourites() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        CollectStore favourites = (CollectStore) ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        String base = "http://www.site-c.example/v/rule";
        // Item 0 is watched and favoured before 60 more are watched: 61 in all against a cap of
        // 60, so it leaves history but keeps its favourite flag.
        watched("第0部", base + 0, 0);
        favourites.setCollect(new VideoItem("short_video_", "第0部", base + 0, "").album, true);
        for (int i = 1; i <= 60; i++) {
            watched("第" + i + "部", base + i, 0);
        }
        List records = cache.getRecords();
        assertEquals(60, records.size());
        // Newest first: index 0 holds item 60 and index 59 holds item 1.
        assertEquals("第60部", ((AlbumInfo) records.get(0)).title);
        assertEquals("第1部", ((AlbumInfo) records.get(59)).title);
        AlbumInfo first = cache.findBySite(base + 0);
        assertTrue(first.favorite && !first.inHistoryList);

        // unfavoured as the detail page does it: with its own album, which holds no history flag
        AlbumInfo pageAlbum = new VideoItem("short_video_", "第60部", base + 60, "").album;
        // The fresh album is favoured and unfavoured; the stored row for item 60 must keep its
        // history flag while losing the favourite one.
        favourites.setCollect(pageAlbum, true);
        favourites.setCollect(pageAlbum, false);
        AlbumInfo stored = (AlbumInfo) TaskCache.getInstance().getAlbums().get(0);
        assertEquals("第60部", stored.title);
        assertTrue(stored.inHistoryList && !stored.favorite);

        // a history entry deleted while it is a favourite stays a favourite
        favourites.setCollect(new VideoItem("short_video_", "第59部", base + 59, "").album, true);
        // Removing item 59 from history leaves 59 records (60 minus one), but its row stays, still
        // a favourite.
        cache.remove(cache.findBySite(base + 59));
        assertEquals(59, cache.getRecords().size());
        assertTrue(cache.findBySite(base + 59).favorite);
    }

    /**
     * A video favoured on its detail page is listed (on the open list too: the app's event
     * reaches it); a tap opens its page; edit mode deletes it.
     */
    @Test
    public void favouritesListWhatTheDetailPageFavouredOpenAndDelete() throws Exception {
        // The favourites page is opened first, while empty, so the detail page's later click must
        // reach an already shown list.
        PersonalCenterActivity page = openFromGrid(2);
        ListView list = page.findViewById(R.id.list_view);
        Intent open = new Intent().putExtra("videoid", "1003").putExtra("videoType", 1)
                .setClassName(RuntimeEnvironment.getApplication(), VideoDetailActivity.class.getName());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // The collect button is clicked only once the detail content has loaded and is shown.
        waitFor(() -> detail.findViewById(R.id.scroll_view).isShown());
        click(detail.findViewById(R.id.collect));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("山间小屋 主演：苏晴 8.2分"), rows(list));
        clickRow(list, 0);
        Intent next = nextStarted(page);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("videoid"));
        assertEquals(1, next.getIntExtra("videoType", 0));

        // After the confirmed delete, the list, the collect store and the task cache's albums must
        // all be empty, and the empty tip shown.
        click(page.findViewById(R.id.titlebar_edit));
        clickRow(list, 0);
        click(page.findViewById(R.id.delete));
        confirm();
        assertEquals(0, list.getChildCount());
        assertTrue(page.findViewById(R.id.empty_tips).isShown());
        assertTrue(((CollectStore) ServiceLocator.getInstance(page)).getCollectList().isEmpty());
        assertTrue(TaskCache.getInstance().getAlbums().isEmpty());
    }

    /**
     * Unlike rows, only each row's title view is read, so size and format text are ignored.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * The quick scan (at start) and the disk scan list the video files in storage with the
     * storage's room; stop cancels a scan; a tap plays a readable file, else the dialog; a mount rescans.
     */
    @Test
    public void localVideosScanPlayAndRescan() throws Exception {
        // Seeds a 2048-byte clip, a 10-byte mp4, a text file, a file four folders deep and one
        // under a hidden folder.
        File clip = video("DCIM/Camera/clip.3gp", 2048);
        video("Movies/海边.mp4", 10);
        video("Movies/notes.txt", 10);
        video("a/b/c/d/深处.mkv", 10);
        video(".hidden/藏.mp4", 10);

        PersonalCenterActivity page = openFromGrid(1);
        ListView list = page.findViewById(R.id.list_view);
        // The start-up scan is expected to list only the clip and the shallow mp4; the text file
        // never appears, and the deep and hidden files only after the disk scan.
        waitFor(() -> titles(list).equals(Arrays.asList("clip", "海边")));
        assertEquals(Arrays.asList("clip 格式：3GP 大小：2K", "海边 格式：MP4 大小：10B"), rows(list));
        assertEquals(page.getString(R.string.scan_fininshed), ShadowToast.getTextOfLatestToast());
        // Only the total is compared exactly; the free part is checked by its prefix alone.
        String total = StringUtils.formatSize(Environment.getExternalStorageDirectory().getTotalSpace());
        String room = ((TextView) page.findViewById(R.id.storage_size)).getText().toString();
        assertTrue(room, room.startsWith("可用 ") && room.endsWith(" / 共 " + total));

        // Per the expected list, the edit then delete clicks here start the disk scan, which adds
        // the deep and hidden files.
        click(page.findViewById(R.id.titlebar_edit));
        click(page.findViewById(R.id.delete));
        waitFor(() -> titles(list).equals(Arrays.asList("clip", "海边", "深处", "藏")));

        // A readable file starts the player with its path and the local flag; once the file is
        // deleted, the same row shows the cannot-play dialog instead.
        clickRow(list, 0);
        Bundle played = nextStarted(page).getBundleExtra("video");
        assertEquals(clip.getPath(), played.getString("path"));
        assertTrue(played.getBoolean("islocal"));
        assertTrue(clip.delete());
        clickRow(list, 0);
        assertEquals(page.getString(R.string.dialog_message_local_cannot_play),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        video("Movies/新.mp4", 10);
        // The mount broadcast triggers a rescan: the new file appears, the deleted clip is gone,
        // and the deep and hidden files are no longer listed.
        page.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
        waitFor(() -> titles(list).equals(Arrays.asList("新", "海边")));

        // A thousand files make the disk scan long enough to be stopped partway.
        for (int i = 0; i < 1000; i++) {
            video("many/" + i + "/v" + i + ".mp4", 1);
        }
        click(page.findViewById(R.id.titlebar_edit));
        page.findViewById(R.id.select_all).performClick();
        // Tasks run one at a time, so the cancel click lands while the scan is still running
        // instead of after a full idle has finished it.
        while (!page.findViewById(R.id.titlebar_cancel).isShown()) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        click(page.findViewById(R.id.titlebar_cancel));
        waitFor(() -> page.getString(R.string.scan_stop).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> page.findViewById(R.id.titlebar_edit).isShown());
        // Fewer than the 1000 new files plus the two already listed shows the scan stopped early.
        assertTrue(list.getCount() < 1002);
    }

    /** Each row shows the stored setting, a change is stored where the code reads it. */
    @Test
    public void settingsShowAndStoreEachValue() throws Exception {
        PersonalCenterActivity page = openFromGrid(4);
        int[] rows = {R.id.setting_gesture, R.id.setting_push, R.id.setting_radar, R.id.setting_no_wifi_prompt};
        // Each of the four rows starts checked; one click unchecks it and stores the change.
        for (int row : rows) {
            assertTrue(((CheckBox) page.findViewById(row)).isChecked());
            click(page.findViewById(row));
        }
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(page);
        // The stored changes are read back through the player settings and the network helper; one
        // more click on the no-wifi row turns its value back on.
        assertFalse(settings.isTitleShown() || settings.isPlaying() || settings.isHidden());
        assertFalse(NetworkUtils.shouldShowNoWifiPrompt());
        click(page.findViewById(R.id.setting_no_wifi_prompt));
        assertTrue(NetworkUtils.shouldShowNoWifiPrompt());

        TextView position = page.findViewById(R.id.setting_download_position_value);
        assertEquals(page.getString(R.string.setting_download_position_unset), position.getText().toString());
        click(page.findViewById(R.id.setting_download_position));
        // The download position starts unset; the dialog's left button chooses internal storage,
        // which the label then shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        assertEquals(DownloadUtil.Position.INTERNAL_SD, DownloadUtil.getDownloadPosition(page));
        assertEquals(page.getString(R.string.lc_internal_storage), position.getText().toString());

        // A new page must show the stored values: gesture off, no-wifi prompt on.
        PersonalCenterActivity again = openFromGrid(4);
        assertFalse(((CheckBox) again.findViewById(R.id.setting_gesture)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_no_wifi_prompt)).isChecked());
    }

    /** Empty content is not sent; content and contact reach the server, and the page closes. */
    @Test
    public void feedbackSendsContentAndContact() throws Exception {
        PersonalCenterActivity page = openFromGrid(5);
        // The count is taken first, so the new entry is found at index sent even if the route
        // already holds earlier ones.
        int sent = FeedbackRoutes.feedbacks().size();
        ((EditText) page.findViewById(R.id.content_edit_text)).setText("  ");
        // Whitespace-only content is rejected with a toast and nothing is sent.
        click(page.findViewById(R.id.titlebar_button));
        assertEquals(page.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.content_edit_text)).setText("缓冲太慢");
        ((EditText) page.findViewById(R.id.contact_edit_text)).setText("qq 10086");
        click(page.findViewById(R.id.titlebar_button));
        waitFor(() -> page.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        List<Map<String, String>> feedbacks = FeedbackRoutes.feedbacks();
        assertEquals(sent + 1, feedbacks.size());
        assertEquals("缓冲太慢", feedbacks.get(sent).get("content"));
        assertEquals("qq 10086", feedbacks.get(sent).get("contact"));
    }

    /** The download notice's extra opens the download page on the tab it names. */
    @Test
    public void downloadNoticeOpensItsTab() {
        // The extra value 2 on the launch intent is expected to start the personal page with the
        // "download" type, opened on its downloaded tab.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("DownloadFragement", 2);
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class, notice).setup().get();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("download", next.getStringExtra("personal_type"));
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.findViewById(R.id.downloaded_text).isSelected());
        assertFalse(page.findViewById(R.id.downloading_text).isSelected());
    }
}
