/*
 * Opens the apps page as a user does, from the last cell of the main screen's personal grid, and
 * checks its WebView, loading and error views, download hand-off and back button. The shadow
 * WebView does not load, so the test fires onPageFinished, onReceivedError and onDownloadStart
 * itself. shown() reads the screen by searching the visible view tree for a string resource's
 * text.
 */
package com.baidu.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.video.ui.widget.NavigationTab;
import com.lixiangdong.fzk.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The personal grid's recommended apps open the navigation list's page of apps. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppsTest {
    /**
     * The page must load this address; the test also fetches it directly to find an .apk link on
     * it.
     */
    private static final String PAGE = "http://wap.baidu.com/static/img/vsapp/nativeappvideoanroid.html";

    /** The main screen's personal tab, its last entry tapped. */
    private static ActivityController<ThirdAppsActivity> openFromGrid() {
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationTab) host.findViewById(R.id.nav_tab)).getChildAt(3).performClick();
        GridView grid = null;
        // The grid fills asynchronously, so the looper is advanced 100 ms at a time, at most 50
        // times, until the grid exists and has cells.
        for (int i = 0; i < 50 && (grid == null || grid.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            grid = host.findViewById(R.id.personalcenter_grid);
        }
        int last = grid.getChildCount() - 1;
        assertEquals("应用推荐", ((TextView) grid.getChildAt(last).findViewById(R.id.post_tip)).getText().toString());
        // The last cell's index is passed as both position and id.
        grid.performItemClick(grid.getChildAt(last), last, last);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ThirdAppsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ThirdAppsActivity> apps = Robolectric.buildActivity(ThirdAppsActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return apps;
    }

    private static boolean shown(ThirdAppsActivity apps, int text) {
        String s = apps.getString(text);
        return find((ViewGroup) apps.getWindow().getDecorView(), s);
    }

    private static boolean find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // isShown is false when the view or any ancestor is not visible, so text in hidden
            // views does not count.
            if (child instanceof TextView && child.isShown() && text.equals(((TextView) child).getText().toString())) {
                return true;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The page loads under the back bar; a download on it goes to the system; a failed load shows
     * the error view, whose retry loads the page again; back closes the page.
     */
    @Test
    public void theAppsPageShowsAndReloadsAfterAnError() throws Exception {
        ActivityController<ThirdAppsActivity> screen = openFromGrid();
        ThirdAppsActivity apps = screen.get();
        WebView web = (WebView) ((ViewGroup) apps.findViewById(R.id.webviewcontainer)).getChildAt(0);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(apps.findViewById(R.id.thirdary_titlebar).isShown());
        assertTrue(shown(apps, R.string.status_loading));
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown(apps, R.string.status_loading));

        String apk;
        try (InputStream in = new URL(PAGE).openStream()) {
            Matcher m = Pattern.compile("href=\"([^\"]+\\.apk)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            apk = m.group(1);
        }
        // Empty user agent and content disposition and a length of 138; the activity must answer
        // with an ACTION_VIEW intent on the same URL.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 138);
        Intent download = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(apps, R.string.net_error));
        // After a blank load, the last loaded URL can only be PAGE again if the retry reloads it.
        web.loadUrl("about:blank");
        // The retry button is found by a tag holding R.id.btn_full_retry as an Integer, not by its
        // view id.
        View retry = apps.getWindow().getDecorView().findViewWithTag(Integer.valueOf(R.id.btn_full_retry));
        retry.performClick();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(apps, R.string.status_loading));
        assertTrue(!shown(apps, R.string.net_error));

        apps.onBackPressed();
        assertTrue(apps.isFinishing());
        // Drives the finished activity through to destroy so its teardown runs.
        screen.pause().stop().destroy();
    }
}
