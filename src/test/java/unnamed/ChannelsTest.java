package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.model.VideoListFilter;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.channel.ChannelAcitivity;
import com.baidu.video.ui.specialtopic.SpecialDetailActivity;
import com.baidu.video.ui.widget.NavigationTab;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The channels: the channel centre, filtered lists, short-video channels, rankings and topics. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test's application gets the server's navigation list, as after a start. */
    @Before
    public void storeTheServersNavigationList() throws Exception {
        touchMode(true); // a phone's screen
        DataProvider provider = (DataProvider) VideoProviderFactory.create(context);
        assertTrue(provider.isReady());
        waitFor("navigation list", () -> TaskCache.getInstance().getAll().size() >= 12);
        provider.reset();
        ((DataProvider) VideoProviderFactory.create(context)).clear();
    }

    @After
    public void leaveTouchModeAndTheProxy() {
        touchMode(false);
        HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    private static void touchMode(boolean on) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(on);
    }

    /** Lets background requests end and the app's clock run, until done holds (10 s at most). */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static Intent channel(String topic, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelAcitivity.class);
        intent.putExtra("_topic", topic);
        intent.putExtra("_tag", tag);
        return intent;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a filtered channel list and shows its first page and its sort bar. */
    private static ChannelVideoListFragment openList(Intent intent) throws Exception {
        ChannelAcitivity activity = (ChannelAcitivity) start(intent);
        ChannelVideoListFragment list = (ChannelVideoListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        ViewGroup orders = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.order_view)).getChildAt(0);
        waitFor("the first page", () -> list.pullRefresh.getRefreshableView().getCount() > 1
                && ((ViewGroup) orders.getChildAt(0)).getChildCount() > 0);
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Marks a channel seen before, so its filter panel stays closed when the filters come. (On a
     * first visit the panel opens as the first page comes in; the list then has a frame of its
     * footer alone, which can start the next page before the first one shows.)
     */
    private void visited(String channel) {
        ((AppSettings) ConfigProvider.getInstance(context)).addUrl(channel);
    }

    /** The texts of the shown views with that id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** The tab titles of a CategoryBar (its tabs carry no id). */
    private static List<String> tabs(View bar) {
        List<String> tabs = new ArrayList<>();
        ViewGroup row = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            tabs.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return tabs;
    }

    private static TextView tab(View bar, String title) {
        ViewGroup row = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(title)) {
                return (TextView) row.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps the shown cell that holds the text: the nearest view around it that hears clicks. */
    private static void tap(View root, int id, String text) {
        View view = find(root, id, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view with that id (any, for 0) and text under root. */
    private static View find(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the list's footer says, when it is shown. */
    private static String footer(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof FooterView && list.getChildAt(i).isShown()) {
                return ((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString();
            }
        }
        return null;
    }

    /** Taps the list's row that shows the text. */
    private static void tapRow(ListView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), id, text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls the list to its end and lets the next page come. */
    private static void scrollToEnd(ListView list, String footerText) throws Exception {
        waitFor("next page", () -> {
            list.setSelection(list.getCount() - 1);
            return footerText.equals(footer(list));
        });
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDetailOpened(Intent intent, String videoId, int videoType) {
        assertEquals("com.baidu.video.ui.VideoDetailActivity", intent.getComponent().getClassName());
        assertEquals(videoId, intent.getStringExtra("videoid"));
        assertEquals(videoType, intent.getIntExtra("videoType", 0));
    }

    private static void assertPlayerOpened(Intent intent, String url) {
        assertEquals("com.baidu.video.player.PlayerActivity", intent.getComponent().getClassName());
        assertTrue(intent.getBundleExtra("video").toString().contains(url));
    }

    /** The channel centre tab shows the server's channels; a tile opens its channel. */
    @Test
    public void channelCentreTileOpensItsChannel() throws Exception {
        VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((NavigationTab) main.findViewById(R.id.nav_tab)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) main.findViewById(R.id.channel_grid);
        assertEquals(List.of("排行榜", "电影", "电视剧", "综艺"), texts(grid, R.id.poster_tip).subList(0, 4));

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ChannelVideoListFragment list = openList(nextStarted(main));
        assertEquals("电视剧", ((TextView) list.getView().findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(List.of("风起江南", "长街往事", "风起江南"), texts(list.getView(), R.id.title).subList(0, 3));
    }

    /**
     * The movie channel's posters (18 a page), sort bar and filter panel; the end of the
     * list brings the next page; a poster opens its detail page (or, when the app cannot play it,
     * the browser's search).
     */
    @Test
    public void filteredChannelListPagesAndOpensTheDetail() throws Exception {
        visited("电影");
        ChannelVideoListFragment fragment = openList(channel("电影", "movie"));
        View screen = fragment.getView();
        ListView list = fragment.pullRefresh.getRefreshableView();
        assertEquals("电影", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(List.of("星海远航", "雨夜追踪", "山间小屋"), texts(list, R.id.title).subList(0, 3));
        assertEquals(7, list.getCount()); // six rows of three and the footer
        ViewGroup orderView = (ViewGroup) screen.findViewById(R.id.order_view);
        assertEquals(List.of("最热", "最新", "评分"), tabs(orderView.getChildAt(0)));
        ViewGroup filters = (ViewGroup) screen.findViewById(R.id.filter_view);
        assertEquals(View.GONE, filters.getVisibility());
        orderView.getChildAt(1).performClick(); // the filter control
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(List.of("全部", "中国", "美国", "日本"), tabs(filters.getChildAt(1)));

        scrollToEnd(list, context.getString(R.string.footer_all_loaded));
        assertEquals(8, list.getCount());
        assertEquals(List.of("晨曦小镇", "秋日私语"), texts(list.getChildAt(list.getChildCount() - 2), R.id.title));
        tap(list, R.id.title, "秋日私语"); // one the app cannot play: the browser searches for it
        Intent search = nextStarted(fragment.getActivity());
        assertEquals("com.baidu.video.browser.BrowserHomeActivity", search.getComponent().getClassName());
        assertEquals("秋日私语", search.getStringExtra("searchKey"));

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        tap(list, R.id.title, "雨夜追踪");
        assertDetailOpened(nextStarted(fragment.getActivity()), "1002", 1);
    }

    /** The filter and sort rules: a chosen condition, then a chosen order, reload the list with both. */
    @Test
    public void chosenConditionAndOrderReloadTheList() throws Exception {
        visited("电影");
        ChannelVideoListFragment fragment = openList(channel("电影", "movie"));
        View screen = fragment.getView();
        ListView list = fragment.pullRefresh.getRefreshableView();

        tab(((ViewGroup) screen.findViewById(R.id.filter_view)).getChildAt(1), "日本").performClick();
        waitFor("Japanese films", () -> texts(list, R.id.title).contains("北方雪原"));
        assertEquals(List.of("山间小屋", "北方雪原", "夜行列车", "星光大道", "午夜书店", "晨曦小镇"), texts(list, R.id.title));
        assertEquals(3, list.getCount());

        tab(((ViewGroup) screen.findViewById(R.id.order_view)).getChildAt(0), "最新").performClick();
        waitFor("newest first", () -> texts(list, R.id.title).get(0).equals("午夜书店"));
        assertEquals(List.of("午夜书店", "晨曦小镇", "北方雪原", "夜行列车", "山间小屋", "星光大道"), texts(list, R.id.title));
    }

    /** A channel opened with a filter (a home section's channel item): that condition is not offered. */
    @Test
    public void conditionFixedByTheOpeningFilterIsDropped() throws Exception {
        Intent intent = channel("电影", "movie");
        intent.putExtra("video_list_filters", new VideoListFilter(new JSONObject().put("filter_area", "美国")));
        ChannelVideoListFragment fragment = openList(intent);
        ViewGroup filters = (ViewGroup) fragment.getView().findViewById(R.id.filter_view);
        assertEquals(View.VISIBLE, filters.getVisibility()); // open on the first visit
        assertEquals(2, filters.getChildCount());
        assertEquals("动作", tabs(filters.getChildAt(0)).get(1));
        assertEquals("2013", tabs(filters.getChildAt(1)).get(1));
        assertEquals(List.of("星海远航", "海港之夜", "夏日旅程", "迷雾森林", "蓝色海湾", "风筝少年"),
                texts(fragment.pullRefresh.getRefreshableView(), R.id.title));
    }

    /** A short-video channel's clips, 18 a page, with pull-to-refresh; a tap plays the clip. */
    @Test
    public void shortVideoChannelPagesRefreshesAndPlays() throws Exception {
        ChannelAcitivity activity = (ChannelAcitivity) start(channel("资讯", "info"));
        ShadowLooper.idleMainLooper();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_vew);
        ListView list = pull.getRefreshableView();
        waitFor("clips", () -> list.getCount() > 1);
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        scrollToEnd(list, context.getString(R.string.footer_all_loaded));
        assertEquals(11, list.getCount()); // two pages: ten rows of two and the footer
        assertEquals(List.of("数码评测", "晚间新闻"), texts(list.getChildAt(list.getChildCount() - 2), R.id.channel_short_video_title));

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(pull.k());
        waitFor("refreshed", () -> !pull.k());
        assertEquals(10, list.getCount()); // the first page again: nine rows of two and the footer
        assertEquals(List.of("新闻早报", "城市快讯"), texts(list.getChildAt(0), R.id.channel_short_video_title));

        tap(list, R.id.channel_short_video_title, "城市快讯");
        Intent play = nextStarted(activity);
        assertPlayerOpened(play, "http://app.video.example/media/info02.mp4");
        RuntimeEnvironment.setQualifiers("+land"); // the player plays in landscape
        new PlayerTest().onWifi();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        waitFor("the clip's stream", () -> PlayerTest.handler(player).videoView != null); // from the transcoder
        PlayerTest.surfaceCreated(player);
        PlayerTest.waitFor(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, PlayerTest.state(player));
        assertFalse(player.findViewById(R.id.cachehint).isShown());
    }

    /** Rankings by category, with the next page at the end; a row opens its detail page. */
    @Test
    public void rankingTabsListTheirRankings() throws Exception {
        ChannelAcitivity activity = (ChannelAcitivity) start(channel("排行榜", "ranking"));
        ViewGroup lists = (ViewGroup) activity.findViewById(R.id.lists_container);
        waitFor("movie ranking", () -> !texts(lists, R.id.rank_title).isEmpty());
        assertTrue(activity.findViewById(R.id.movie_text).isSelected());
        assertEquals(List.of("星海远航", "雨夜追踪", "山间小屋"), texts(lists, R.id.rank_title).subList(0, 3));
        ListView movies = (ListView) lists.getChildAt(1);
        assertEquals(21, movies.getCount()); // a page of 20 and the footer
        scrollToEnd(movies, context.getString(R.string.footer_all_loaded));
        assertEquals(21, movies.getCount());
        RankingList ranks = (RankingList) ((RankingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container)).dataSets.get("movie");
        ForkJoinPool.commonPool().submit(() -> { // a request's worker refills the list
            ranks.setFrom(0);
            ranks.parseRankings("[]", 2);
            return null;
        }).get();
        assertEquals(21, movies.getAdapter().getCount()); // the rows shown change on the UI thread only

        activity.findViewById(R.id.all_text).performClick();
        ListView all = (ListView) lists.getChildAt(0);
        waitFor("whole ranking", () -> all.getVisibility() == View.VISIBLE && !texts(all, R.id.rank_title).isEmpty());
        assertEquals(View.GONE, movies.getVisibility());
        assertEquals(List.of("星海远航", "风起江南", "长街往事"), texts(all, R.id.rank_title).subList(0, 3));
        assertEquals("电视剧  30集全", texts(all, R.id.rank_update).get(2));
        scrollToEnd(all, context.getString(R.string.footer_all_loaded));
        assertEquals(29, all.getCount());

        all.setSelection(0);
        ShadowLooper.idleMainLooper();
        tapRow(all, R.id.rank_title, "风起江南");
        assertDetailOpened(nextStarted(activity), "2002", 2);
    }

    /**
     * The topic grid; a tile opens its topic page, whose banner and sections show; a poster
     * opens its detail page, a clip plays.
     */
    @Test
    public void topicOpensItsPageOfSections() throws Exception {
        ChannelAcitivity activity = (ChannelAcitivity) start(channel("专题", "thematic"));
        GridView grid = (GridView) activity.findViewById(R.id.channel_grid);
        waitFor("topics", () -> !texts(grid, R.id.poster_tip).isEmpty());
        assertEquals(List.of("春节贺岁片", "经典古装剧", "动画乐园"), texts(grid, R.id.poster_tip));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = nextStarted(activity);
        assertEquals("newyear", intent.getStringExtra("_topic"));

        SpecialDetailActivity page = (SpecialDetailActivity) start(intent);
        View screen = page.findViewById(R.id.list_vew);
        waitFor("topic page", () -> !texts(screen, R.id.hot_title).isEmpty());
        assertEquals(List.of("春节贺岁片"), texts(screen, R.id.title).subList(0, 1));
        assertEquals("贺岁电影", texts(screen, R.id.hot_title).get(0));
        assertEquals(List.of("星海远航", "雨夜追踪", "白鹭湖畔"), texts(screen, R.id.title).subList(1, 4));
        tap(screen, R.id.title, "雨夜追踪");
        assertDetailOpened(nextStarted(page), "1002", 1);

        ListView list = ((PullToRefreshListView) screen).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen, R.id.hot_title).contains("新春短片"));
        assertEquals(List.of("猫咪日常", "魔术揭秘", "搞笑合集"), texts(screen, R.id.channel_short_video_title));
        tap(screen, R.id.channel_short_video_title, "猫咪日常");
        assertPlayerOpened(nextStarted(page), "amuse01");
    }

    /** A load that fails (no connection) shows the error view on each screen; retry loads again. */
    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        failsThenRetries(channel("电影", "movie"), R.id.title, "星海远航");
        failsThenRetries(channel("资讯", "info"), R.id.channel_short_video_title, "新闻早报");
        failsThenRetries(channel("排行榜", "ranking"), R.id.rank_title, "星海远航");
        failsThenRetries(channel("专题", "thematic"), R.id.poster_tip, "春节贺岁片");
        Intent topic = new Intent(context, SpecialDetailActivity.class).putExtra("_topic", "cartoon");
        failsThenRetries(topic, R.id.hot_title, "动画片");
    }

    private void failsThenRetries(Intent intent, int id, String first) throws Exception {
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip", "127.0.0.1"), 81)); // nothing listens there
        Activity activity = start(intent);
        View screen = activity.getWindow().getDecorView();
        String retry = context.getString(R.string.status_retry);
        waitFor("error view", () -> find(screen, 0, retry) != null && find(screen, 0, retry).isShown());
        assertTrue(find(screen, 0, context.getString(R.string.net_error)).isShown());

        HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        find(screen, 0, retry).performClick();
        waitFor(first, () -> texts(screen, id).contains(first));
        assertFalse(find(screen, 0, retry).isShown());
    }
}
