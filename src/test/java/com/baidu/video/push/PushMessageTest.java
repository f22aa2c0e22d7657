/*
 * Follows push messages from delivery to action. push() hands a JSON message to the push channel,
 * runs every service the app starts in turn and returns all notifications posted so far. tap()
 * opens the main screen with a notification's saved intent and returns what it starts. settings()
 * runs first in every test to wait for the app's settings, and the tests cover the four message
 * kinds, the off switch, and the push log that reaches the report server later.
 */
package com.baidu.video.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.video.ui.VideoActivity;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ReportRoutes;
import unnamed.ConfigProvider;
import unnamed.PlayerController;
import unnamed.ReportManager;

/** Push messages become notifications, and a tap acts on each of the four kinds. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Splices body in unescaped, so it must already be JSON members: message("update",
     * "\"title\":\"新版本\"") gives {"type":"update","body":{"title":"新版本"}}.
     */
    private static String message(String type, String body) {
        return "{\"type\":\"" + type + "\",\"body\":{" + body + "}}";
    }

    /** The server's settings, as the start-up fetches them: push is on. */
    private PlayerController settings() throws InterruptedException {
        // isMuted's result is dropped; the loop polls isScrolling for up to 10 seconds without
        // idling the looper and returns even if it stays false.
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        settings.isMuted();
        long end = System.currentTimeMillis() + 10000;
        while (!settings.isScrolling() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return settings;
    }

    /** The push server hands the channel a message; the services it starts run in turn. */
    private List<Notification> push(String message) {
        PushConstants.startPushService(context);
        assertTrue(PushConstants.deliver(message));
        Intent intent;
        // Each started service is resolved to its class, created and given one start command;
        // services it starts join the same queue, so the loop ends only when none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = context.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            try {
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The list holds everything posted so far in the test, so a later push's result counts the
        // earlier ones too.
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps a notification: the main screen opens on its intent and starts what it asks for. */
    private static Intent tap(Notification notification) {
        // The PendingIntent is not sent; its saved intent must target the main screen, which
        // decides what to start.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity main = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A video's message shows its title; its tap opens the video's detail page. */
    @Test
    public void aPushedVideoOpensItsDetailPage() throws Exception {
        settings();
        List<Notification> shown = push(message("genuine", "\"videoId\":\"1001\",\"videoType\":1,\"title\":\"星海远航 上线\""));
        assertEquals(1, shown.size());
        assertEquals("星海远航 上线", shadowOf(shown.get(0)).getContentText().toString());
        Intent opened = tap(shown.get(0));
        assertEquals("com.baidu.video.ui.VideoDetailActivity", opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("videoid"));
        assertEquals(1, opened.getIntExtra("videoType", 0));
    }

    /** The other three kinds: a page opens in the browser, a clip plays, an update is looked for at once. */
    @Test
    public void eachKindOfMessageDoesItsOwnThing() throws Exception {
        settings();
        push(message("yingyin", "\"url\":\"http://www.site-b.example/tv/list.html\",\"title\":\"剧集\""));
        push(message("short", "\"url\":\"http://app.video.example/media/info01.mp4\",\"title\":\"新闻早报\""));
        List<Notification> shown = push(message("update", "\"title\":\"新版本\""));
        assertEquals(3, shown.size());

        Intent browser = tap(find(shown, "剧集"));
        assertEquals("com.baidu.video.browser.BrowserHomeActivity", browser.getComponent().getClassName());
        assertEquals("http://www.site-b.example/tv/list.html", browser.getStringExtra("video_url"));

        Intent player = tap(find(shown, "新闻早报"));
        assertEquals("com.baidu.video.player.PlayerActivity", player.getComponent().getClassName());
        assertEquals("http://app.video.example/media/info01.mp4", player.getBundleExtra("video").getString("url"));

        tap(find(shown, "新版本"));
        // The update check finishes off the main thread, so the looper is idled while waiting for
        // its dialog.
        long end = System.currentTimeMillis() + 10000;
        while (!"发现新版本 1.1".equals(title()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发现新版本 1.1", title());
    }

    private static Notification find(List<Notification> shown, String text) {
        for (Notification notification : shown) {
            if (text.equals(shadowOf(notification).getContentText().toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    private static String title() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** With push switched off in the settings a message shows nothing. */
    @Test
    public void noNotificationWhilePushIsOff() throws Exception {
        PlayerController settings = settings();
        // After setLocked(false) a message posts nothing; after setLocked(true) the same message
        // posts one, and since the first posted none the total is 1.
        settings.setLocked(false);
        assertEquals(0, push(message("genuine", "\"videoId\":\"1001\",\"videoType\":1,\"title\":\"星海远航\"")).size());
        settings.setLocked(true);
        assertEquals(1, push(message("genuine", "\"videoId\":\"1001\",\"videoType\":1,\"title\":\"星海远航\"")).size());
    }

    /** The push log of a message: its receipt and its tap wait, are saved as the main screen closes, and the next start sends them. */
    @Test
    public void receiptAndTapAreLoggedAndSentByTheNextStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReportManager.getInstance(context).saveLogs(); // what earlier tests left
        settings();
        List<Notification> shown = push(message("genuine", "\"videoId\":\"1002\",\"videoType\":1,\"title\":\"推送统计\""));
        Intent intent = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Opened with the notification's intent, not through tap(), and closed at once so the
        // pending log entries are saved.
        ActivityController<VideoActivity> main = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        main.pause().stop().destroy();

        ReportManager.getInstance(context);
        Set<String> statuses = new HashSet<>();
        long end = System.currentTimeMillis() + 10000;
        // Each round rereads every envelope received, matching items by their URL-encoded
        // keywords; the set drops repeats, so the loop stops at two distinct statuses or 10
        // seconds.
        while (statuses.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            for (JSONObject envelope : ReportRoutes.logs()) {
                JSONArray data = envelope.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    if ("推送统计".equals(URLDecoder.decode(item.optString("keywords"), "UTF-8"))) {
                        assertEquals("PUSH_LOG", item.getString("id"));
                        assertEquals("genuine", item.getString("type"));
                        statuses.add(item.getString("status"));
                    }
                }
            }
        }
        // Exactly the receipt and the tap, with no other status for this message.
        assertEquals(new HashSet<>(java.util.Arrays.asList("recv", "recv_and_clicked")), statuses);
    }
}
