package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An album as the app keeps it for play lists, history and favourites: a series (or a movie, a
 * clip, a page found in the browser) with its episodes and the one being watched.
 */
public class AlbumInfo {
    /** e.g. "browser_yingyin_" or "short_video_" followed by a digest. */
    public String id = "";
    public String listId = "";
    public String videoId = "";
    public String title = "";
    /** The album's page, the key history and favourites find it by. */
    public String url = "";
    public String siteUrl = "";
    public String refer = "";
    public String site = "";
    public String source = "";
    public String extra = "";
    public String imgUrl = "";
    /** 1 movie, 2 TV play, 3 show, 4 comic, 5 short clip, 6 found in the browser (bdhd). */
    public int type;
    public int sourceType;
    public int videoType = -1;
    public String category = "";
    public String actors = "";
    public String videoActors = "";
    public String directors = "";
    public String types = "";
    public float rating;
    public String year = "";
    public String selectedYear = "";
    public String curEpisode = "";
    public String episode = "";
    public String newest = "";
    public boolean haveNew;
    public boolean isFinish;
    public boolean push;
    /** The episode being watched (or last watched). */
    public VideoItem videoItem = new VideoItem();
    /** The episodes, as VideoItems. */
    public List videos = new ArrayList();
    public boolean episodesFetched;
    public boolean ascending = true;
    public boolean favorite;
    /** What the favourite record keeps besides the album, copied when an album is marked. */
    public String favoriteInfo = "";
    public String favoriteExtra = "";
    public int favoriteState;
    public boolean inHistoryList;
    /** When its row was last written (ms): the watch history's order. */
    public long tick;
    public boolean isNew;

    public final void setVideos(List videos) {
        this.videos = videos;
    }

    /** An album of one video (a movie, a clip) is kept by the video's URL. */
    public final boolean isSingleVideo() {
        return this.videos.size() <= 1;
    }
}
