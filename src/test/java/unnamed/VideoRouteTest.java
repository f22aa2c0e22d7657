/*
 * Sends "com.baidu.search.video" intents the way another app would, resolves them through the
 * package manager to ThirdInvokeActivtiy, and checks what the router starts before it finishes.
 * invoke builds and starts the router from name/value pairs. handedOn pumps the main looper until
 * the router is finishing and returns the next started intent, or null if it started none. A proxy
 * on port 1 of the stub host simulates a lost connection and is removed in finally because the
 * HTTP client is shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.ThirdInvokeActivtiy;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Another app asks for a video (action com.baidu.search.video); the router plays, downloads or finds it. */
@RunWith(RobolectricTestRunner.class)
public class VideoRouteTest {
    /**
     * The application context, used both to resolve intents and to build the component name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen the system opens for the request with these extras (name, value, ...). */
    private ThirdInvokeActivtiy invoke(String... extras) {
        // Extras must come in pairs; an odd count makes extras[i + 1] throw on the last name.
        // Every value is put as a String, so "episode" "3" arrives as text.
        Intent intent = new Intent("com.baidu.search.video");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        // Asserts the manifest routes the action to the router before the explicit component is
        // set.
        assertEquals(ThirdInvokeActivtiy.class.getName(), target.activityInfo.name);
        intent.setClassName(context, target.activityInfo.name);
        return Robolectric.buildActivity(ThirdInvokeActivtiy.class, intent).setup().get();
    }

    /** Waits until the screen has handed the request on and closed; what it started. */
    private static Intent handedOn(ThirdInvokeActivtiy router) {
        // Idles the main looper in 20 ms steps and sleeps in real time, so both looper work and
        // background threads can finish, for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!router.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(router.isFinishing());
        // Returns null when the router finished without starting anything.
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void anotherAppPlaysAnEpisodeOfAVideo() {
        // "tvplay" is a series; the request names episode 3 and a site, and the router must start
        // the player directly.
        ThirdInvokeActivtiy router = invoke("vid", "2001", "vtype", "tvplay", "episode", "3", "site", "乙视频");
        Intent play = handedOn(router);
        assertEquals("com.baidu.video.player.PlayerActivity", play.getComponent().getClassName());
        assertEquals("3", play.getBundleExtra("video").getString("episode"));
        assertEquals("长街往事", play.getBundleExtra("album").getString("listname"));
    }

    /** With action 1 the episode is downloaded (after the mobile-network and storage questions) and the download list opens. */
    @Test
    public void actionOneDownloadsTheEpisode() {
        // Mounted external storage and a download path are needed for the download to have a place
        // to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        ThirdInvokeActivtiy router = invoke("vid", "2001", "vtype", "tvplay", "episode", "2", "action", "1");
        long end = System.currentTimeMillis() + 10000;
        // Waits for the first AlertDialog the router raises, then accepts it with its positive
        // button.
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The next dialog is the storage question; its left button chooses the location and lets
        // the download start.
        Dialog where = ShadowDialog.getLatestDialog();
        where.findViewById(R.id.left_btn).performClick();

        Intent downloads = handedOn(router);
        assertEquals("com.baidu.video.ui.personal.PersonalCenterActivity", downloads.getComponent().getClassName());
        assertEquals("download", downloads.getStringExtra("personal_type"));
        List<String> episodes = new ArrayList<>();
        // Lists every task as "album episode", and prints the list in the failure message.
        for (VideoTask task : VideoApplication.getInstance().getDownloadManager().getAll()) {
            episodes.add(task.getAlbumTitle() + " " + task.getEpisode());
        }
        assertTrue(episodes.toString(), episodes.contains("长街往事 2"));
    }

    /** A bdhd link goes to the player's own action; a clip's page (type short, refer) plays at once. */
    @Test
    public void linksPlayWithoutALookup() {
        // A bdhd link goes out as the player's own action with the link as data. The package is
        // pinned to this app, so it resolves to this app's player only.
        Intent bdhd = handedOn(invoke("bdhdurl", "bdhd://1024|abc|film.mp4", "title", "片"));
        assertEquals("com.baidu.player", bdhd.getAction());
        assertEquals("bdhd://1024|abc|film.mp4", bdhd.getDataString());
        assertEquals(context.getPackageName(), bdhd.getPackage());
        ResolveInfo player = context.getPackageManager().resolveActivity(bdhd, 0);
        assertEquals("com.baidu.video.player.PlayerActivity", player.activityInfo.name);

        // A short clip with a refer link plays that link directly, with no server lookup.
        Intent clip = handedOn(invoke("vtype", "short", "title", "晚间新闻", "refer", "http://app.video.example/media/info20.mp4"));
        assertEquals("com.baidu.video.player.PlayerActivity", clip.getComponent().getClassName());
        assertEquals("http://app.video.example/media/info20.mp4", clip.getBundleExtra("video").getString("url"));
    }

    /**
     * An episode not on the list opens the detail page; a video the server does not have (asked
     * again without its site) is searched for by its title in the browser, or without a title the
     * main screen opens; so does an unknown type without a link.
     */
    @Test
    public void whenNothingMatchesTheDetailPageOrASearchOpens() {
        // Episode 99 is not in the list, so the detail page opens instead. "tvplay" arrives there
        // as videoType 2.
        Intent detail = handedOn(invoke("vid", "2001", "vtype", "tvplay", "episode", "99"));
        assertEquals("com.baidu.video.ui.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("videoid"));
        assertEquals(2, detail.getIntExtra("videoType", 0));

        // The server has no video 9999; after asking again without the site, the router searches
        // the title in the browser.
        Intent search = handedOn(invoke("vid", "9999", "vtype", "movie", "site", "甲视频", "title", "无名之片"));
        assertEquals("com.baidu.video.browser.BrowserHomeActivity", search.getComponent().getClassName());
        assertEquals("无名之片", search.getStringExtra("searchKey"));

        // Without a title there is nothing to search, so the main screen opens.
        Intent main = handedOn(invoke("vid", "9999", "vtype", "movie"));
        assertEquals("com.baidu.video.ui.VideoActivity", main.getComponent().getClassName());

        // An unknown type with a title and no link also falls back to a search by title.
        Intent unknownType = handedOn(invoke("vtype", "clip", "title", "无名之片"));
        assertEquals("无名之片", unknownType.getStringExtra("searchKey"));
    }

    @Test
    public void aLostConnectionSaysSoAndCloses() {
        // Port 1 of the stub host refuses connections, so the router's lookup fails.
        HttpUtils.httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(System.getProperty("stub.ip"), 1));
        try {
            ThirdInvokeActivtiy router = invoke("vid", "2001", "vtype", "tvplay", "episode", "3");
            // The router closes without starting anything, and the error toast shows.
            assertNull(handedOn(router));
            assertEquals(router.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUtils.httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
    }
}
