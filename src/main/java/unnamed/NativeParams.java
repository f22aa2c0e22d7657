package unnamed;

import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One topic page: its banner and its sections in order, each with a key, a title, a type (1 rows of
 * clip banners, 2 rows of posters) and its videos. Filled by NativeAdTask from
 * {"banner": video, "sections": [{"key", "title", "type", "videos": [video]}]}.
 */
public class NativeParams {
    private static final String TAG = NativeParams.class.getSimpleName();
    private String pageKey;
    private NetRequestCommand command = NetRequestCommand.LOAD;
    private boolean loaded = false;
    private VideoInfo bannerVideo;
    private final List channelKeys = new ArrayList();
    private final ConcurrentHashMap titlesByKey = new ConcurrentHashMap();
    private final ConcurrentHashMap typesByKey = new ConcurrentHashMap();
    private final ConcurrentHashMap videosByKey = new ConcurrentHashMap();

    /** Which topic: the short name of its banner. */
    public final void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public final String getPageKey() {
        return this.pageKey;
    }

    public final void setCommand(NetRequestCommand command) {
        this.command = command;
    }

    public final NetRequestCommand getCommand() {
        return this.command;
    }

    /** Whether a page has come in. */
    public final boolean isLoaded() {
        return this.loaded;
    }

    /** Replaces the page with the reply's banner and sections. */
    public final void parse(JSONObject json) throws JSONException {
        JSONArray sections = json.getJSONArray("sections");
        synchronized (this) {
            this.channelKeys.clear();
            this.titlesByKey.clear();
            this.typesByKey.clear();
            this.videosByKey.clear();
            this.bannerVideo = new VideoInfo(json.getJSONObject("banner"));
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                String key = section.getString("key");
                ArrayList videos = new ArrayList();
                JSONArray items = section.optJSONArray("videos");
                for (int k = 0; items != null && k < items.length(); k++) {
                    videos.add(new VideoInfo(items.getJSONObject(k)));
                }
                this.channelKeys.add(key);
                this.titlesByKey.put(key, section.optString("title"));
                this.typesByKey.put(key, Integer.valueOf(section.optInt("type")));
                this.videosByKey.put(key, videos);
            }
            this.loaded = true;
        }
        LogUtils.d(TAG, this.pageKey + ": " + this.channelKeys.size() + " sections");
    }

    /** The section keys in page order. */
    public final synchronized List getChannelKeys() {
        return new ArrayList(this.channelKeys);
    }

    public final synchronized VideoInfo getBannerVideo() {
        return this.bannerVideo;
    }

    /** The videos of a section, or null for an unknown key. */
    public final ArrayList getVideos(String key) {
        return (ArrayList) this.videosByKey.get(key);
    }

    /** 1 banner rows, 2 video rows; 0 for an unknown key. */
    public final int getSectionType(String key) {
        Integer type = (Integer) this.typesByKey.get(key);
        return type == null ? 0 : type.intValue();
    }

    public final String getSectionTitle(String key) {
        return (String) this.titlesByKey.get(key);
    }
}
