package unnamed;

import static org.junit.Assert.assertEquals;

import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules the page sniff rests on: unwrapping search links, the bdhd:// scan, one video or a list. */
@RunWith(RobolectricTestRunner.class)
public class SniffRulesTest {
    private static final String LIST = "http://www.site-b.example/tv/list.html";

    /** Every answer a sniff gives, with the page it was for. */
    private static final class Answers implements SmallSiteCallback {
        final List<String> pages = new ArrayList<>();
        final List<SmallSiteUrl> results = new ArrayList<>();

        @Override
        public void onSmallSiteResult(String webPageUrl, SmallSiteUrl dataResult) {
            pages.add(webPageUrl);
            results.add(dataResult);
        }

        void waitForOne() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (pages.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Thread.sleep(300); // time for a second answer, which must not come
            ShadowLooper.idleMainLooper();
            assertEquals(1, pages.size());
        }
    }

    /**
     * A search result link is sniffed as the page in its "src", answered under the link; without
     * "src" the answer is empty at once; a page that is not there gives one empty answer.
     */
    @Test
    public void searchLinksAreUnwrappedAndOneAnswerComes() throws Exception {
        String link = "http://m.search.example/link?src=" + UrlUtils.urlEncode(LIST);
        Answers answers = new Answers();
        new SmallSiteSnifferImpl().sniff(link, answers);
        answers.waitForOne();
        assertEquals(link, answers.pages.get(0));
        assertEquals(3, answers.results.get(0).getVideoList().size());

        Answers bare = new Answers();
        new SmallSiteSnifferImpl().sniff("http://m.search.example/s?word=x", bare);
        assertEquals(1, bare.pages.size());
        assertEquals(0, bare.results.get(0).getVideoList().size());

        Answers missing = new Answers();
        new SmallSiteSnifferImpl().sniff("http://www.site-a.example/gone.html", missing);
        missing.waitForOne();
        assertEquals(0, missing.results.get(0).getVideoList().size());
    }

    /** The page scan keeps bdhd:// links up to a video file's extension, in page order, without names. */
    @Test
    public void pageScanKeepsBdhdLinksToVideoFiles() {
        SmallSiteSniffer sniffer = new SmallSiteSniffer();
        Answers answers = new Answers();
        sniffer.callback = answers;
        new LocalSniffCallback(sniffer, LIST).onResponse(HttpDownloaderResult.eSuccessful, LIST,
                "<a href=\"bdhd://1|A|one.MP4\">1</a> <a href=\"http://x.example/two.mp4\">2</a>"
                        + " <a href=\"bdhd://3|C|three.rmvb\">3</a> <a href=\"bdhd://5|E|storm.mp4\">5</a>"
                        + " <a href=\"bdhd://4|D|notes.txt\">4</a>");
        List<Turple<String, String>> found = answers.results.get(0).getVideoList();
        assertEquals(3, found.size());
        assertEquals("bdhd://5|E|storm.mp4", found.get(2).getSecond());
        assertEquals("bdhd://1|A|one.MP4", found.get(0).getSecond());
        assertEquals("bdhd://3|C|three.rmvb", found.get(1).getSecond());
        assertEquals("", found.get(0).getFirst());
        assertEquals(LIST, answers.results.get(0).getUrl());
    }

    /** A page with one video plays it at once; with several, or none, there is nothing to play at once. */
    @Test
    public void oneVideoPlaysAtOnceSeveralAreAList() {
        SmallSiteUrl site = new SmallSiteUrl();
        assertEquals("", site.getVideoUrl());
        List<Turple<String, String>> videos = new ArrayList<>();
        videos.add(new Turple<>("", "bdhd://1|A|one.mp4"));
        site.setUrlList(videos);
        assertEquals("bdhd://1|A|one.mp4", site.getVideoUrl());
        videos.add(new Turple<>("", "bdhd://2|B|two.mp4"));
        assertEquals("", site.getVideoUrl());
    }
}
