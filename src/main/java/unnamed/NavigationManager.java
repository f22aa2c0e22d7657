/*
 * Holds the app's navigation list and answers lookups on it by tag, name or type. clear builds the
 * list once, in a fixed order: personal items, then channel items from the cache or a built-in
 * default set, then "more" items, and finally selects a channel. getItems is the shared filter
 * behind most lookups and matches group codes by their high nibble. isReady queues a
 * VersionCheckTask, and load parses a server reply and rewrites the cache through TaskCacheWriter.
 * The first instance constructed becomes the static INSTANCE until reset clears it together with
 * the list and the init count.
 */
package unnamed;

import android.content.Context;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationManager implements DataProvider {

    private static final String TAG = NavigationManager.class.getSimpleName();

    private static NavigationManager INSTANCE = null;

    /**
     * Counts constructions since the last reset; settings and the icon map are filled only while
     * it is 0.
     */
    private static volatile int initCount = 0;

    private Context context = null;

    /**
     * Raw list of NavItem, filled only by clear and emptied only by reset; several lookups iterate
     * it directly.
     */
    private List navigations = new ArrayList();

    /**
     * Set by selectNavigation, which moves the old selection into previousItem.
     */
    private NavItem selectedItem = null;

    private NavItem previousItem = null;

    /**
     * Maps an item tag to its icon drawable id; tags absent from the map get the default icon from
     * getIconResId.
     */
    private ConcurrentHashMap iconMap = new ConcurrentHashMap();

    private PlayerController settings;

    NavigationManager(Context context) {
        this.context = context;
        // Only the first instance constructed while INSTANCE is null is published; later instances
        // are built but are not returned by getInstance.
        synchronized (this) {
            if (INSTANCE == null) {
                INSTANCE = this;
            }
        }
        // Runs only for the first construction since the last reset.
        if (initCount == 0) {
            this.settings = (PlayerController)ConfigProvider.getInstance(this.context);
            this.iconMap.put("download", R.drawable.navigation_download_ico);
            this.iconMap.put("local", R.drawable.navigation_local_videos_ico);
            this.iconMap.put("collect", R.drawable.navigation_collect_ico);
            this.iconMap.put("history", R.drawable.navigation_history_ico);
            this.iconMap.put("nearby", R.drawable.navigation_near_ico);
            this.iconMap.put("home", R.drawable.navigation_recommend_ico);
            this.iconMap.put("movie", R.drawable.navigation_movie_ico);
            this.iconMap.put("tvplay", R.drawable.navigation_tvplay_ico);
            this.iconMap.put("tvshow", R.drawable.navigation_tvshow_ico);
            this.iconMap.put("comic", R.drawable.navigation_comic_ico);
            this.iconMap.put("fuli", R.drawable.navigation_fuli_ico);
            this.iconMap.put("woman", R.drawable.navigation_woman_ico);
            this.iconMap.put("music", R.drawable.navigation_music_ico);
            this.iconMap.put("amuse", R.drawable.navigation_amuse_ico);
            this.iconMap.put("sport", R.drawable.navigation_sport_ico);
            this.iconMap.put("info", R.drawable.navigation_info_ico);
            this.iconMap.put("ranking", R.drawable.navigation_ranking_ico);
            
            this.iconMap.put("more_apps", R.drawable.navigation_app_recommend_ico);
        }
        initCount++;
    }

    /**
     * Returns null before any construction and after reset.
     */
    public static Resettable getInstance() {
        return INSTANCE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#clear()
     */
    @Override
    public final void clear() {
        synchronized (this) {
            // A non-empty list means the list is already built, so repeat calls do nothing; the
            // lock stops two callers from both building it.
            if (this.navigations.size() > 0) {
                return;
            }
            LogUtils.d(TAG, "initNavigations..");

            // _personalChannels, _primaryChannels and _otherChannels all alias navigations, so
            // each addAll appends its group after the previous one.
            List _personalChannels = this.navigations;

            List personal = new ArrayList();

            NavItem personalDownload = new NavItem(4097,
                    this.context.getString(R.string.downloads));

            personalDownload.setTag("download");

            personalDownload.setPosition(getIconResId("download"));

            personal.add(personalDownload);

            // Tablets get no local video entry, so the personal group has four items on a tablet
            // and five on a phone.
            if (!ScreenUtils.isTablet()) {

                NavItem personalLocalVideo = new NavItem(4098,
                        this.context.getString(R.string.local_videos));

                personalLocalVideo.setTag("local");

                personalLocalVideo.setPosition(getIconResId("local"));

                personal.add(personalLocalVideo);
            }

            NavItem personalCollect = new NavItem(4099,
                    this.context.getString(R.string.collect));

            personalCollect.setTag("collect");

            personalCollect.setPosition(getIconResId("collect"));

            personal.add(personalCollect);

            NavItem personalHistory = new NavItem(4100,
                    this.context.getString(R.string.history));

            personalHistory.setTag("history");

            personalHistory.setPosition(getIconResId("history"));

            personal.add(personalHistory);

            this.settings.isLandscape();

            NavItem local = new NavItem(4101,
                    this.context.getString(R.string.nearby));

            local.setTag("nearby");

            local.setPosition(getIconResId("nearby"));

            personal.add(local);

            _personalChannels.addAll(personal);

            List _primaryChannels = this.navigations;

            // Cached channel items take priority; the built-in list is used only when the cache
            // yields no supported items in the 0x2000 group.
            List channels = getDbItems(8192);

            if ((channels == null) || (channels.size() == 0)) {

                // Built-in defaults: one ranking item, four video channels with base URL and
                // filter, one phone-only channel, and five channels of type 8195.
                channels = new ArrayList();

                NavItem lv1Ranking = new NavItem(8196,
                        this.context.getString(R.string.ranking));

                lv1Ranking.setTag("ranking");

                lv1Ranking.setPosition(getIconResId("ranking"));

                channels.add(lv1Ranking);

                NavItem lv1Movie = new NavItem(8194, this.context.getString(R.string.movie));

                lv1Movie.setTag("movie");

                lv1Movie.setPosition(getIconResId("movie"));

                lv1Movie.setBaseUrl(UrlConstants.MOVIE_BASE_URL);

                lv1Movie.setFilter(UrlConstants.MOVIE_FILTER);

                channels.add(lv1Movie);

                NavItem lv1TV = new NavItem(8194, this.context.getString(R.string.tv_play));

                lv1TV.setTag("tvplay");

                lv1TV.setPosition(getIconResId("tvplay"));

                lv1TV.setBaseUrl(UrlConstants.TV_PLAY_BASE_URL);

                lv1TV.setFilter(UrlConstants.TV_PLAY_FILTER);

                channels.add(lv1TV);

                NavItem lv1Tvshow = new NavItem(8194, this.context.getString(R.string.tv_show));

                lv1Tvshow.setTag("tvshow");

                lv1Tvshow.setPosition(getIconResId("tvshow"));

                lv1Tvshow.setBaseUrl(UrlConstants.TV_SHOW_BASE_URL);

                lv1Tvshow.setFilter(UrlConstants.TV_SHOW_FILTER);

                channels.add(lv1Tvshow);

                NavItem lv1Comic = new NavItem(8194, this.context.getString(R.string.comic));

                lv1Comic.setTag("comic");

                lv1Comic.setPosition(getIconResId("comic"));

                lv1Comic.setBaseUrl(UrlConstants.COMIC_BASE_URL);

                lv1Comic.setFilter(UrlConstants.COMIC_FILTER);

                channels.add(lv1Comic);

                if (!ScreenUtils.isTablet()) {

                    NavItem lv1Fuli = new NavItem(8194, this.context.getString(R.string.fuli));

                    lv1Fuli.setTag("fuli");

                    lv1Fuli.setPosition(getIconResId("fuli"));

                    lv1Fuli.setBaseUrl(UrlConstants.FULI_BASE_URL);

                    lv1Fuli.setFilter("");

                    // Support 2 sets only the phone bit, which agrees with the tablet check
                    // wrapped around this item.
                    lv1Fuli.setSupport(2);

                    channels.add(lv1Fuli);
                }

                NavItem lv1Neo = new NavItem(8195, this.context.getString(R.string.info));

                lv1Neo.setTag("info");

                lv1Neo.setPosition(getIconResId("info"));

                lv1Neo.setBaseUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/info/");

                channels.add(lv1Neo);

                NavItem lv1Zone2 = new NavItem(8195, this.context.getString(R.string.beauty));

                lv1Zone2.setTag("woman");

                lv1Zone2.setPosition(getIconResId("woman"));

                lv1Zone2.setBaseUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/woman/");

                channels.add(lv1Zone2);

                NavItem lv1Zone3 = new NavItem(8195, this.context.getString(R.string.music));

                lv1Zone3.setTag("music");

                lv1Zone3.setPosition(getIconResId("music"));

                lv1Zone3.setBaseUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/music/");

                channels.add(lv1Zone3);

                NavItem lv1Zone4 = new NavItem(8195, this.context.getString(R.string.amuse));

                lv1Zone4.setTag("amuse");

                lv1Zone4.setPosition(getIconResId("amuse"));

                lv1Zone4.setBaseUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/amuse/");

                channels.add(lv1Zone4);

                NavItem lv1Zone5 = new NavItem(8195, this.context.getString(R.string.sport));

                lv1Zone5.setTag("sport");

                lv1Zone5.setPosition(getIconResId("sport"));

                lv1Zone5.setBaseUrl("http://m.baidu.com/video?static=utf8_data/android_channel/json/sport/");

                channels.add(lv1Zone5);
            }

            _primaryChannels.addAll(channels);

            List _otherChannels = this.navigations;

            // Same fallback as the channel group: one default app-recommend entry is used only
            // when the cache gives no supported 0x4000 items.
            List others = getDbItems(0x4000);

            if ((others == null) || (others.size() == 0)) {

                others = new ArrayList();

                NavItem otherhome = new NavItem(16385, this.context
                        .getString(R.string.app_recommend));

                otherhome.setTag("more_apps");

                otherhome.setBaseUrl("http://wap.baidu.com/static/img/vsapp/nativeappvideoanroid.html");

                otherhome.setPosition(getIconResId("more_apps"));

                others.add(otherhome);

            }

            _otherChannels.addAll(others);

            boolean ok = false;

            // When settings are ready and the feature is on, "woman" is tried first. Otherwise, or
            // if it is not found, "home" is tried. If neither tag is in the 0x2000 group, the
            // selection stays unchanged.
            if ((this.settings.isReady()) && (AppConstants.isFeatureEnabled())) {
                ok = selectNavigation("woman");
            }

            if (!ok) {
                ok = selectNavigation("home");
            }

        }

    }

    /**
     * Reads every cached item and keeps those that are supported on this device and share type's
     * high nibble. For type 8192, an item of type 8195 passes because 8195 & 0xF000 = 8192. Each
     * kept item gets its icon id written into its position field.
     */
    private List getDbItems(int type) {

        int ftype1 = type & 0xF000;

        List navs = new ArrayList();

        List items = TaskCache.getInstance().getAll();

        for (NavItem item : (List<NavItem>)items) {
            LogUtils.d(TAG, "getItemsFromDB.item.title=" + item.getName());

            LogUtils.d(TAG, "getItemsFromDB.item.support=" + item.getSupport());

            if (item.isSupported()) {

                int ftype2 = item.getType() & 0xF000;

                if (ftype2 == ftype1) {

                    navs.add(item);

                    item.setPosition(getIconResId(item.getTag()));
                }
            }
        }

        return navs;
    }

    private int getIconResId(String tag) {
        Integer resId = (Integer)this.iconMap.get(tag);

        // Tags missing from the map fall back to the default navigation icon.
        int iconResId = resId == null ? R.drawable.navigation_defualt : resId.intValue();

        return iconResId;
    }

    /**
     * Searches only the 0x2000 group by tag. The first match becomes selectedItem, the old
     * selection moves to previousItem, and true is returned.
     */
    private boolean selectNavigation(String tag) {
        List items = getItems(8192);

        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {
                if (item.getTag().equals(tag)) {
                    this.previousItem = this.selectedItem;
                    this.selectedItem = item;
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getPrimary(java.lang.String )
     */
    @Override
    public final NavItem getPrimary(String channelTitle) {
        // Matches by display name, not by tag, within the 0x2000 group; returns null when nothing
        // matches.
        List items = getItems(8192);

        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {
                if (item.getName().equals(channelTitle)) {
                    return item;
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getTertiary(java.lang.String)
     */
    @Override
    public final NavItem getTertiary(String navTag) {
        // Unlike getSecondary, this searches every group and returns the first item with the tag.
        for (NavItem item : (List<NavItem>)this.navigations) {
            if (item.getTag().equals(navTag)) {
                return item;
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getSecondary(java.lang.String)
     */
    @Override
    public final NavItem getSecondary(String navTag) {
        // Searches the same group as getPrimary but matches by tag.
        List items = getItems(8192);

        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {
                if (item.getTag().equals(navTag)) {
                    return item;
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getItems(int)
     */
    @Override
    public final List getItems(int type) {

        // A new list is returned each time, empty when nothing matches.
        List channels = new ArrayList();

        for (NavItem item : (List<NavItem>)this.navigations) {

            // For type 8192, an item of type 8196 passes because 8196 & 0xF000 = 8192; for type
            // 8196, only items of exactly 8196 pass.
            int ftype2 = item.getType() & 0xF000;

            // group types match by their high nibble, other types match exactly
            switch (type) {

                case 0x1000:
                case 8192:
                case 0x4000:

                    if (ftype2 == type) {
                        channels.add(item);
                    }
                    break;

                default:
                    if (item.getType() == type) {
                        channels.add(item);
                    }

            }

        }

        return channels;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#isReady()
     */
    @Override
    public final boolean isReady() {
        // Does not test readiness. It starts a VersionCheckTask and returns whatever the queue
        // reports.
        LogUtils.d(NavigationManager.TAG, "startGetNavsFromWebServer....");

        VersionCheckTask task = new VersionCheckTask(this);

        RequestQueue manager = RequestQueue.getInstance(this.context);

        return manager.add(task);

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#load(java.lang.String)
     */
    @Override
    public final void load(String responseStr) throws JSONException {

        LogUtils.d(TAG, "parse.reponseStr=" + responseStr);

        List navs = new ArrayList();

        // Malformed JSON or a missing "items" array throws JSONException to the caller before
        // anything is stored.
        JSONObject obj = new JSONObject(responseStr);

        JSONArray itemLst = obj.getJSONArray("items");

        for (int i = 0; i < itemLst.length(); i++) {

            JSONObject jsonItem = itemLst.getJSONObject(i);

            NavItem navItem = NavItem.fromJson(jsonItem);

            // One unparseable item aborts the whole load before the cache is touched, so a bad
            // item leaves the cache as it was.
            if (navItem == null) {
                LogUtils.e(TAG, i + ": item is null....");
                return;
            }

            navs.add(navItem);
        }

        // Clearing and saving run under the same monitor as clear, so the two never interleave.
        // The in-memory navigations list is not changed here.
        synchronized (this) {

            TaskCacheWriter.getInstance().clear();

            for (int i = 0; i < navs.size(); i++) {
                LogUtils.d(TAG, "" + i + ", title=" + ((NavItem)navs.get(i)).getName());

                LogUtils.d(TAG, "" + i + ", type=" + ((NavItem)navs.get(i)).getType());

                TaskCacheWriter.getInstance().save((NavItem)navs.get(i));
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getValue(java.lang.String)
     */
    @Override
    public final String getValue(String key) {

        // 16384 is 0x4000, so this searches the whole "more" group by tag and returns that item's
        // base URL, or null.
        List items = getItems(16384);

        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {
                if (item.getTag().equals(key)) {
                    return item.getBaseUrl();
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getName(java.lang.String)
     */
    @Override
    public final String getName(String navTag) {
        // 8195 is not a group code, so only items of exactly type 8195 are searched. Each is
        // matched by display name, and its base URL or null is returned.
        List items = getItems(8195);

        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {

                if (item.getName().equals(navTag)) {
                    return item.getBaseUrl();
                }
            }

        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getGroupName(java.lang.String)
     */
    @Override
    public final String getGroupName(String navTag) {

        // Falls back to the tag itself when no item carries it.
        String title = navTag;

        for (NavItem item : (List<NavItem>)this.navigations) {
            if (item.getTag().equals(navTag)) {
                title = item.getName();
                break;
            }
        }
        return title;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getGroupValue(java.lang.String)
     */
    @Override
    public final String getGroupValue(String title) {

        // Finds a 0x2000-group item by display name and returns its tag, or an empty string if
        // none matches.
        List items = getItems(8192);
        if (items != null) {
            for (NavItem item : (List<NavItem>)items) {
                if (item.getName().equals(title)) {
                    return item.getTag();
                }
            }
        }

        return "";
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.DataProvider#getGroupKey(java.lang.String)
     */
    @Override
    public final String getGroupKey(String title) {

        // Same as getGroupValue but searches every group.
        for (NavItem item : (List<NavItem>)this.navigations) {
            if (item.getName().equals(title)) {
                return item.getTag();
            }
        }

        return "";
    }

    @Override
    public final void reset() {
        // Clearing the static state lets the next construction become INSTANCE and refill the icon
        // map; the emptied list lets clear build it again.
        initCount = 0;
        INSTANCE = null;
        this.navigations.clear();
    }
}
