package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Requests sent through the queue (by the app's loaders, where it has one) to the stand-in server,
 * parsed by the app's own parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The messages a loader posts to its handler on the main thread. */
    static final class Messages extends Handler {
        final List<Message> got = new ArrayList<>();

        Messages() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }

        Message await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("no message", got.isEmpty());
            return got.remove(0);
        }
    }

    /** Waits for the outcome of one request; type stays null on success. */
    static final class Outcome implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        EXCEPTION_TYPE type;

        @Override
        public void onSuccess(BaseHttpTask task) {
            done.countDown();
        }

        @Override
        public void onFailure(BaseHttpTask task, EXCEPTION_TYPE type) {
            this.type = type;
            done.countDown();
        }

        EXCEPTION_TYPE await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return type;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static EXCEPTION_TYPE send(BaseHttpTask task, Outcome outcome) throws InterruptedException {
        assertTrue(RequestQueue.getInstance(RuntimeEnvironment.getApplication()).add(task));
        return outcome.await();
    }

    private static List<String> titles(List videos) {
        List<String> titles = new ArrayList<>();
        for (Object video : videos) {
            titles.add(((VideoInfo) video).getTitle());
        }
        return titles;
    }

    @Test
    public void homeFeedComesBackAsSlicesOfTheHottestVideos() throws Exception {
        Messages messages = new Messages();
        ChannelStore store = new ChannelStore();
        new VideoListLoader(context, messages).loadVideos(store);
        assertEquals(1, messages.await().what);
        assertEquals(List.of("movie", "tvplay", "tvshow", "info"), store.getChannelKeys());
        assertTrue(store.hasIndexFlash());
        assertEquals(List.of("星海远航", "雨夜追踪", "山间小屋"), titles(store.getVideos("movie")));
        assertEquals(8195, store.getChannelType("info"));
    }

    @Test
    public void serverSettingsAreStoredAtStart() throws Exception {
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        assertEquals(0, settings.getProgress());
        assertTrue(settings.isMuted());
        long end = System.currentTimeMillis() + 10000;
        while ((settings.getProgress() == 0 || settings.getMaxProgress() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(3, settings.getProgress()); // channel4ads of config.json
        assertEquals(5, settings.getMaxProgress());
    }

    @Test
    public void channelListFollowsTheChosenFilterAndOrder() throws Exception {
        Messages messages = new Messages();
        VideoListLoader3 loader = new VideoListLoader3(context, messages);
        VideoList list = new VideoList();
        list.setKeyword(UrlConstants.TV_PLAY_BASE_URL);
        list.setSortKey(UrlConstants.TV_PLAY_FILTER);
        loader.loadFilters(list);
        assertEquals(0, messages.await().what);
        assertEquals("类型", ((FilterCondition) list.getConditions().get(0)).name);
        assertEquals("pubtime", ((FilterCondition) list.getOrders().get(1)).field);

        list.setConditionValue(0, 2); // 古装, the second value after "all"
        list.setFilterKey("pubtime");
        loader.load(list);
        assertEquals(1, messages.await().what);
        assertEquals(List.of("风起江南", "风起江南"), titles(list.getVideos()));
        assertEquals("2002", ((VideoInfo) list.getVideos().get(0)).getWorksId()); // the newer first
        assertEquals(2, list.getVideoNum());
        assertFalse(list.hasMoreVideos());
    }

    @Test
    public void shortVideoChannelPagesBy18() throws Exception {
        Messages messages = new Messages();
        VideoListLoader2 loader = new VideoListLoader2(context, messages);
        ChannelPager pager = new ChannelPager();
        pager.setChannelUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/info/");
        loader.load(pager);
        assertEquals(1, messages.await().what);
        assertEquals(18, pager.getVideos().size());
        assertTrue(pager.hasVideos());

        loader.loadMore(pager);
        assertEquals(3, messages.await().what);
        assertEquals(List.of("数码评测", "晚间新闻"), titles(pager.getVideos()));
        assertFalse(pager.hasVideos());
    }

    @Test
    public void rankingsAndTopics() throws Exception {
        RankingList rankings = new RankingList("comic");
        rankings.setFrom(0);
        Outcome ranked = new Outcome();
        assertNull(send(new RankingRequest(ranked, rankings), ranked));
        assertEquals("小熊历险记", ((RankingItem) rankings.getRankings().get(0)).title);
        assertEquals(2, rankings.getRankings().size());
        assertFalse(rankings.hasMore());

        BannerParser topics = new BannerParser(context);
        Messages messages = new Messages();
        new ChannelLoader(context, messages).loadChannels(topics);
        assertEquals(1, messages.await().what);
        assertEquals("newyear", ((Banner) topics.getBanners().get(0)).shortName);
        assertEquals(3, topics.getBanners().size());
    }

    @Test
    public void detailThenOnePageOfEpisodes() throws Exception {
        Messages messages = new Messages();
        VideoDetailLoader loader = new VideoDetailLoader(context, messages);
        VideoDetail detail = new VideoDetail();
        detail.setVideoIdAndType("2002", 2);
        loader.loadDetail(detail);
        assertEquals(-1, messages.await().what);
        assertEquals("风起江南", detail.getTitle());
        assertEquals("风起江南第二部", detail.getPlayInfo().title);
        assertEquals(2, detail.getEpisodeCount());
        assertEquals(60, detail.getBegin());
        assertEquals(70, detail.getEnd());

        loader.loadRelated(detail);
        assertEquals(-3, messages.await().what);
        List episodes = detail.getPlayInfo().videos;
        assertEquals(10, episodes.size());
        assertEquals("61", ((VideoItem) episodes.get(0)).episode);
        assertEquals("风起江南第二部70", ((VideoItem) episodes.get(9)).name);
    }

    @Test
    public void searchSuggestionsAndHotWords() throws Exception {
        Messages messages = new Messages();
        SuggestionRequester requester = new SuggestionRequester(context, messages);
        HomeResult result = new HomeResult();
        result.setKeyword("江南");
        requester.loadHotWords(result);
        assertEquals(1, messages.await().what);
        assertEquals(2, result.getAlbumItems().size());
        assertFalse(result.hasPolymericItems());

        result.setKeyword("林远");
        requester.loadHotWords(result);
        assertEquals(1, messages.await().what);
        assertTrue(result.hasPolymericItems());
        assertEquals("星海远航", ((PolymericVideoItem) result.getPolymericItems().get(0)).getTitle());

        result.setKeyword("新闻");
        result.setRequestCommand(NetRequestCommand.LOADMORE);
        requester.loadHotWords(result);
        assertEquals(1, messages.await().what);
        assertEquals(3, result.getNormalItems().size());

        SuggestResponse suggestions = new SuggestResponse();
        requester.startRequestSuggestion("新闻", suggestions);
        assertEquals(5, messages.await().what);
        assertEquals(List.of("新闻早报", "农业新闻", "晚间新闻"), suggestions.suggestions);

        CategoryQuery hot = new CategoryQuery();
        requester.loadCategory(hot);
        assertEquals(3, messages.await().what);
        assertEquals("星海远航", hot.hotTopics.get(0));
        assertEquals(12, hot.hotTopics.size());
    }

    @Test
    public void failuresReachTheCallbackAsTheirType() throws Exception {
        Messages messages = new Messages();
        VideoDetailLoader loader = new VideoDetailLoader(context, messages);
        VideoDetail missing = new VideoDetail();
        missing.setVideoIdAndType("9999", 1);
        loader.loadDetail(missing);
        Message notFound = messages.await();
        assertEquals(-2, notFound.what);
        assertEquals(EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON, notFound.obj);

        VideoDetail noEpisodes = new VideoDetail();
        noEpisodes.setVideoIdAndType("3002", 3);
        noEpisodes.setSelectedYear("1999");
        loader.loadRelated(noEpisodes);
        Message empty = messages.await();
        assertEquals(-4, empty.what);
        assertEquals(EXCEPTION_TYPE.PARSE_EXCEPTION, empty.obj);

        VideoList unreachable = new VideoList();
        unreachable.setSortKey("http://unknown.host.example/filters/");
        Outcome net = new Outcome();
        assertEquals(EXCEPTION_TYPE.NET_EXCEPTION, send(new VideoFiltersRequest(net, unreachable), net));

        SuggestResponse noKeyword = new SuggestResponse();
        noKeyword.keyword = "";
        Outcome refused = new Outcome();
        assertEquals(EXCEPTION_TYPE.SERVER_EXCEPTION, send(new SearchSuggestRequest(refused, noKeyword), refused));
    }

    @Test
    public void aCancelledRequestReportsNothing() throws Exception {
        Outcome outcome = new Outcome();
        ChannelStore store = new ChannelStore();
        VideoListRequest request = new VideoListRequest(context, outcome, store);
        RequestQueue queue = RequestQueue.getInstance(context);
        queue.add(request);
        queue.cancel(request);
        assertFalse(outcome.done.await(2, TimeUnit.SECONDS));
        assertFalse(request.isRunning());
        assertFalse(RequestQueue.isValid(null));
    }
}
