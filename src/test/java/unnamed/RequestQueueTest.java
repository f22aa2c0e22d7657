package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** Requests sent through the queue to the stand-in server, parsed by the app's own parsers. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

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
        Outcome outcome = new Outcome();
        ChannelStore store = new ChannelStore();
        assertNull(send(new VideoListRequest(RuntimeEnvironment.getApplication(), outcome, store), outcome));
        assertEquals(List.of("movie", "tvplay", "tvshow", "info"), store.getChannelKeys());
        assertTrue(store.hasIndexFlash());
        assertEquals(List.of("星海远航", "雨夜追踪", "山间小屋"), titles(store.getVideos("movie")));
        assertEquals(8195, store.getChannelType("info"));
    }

    @Test
    public void channelListFollowsTheChosenFilterAndOrder() throws Exception {
        VideoList list = new VideoList();
        list.setKeyword(UrlConstants.TV_PLAY_BASE_URL);
        list.setSortKey(UrlConstants.TV_PLAY_FILTER);
        Outcome filters = new Outcome();
        assertNull(send(new VideoFiltersRequest(filters, list), filters));
        assertEquals("类型", ((FilterCondition) list.getConditions().get(0)).name);
        assertEquals("pubtime", ((FilterCondition) list.getOrders().get(1)).field);

        list.setConditionValue(0, 2); // 古装, the second value after "all"
        list.setFilterKey("pubtime");
        Outcome videos = new Outcome();
        assertNull(send(new VideoListRequest(videos, list), videos));
        assertEquals(List.of("风起江南", "风起江南"), titles(list.getVideos()));
        assertEquals("2002", ((VideoInfo) list.getVideos().get(0)).getWorksId()); // the newer first
        assertEquals(2, list.getVideoNum());
        assertFalse(list.hasMoreVideos());
    }

    @Test
    public void shortVideoChannelPagesBy18() throws Exception {
        ChannelPager pager = new ChannelPager();
        pager.setChannelUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/info/");
        Outcome first = new Outcome();
        CachedVideoRequest request = new CachedVideoRequest(first, pager);
        assertNull(send(request, first));
        assertEquals(18, pager.getVideos().size());
        assertTrue(pager.hasVideos());

        pager.setLoadState(1);
        Outcome second = new Outcome();
        assertNull(send(new CachedVideoRequest(second, pager), second));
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

        BannerParser topics = new BannerParser(RuntimeEnvironment.getApplication());
        Outcome listed = new Outcome();
        assertNull(send(new AppConfigRequest(listed, topics), listed));
        assertEquals("newyear", ((Banner) topics.getBanners().get(0)).shortName);
        assertEquals(3, topics.getBanners().size());
    }

    @Test
    public void detailThenOnePageOfEpisodes() throws Exception {
        VideoDetail detail = new VideoDetail();
        detail.setVideoIdAndType("2002", 2);
        Outcome info = new Outcome();
        assertNull(send(new VideoInfoRequest(info, detail), info));
        assertEquals("风起江南", detail.getTitle());
        assertEquals("风起江南第二部", detail.getPlayInfo().title);
        assertEquals(2, detail.getEpisodeCount());
        assertEquals(60, detail.getBegin());
        assertEquals(70, detail.getEnd());

        Outcome page = new Outcome();
        assertNull(send(new VideoDetailPageRequest(page, detail), page));
        List episodes = detail.getPlayInfo().videos;
        assertEquals(10, episodes.size());
        assertEquals("61", ((VideoItem) episodes.get(0)).episode);
        assertEquals("风起江南第二部70", ((VideoItem) episodes.get(9)).name);
    }

    @Test
    public void searchSuggestionsAndHotWords() throws Exception {
        HomeResult result = new HomeResult();
        result.setKeyword("江南");
        Outcome searched = new Outcome();
        assertNull(send(new HotWordsRequest(searched, result), searched));
        assertEquals(2, result.getAlbumItems().size());
        assertFalse(result.hasPolymericItems());

        result.setKeyword("林远");
        Outcome composite = new Outcome();
        assertNull(send(new HotWordsRequest(composite, result), composite));
        assertTrue(result.hasPolymericItems());
        assertEquals("星海远航", ((PolymericVideoItem) result.getPolymericItems().get(0)).getTitle());

        result.setKeyword("新闻");
        result.setRequestCommand(NetRequestCommand.LOADMORE);
        Outcome more = new Outcome();
        assertNull(send(new HotWordsRequest(more, result), more));
        assertEquals(3, result.getNormalItems().size());

        SuggestResponse suggestions = new SuggestResponse();
        suggestions.keyword = "新闻";
        Outcome suggested = new Outcome();
        assertNull(send(new SearchSuggestRequest(suggested, suggestions), suggested));
        assertEquals(List.of("新闻早报", "农业新闻", "晚间新闻"), suggestions.suggestions);

        CategoryQuery hot = new CategoryQuery();
        Outcome words = new Outcome();
        assertNull(send(new HotWordsTask(words, hot), words));
        assertEquals("星海远航", hot.hotTopics.get(0));
        assertEquals(12, hot.hotTopics.size());
    }

    @Test
    public void failuresReachTheCallbackAsTheirType() throws Exception {
        VideoDetail missing = new VideoDetail();
        missing.setVideoIdAndType("9999", 1);
        Outcome notFound = new Outcome();
        assertEquals(EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON, send(new VideoInfoRequest(notFound, missing), notFound));

        VideoDetail noEpisodes = new VideoDetail();
        noEpisodes.setVideoIdAndType("3002", 3);
        noEpisodes.setSelectedYear("1999");
        Outcome empty = new Outcome();
        assertEquals(EXCEPTION_TYPE.PARSE_EXCEPTION, send(new VideoDetailPageRequest(empty, noEpisodes), empty));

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
        VideoListRequest request = new VideoListRequest(RuntimeEnvironment.getApplication(), outcome, store);
        RequestQueue queue = RequestQueue.getInstance(RuntimeEnvironment.getApplication());
        queue.add(request);
        queue.cancel(request);
        assertFalse(outcome.done.await(2, TimeUnit.SECONDS));
        assertFalse(request.isRunning());
        assertFalse(RequestQueue.isValid(null));
    }
}
