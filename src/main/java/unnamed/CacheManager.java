/*
 * Keeps an in-memory view of stored albums and splits it into a play-history list and a favorites
 * list, which refresh() rebuilds from TaskCache. A single video is matched by its video url and an
 * album by its own url; each change is then written through TaskCacheWriter as an Add, an Update
 * or a Delete. save and setFavorite end by rebuilding both lists. remove and removeFavorite drop
 * the row when the other flag is not set and keep it otherwise. getInstance() creates the
 * singleton and fills the lists before any lookup.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.db.DBWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理播放记录与收藏记录
 * 记录数量在60以上则最后一条不再作为播放记录,若已收藏则更新该条数据，否则直接删除该条数据
 */

public class CacheManager {

    private static final String TAG = CacheManager.class.getSimpleName();

    private static CacheManager instance = null;

    /**
     * Every stored album as last loaded from TaskCache; refresh() replaces this reference with the
     * list TaskCache returns.
     */
    private List albums = new ArrayList();
    private List extraList = new ArrayList();
    /**
     * Albums whose inHistoryList is set, in album order; getRecords() hands out this same object,
     * which refresh() clears and refills.
     */
    private List recordList = new ArrayList();
    /**
     * Albums whose favorite flag is set, built by refresh() the same way as recordList; an album
     * with both flags is in both lists.
     */
    private List favorites = new ArrayList();
    private final int maxRecords = 60;

    /**
     * LocationReporter objects started by ReportTask. Both ReportTask and ThreadRemover lock this
     * list before touching it.
     */
    ArrayList reporters = new ArrayList();
    /**
     * Given to each LocationReporter, so that a finished report removes its reporter from
     * reporters.
     */
    ReportCallback reportCallback = new ThreadRemover(this);

    private CacheManager() {
    }

