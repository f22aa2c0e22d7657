/*
 * Checks how the channel list is chosen: with nothing stored the provider serves built-in
 * channels, and once its readiness check has fetched and stored the server's list and a provider
 * has been built again, the server's channels, filters and group values are served instead. The
 * NavigationManager singleton is reset before each test so a list held from an earlier application
 * does not leak in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The navigation list: fetched from the stand-in server, stored, and made the channels (their tiles: ChannelsTest). */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheListOfAnEarlierApplication() {
        // Guarded because getInstance may return null when no earlier test created the manager.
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
        // Polls wall-clock time until the task cache holds 12 entries or ten seconds pass; the
        // test goes on either way and the assertions below decide.
        while (TaskCache.getInstance().getAll().size() < 12 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // After reset, create builds a new provider, which now serves the stored server list in
        // the order asserted below.
        provider.reset();
        provider = (DataProvider) VideoProviderFactory.create(context);
        provider.clear();
        assertEquals(List.of("排行榜", "电影", "电视剧", "综艺", "动漫", "资讯", "美女", "音乐", "搞笑", "体育", "专题"),
                names(provider.getItems(8192)));
        assertEquals("http://app.video.example/filters/movie/", provider.getSecondary("movie").getFilter());
        assertEquals("comic", provider.getGroupValue("动漫"));
    }
}
