/*
 * Drives the search screen end to end against a stub server, with real background requests: each
 * test opens the screen, types or submits a keyword, and polls until the reply has been drawn.
 * waitFor alternates 20 ms of main-looper time with 20 ms of real sleep, so delayed UI work and
 * network replies both move on, and fails after 10 s. texts and titles read only what is laid out:
 * texts skips hidden views, and titles reads each list row's title view. results returns null
 * while no result fragment fills its container. The tall screen qualifier lets a list lay out more
 * of its rows as child views for these helpers to read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.ui.SearchActivity;
import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words, suggestions, album or video results with more pages, taps, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    /** The search screen, opened as the main screen's search button opens it. */
    private static SearchActivity open() {
        VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Runs the main screen's pending start-up work before its search button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.nav_search).performClick();
        // The search screen is then built from the intent the click produced, so it starts with
        // whatever extras the app puts there.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Every test starts once the hot words have arrived from the server and are shown.
        waitFor(() -> texts(search.findViewById(R.id.hotword_area)).contains("星海远航"));
        return search;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the looper clock as well as running due tasks; a delayed task, such as a
            // suggestion request, only fires through this.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition repeats the checks from the line above, so a hidden view adds neither
        // its own text nor its children's, and a plain view is never walked.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static ListView results(SearchActivity search) {
        ViewGroup container = search.findViewById(R.id.search_result_frame_container);
        // An empty container means no result page is attached; otherwise the list inside it is
        // returned.
        return container.getChildCount() == 0 ? null : (ListView) container.findViewById(R.id.list_view);
    }

    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.keyworkd_text)).setText(keyword);
        search.findViewById(R.id.search_button).performClick();
    }

    /** The rows' titles as the list shows them. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view, such as a footer, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Recreated (a configuration change), the screen holds one search page, not a restored one under a new one. */
    @Test
    public void aRecreatedScreenHoldsOnePage() {
        // After the recreate, the looper is idled so any page the new screen adds is attached
        // before the children are counted.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frame_container)).getChildCount());
    }

    @Test
    public void typingSuggestsATappedSuggestionListsItsResultsAndARowOpensItsPage() {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.keyworkd_text)).setText("江南");
        ListView suggestions = search.findViewById(R.id.suggest_list);
        waitFor(() -> suggestions.isShown() && texts(suggestions).contains("风起江南"));

        // Tapping the first suggestion searches for it, which hides the suggestions and the hot
        // words.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        waitFor(() -> results(search) != null && results(search).isShown());
        assertFalse(suggestions.isShown());
        assertFalse(search.findViewById(R.id.hotword_area).isShown());
        ListView list = results(search);
        // Both rows carry the same title, so the assertion expects the title twice.
        assertEquals(List.of("风起江南第2季", "风起江南第2季"), titles(list));
        assertTrue(texts(list).containsAll(List.of("主演：林远,周岚", "更新至70集", "70", "69", "40集全", "1", "2")));

        // The second row (index 1) opens the detail page with the video id and type passed as
        // extras.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.baidu.video.ui.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("videoid"));
        assertEquals(2, detail.getIntExtra("videoType", 0));

        // A new search replaces the list; plain web videos use the album row view with play shown
        // and the series area hidden.
        search(search, "旅行"); // web videos, in the album rows' views
        waitFor(() -> results(search) != null && titles(results(search)).contains("旅行日记：杭州西湖"));
        assertTrue(results(search).getChildAt(0).findViewById(R.id.play).isShown());
        assertFalse(results(search).getChildAt(0).findViewById(R.id.series_area).isShown());

        // The first back removes the results and shows the hot words again; only the second back
        // finishes the screen.
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(results(search));
        assertTrue(search.findViewById(R.id.hotword_area).isShown());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    /** A suggestion is asked for 100 ms after the last edit, not for the edits before; an empty box closes the list. */
    @Test
    public void suggestionsWaitUntilTypingStops() {
        SearchActivity search = open();
        EditText box = search.findViewById(R.id.keyworkd_text);
        ListView suggestions = search.findViewById(R.id.suggest_list);
        box.setText("城市");
        // The clock reaches 60 ms, then 120 ms; the last edit came at 60 ms, so its request is due
        // at 160 ms and has not fired yet, while the first edit's request was replaced before it
        // was due.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        box.setText("新闻");
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        try {
            // Real sleep does not move the looper clock, so this only gives a request, had one
            // been sent, time to come back.
            Thread.sleep(500); // time enough for a reply, had anything been asked
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(suggestions.isShown());
        // waitFor moves the clock past 160 ms, so the request for the last keyword only is sent,
        // and its three suggestions appear.
        waitFor(() -> suggestions.isShown());
        assertEquals(List.of("新闻早报", "农业新闻", "晚间新闻"), texts(suggestions));

        box.setText("");
        // Clearing the box hides the list at once, without idling the looper.
        assertFalse(suggestions.isShown());
    }

    /**
     * Albums found by their people come as composite results (the album list), those found by
     * title or plain videos as video results; an album opens its page, a plain video plays.
     */
    @Test
    public void theReplyChoosesAlbumOrVideoResults() {
        SearchActivity search = open();
        // A search by a person's name attaches the album fragment.
        search(search, "林远");
        waitFor(() -> results(search) != null && results(search).isShown());
        ListView albums = results(search);
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_result_frame_container)
                instanceof AlbumResultFragment);
        assertEquals(List.of("星海远航", "雨夜追踪"), titles(albums));
        // The album row's play button opens the album's page, with the id and type as extras.
        albums.getChildAt(0).findViewById(R.id.play).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("videoid"));
        assertEquals(1, detail.getIntExtra("videoType", 0));

        search(search, "晚间");
        // The earlier list is still attached and shown, so the wait also needs the new title
        // before it reads the rows.
        waitFor(() -> results(search) != null && results(search).isShown() && titles(results(search)).contains("晚间新闻"));
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_result_frame_container)
                instanceof VideoResultFragment);
        ListView videos = results(search);
        // Tapping a plain video opens the player, with its title passed in the bundle's listname.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals("晚间新闻", play.getBundleExtra("album").getString("listname"));
    }

    /** Results come 18 at a time; the list's end asks for the next page until the server has no more. */
    @Test
    public void resultsArePagedEighteenAtATime() {
        SearchActivity search = open();
        search(search, "旅行");
        waitFor(() -> results(search) != null && results(search).isShown());
        ListView list = results(search);
        // The adapter holds one item beyond the 18 results, the footer that later shows the
        // all-loaded text.
        assertEquals(18, list.getAdapter().getCount() - 1);
        assertTrue(titles(list).contains("旅行日记：杭州西湖"));

        list.setSelection(17);
        // Selecting row 17, the last of the first page, asks for the next one; 4 more rows make
        // 22.
        waitFor(() -> list.getAdapter().getCount() - 1 == 22);
        // Selecting row 21 asks again; the server has no more, so the footer shows the all-loaded
        // text.
        list.setSelection(21);
        waitFor(() -> texts(list).contains(search.getString(R.string.footer_all_loaded)));
        assertTrue(titles(list).contains("旅行日记：长白山天池"));
    }

    /** An empty keyword is not sent; a lost connection shows the retry view, and retry searches again. */
    @Test
    public void emptyKeywordAndConnectionErrors() {
        SearchActivity search = open();
        search(search, "");
        // Half a second of looper time lets the toast show, and no request is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(search.getString(R.string.search_empty_keywords_warning), ShadowToast.getTextOfLatestToast());
        assertNull(results(search));

        View errorView = search.findViewById(R.id.error_view);
        // The shared client is sent through port 1 on the stub's address, so the connection fails;
        // the finally block removes the proxy so later requests, including the retry, reach the
        // server.
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1));
        try {
            search(search, "江南");
            waitFor(errorView::isShown);
        } finally {
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        assertNull(results(search));
        ((ViewGroup) errorView).getChildAt(1).performClick();
        waitFor(() -> results(search) != null && results(search).isShown());
        assertFalse(errorView.isShown());
        assertEquals(List.of("风起江南第2季", "风起江南第2季"), titles(results(search)));
    }
}
