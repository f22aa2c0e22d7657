package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.video.player.PlayerActivity;
import com.baidu.video.sniffer.LocalSnifferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The player finds a page's stream through the sniff service, else in the hidden browser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayerSniffTest {
    /** A partner's page the sniff service knows. */
    static final String KNOWN = "http://www.iqiyi.com/v_1003.html";
    /** A page whose stream only its script puts together. */
    static final String SCRIPTED = "http://www.iqiyi.com/v_2003.html";
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<LocalSnifferActivity> sniffers;

    /** The hidden browser closes, and the history the player kept goes (the album store outlives the application). */
    @After
    public void forgetThePlayedAlbum() {
        if (sniffers != null) {
            sniffers.pause().stop().destroy();
        }
        AlbumInfo played = CacheManager.getInstance().getAlbum("sniffed");
        if (played != null) {
            CacheManager.getInstance().remove(played);
        }
    }

    @Before
    public void onWifi() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The player on a video page of a big site, with no partner's resolution list. */
    ActivityController<PlayerActivity> play(String page) {
        VideoItem item = new VideoItem();
        item.name = "江边小站";
        item.url = page;
        item.type = 1;
        AlbumInfo album = new AlbumInfo();
        album.id = "sniffed";
        album.title = "江边小站";
        album.type = 1;
        album.videoItem = item;
        PlayerLauncher.launch(context, album, item);
        return Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The hidden browser the player's sniff opens, with the page loading in it. */
    LocalSnifferActivity localSniffer() throws InterruptedException {
        PlayerTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalSnifferActivity.class.getName(), intent.getComponent().getClassName());
        sniffers = Robolectric.buildActivity(LocalSnifferActivity.class, intent).setup();
        LocalSnifferActivity sniffer = sniffers.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCRIPTED, shadowOf(sniffer.mWebView).getLastLoadedUrl());
        return sniffer;
    }

    static void playsStream(PlayerActivity player, String stream) throws InterruptedException {
        PlayerTest.waitFor(() -> PlayerTest.handler(player).videoView != null);
        PlayerTest.surfaceCreated(player);
        PlayerTest.waitFor(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(stream), shadowOf(PlayerTest.mediaPlayer(player)).getDataSource());
    }

    /**
     * The sniff service's stream plays; for a page it does not know, the hidden browser runs
     * the site script on the page, and the stream the script hands back plays.
     */
    @Test
    public void streamFoundByTheSniffServiceElseByTheHiddenBrowserPlays() throws Exception {
        PlayerTest.playable(PlayerTest.MEDIA + "1003_2.mp4");
        PlayerTest.playable(PlayerTest.MEDIA + "2003_2.mp4");
        ActivityController<PlayerActivity> first = play(KNOWN);
        playsStream(first.get(), PlayerTest.MEDIA + "1003_2.mp4");
        leave(first);

        ActivityController<PlayerActivity> second = play(SCRIPTED);
        PlayerActivity player = second.get();
        LocalSnifferActivity sniffer = localSniffer();
        WebView page = sniffer.mWebView;
        shadowOf(page).getWebViewClient().onPageFinished(page, SCRIPTED);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("sniffer.callback('" + SCRIPTED + "'"));
        // what the page's script finds, handed to the bridge the activity registered
        ((SnifferJsBridge) shadowOf(page).getJavascriptInterface("sniffer")).callback(SCRIPTED,
                PlayerTest.MEDIA + "2003_2.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sniffer.isFinishing());
        playsStream(player, PlayerTest.MEDIA + "2003_2.mp4");
        leave(second);
    }

    static void leave(ActivityController<PlayerActivity> player) {
        player.get().onBackPressed();
        player.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaving the player while the hidden browser looks cancels it (the cancel broadcast): it closes at once. */
    @Test
    public void leavingThePlayerCancelsTheLocalSniff() throws Exception {
        ActivityController<PlayerActivity> player = play(SCRIPTED);
        LocalSnifferActivity sniffer = localSniffer();
        leave(player);
        assertTrue(sniffer.isFinishing());
        assertNull(sniffer.mWebView);
    }
}
