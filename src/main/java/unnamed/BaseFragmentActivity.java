package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.model.VideoListFilter;
import com.baidu.video.ui.SearchActivity;
import com.baidu.video.ui.ThirdAppsActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.ui.channel.ChannelAcitivity;
import com.baidu.video.ui.personal.PersonalCenterActivity;

/**
 * Base of the app's screens: hosts BaseFragments through the support fragment manager and opens
 * the other screens. Screens that are started here by class name read the extras named below.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected FragmentManager fragmentManager = getSupportFragmentManager();

    /** The page's name in the usage statistics. */
    protected String pageTag = getClass().getSimpleName();

    private void start(Class<?> screen, Intent intent) {
        intent.setClass(this, screen);
        startActivity(intent);
    }

    /** Opens the search screen. */
    public void openSearch() {
        start(SearchActivity.class, new Intent());
    }

    /** Opens a page of the personal area: "history", "download", "local", "collect", "setting", "feedback". */
    public void openTab(String personalType) {
        Intent intent = new Intent();
        if ("more_apps".equals(personalType)) {
            // the navigation list's recommended apps, an entry of the personal grid
            intent.setClass(this, ThirdAppsActivity.class);
            startActivity(intent);
            return;
        }
        intent.putExtra("personal_type", personalType);
        intent.setClass(this, PersonalCenterActivity.class);
        startActivity(intent);
    }

    /** Opens the in-app browser, on the given page or, when it is empty, on its home page. */
    public void openYingyin(String url) {
        Intent intent = new Intent();
        intent.putExtra("video_url", url);
        start(BrowserHomeActivity.class, intent);
    }

    /** Opens the in-app browser searching for the words (a video that the app cannot play). */
    public void searchYingyin(String keyword) {
        Intent intent = new Intent();
        intent.putExtra("searchKey", keyword);
        start(BrowserHomeActivity.class, intent);
    }

    /** Opens the detail page of a video. */
    public void openVideoDetail(String videoId, int videoType) {
        Intent intent = new Intent();
        intent.putExtra("videoid", videoId);
        intent.putExtra("videoType", videoType);
        start(VideoDetailActivity.class, intent);
    }

    /** Opens the page of a video found nearby in the browser, as the radar's video list does. */
    public void openDetail(String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("from_video_radar", true);
        intent.putExtra("video_url", url);
        intent.putExtra("can_sniffer", false);
        start(BrowserHomeActivity.class, intent);
    }

    /** Opens a channel: its title, the tag of its navigation item and the filters to start with. */
    public void openChannel(String title, String tag, VideoListFilter filters) {
        Intent intent = new Intent();
        intent.putExtra("_topic", title);
        intent.putExtra("_tag", tag);
        intent.putExtra("video_list_filters", filters);
        start(ChannelAcitivity.class, intent);
    }

    /** Opens the channel of that name (a tile of the channel centre). */
    public void openChannel(String title) {
        DataProvider provider = (DataProvider) VideoProviderFactory.create(this);
        openChannel(title, provider.getGroupValue(title), null);
    }

    /** Opens the channel of a home section's "more": its header carries the section's title. */
    public void openHotList(String title) {
        openChannel(title);
    }
}
