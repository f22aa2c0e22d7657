package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * One playable online video: an episode of an album, a short clip, or a video found on a web page.
 * name is its title (with the episode), url the page it plays from.
 */
public class VideoItem extends PlaybackItem {
    public String id = "";
    public String videoId = "";
    public String displayName = "";
    public String rawName = "";
    public String siteName = "";
    public String label = "";
    /** The episode number (or date, for shows). */
    public String episode = "";
    public String totalNum = "";
    /** 1 movie, 2 TV play, 3 show, 4 comic, 5 short clip, 6 found in the browser (bdhd). */
    public int type;
    /** 0, 5, or 96 for a cloud-transferred source. */
    public int sourceId;
    public String sourceTag = "";
    public String sourceUrl = "";
    public String source = "";
    public String albumUrl = "";
    public String bdhdUrl = "";
    public String playUrl = "";
    public String pageUrl = "";
    public String webUrl = "";
    /** The stream of the chosen resolution. */
    public String selectedUrl = "";
    public String refer = "";
    public String image = "";
    public String imgUrl = "";
    /** The partner's id of the video (its tvid); null when there is none. */
    public String qiyiId;
    public String eid;
    public int duration;
    public boolean isPlay = true;
    public AlbumInfo album;
    public ArrayList resolutions = new ArrayList();
    public int resolutionType;

    public VideoItem() {
    }

    /**
     * A video that stands alone: it gets an album of its own, whose id is the key followed by the
     * digest of the URL.
     */
    public VideoItem(String key, String title, String url, String imgUrl) {
        this.id = key + StringUtils3.digest(url);
        this.name = title;
        this.url = url;
        this.imgUrl = imgUrl;
        this.album = new AlbumInfo();
        this.album.id = this.id;
        this.album.title = title;
        this.album.url = url;
        this.album.imgUrl = imgUrl;
        this.album.videoItem = this;
        this.album.videos.add(this);
    }

    public VideoItem(String key, String title, String url, String imgUrl, byte marker) {
        this(key, title, url, imgUrl);
    }

    /** null (or empty) clears it. */
    public final void setTvid(String tvid) {
        this.qiyiId = StringUtils.isEmpty(tvid) ? null : tvid;
    }

    /** The same online video: not a local file, same page URL. */
    public final boolean matches(PlaybackItem other) {
        return other != null && !other.isLocal() && this.url.equals(other.url);
    }

    /** A video from a site other than the big ones, found by its page URL. */
    public final boolean isSmallSite() {
        return !StringUtils3.isBigSite(this.url);
    }

    @Override
    public VideoItemAlt getSource() {
        return null;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public VideoItem getDetail() {
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        bundle.putString("videoId", videoId);
        bundle.putString("displayName", displayName);
        bundle.putString("episode", episode);
        bundle.putInt("type", type);
        bundle.putString("sourceTag", sourceTag);
        bundle.putString("bdhdUrl", bdhdUrl);
        bundle.putString("refer", refer);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("qiyiId", qiyiId);
        bundle.putInt("resolutionType", resolutionType);
        return bundle;
    }

    @Override
    protected void restoreFromBundle(Bundle bundle) {
        url = bundle.getString("url", "");
        id = bundle.getString("id", "");
        videoId = bundle.getString("videoId", "");
        displayName = bundle.getString("displayName", "");
        episode = bundle.getString("episode", "");
        type = bundle.getInt("type");
        sourceTag = bundle.getString("sourceTag", "");
        bdhdUrl = bundle.getString("bdhdUrl", "");
        refer = bundle.getString("refer", "");
        imgUrl = bundle.getString("imgUrl", "");
        qiyiId = bundle.getString("qiyiId");
        resolutionType = bundle.getInt("resolutionType");
    }
}
