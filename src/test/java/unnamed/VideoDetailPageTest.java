/*
 * Opens VideoDetailActivity under Robolectric against stub server data and checks what the page
 * shows and which intents it starts. Pages are built with open, then tests poll with waitFor,
 * which idles the main looper between checks so results posted by background loads get applied.
 * texts and find walk the view tree over shown TextViews only, so hidden views never match. The
 * very tall screen qualifier lets grids lay out all their items, so texts sees every episode.
 * Changes to shared state (the static HTTP client's proxy, CacheManager records) are undone in
 * finally blocks so they cannot leak into later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail page: its episodes, play, load errors, favourites and the desktop shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class VideoDetailPageTest {

    /**
     * Builds the two extras the page reads: "videoid" as a string and "videoType" as an int (1, 2
     * and 3 are the types the tests below use).
     */
    private static VideoDetailActivity open(String id, int type) {
        return open(new Intent().putExtra("videoid", id).putExtra("videoType", type));
    }

    /**
     * Sets the component explicitly, so intents taken from another screen's started queue open
     * this page too. setup runs create, start and resume, and one idle runs the work already
     * posted; loads that finish later still need waitFor.
     */
    private static VideoDetailActivity open(Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), VideoDetailActivity.class.getName());
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the page and waits until it shows. */
    private static View page(VideoDetailActivity activity) throws InterruptedException {
        // Returns only once the scroll view is shown; otherwise waitFor's assertion fails the test
        // after ten seconds.
        View page = activity.findViewById(R.id.scroll_view);
        waitFor(page::isShown);
        return page;
    }

    /**
     * Checks every 20 ms for up to ten seconds, idling the main looper each turn so callbacks
     * posted from background threads run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Evaluates the condition once more, so a success right at the deadline still passes, and
        // a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        // Depth-first in child order, so list positions follow the layout order that the subList
        // checks rely on. isShown also checks ancestors, so text inside a hidden group is skipped,
        // and trimming keeps padding spaces in labels from breaking equality.
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown text view with this text. */
    static View find(View view, String text) {
        // Returns the first match in depth-first order, or null if none. Callers that click the
        // result assume it exists, so a missing text surfaces as a NullPointerException.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Bounds are inclusive: episodes(61, 70) gives the ten labels 第61集 to 第70集.
     */
    private static List<String> episodes(int from, int to) {
        List<String> episodes = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            episodes.add("第" + n + "集");
        }
        return episodes;
    }

    /**
     * Each call takes one intent from the activity's started queue, checks it targets the player
     * and returns the named bundle extra, "video" or "album".
     */
    private static Bundle nextPlayed(VideoDetailActivity activity, String bundle) {
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        return play.getBundleExtra(bundle);
    }

    private static void click(View view) {
        // The idle after the click lets handlers posted by the click run before the next
        // assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the home feed: a poster opens its page with the server's poster, title, rating, actors and brief. */
    @Test
    public void aPosterOfTheHomeFeedOpensItsPage() throws Exception {
        VideoActivity home = Robolectric.buildActivity(VideoActivity.class).setup().get();
        View feed = home.findViewById(R.id.content_frame);
        // The home feed loads asynchronously, so the title must appear before it can be clicked.
        waitFor(() -> find(feed, "星海远航") != null);
        // Clicks the view that holds the title, the poster item, rather than the label itself.
        click((View) find(feed, "星海远航").getParent());
        // Replays the intent the home screen started through open, which pins the component.
        VideoDetailActivity activity = open(shadowOf(home).getNextStartedActivity());

        List<String> shown = texts(page(activity));
        assertTrue(shown.containsAll(Arrays.asList("星海远航", "8.6", "上映：2013-02-08", "主演：林远  周岚",
                "导演：陈默", "类型：科幻  冒险", "一艘飞船穿过星海寻找新的家园。")));
        // The poster view's tag holds its image address; only the file name at its end is
        // compared.
        assertTrue(((String) activity.findViewById(R.id.poster_image).getTag()).endsWith("/poster_blue.png"));
        assertFalse(activity.findViewById(R.id.tab_series).isShown());
    }

    /** A series lists its latest 60 episodes, the range bar pages by 60 and the season bar switches season. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawables with their padding, as the grid's list selector has on a device
    public void episodesPageBySixtyAndTheSeasonBarSwitchesTheSeason() throws Exception {
        // Type 2 with 70 episodes and not finished opens on the latest page. The range bar shows
        // "70-61" and "60-1", so texts(series) is 2 range labels followed by 10 episode labels, 12
        // entries in all.
        VideoDetailActivity activity = open("2002", 2);
        View page = page(activity);
        View series = activity.findViewById(R.id.series_view);
        assertTrue(texts(page).containsAll(Arrays.asList("风起江南", "更新至70集", "第一部", "第二部")));
        assertEquals(texts(series).subList(2, 12), episodes(61, 70));
        assertEquals(Arrays.asList("70-61", "60-1"), texts(series).subList(0, 2));
        // With the class's 360dp-wide config, the fifth button's right edge must stay inside the
        // row's right padding.
        ViewGroup row = (ViewGroup) find(series, "第65集").getParent(); // five buttons sized to the screen's width
        assertTrue(row.getChildAt(4).getRight() <= row.getWidth() - row.getPaddingRight());

        click(find(series, "60-1"));
        // After "60-1", the list holds 2 range labels and 60 episodes, 62 entries, starting at
        // 第1集.
        waitFor(() -> texts(series).size() == 62 && texts(series).get(2).equals("第1集"));
        assertEquals(episodes(1, 60), texts(series).subList(2, 62));

        // a range seen before comes from the loader's cache, without the server
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1));
        // The proxy points at port 1 of the stub host, so any request that reaches the network
        // fails. Seeing episodes 61 to 70 again therefore shows they came from the cache, and
        // finally removes the proxy even when an assertion fails.
        try {
            click(find(series, "70-61"));
            // 12 entries again: the two range labels and the ten latest episodes.
            waitFor(() -> texts(series).size() == 12);
            assertEquals(episodes(61, 70), texts(series).subList(2, 12));
        } finally {
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }

        click(find(activity.findViewById(R.id.seasons), "第一部"));
        // The first season has 40 episodes and is finished ("40集全"), which fits on one page. So no
        // range labels are shown, and texts(series) equals exactly episodes 1 to 40.
        waitFor(() -> texts(page).contains("40集全") && texts(series).equals(episodes(1, 40)));
        assertTrue(find(activity.findViewById(R.id.seasons), "第一部").isSelected());
    }

    /** The site chooser (showing the selected range of the new site) and a show's year bar switch the episodes. */
    @Test
    public void theSiteChooserAndTheYearBarSwitchTheEpisodes() throws Exception {
        VideoDetailActivity activity = open("2002", 2);
        page(activity);
        click(activity.findViewById(R.id.site_arrow_area));
        GridView sites = activity.findViewById(R.id.site_list);
        assertEquals(Arrays.asList("爱奇艺", "甲视频"), texts(sites));
        // Picks position 1, the second site in the grid ("甲视频"). The grid should close, and the
        // frame shows the loading text until the new site's episodes arrive.
        sites.performItemClick(sites.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sites.isShown());
        View frame = activity.findViewById(R.id.frame_container);
        String loading = activity.getString(R.string.status_loading);
        waitFor(() -> !texts(frame).contains(loading));
        View series = activity.findViewById(R.id.series_view);
        assertEquals(Arrays.asList("70-61", "60-1"), texts(series).subList(0, 2));
        // Exactly ten episodes after the two range labels shows that the "70-61" range selected
        // before the switch carries over to the new site.
        assertEquals(episodes(61, 70), texts(series).subList(2, texts(series).size()));
        click(find(series, "第63集"));
        // The played address shows the episode link now comes from the chosen site.
        assertEquals("http://www.site-a.example/show/2002/63.html", nextPlayed(activity, "video").getString("url"));

        // Type 3 lists episodes as "date : title" and has a year bar ("2013", "2012") in place of
        // seasons.
        VideoDetailActivity show = open("3001", 3);
        View page = page(show);
        View list = show.findViewById(R.id.series_view);
        assertTrue(texts(page).containsAll(Arrays.asList("2013-01-12", "主持人：马丁", "2013", "2012")));
        assertEquals(Arrays.asList("20130112 : 新年计划", "20130105 : 旅行趣事"), texts(list));
        click(find(show.findViewById(R.id.seasons), "2012"));
        waitFor(() -> texts(list).equals(Arrays.asList("20121229 : 年终盘点", "20121222 : 冬至特辑")));
    }

    /**
     * The start of play: play starts the player on the movie (on the site picked, though watched on
     * another), or on the episode last watched on this site; a tapped episode plays that episode of the album.
     */
    @Test
    public void playAndAnEpisodeStartThePlayerOnTheRightVideo() throws Exception {
        VideoDetailActivity activity = open("1001", 1);
        page(activity);
        click(activity.findViewById(R.id.play));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.site-a.example/show/1001", play.getBundleExtra("video").getString("url"));
        assertEquals("1001", play.getBundleExtra("album").getString("id"));
        assertEquals("星海远航", play.getBundleExtra("album").getString("listname"));
        // the player's record of it, with the site it was handed
        AlbumInfo movie = new AlbumInfo();
        movie.id = "1001";
        movie.type = 1;
        movie.site = play.getBundleExtra("album").getString("site");
        movie.videoItem.url = play.getBundleExtra("video").getString("url");
        CacheManager.getInstance().save(movie);
        try {
            // On reopening, the saved record makes the page offer "continue". Switching to the
            // second site must still play that site's address, not the one watched before.
            VideoDetailActivity again = open("1001", 1);
            View page = page(again);
            click(again.findViewById(R.id.site_arrow_area));
            GridView sites = again.findViewById(R.id.site_list);
            sites.performItemClick(sites.getChildAt(1), 1, 1);
            waitFor(() -> texts(page).contains(again.getString(R.string.play_continue)));
            click(again.findViewById(R.id.play));
            assertEquals("http://www.site-b.example/show/1001", nextPlayed(again, "video").getString("url"));
        } finally {
            // Removes the record even if an assertion failed, so later tests see no watch history
            // for this movie.
            CacheManager.getInstance().remove(movie);
        }

        // the player's record of episode 5, watched to 1:30
        AlbumInfo watched = new AlbumInfo();
        watched.id = "2001";
        watched.type = 2;
        watched.title = "长街往事";
        watched.videoItem.episode = "5";
        watched.videoItem.url = "http://www.site-a.example/show/2001/5.html";
        // A position of 90000 ms is 1 minute 30 seconds, which the page shows as "01:30" next to
        // episode 5.
        watched.videoItem.position = 90000;
        CacheManager.getInstance().save(watched);
        try {
            VideoDetailActivity series = open("2001", 2);
            View page = page(series);
                waitFor(() -> texts(page).contains("上次观看：第5集 01:30"));
            assertTrue(texts(page).contains(series.getString(R.string.play_continue)));
            click(series.findViewById(R.id.play));
            assertEquals(watched.videoItem.url, nextPlayed(series, "video").getString("url"));

            // A tapped episode plays its own link, not the last watched one, and carries the
            // album's title as listname.
            click(find(series.findViewById(R.id.series_view), "第3集"));
            Intent episode = shadowOf(series).getNextStartedActivity();
            assertEquals("http://www.site-a.example/show/2001/3.html", episode.getBundleExtra("video").getString("url"));
            assertEquals("长街往事", episode.getBundleExtra("album").getString("listname"));
        } finally {
            CacheManager.getInstance().remove(watched);
        }
    }

    /** No connection shows the error view, whose retry loads the page; a server error only says so. */
    @Test
    public void aFailedLoadShowsTheErrorViewWithRetry() throws Exception {
        // Requests go through a proxy on port 1 of the stub host, so the first load cannot connect
        // and the error view shows.
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1));
        try {
            VideoDetailActivity activity = open("1001", 1);
            View frame = activity.findViewById(R.id.frame_container);
            String error = activity.getString(R.string.net_error);
            waitFor(() -> texts(frame).contains(error));
            // Removes the proxy before retrying so the retry reaches the server. The finally
            // removes it again in case an assertion fails first.
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            click(find(frame, activity.getString(R.string.status_retry)));
            waitFor(() -> texts(frame).contains("星海远航"));
            assertFalse(texts(frame).contains(error));
        } finally {
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }

        // The server has no id 9999. That is reported only by a toast, and the connection error
        // view must not appear.
        VideoDetailActivity unknown = open("9999", 1);
        waitFor(() -> unknown.getString(R.string.server_detail_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(unknown.findViewById(R.id.frame_container)).contains(unknown.getString(R.string.net_error)));
    }

    private static int collectIcon(VideoDetailActivity activity) {
        // Reads which drawable resource the collect button's background was created from; the icon
        // switches between detail_collect_ico and detail_collected_ico with the favourite state.
        return shadowOf(activity.findViewById(R.id.collect).getBackground()).getCreatedFromResId();
    }

    private static boolean isFavourite(String id) {
        // Scans the favourites list from ServiceLocator, as a CollectStore, for an album with this
        // id.
        CollectStore store = (CollectStore) ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        for (Object album : store.getCollectList()) {
            if (((AlbumInfo) album).id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Favourite adds the video to the favourites; unfavourite asks first, and only OK removes it. */
    @Test
    public void favouriteAddsAndUnfavouriteAsksThenRemoves() throws Exception {
        VideoDetailActivity activity = open("1002", 1);
        page(activity);
        // Expects 1002 not to be a favourite at the start; the test removes it again at the end.
        assertEquals(R.drawable.detail_collect_ico, collectIcon(activity));
        click(activity.findViewById(R.id.collect));
        assertEquals(activity.getString(R.string.favorite_info_add), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.detail_collected_ico, collectIcon(activity));
        assertTrue(isFavourite("1002"));

        VideoDetailActivity again = open("1002", 1);
        page(again);
        // A newly opened page reads the favourite state asynchronously, so the icon is waited for.
        waitFor(() -> collectIcon(again) == R.drawable.detail_collected_ico);
        click(again.findViewById(R.id.collect));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.dialog_message_delete_collect), shadowOf(ask).getMessage());
        // The negative button cancels, so the video must still be a favourite.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(isFavourite("1002"));

        click(again.findViewById(R.id.collect));
        // The positive button confirms; only then are the toast, icon and store updated.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(again.getString(R.string.favorite_info_remove), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.detail_collect_ico, collectIcon(again));
        assertFalse(isFavourite("1002"));
    }

    /** "add to desktop" asks the launcher for a shortcut whose intent opens this page from the main screen. */
    @Test
    public void theShortcutButtonAddsAShortcutToThisPage() throws Exception {
        VideoDetailActivity activity = open("2004", 2);
        page(activity);
        click(activity.findViewById(R.id.addshortcut));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the most recent broadcast, the launcher's install request sent by the click.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("青春纪事", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(activity.getString(R.string.already_add_shortcut), ShadowToast.getTextOfLatestToast());

        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's intent resolves to the main screen, not to the detail page directly.
        assertEquals(VideoActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(shortcut, 0).activityInfo.name);
        VideoActivity main = Robolectric.buildActivity(VideoActivity.class, shortcut).setup().get();
        Intent opened;
        // The main screen may start other activities first, so the queue is drained until the
        // detail page's intent turns up.
        do {
            opened = shadowOf(main).getNextStartedActivity();
        } while (!VideoDetailActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals("2004", opened.getStringExtra("videoid"));
        assertEquals(2, opened.getIntExtra("videoType", 0));
    }

    /**
     * Parses a JSON object with only cur_episode, given as a string, and is_finish as 1 or 0 for
     * series 2002.
     */
    private static VideoDetail parse(int cur, boolean finished) throws Exception {
        VideoDetail detail = new VideoDetail();
        detail.setVideoIdAndType("2002", 2);
        detail.parse(new JSONObject().put("cur_episode", String.valueOf(cur)).put("is_finish", finished ? 1 : 0));
        return detail;
    }

    /** The rule the episode list rests on: pages of 60, an unfinished series opening on its latest page. */
    @Test
    public void episodesAreCountedInPagesOfSixty() throws Exception {
        VideoDetail unfinished = parse(130, false);
        // 130 episodes in pages of 60 gives 3 pages (1–60, 61–120, 121–130).
        assertEquals(3, unfinished.getEpisodeCount());
        // An unfinished series opens on its latest page: begin 120, end 130.
        assertEquals(Arrays.asList(120, 130), Arrays.asList(unfinished.getBegin(), unfinished.getEnd()));
        VideoDetail full = parse(120, false);
        assertEquals(2, full.getEpisodeCount());
        // 120 episodes fill exactly 2 pages, and the latest page runs from 60 to 120.
        assertEquals(Arrays.asList(60, 120), Arrays.asList(full.getBegin(), full.getEnd()));
        VideoDetail finished = parse(130, true);
        // A finished series opens on its first page, 0 to 60.
        assertEquals(Arrays.asList(0, 60), Arrays.asList(finished.getBegin(), finished.getEnd()));
        finished.setEnd(180);
        // An end past the episode count is capped at 130.
        assertEquals(130, finished.getEnd());
    }
}
