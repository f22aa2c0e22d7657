package unnamed;

/**
 * The app's server URLs. Channel lists and their filters can be replaced by the navigation list
 * the server sends (base_url, filter).
 */
public final class UrlConstants {
    public static final String baseUrl = "http://app.video.example";

    /** Server settings (NavigationsRequest). */
    public static final String NAV_URL = baseUrl + "/config/";
    /** The navigation list (VersionCheckTask). */
    public static final String NAVIGATION_URL = baseUrl + "/navigation/";
    public static final String SPLASH_URL = baseUrl + "/splash/";
    /** Push: the access token (PushRegisterService) and the device registration (DeviceStatTask). */
    public static final String PUSH_TOKEN_URL = baseUrl + "/push/token/";
    public static final String PUSH_REGISTER_URL = baseUrl + "/push/register/";
    /** Report logs (UploadTask, SaveLogTask, AdLogTask) and the statistics pixels (PostLogTask). */
    public static final String POST_LOG_URL = baseUrl + "/postlog/?app=androidphone";
    public static final String STAT_URL = baseUrl + "/stat/";
    /** A user's feedback (FeedbackTask). */
    public static final String FEEDBACK_URL = baseUrl + "/feedback/";
    public static final String HOME_URL = baseUrl + "/home/";
    public static final String TOPICS_URL = baseUrl + "/topics/";
    /** One topic page (NativeAdTask): its banner and sections, by the topic's short name. */
    public static final String TOPIC_URL = baseUrl + "/topic/";
    public static final String RANKING_URL = baseUrl + "/ranking/";
    public static final String DETAIL_URL = baseUrl + "/detail/";
    public static final String EPISODES_URL = baseUrl + "/episodes/";
    public static final String SEARCH_URL = baseUrl + "/search/";
    public static final String SUGGEST_URL = baseUrl + "/suggest/";
    public static final String HOT_WORDS_URL = baseUrl + "/hotwords/";
    public static final String NEARBY_URL = baseUrl + "/nearby/city/";
    /** The hotspots around a point (NearbyUserTask). */
    public static final String NEARBY_HOTSPOTS_URL = baseUrl + "/nearby/hotspots/";
    /** The videos watched at one hotspot (HistoryTask). */
    public static final String NEARBY_VIDEOS_URL = baseUrl + "/nearby/videos/";
    /** A video played at a place (LocationReporter). */
    public static final String NEARBY_WATCHED_URL = baseUrl + "/nearby/watched/";

    /** Pages saved with the app; the browser neither collects nor shares them. */
    public static final String LOCAL_PAGE_PREFIX = "file:///android_asset/";
    /** The browser's home page, saved with the app. */
    public static final String BROWSER_HOME_URL = LOCAL_PAGE_PREFIX + "browser_home.html";
    /** A web search in the browser; its result links carry their page in "src". */
    public static final String BROWSER_SEARCH_URL = "http://m.search.example/s?word=%s";

    public static final String MOVIE_BASE_URL = baseUrl + "/list/movie/";
    public static final String MOVIE_FILTER = baseUrl + "/filters/movie/";
    public static final String TV_PLAY_BASE_URL = baseUrl + "/list/tvplay/";
    public static final String TV_PLAY_FILTER = baseUrl + "/filters/tvplay/";
    public static final String TV_SHOW_BASE_URL = baseUrl + "/list/tvshow/";
    public static final String TV_SHOW_FILTER = baseUrl + "/filters/tvshow/";
    public static final String COMIC_BASE_URL = baseUrl + "/list/comic/";
    public static final String COMIC_FILTER = baseUrl + "/filters/comic/";
    public static final String FULI_BASE_URL = baseUrl + "/list/fuli/";

    /** The episode list of an album page: format arguments are its URL, source and extra. */
    public static String getAlbumUrlFormat(int type) {
        return baseUrl + "/album/?type=" + type + "&url=%s&site=%s&extra=%s";
    }

    public static String buildCloudTransferUrl(VideoItem item) {
        return baseUrl + "/cloud/transfer/?url=" + UrlUtils.urlEncode(item.url);
    }

    public static String buildTransferCheckUrl(String surl) {
        return baseUrl + "/cloud/check/?surl=" + UrlUtils.urlEncode(surl);
    }

    public static String buildYingyinQueryUrl(String url) {
        return baseUrl + "/yingyin/query/?url=" + UrlUtils.urlEncode(url);
    }

    public static String buildYingyinTransferUrl(String url, String md5) {
        return baseUrl + "/yingyin/transfer/?url=" + UrlUtils.urlEncode(url) + "&md5=" + md5;
    }
}
