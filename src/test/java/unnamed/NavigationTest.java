package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The navigation list: fetched from the stand-in server, stored, and shown as the channel centre's tiles. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void forgetTheListOfAnEarlierApplication() {
        if (NavigationManager.getInstance() != null) {
            NavigationManager.getInstance().reset();
        }
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((NavItem) item).getName());
        }
        return names;
    }

    /** Without a stored list the built-in channels serve; the server's list replaces them once rebuilt. */
    @Test
    public void serverListIsStoredAndReplacesTheBuiltInChannels() throws Exception {
        DataProvider provider = (DataProvider) VideoProviderFactory.create(context);
        provider.clear();
        assertTrue(names(provider.getItems(8192)).contains("福利"));
        assertFalse(names(provider.getItems(8192)).contains("专题"));

        assertTrue(provider.isReady()); // sends VersionCheckTask through the queue
        long end = System.currentTimeMillis() + 10000;
        while (TaskCache.getInstance().getAll().size() < 12 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        provider.reset();
        provider = (DataProvider) VideoProviderFactory.create(context);
        provider.clear();
        assertEquals(List.of("排行榜", "电影", "电视剧", "综艺", "动漫", "资讯", "美女", "音乐", "搞笑", "体育", "专题"),
                names(provider.getItems(8192)));
        assertEquals("http://app.video.example/filters/movie/", provider.getSecondary("movie").getFilter());
        assertEquals("comic", provider.getGroupValue("动漫"));
    }

    /** The channel centre shows a tile per channel; a tap opens that channel by its name and tag. */
    @Test
    public void channelCentreTileOpensItsChannel() {
        ((DataProvider) VideoProviderFactory.create(context)).clear();
        BaseActivity2 host = Robolectric.buildActivity(BaseActivity2.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.content_frame);
        host.setContentView(frame);
        host.fragmentManager.beginTransaction().add(R.id.content_frame, new ChannelCenterFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) host.findViewById(R.id.channel_grid);
        assertEquals("排行榜", ((TextView) grid.getChildAt(0).findViewById(R.id.poster_tip)).getText().toString());
        assertEquals("电影", ((TextView) grid.getChildAt(1).findViewById(R.id.poster_tip)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.baidu.video.ui.channel.ChannelAcitivity", started.getComponent().getClassName());
        assertEquals("电影", started.getStringExtra("_topic"));
        assertEquals("movie", started.getStringExtra("_tag"));
    }
}
