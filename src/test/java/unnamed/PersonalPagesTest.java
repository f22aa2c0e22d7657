package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.NavigationTab;
import com.lixiangdong.fzk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Issue 7: watch history, favourites and local videos, reached from the personal centre's grid. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        for (Resettable r : new Resettable[] {AppSettings.getInstance(), NavigationManager.getInstance()}) {
            if (r != null) {
                r.reset();
            }
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + "/baidu/video/";
        LocalRecordManager.getInstance().reload();
    }

    /** Main screen, tab 3, then the grid's entry at position: the page it opens. */
    static PersonalCenterActivity openFromGrid(int position) throws InterruptedException {
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((NavigationTab) host.findViewById(R.id.nav_tab)).getChildAt(3).performClick();
        waitFor(() -> {
            GridView grid = host.findViewById(R.id.personalcenter_grid);
            return grid != null && grid.getChildCount() > position;
        });
        GridView grid = host.findViewById(R.id.personalcenter_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = shadowOf(host).getNextStartedActivity();
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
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
        AlbumInfo album = new VideoItem("short_video_", title, url, "").album;
        album.videoItem.position = position;
        CacheManager.getInstance().save(album);
        return album;
    }

    static File video(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Job 1: what was played is listed newest first; a tap resumes it; edit mode deletes the selected after OK. */
    @Test
    public void historyListsWhatWasPlayedResumesAndDeletes() throws Exception {
        File file = video("Movies/海边.mp4", 10);
        VideoItemAlt played = new VideoItemAlt();
        played.setPath(file.getPath());
        played.position = 65000;
        LocalRecordManager.getInstance().save(played);
        Thread.sleep(5);
        watched("雨夜追踪", "http://www.site-c.example/v/history", 30000);

        PersonalCenterActivity page = openFromGrid(3);
        ListView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("雨夜追踪 观看至00:30", "海边 观看至01:05"), rows(list));

        clickRow(list, 0);
        Intent play = nextStarted(page);
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals("雨夜追踪", play.getBundleExtra("video").getString("name"));
        assertEquals(30000, play.getBundleExtra("video").getInt("position"));
        clickRow(list, 1);
        Bundle local = nextStarted(page).getBundleExtra("video");
        assertEquals(file.getPath(), local.getString("path"));
        assertEquals(65000, local.getInt("position"));

        click(page.findViewById(R.id.titlebar_edit));
        clickRow(list, 1);
        click(page.findViewById(R.id.delete));
        confirm();
        assertEquals(Arrays.asList("雨夜追踪 观看至00:30"), rows(list));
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
        watched("第0部", base + 0, 0);
        favourites.setCollect(new VideoItem("short_video_", "第0部", base + 0, "").album, true);
        for (int i = 1; i <= 60; i++) {
            watched("第" + i + "部", base + i, 0);
        }
        List records = cache.getRecords();
        assertEquals(60, records.size());
        assertEquals("第60部", ((AlbumInfo) records.get(0)).title);
        assertEquals("第1部", ((AlbumInfo) records.get(59)).title);
        AlbumInfo first = cache.findBySite(base + 0);
        assertTrue(first.favorite && !first.inHistoryList);

        // unfavoured as the detail page does it: with its own album, which holds no history flag
        AlbumInfo pageAlbum = new VideoItem("short_video_", "第60部", base + 60, "").album;
        favourites.setCollect(pageAlbum, true);
        favourites.setCollect(pageAlbum, false);
        AlbumInfo stored = (AlbumInfo) TaskCache.getInstance().getAlbums().get(0);
        assertEquals("第60部", stored.title);
        assertTrue(stored.inHistoryList && !stored.favorite);

        // a history entry deleted while it is a favourite stays a favourite
        favourites.setCollect(new VideoItem("short_video_", "第59部", base + 59, "").album, true);
        cache.remove(cache.findBySite(base + 59));
        assertEquals(59, cache.getRecords().size());
        assertTrue(cache.findBySite(base + 59).favorite);
    }
}
