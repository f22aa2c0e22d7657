/*
 * Handles the HTTP response requested by CacheManager.fetchEpisodes. It parses the videos array
 * into VideoItem objects for one album, stores them on the album and posts eAlbumComplete. Only
 * entries with is_play equal to 1 are kept, and each is named after the album plus its episode and
 * linked back to the album. A failed request stores and posts nothing. Bad JSON still stores the
 * items parsed so far and still posts the event.
 */
package unnamed;

import com.baidu.video.event.EventId;
import com.baidu.video.net.HttpResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EpisodeListCallback implements HttpResultCallback {

    @Override
    public final void onResponse(
            HttpResultCallback.HttpDownloaderResult result,
            String url, String content) {
        if (HttpResultCallback.HttpDownloaderResult.eSuccessful != result) {
            LogUtils.error("check net fail");
        } else {
            LogUtils.debug("AlbumManager", (new StringBuilder("onResponse:"))
                    .append(content).toString());
            // Starts empty, so an empty body or a body without videos stores an empty episode
            // list.
            List list = new ArrayList();
            JSONArray videos;
            try {
                if (!StringUtils.isEmpty(content)) {
                    JSONObject obj = new JSONObject(content);
                    videos = obj.optJSONArray("videos");
                    if (videos != null) {
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject video = videos.getJSONObject(i);
                            VideoItem videoItem = VideoItemFactory.create(false)
                                    .getDetail();
                            videoItem.episode = video.optString("episode");
                            // E.g. album title "Show" and episode "3" give the name "Show3".
                            videoItem.name = (new StringBuilder(
                                    String.valueOf(album.title)))
                                    .append(videoItem.episode).toString();
                            videoItem.type = album.type;
                            videoItem.albumUrl = album.url;
                            String tvid = video.optString("tvid");
                            // A blank tvid, or "0", leaves the item's tvid unset.
                            if (tvid.trim().length() != 0
                                    && !"0".equals(tvid)) {
                                videoItem.setTvid(tvid);
                            }
                            // The url arrives encoded and is decoded before it is stored.
                            videoItem.url = UrlUtils.urlDecode(video
                                    .optString("url"));
                            videoItem.album = album;

                            if (video.optInt("is_play") == 1) {
                                list.add(videoItem);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            album.setVideos(list);
            EventBus.getInstance().post(EventId.eAlbumComplete, (Event) null);
        }
    }

    private final AlbumInfo album;
    final CacheManager manager;

    EpisodeListCallback(CacheManager cacheManager, AlbumInfo albuminfo) {
        super();
        manager = cacheManager;
        album = albuminfo;
    }
}
