package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.video.ui.UserDetailActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.NavigationTab;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The nearby tab (tab 1): the radar notice and a scan around the fix with its map and list, a
 * hotspot's videos, the whole city's videos, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Frames come only as the clock moves, one per 100 ms (the radar's sweeps and points would
     * otherwise keep the looper busy for ever), and the map's LocalActivityManager may start its
     * activity: SDK 35 asks a system context Robolectric lacks whether it is a sandbox activity, a
     * check behind a flag that is turned off here.
     */
    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (p, m, a) -> false));
        // the first start's radar notice has been answered
        prefs().putBoolean("_key_first_in_radar_version", false).commit();
    }

    @After
    public void forgetTheFix() {
        System.clearProperty(LocationClient.LATITUDE);
        System.clearProperty(LocationClient.LONGITUDE);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context()).edit();
    }

    private static void fix(String latitude, String longitude) {
        System.setProperty(LocationClient.LATITUDE, latitude);
        System.setProperty(LocationClient.LONGITUDE, longitude);
    }

    /** The main screen with tab 1 tapped. */
    private static VideoActivity openNearbyTab() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        settle();
        ((NavigationTab) activity.findViewById(R.id.nav_tab)).getChildAt(1).performClick();
        settle();
        return activity;
    }

    /** Runs what is due within the next frame. */
    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The nearby tab after a scan around a fix in Zhongguancun, Beijing. */
    private static VideoActivity scanned() throws InterruptedException {
        fix("39.9837", "116.3164");
        VideoActivity activity = openNearbyTab();
        activity.findViewById(R.id.scan_button).performClick();
        waitFor(() -> activity.findViewById(R.id.slider_tab).isShown());
        return activity;
    }

    private static NearbyFragment nearby(VideoActivity activity) {
        return (NearbyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets the clock run (and the server answer) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void showTab(VideoActivity activity, int tab) {
        SeekBar slider = (SeekBar) ((android.view.ViewGroup) activity.findViewById(R.id.slider_tab)).getChildAt(1);
        slider.setProgress(tab);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle();
    }

    /** A pull down on the list from its top, far enough to refresh. */
    private static void pull(PullToRefreshListView pull) {
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            long now = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
    }

    /** Address and distance of each hotspot row shown. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.location)).getText() + " "
                    + ((TextView) row.findViewById(R.id.description)).getText());
        }
        return rows;
    }

    /** Whether a view under root shows the text. */
    private static boolean shows(View root, String text) {
        boolean shown = root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString());
        for (int i = 0; !shown && root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            shown = shows(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return shown;
    }

    /** The dialog with this message shown last (the start's update check may bring up its own too). */
    private static AlertDialog dialog(int message) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && context().getString(message)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage()))) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /**
     * Tab 1 with radar off asks first: declining (Back) keeps the home tab and says radar is off;
     * agreeing turns radar on and shows the radar with its scan button.
     */
    @Test
    public void radarOffAsksBeforeTheRadarShows() throws Exception {
        prefs().putBoolean("key_settings_radar_enable", false).commit();
        VideoActivity activity = openNearbyTab();
        AlertDialog notice = dialog(R.string.radar_about_disclaimer_msg_2);
        notice.onBackPressed();
        settle();
        assertEquals(context().getString(R.string.radar_not_enable), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RecommendFragment);

        ((NavigationTab) activity.findViewById(R.id.nav_tab)).getChildAt(1).performClick();
        settle();
        assertNotSame(notice, dialog(R.string.radar_about_disclaimer_msg_2));
        notice = dialog(R.string.radar_about_disclaimer_msg_2);
        ((CheckBox) shadowOf(notice).getView()).setChecked(true);
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NearbyFragment);
        TextView scan = activity.findViewById(R.id.scan_button);
        assertTrue(scan.isShown());
        assertEquals(context().getString(R.string.scan), scan.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.slider_tab).getVisibility());
        assertTrue(((PlayerController) ConfigProvider.getInstance(context())).isHidden());
    }

    /**
     * A scan locates the user and asks the server for the hotspots around the fix; once found, the
     * radar gives way to the map (a marker each) and the list (nearest first, with distances), and
     * a tapped row opens the hotspot's videos.
     */
    @Test
    public void scanShowsTheHotspotsAroundTheFix() throws Exception {
        fix("39.9837", "116.3164");
        VideoActivity activity = openNearbyTab();
        activity.findViewById(R.id.scan_button).performClick();
        assertEquals(context().getString(R.string.stop), ((TextView) activity.findViewById(R.id.scan_button)).getText().toString());
        String loading = context().getString(R.string.status_loading);
        assertTrue(shows(activity.getWindow().getDecorView(), loading));
        waitFor(() -> activity.findViewById(R.id.slider_tab).isShown());
        assertNull(activity.findViewById(R.id.radar_view));
        assertFalse(shows(activity.getWindow().getDecorView(), loading)); // gone once the hotspots show
        NearbyFragment nearby = nearby(activity);
        assertTrue(nearby.mapView.isShown());
        // seven hotspots within 5 km; the one at the fix carries the group point
        assertEquals(7, nearby.hotspotOverlay.size());

        showTab(activity, 1);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.hotspots_list)).getRefreshableView();
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(List.of("北京市海淀区中关村大街1号 0米", "北京市海淀区海淀黄庄地铁站 834米",
                "北京市海淀区北京大学东门 897米", "北京市海淀区知春路 1485米"), rows(list).subList(0, 4));

        shadowOf(list).performItemClick(2);
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.video.ui.UserDetailActivity", videos.getComponent().getClassName());
        assertEquals(2, videos.getSerializableExtra("user_index"));
        assertEquals(7, ((ArrayList) videos.getSerializableExtra("user_info_list")).size());
    }

    /**
     * Without a fix the search runs from the saved location once the retries are over; five or
     * fewer hotspots widen it to the city (-1), then to 1000 km, whose hotspots the list shows.
     */
    @Test
    public void withoutAFixTheSavedLocationIsSearchedWiderAndWider() throws Exception {
        VideoActivity activity = scanned();
        showTab(activity, 1);
        // the list's first showing plays its refreshing header for 1.5 s
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);

        System.clearProperty(LocationClient.LATITUDE);
        System.clearProperty(LocationClient.LONGITUDE);
        prefs().putString("latest_location_latitude", "39.12").putString("latest_location_longitude", "117.2")
                .putString("latest_location_addr", "天津").commit();
        PullToRefreshListView pull = activity.findViewById(R.id.hotspots_list);
        pull(pull);
        ListView list = pull.getRefreshableView();
        NearbyFragment nearby = nearby(activity);
        // the rows shown follow the refreshed answer at the list's next layout
        waitFor(() -> list.getAdapter().getCount() == 15 && rows(list).toString().startsWith("[天津"));
        assertEquals(1000000, nearby.hotspots.searchRadius);
        assertEquals(List.of("天津市和平区滨江道 239米", "天津市南开区南开大学 3.1公里", "北京市东城区王府井大街 111.4公里"),
                rows(list).subList(0, 3));
    }

    /** The titles in the rows of the city grid shown. */
    private static List<String> titles(ListView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (row instanceof android.view.ViewGroup && row.getTag(R.layout.nearby_whole_city_video_item) != null) {
                for (int c = 0; c < ((android.view.ViewGroup) row).getChildCount(); c++) {
                    View cell = ((android.view.ViewGroup) row).getChildAt(c);
                    if (cell.isShown()) {
                        titles.add(((TextView) cell.findViewById(R.id.title)).getText() + " "
                                + ((TextView) cell.findViewById(R.id.hot)).getText() + " "
                                + ((TextView) cell.findViewById(R.id.duration)).getText());
                    }
                }
            }
        }
        return titles;
    }

    /**
     * The whole-city tab lists the city's videos, hottest first, three to a row; scrolling
     * to the end loads the next page until there is none; a pull starts again from the first page;
     * a tap opens the video's page.
     */
    @Test
    public void wholeCityListsTheVideosPageByPage() throws Exception {
        VideoActivity activity = scanned();
        showTab(activity, 2);
        NearbyCityFragment city = nearby(activity).cityFragment;
        ListView grid = ((PullToRefreshListView) city.getView().findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> city.items.size() == 18);
        settle();
        assertEquals(List.of("冬夜烟火 2 2百万次播放 5:08", "地铁食堂 3 2百万次播放 16:50", "夏日合唱 2百万次播放 39:59"),
                titles(grid).subList(0, 3));

        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitFor(() -> city.items.size() == 36);
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitFor(() -> city.items.size() == 40);
        assertFalse(city.dataSource.hasMore());
        settle();
        assertTrue(titles(grid).contains("清晨骑行 4 1千次播放 7:59"));

        grid.setSelection(0);
        settle();
        pull((PullToRefreshListView) city.getView().findViewById(R.id.list_view));
        waitFor(() -> city.items.size() == 18);
        settle();
        View poster = ((android.view.ViewGroup) grid.getChildAt(0)).getChildAt(1);
        poster.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.video.browser.BrowserHomeActivity", page.getComponent().getClassName());
        assertEquals("http://www.site-b.example/play/n028.html", page.getStringExtra("video_url"));
    }

    private static void fling(UserDetailActivity activity, float dx) {
        // apart from the gesture before, so that it is not taken for a double tap
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 400 + dx, 300, 0));
        settle();
    }

    /** The videos of the first hotspot in the list after a scan. */
    private static UserDetailActivity openFirstHotspot() throws InterruptedException {
        VideoActivity main = scanned();
        showTab(main, 1);
        shadowOf(((PullToRefreshListView) main.findViewById(R.id.hotspots_list)).getRefreshableView()).performItemClick(0);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView videos = activity.findViewById(R.id.user_video_list);
        waitFor(() -> videos.getAdapter().getCount() == 3);
        settle();
        return activity;
    }

    /** Name and length of each video row shown. */
    private static List<String> videoRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.video_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.video_duration)).getText());
        }
        return rows;
    }

    private static String place(UserDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.place_title)).getText().toString();
    }

    /** A GET on the stand-in server. */
    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstants.baseUrl + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A tapped hotspot shows its address and videos; flings move to the next hotspot and
     * back; a video is favourited, downloaded (on a mobile network, after asking) and played;
     * report mode sends the chosen videos with the hotspot's place.
     */
    @Test
    public void hotspotShowsItsVideosAndReportsTheChosenOnes() throws Exception {
        UserDetailActivity activity = openFirstHotspot();
        ListView videos = activity.findViewById(R.id.user_video_list);
        assertEquals("北京市海淀区中关村大街1号", place(activity));
        assertEquals(List.of("地铁食堂 3 16分钟", "夏日合唱 4 32分钟", "冬夜烟火 5分钟"), videoRows(videos));

        fling(activity, -300);
        waitFor(() -> place(activity).equals("北京市海淀区海淀黄庄地铁站") && videos.getAdapter().getCount() == 4);
        fling(activity, 300);
        waitFor(() -> place(activity).equals("北京市海淀区中关村大街1号") && videos.getAdapter().getCount() == 3);

        videos.getChildAt(1).findViewById(R.id.menu_area).performClick();
        videos.getChildAt(1).findViewById(R.id.collect_area).performClick();
        assertEquals(context().getString(R.string.favorite_info_add), ShadowToast.getTextOfLatestToast());
        AlbumInfo favoured = (AlbumInfo) CacheManager.getInstance().getFavorites().get(0);
        assertEquals("夏日合唱 4", favoured.title);
        // the id a later start finds it by (the menu's icon) is the MD5 of its link, never changed
        byte[] md5 = MessageDigest.getInstance("MD5").digest(favoured.videoItem.url.getBytes(StandardCharsets.UTF_8));
        assertEquals("nearby_video_" + String.format("%032x", new BigInteger(1, md5)), favoured.id);
        videos.getChildAt(1).findViewById(R.id.download_area).performClick();
        settle();
        assertNotNull(dialog(R.string.dialog_3g_download_message));
        videos.getChildAt(0).findViewById(R.id.play_area).performClick();
        assertEquals("com.baidu.video.player.PlayerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.edit).performClick();
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.delete).performClick();
        settle();
        dialog(R.string.report_to_confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(context().getString(R.string.report_succeeded), ShadowToast.getTextOfLatestToast());
        waitFor(() -> {
            try {
                return get("/radarreport/").contains("中关村");
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray reports = new JSONObject(get("/radarreport/")).getJSONArray("reports");
        JSONObject report = reports.getJSONObject(reports.length() - 1);
        assertEquals("adnative", report.getString("worktype"));
        JSONArray sent = report.getJSONArray("info");
        assertEquals(3, sent.length());
        assertEquals("夏日合唱 4", sent.getJSONObject(1).getString("video_name"));
        assertEquals("北京市海淀区中关村大街1号", sent.getJSONObject(1).getString("poi_address"));
        assertEquals(39.9837, sent.getJSONObject(1).getDouble("latitude"), 1e-9);
        assertTrue(sent.getJSONObject(1).getString("bdhd_url").startsWith("bdhd://"));
    }

    /**
     * A played radar video (type 6, radar on) is sent with the player's fix, and shows on the radar
     * there as a hotspot of its own.
     */
    @Test
    public void aPlayedVideoShowsOnTheRadarWhereItWasPlayed() throws Exception {
        fix("23.1291", "113.2644");
        AlbumInfo album = new AlbumInfo();
        album.type = 6;
        album.videoItem.type = 6;
        album.videoItem.name = "冬夜烟火";
        album.videoItem.url = new JSONObject(get("/nearby/videos/?poi_id=101")).getJSONArray("videos")
                .getJSONObject(2).getString("bdhd_url");
        CacheManager.getInstance().save(album);
        waitFor(() -> {
            try {
                return get("/nearby/hotspots/?latitude=23.13&longitude=113.26&radius=5000").contains("poi_id");
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject hotspot = new JSONObject(get("/nearby/hotspots/?latitude=23.13&longitude=113.26&radius=5000"))
                .getJSONArray("hotspots").getJSONObject(0);
        assertEquals(1, hotspot.getInt("video_num"));
        assertEquals("冬夜烟火", new JSONObject(get("/nearby/videos/?poi_id=" + hotspot.getInt("poi_id")))
                .getJSONArray("videos").getJSONObject(0).getString("name"));
    }
}
