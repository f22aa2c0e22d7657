package unnamed;

import org.json.JSONObject;

/**
 * One video of the whole-city list: what the grid shows (title, poster, hot count, length) and the
 * page it opens. detail is the video as an album, for the favourites; resolved tells whether it is
 * among them.
 */
public class VideoInfo {
    public String id;
    public String title;
    public String url;
    public String imageUrl;
    public int hot;
    public String duration;
    public AlbumInfo detail = new AlbumInfo();
    public boolean resolved;

    /** An entry of the reply: {"id", "title", "url", "img_url", "hot", "duration"}. */
    public VideoInfo(JSONObject o) {
        id = o.optString("id");
        title = o.optString("title");
        url = o.optString("url");
        imageUrl = o.optString("img_url");
        hot = o.optInt("hot");
        duration = o.optString("duration");
        detail.id = id;
        detail.title = title;
        detail.url = url;
        detail.imgUrl = imageUrl;
    }
}