    /**
     * Synchronized so that only one instance is built; refresh() runs once here so the lists hold
     * data before the first call returns.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
            instance.refresh();
        }
        return instance;
    }

    public final void save(AlbumInfo albuminfo) {
        // A location report starts on an AsyncTask only when the player setting isChecked() and
        // the video's type is 6; the save continues without waiting for it.
        if (((PlayerController) ConfigProvider.getInstance(VideoApplication.getInstance().getApplicationContext())).isChecked() && albuminfo.videoItem.type == 6) {
            LogUtils.info("Scheduler", "Start send report...");
            (new ReportTask(this, albuminfo)).execute();
        }
        AlbumInfo info = null;
        // Same lookup rule as remove, removeFavorite and setFavorite: a single video by its video
        // url, otherwise by the album url.
        if(albuminfo.isSingleVideo()) {
            info = findBySite(albuminfo.videoItem.url);
        } else {
            info = findByUrl(albuminfo.url);
        }
        // For a known album, the stored entry takes the new video and type, is marked not new and
        // back in history, and its row is updated rather than added again.
        if (info != null) {
            info.isNew = false;
            info.videoItem = albuminfo.videoItem;
            info.type = albuminfo.type;
            info.inHistoryList = true;
            TaskCacheWriter.getInstance().write(info, DBWriter.Action.Update);
        } else {
            if (!albuminfo.isSingleVideo()) {
                VideoItem videoitem = albuminfo.videoItem;
                if (videoitem != null) {
                    // Only for video types 2, 3 and 4 the item's name becomes the album title
                    // followed by the episode, e.g. title "Show" and episode "12" give "Show12";
                    // an empty title leaves the name unchanged.
                    switch (videoitem.type) {
                    default:
                        break;

                    case 2: // '\002'
                    case 3: // '\003'
                    case 4: // '\004'
                        if (!"".equals(albuminfo.title)) {
                            videoitem.name = (new StringBuilder(String
                                    .valueOf(albuminfo.title))).append(
                                    videoitem.episode).toString();
                        }
                        break;
                    }
                }
            }
            albuminfo.inHistoryList = true;
            albums.add(albuminfo);
            TaskCacheWriter.getInstance().write(albuminfo, DBWriter.Action.Add);
        }
        // The album list is taken from TaskCache again at this point.
        albums = TaskCache.getInstance().getAlbums();
        // recordList is still the history built by the previous refresh(), so the album saved
        // above is not counted; with 60 entries, the 60th one leaves history.
        if (recordList.size() >= 60) {
            info = (AlbumInfo) recordList.get(recordList.size() - 1);
            info.inHistoryList = false;
            if (info.favorite) {
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Update);
            } else {
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Delete);
            }
        }
        // Rebuilds favorites and recordList so that they include this save.
        refresh();
    }

    /**
     * Acts only when a stored entry exists and the caller's album is marked in history. Both
     * objects lose the history flag, and the caller's favorite flag chooses between deleting the
     * row and updating it. The favorites list is not rebuilt here.
     */
    public final void remove(AlbumInfo albuminfo) {
        AlbumInfo info = null;
        if(albuminfo.isSingleVideo()) {
            info = findBySite(albuminfo.videoItem.url);
        } else {
            info = findByUrl(albuminfo.url);
        }
        if (info != null && albuminfo.inHistoryList) {
            albuminfo.inHistoryList = false;
            info.inHistoryList = false;
            recordList.remove(info);
            if (!albuminfo.favorite) {
                albums.remove(info);
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Delete);
            } else {
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Update);
            }
        }
    }
    
    /**
     * Clears favorite on the caller's album and removes the stored entry from favorites. An entry
     * outside history is dropped from albums and deleted; an entry still in history keeps its row
     * with favorite cleared.
     */
    public final void removeFavorite(AlbumInfo albuminfo) {
        AlbumInfo info = null;
        if(albuminfo.isSingleVideo()) {
            info = findBySite(albuminfo.videoItem.url);
        } else {
            info = findByUrl(albuminfo.url);
        }
        if (info != null) {
            LogUtils.debug(TAG, "removeFavoriteAlbum.id" + albuminfo.id);
            albuminfo.favorite = false;
            favorites.remove(info);
            if (!info.inHistoryList) {
                albums.remove(info);
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Delete);
                LogUtils.debug(TAG, "removeFavoriteAlbum.Delete");
            } else {
                // The row is deleted and then written again as an Add with favorite false, so the
                // album stays in history.
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Delete);
                info.favorite = false;
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Add);
                LogUtils.debug(TAG, "removeFavoriteAlbum.Update");
            }
        }
    }

    /**
     * Returns the first album whose url equals the argument. A null or empty url returns null
     * without searching.
     */
    public final AlbumInfo findByUrl(String url) {
        if (url == null || "".equals(url)) {
            return null;
        }
        for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
            AlbumInfo info = (AlbumInfo) iterator.next();
            if (info.url.equals(url)) {
                return info;
            }
        }
        return null;
    }
    
    /**
     * False when no album matches, which includes a null or empty url.
     */
    public final boolean isFavoriteUrl(String url) {
        AlbumInfo ai = findByUrl(url);
        return ai != null && ai.favorite;
    }

    /**
     * First album whose title equals name; a null name matches nothing.
     */
    public final AlbumInfo findByName(String name) {
        for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
            AlbumInfo info = (AlbumInfo) iterator.next();
            if (info.title.equals(name)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Albums that have no video or no video url are skipped, so a null site never matches.
     */
    public final AlbumInfo findBySite(String site) {
        for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
            AlbumInfo info = (AlbumInfo) iterator.next();
            if (info.videoItem != null && info.videoItem.url != null
                    && info.videoItem.url.equals(site)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The stored album with this id (a detail page's album has its video's id); null when none.
     */
    public final AlbumInfo getAlbum(String id) {
        for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
            AlbumInfo info = (AlbumInfo) iterator.next();
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so later refresh() calls change what the caller holds.
     */
    public final List getRecords() {
        return recordList;
    }

    public final List getFavorites() {
        return favorites;
    }
    
    /**
     * An existing entry that is not yet favorited takes the caller's favorite data, is updated,
     * and lends its id to the caller's object; an entry that is already favorited is left as it
     * is. With no entry, the caller's album is added as a favorite outside history. In every case
     * refresh() then rebuilds the lists.
     */
    public final void setFavorite(AlbumInfo albuminfo) {
        LogUtils.debug(TAG, "setFavorite.value.id="+albuminfo.id);
        AlbumInfo info = null;
        if(albuminfo.isSingleVideo()) {
            info = findBySite(albuminfo.videoItem.url);
        } else {
            info = findByUrl(albuminfo.url);
        }
        if (info != null) {
            if (!info.favorite) {
                info.favorite = true;
                info.favoriteInfo = albuminfo.favoriteInfo;
                info.favoriteExtra = albuminfo.favoriteExtra;
                info.favoriteState = albuminfo.favoriteState;
                TaskCacheWriter.getInstance().write(info, DBWriter.Action.Update);
                albuminfo.id = info.id;
            }
        } else {
            albuminfo.favorite = true;
            albuminfo.inHistoryList = false;
            LogUtils.debug(TAG, "setFavorite.Add");
            TaskCacheWriter.getInstance().write(albuminfo, DBWriter.Action.Add);
        }
        LogUtils.debug(TAG, "setFavorite.id="+albuminfo.id);
        refresh();
    }
    
    /**
     * Does nothing once episodesFetched is set. Otherwise it fills the type-specific url format
     * with url, source and extra, and EpisodeListCallback stores the episodes when the response
     * arrives.
     */
    public final void fetchEpisodes(AlbumInfo albuminfo) {
        if (!albuminfo.episodesFetched) {
            String url = String.format(UrlConstants.getAlbumUrlFormat(albuminfo.type),
                    new Object[] { albuminfo.url, albuminfo.source,
                            albuminfo.extra });
            HttpRequestWorker requestworker = new HttpRequestWorker();
            requestworker.request(url, new EpisodeListCallback(this, albuminfo));
        }
    }

    /**
     * Takes TaskCache's album list and sorts each album into favorites and recordList by its two
     * flags.
     */
    private void refresh() {
        albums = TaskCache.getInstance().getAlbums();
        favorites.clear();
        recordList.clear();
        for (Iterator iterator = albums.iterator(); iterator.hasNext();) {
            AlbumInfo info = (AlbumInfo) iterator.next();
            if (info.favorite) {
                favorites.add(info);
                LogUtils.debug(TAG, "refresh.favorite.id="+info.id);
            }
            if (info.inHistoryList) {
                recordList.add(info);
            }
        }
    }

}
