/*
 * Drives the in-app browser under Robolectric, whose shadow WebView neither loads pages nor calls
 * its clients. openBrowser reaches the browser through the main screen's button. enterAddress and
 * visit play the user, and show plays the WebView by firing the page callbacks by hand, with real
 * titles read from the server's pages through titleOf. waitFor bridges the app's background work.
 * The tests then check titles, history, suggestions, the player and site-list activities started,
 * and the download tasks made from a site list.
 */
package com.baidu.video.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.BrowseHistoryItem;
import unnamed.TaskCache;
import unnamed.UrlConstants;

/** The in-app browser on the stand-in server's pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * titleOf fetches these over real HTTP, so they must answer from the test JVM; the tests
     * expect NONE to hold no video, ONE a single video and LIST three.
     */
    static final String NONE = "http://www.site-a.example/news/none.html";
    static final String HOME_A = "http://www.site-a.example/";
    static final String ONE = "http://www.site-a.example/clip/one.html";
    static final String LIST = "http://www.site-b.example/tv/list.html";

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so work posted
     * from background threads runs; the final assertion turns a timeout into a test failure
     * instead of a hang.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The browser as the main screen's browser button opens it, its home page shown. */
    static BrowserHomeActivity openBrowser() {
        VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.nav_yingyin).performClick();
        // The click only records the intent on the shadow; building the browser from that same
        // intent gives it the extras the main screen set.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserHomeActivity.class.getName(), intent.getComponent().getClassName());
        BrowserHomeActivity browser = Robolectric.buildActivity(BrowserHomeActivity.class, intent).setup().get();
        // The shadow WebView keeps no history of its own, so entries are pushed by hand for getUrl
        // and back/forward to work from.
        shadowOf(webView(browser)).pushEntryToHistory(UrlConstants.BROWSER_HOME_URL);
        show(browser, UrlConstants.BROWSER_HOME_URL, "影音浏览");
        return browser;
    }

    static WebView webView(BrowserHomeActivity browser) {
        return browser.findViewById(R.id.browser_webview);
    }

    /** Plays the WebView's part in showing a page: started, titled, finished. */
    static void show(BrowserHomeActivity browser, String url, String title) {
        // The idle after onPageStarted lets what it posted run before the title arrives; the last
        // idle settles what onPageFinished posted.
        WebView web = webView(browser);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of a page on the stand-in server, as the WebView would read it. */
    static String titleOf(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // '.' does not cross line breaks, so a title split over lines is not found and the
            // assertion fails.
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    /** Types an address into the address entry and goes there. */
    static void enterAddress(BrowserHomeActivity browser, String typed) {
        browser.findViewById(R.id.browser_title).performClick();
        ((EditText) browser.findViewById(R.id.browser_suggest_fragment_url_edittext)).setText(typed);
        browser.findViewById(R.id.browser_suggest_fragment_go_textview).performClick();
    }

    /** An address whose page has no video: it is sniffed, then loaded and shown. */
    static void visit(BrowserHomeActivity browser, String typed, String url) throws Exception {
        enterAddress(browser, typed);
        waitFor(() -> url.equals(shadowOf(webView(browser)).getLastLoadedUrl()));
        shadowOf(webView(browser)).pushEntryToHistory(url);
        show(browser, url, titleOf(url));
    }

    /** An address loads and is titled, goes into the history, is suggested again; back and forward. */
    @Test
    public void addressLoadsIntoHistoryAndBackAndForwardMove() throws Exception {
        BrowserHomeActivity browser = openBrowser();
        TextView title = browser.findViewById(R.id.browser_title);
        assertFalse(browser.findViewById(R.id.browser_collect).isEnabled()); // the home page is local
        visit(browser, "www.site-a.example/news/none.html", NONE);
        assertEquals("站点A新闻", title.getText().toString());
        BrowseHistoryItem first = (BrowseHistoryItem) TaskCache.getInstance().getHistoryList().get(0);
        assertEquals(NONE, first.url);
        assertEquals("站点A新闻", first.title);

        visit(browser, HOME_A, HOME_A);
        assertEquals("站点A", title.getText().toString());
        // The shadow history holds home, NONE and HOME_A with HOME_A current, so back is enabled
        // and forward is not.
        assertTrue(browser.findViewById(R.id.browser_back).isEnabled());
        assertFalse(browser.findViewById(R.id.browser_forward).isEnabled());

        browser.findViewById(R.id.browser_title).performClick();
        ListView suggestions = browser.findViewById(android.R.id.list);
        ((EditText) browser.findViewById(R.id.browser_suggest_fragment_url_edittext)).setText("news");
        assertEquals(1, suggestions.getAdapter().getCount());
        assertEquals(NONE, ((BrowseHistoryItem) suggestions.getAdapter().getItem(0)).url);
        browser.onBackPressed(); // closes the address entry
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(suggestions.isShown());

        // Back only moves the shadow history without a load, so show replays it for the now
        // current URL.
        browser.findViewById(R.id.browser_back).performClick();
        show(browser, webView(browser).getUrl(), "站点A新闻");
        assertEquals(NONE, webView(browser).getUrl());
        assertEquals("站点A新闻", title.getText().toString());
        assertTrue(browser.findViewById(R.id.browser_forward).isEnabled());
        browser.findViewById(R.id.browser_forward).performClick();
        assertEquals(HOME_A, webView(browser).getUrl());
    }

    /** A page with one video starts the player on it; a page with a list opens the site's list. */
    @Test
    public void oneVideoPlaysAndAListOpensTheSiteList() throws Exception {
        BrowserHomeActivity browser = openBrowser();
        // The sniffer starts the player instead of loading ONE, so the wait is for a started
        // activity, not a loaded URL.
        enterAddress(browser, ONE);
        waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        // getNextStartedActivity removes what it returns, so the later peek for LIST's result
        // cannot see the player again.
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", player.getComponent().getClassName());
        Bundle video = player.getBundleExtra("video");
        assertEquals("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|白鹭湖畔.mp4", video.getString("url"));
        assertEquals(6, video.getInt("type"));
        assertEquals(ONE, player.getBundleExtra("album").getString("refer"));

        // LIST opens the site list with three items and no single video URL, and the browser's own
        // WebView never loads it.
        enterAddress(browser, LIST);
        waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent list = shadowOf(browser).getNextStartedActivity();
        assertEquals(BrowserSpecActivity.class.getName(), list.getComponent().getClassName());
        SmallSiteUrl found = (SmallSiteUrl) list.getSerializableExtra("SmallSiteUrl");
        assertEquals(3, found.getItems().size());
        assertEquals("", found.getVideoUrl());
        assertFalse(LIST.equals(shadowOf(webView(browser)).getLastLoadedUrl()));
    }

    /**
     * The site's list shows the site's name, "N playable" and the videos; a row plays its
     * video; download opens the selection, whose ticked videos become download tasks.
     */
    @Test
    public void siteListPlaysARowAndDownloadsThePickedVideos() throws Exception {
        // The download step at the end runs with a connected Wi-Fi network and mounted external
        // storage.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BrowserHomeActivity browser = openBrowser();
        enterAddress(browser, LIST);
        waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        BrowserSpecActivity spec = Robolectric.buildActivity(BrowserSpecActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // The site list reloads the page in a WebView of its own; it gets no title from the
        // shadow, so the page's real title is fed in and becomes the header.
        WebView hidden = BrowserSpecActivity.getWebLoader(spec).webView;
        assertEquals(LIST, shadowOf(hidden).getLastLoadedUrl());
        shadowOf(hidden).getWebChromeClient().onReceivedTitle(hidden, titleOf(LIST));
        assertEquals("长街往事 全集 - 站点B", ((TextView) spec.findViewById(R.id.brow_spec_name)).getText().toString());
        assertEquals("共找到3个可播放的视频", ((TextView) spec.findViewById(R.id.brow_sepc_can_play_info)).getText().toString());
        ListView rows = spec.findViewById(R.id.brow_sepc_list);
        // populateItems makes the ListView create its rows; index 0 is the header, so index 2 is
        // the second video.
        shadowOf(rows).populateItems();
        assertEquals(4, rows.getChildCount()); // the header and three videos
        View second = rows.getChildAt(2);
        assertTrue(((TextView) second.findViewById(R.id.brow_spec_item_name)).getText().toString().endsWith("长街往事第2集.mp4"));

        second.performClick();
        Intent player = shadowOf(spec).getNextStartedActivity();
        assertEquals("com.baidu.video.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|长街往事第2集.mp4",
                player.getBundleExtra("video").getString("url"));

        spec.findViewById(R.id.brow_spec_download).performClick();
        // The selection list has no header, so checked positions 0 and 2 are the first and third
        // videos, as the URLs below confirm.
        BrowSpecSelectActivity select = Robolectric.buildActivity(BrowSpecSelectActivity.class,
                shadowOf(spec).getNextStartedActivity()).setup().get();
        DownloadUtil.setDownloadPosition(DownloadUtil.Position.INTERNAL_SD, select);
        ListView picks = select.findViewById(R.id.brow_select_list);
        picks.setItemChecked(0, true);
        picks.setItemChecked(2, true);
        shadowOf(picks).populateItems();
        // A red channel below 0x80 counts as dark: black text gives 0, white gives 0xFF and fails.
        assertTrue(Color.red(((TextView) picks.getChildAt(0)).getCurrentTextColor()) < 0x80); // dark names on the light page
        select.findViewById(R.id.brow_select_download).performClick();
        List<String> urls = new ArrayList<>();
        // The count of 2 also shows the unticked second video was not queued.
        for (VideoTask task : VideoApplication.getInstance().getDownloadManager().getAllVisible()) {
            urls.add(task.getUrl());
        }
        assertTrue(urls.contains("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|长街往事第1集.mp4"));
        assertTrue(urls.contains("bdhd://49152|0A1B2C3D4E5F60718293A4B5C6D7E8F9|长街往事第3集.mp4"));
        assertEquals(2, urls.size());
    }

    /** A favourite site list, opened as the favourites open it, ignores a tap on its page link while it has found no video. */
    @Test
    public void pageLinkWaitsForAVideo() {
        // Carries only a page address and a name, as the favourites send them; the activity's
        // WebView gets no callbacks here, so it finds no video.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowserSpecActivity.class)
                .putExtra("BrowSpecRefer", NONE).putExtra("BrowSpecName", "长街往事");
        BrowserSpecActivity spec = Robolectric.buildActivity(BrowserSpecActivity.class, open).setup().get();
        spec.findViewById(R.id.brow_spec_resource).performClick();
        assertEquals(null, shadowOf(spec).getNextStartedActivity());
    }
}
