/*
 * Checks the home tab of the main activity against the feed the test server returns: the banner
 * and section texts, a pull-to-refresh that replaces the list's adapter, the error view and its
 * retry, and where taps lead. Views are read through texts, which collects the trimmed text of
 * each shown TextView under a view, and waitFor, which alternates short sleeps with main-looper
 * idling for up to ten seconds so that answers arriving on network threads get delivered. Two
 * tests check helper classes directly instead: the grid adapter's position mapping and a feed
 * entry's parcelling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.ui.VideoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home tab: the stand-in server's feed, pull to refresh, the error view's retry, the taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeFeedTest {

    /** The main screen, which opens on the home tab. */
    private static VideoActivity start() {
        // setup runs create, start and resume; idling then runs what the home tab posted, while
        // the feed itself arrives later and is awaited with waitFor.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because the answers come from real network threads; the
        // final assert fails the test if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown views count, and a hidden ViewGroup ends the descent, so text in hidden views
        // is left out; the order is depth-first, a view's own text before its children's.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Both event times are now and x stays at 100, so only y differs between calls, which is all a
     * vertical pull needs; the event is recycled right after dispatch.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void homeTabShowsTheFeedAndAPullLoadsItAgain() throws Exception {
        VideoActivity activity = start();
        PullToRefreshListView pull = activity.findViewById(R.id.list_view);
        // Waiting for the last section's clip title makes sure the whole feed, not just the
        // banner, has been bound.
        waitFor(() -> texts(pull).contains("新闻早报"));
        // the banner (the three hottest videos), then each section: its title from the navigation list, its posters
        assertTrue(texts(pull).toString(), texts(pull).containsAll(List.of("星海远航", "风起江南", "长街往事",
                "电影", "雨夜追踪", "山间小屋", "电视剧", "综艺", "周末笑谈", "资讯", "新闻早报", "财经一分钟")));

        // Down at y 10, a short move to 40 that starts the pull, a long move to 400 that carries
        // it far enough to refresh, then up there; the refreshing text must show straight away.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 40);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_UP, 400);
        assertTrue(texts(pull).contains("正在刷新…"));
        // The old adapter is kept so the later assertNotSame proves the refresh built a new one.
        Object sections = pull.getRefreshableView().getAdapter();
        // Advances the clock 300 ms so timed steps of the refresh can run before waiting for the
        // refreshing text to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> !texts(pull).contains("正在刷新…"));
        assertNotSame(sections, pull.getRefreshableView().getAdapter());
        assertTrue(texts(pull).containsAll(List.of("星海远航", "电影", "新闻早报")));
    }

    /** A short-video section of two clips shows both in its one row. */
    @Test
    public void twoClipsFillTheGridsOneRow() {
        // With two entries and 2 as the last argument, position 1 must map to data index 1, so
        // both clips sit in one row.
        List<VideoInfo> clips = List.of(new VideoInfo(new JSONObject()), new VideoInfo(new JSONObject()));
        VideoListAdapter grid = new VideoListAdapter(RuntimeEnvironment.getApplication(), clips, 2);
        assertEquals(1, grid.toDataPosition(1));
    }

    /** A feed entry passed through a parcel keeps its type, tag and filter. */
    @Test
    public void aParcelledEntryKeepsItsType() throws Exception {
        // The same Parcel is written, rewound to position 0, and read back through CREATOR.
        Parcel parcel = Parcel.obtain();
        new com.baidu.video.model.VideoInfo(new JSONObject("{\"works_type\":\"channel\",\"tag\":\"热播\",\"filter_area\":\"us\"}"))
                .writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        com.baidu.video.model.VideoInfo copy =
                (com.baidu.video.model.VideoInfo) com.baidu.video.model.VideoInfo.CREATOR.createFromParcel(parcel);
        // works_type channel gives kind 3 and its type name; tag and filter_area survive as the
        // tag and the filter's area value.
        assertEquals("频道", copy.getTypeName(RuntimeEnvironment.getApplication()));
        assertEquals(3, copy.getKind());
        assertEquals("热播", copy.getTag());
        assertEquals("us", copy.getFilter().getValue("area"));
    }

    /**
     * Routing every request to port 1 on the server's host makes the first load fail and the error
     * view show; the finally block removes the proxy so the retry, and later tests, reach the
     * server directly.
     */
    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryLoads() throws Exception {
        // no connection: every request goes to a proxy that refuses it
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1));
        // Declared outside the try so the retry steps after finally can use it.
        View frame;
        try {
            frame = start().findViewById(R.id.content_frame);
            waitFor(() -> texts(frame).contains(frame.getContext().getString(R.string.net_error)));
        } finally {
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        // The retry button is found by its text; with the proxy gone, this load succeeds and the
        // error text disappears.
        VideoDetailPageTest.find(frame, frame.getContext().getString(R.string.status_retry)).performClick();
        waitFor(() -> texts(frame).contains("新闻早报"));
        assertTrue(!texts(frame).contains(frame.getContext().getString(R.string.net_error)));
    }

    /** A banner picture opens its video's page, a clip plays, a section's "more" opens its channel. */
    @Test
    public void tapsOpenTheDetailPageThePlayerAndTheChannel() throws Exception {
        VideoActivity activity = start();
        View frame = activity.findViewById(R.id.content_frame);
        waitFor(() -> texts(frame).contains("新闻早报"));
        // The shadow records every started intent, and getNextStartedActivity takes them in order,
        // so each tap is checked before the next.
        ShadowActivity host = shadowOf(activity);

        ((View) VideoDetailPageTest.find(frame, "星海远航").getParent()).performClick();
        // The banner title's parent is the clickable item; the intent carries id 1001 and type 1
        // for the detail page.
        Intent detail = host.getNextStartedActivity();
        assertEquals("com.baidu.video.ui.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("videoid"));
        assertEquals(1, detail.getIntExtra("videoType", 0));

        ((View) VideoDetailPageTest.find(frame, "新闻早报").getParent()).performClick();
        // A clip opens the player directly, with its URL in the video bundle and its title as the
        // album's list name.
        Intent play = host.getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals("http://app.video.example/media/info01.mp4", play.getBundleExtra("video").getString("url"));
        assertEquals("新闻早报", play.getBundleExtra("album").getString("listname"));

        // The more link is searched only under the movie title's parent, the section header, since
        // every section has one.
        VideoDetailPageTest.find((View) VideoDetailPageTest.find(frame, "电影").getParent(), activity.getString(R.string.lb_more)).performClick();
        Intent channel = host.getNextStartedActivity();
        assertEquals("com.baidu.video.ui.channel.ChannelAcitivity", channel.getComponent().getClassName());
        assertEquals("电影", channel.getStringExtra("_topic"));
        assertEquals("movie", channel.getStringExtra("_tag"));
    }
}
