/*
 * Turns model objects into ContentValues and applies them to the tables TaskCache created, always
 * through the database of the current TaskCache.getInstance(). Album and local-record writes pick
 * delete, replacing insert or keyed update from the DBWriter.Action. Browser history goes through
 * BrowseHistoryDao's upsert. The navigation list is refreshed by calling clear() and then save()
 * once per item.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.video.db.DBWriter;

/**
 * The write side of the local store (TaskCache's database): the row of an album or of a local-file
 * record by DBWriter.Action, the browser address history, and the navigation items.
 */
public final class TaskCacheWriter {

    private static final String TAG = TaskCacheWriter.class.getSimpleName();

    private static TaskCacheWriter instance = null;

    private TaskCacheWriter() {
    }

    public static synchronized TaskCacheWriter getInstance() {
        if (instance == null) {
            instance = new TaskCacheWriter();
        }
        return instance;
    }

    /** An album's row, keyed by its id: Add writes it (in place of a row with that id), Update rewrites it. */
    public void write(AlbumInfo album, DBWriter.Action action) {
        LogUtils.d(TAG, "write album " + album.id + " " + action);
        // The database is fetched on each call rather than kept, so writes follow TaskCache when
        // it reopens for a new application context.
        SQLiteDatabase db = TaskCache.getInstance().database;
        String[] key = new String[] { album.id };
        if (action == DBWriter.Action.Delete) {
            db.delete(TaskCache.ALBUM, "id=?", key);
        } else if (action == DBWriter.Action.Add) {
            // Because id is the primary key, REPLACE deletes any row with that id and inserts this
            // one. Add therefore works both for a new album and for one already stored.
            db.insertWithOnConflict(TaskCache.ALBUM, null, values(album), SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Update changes only an existing row: for an id that is not stored, zero rows change
            // and nothing is added. Any action other than Delete and Add ends up here.
            db.update(TaskCache.ALBUM, values(album), "id=?", key);
        }
    }

    /** A local file's play record, keyed by its key. */
    public void write(VideoItemAlt item, DBWriter.Action action) {
        LogUtils.d(TAG, "write local " + item.getKey() + " " + action);
        SQLiteDatabase db = TaskCache.getInstance().database;
        String[] key = new String[] { item.getKey() };
        // The values are built for every action, although Delete uses only the key.
        ContentValues values = new ContentValues();
        values.put("key", item.getKey());
        values.put("path", item.getPath());
        values.put("name", item.name);
        values.put("position", item.position);
        values.put("value", item.value);
        if (action == DBWriter.Action.Delete) {
            db.delete(TaskCache.LOCAL, "key=?", key);
        } else if (action == DBWriter.Action.Add) {
            db.insertWithOnConflict(TaskCache.LOCAL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.update(TaskCache.LOCAL, values, "key=?", key);
        }
    }

    /** Puts a visited page first in the browser's address history. */
    public void update(BrowseHistoryItem item) {
        TaskCache.getInstance().historyDao.upsertHistory(item);
    }

    /** Drops the stored navigation items. */
    public void clear() {
        // Deleting every row does not reset the AUTOINCREMENT counter, so items saved afterwards
        // still come back in save order from TaskCache.getAll.
        TaskCache.getInstance().database.delete(TaskCache.NAVIGATION, null, null);
    }

    /** Stores a navigation item after the others. */
    public void save(NavItem item) {
        ContentValues values = new ContentValues();
        values.put("type", item.getType());
        values.put("name", item.getName());
        values.put("tag", item.getTag());
        values.put("nav_icon", item.getNavIcon());
        values.put("home_icon", item.getHomeIcon());
        values.put("base_url", item.getBaseUrl());
        values.put("filter", item.getFilter());
        values.put("support", item.getSupport());
        values.put("extra", item.getExtra());
        // Each insert gets the next _id, and TaskCache.getAll reads rows in _id order, so items
        // must be saved in the order they should appear.
        TaskCache.getInstance().database.insert(TaskCache.NAVIGATION, null, values);
    }

    /**
     * Stamps album.tick with the current time. Both Add and Update therefore move the album to the
     * front of TaskCache.getAlbums, and the caller's object carries the stored tick.
     */
    private static ContentValues values(AlbumInfo album) {
        ContentValues v = new ContentValues();
        v.put("id", album.id);
        v.put("list_id", album.listId);
        v.put("video_id", album.videoId);
        v.put("title", album.title);
        v.put("url", album.url);
        v.put("site_url", album.siteUrl);
        v.put("refer", album.refer);
        v.put("site", album.site);
        v.put("source", album.source);
        v.put("extra", album.extra);
        v.put("img_url", album.imgUrl);
        v.put("type", album.type);
        v.put("source_type", album.sourceType);
        v.put("video_type", album.videoType);
        v.put("category", album.category);
        v.put("episode", album.episode);
        v.put("cur_episode", album.curEpisode);
        v.put("newest", album.newest);
        v.put("rating", album.rating);
        v.put("actors", album.actors);
        v.put("directors", album.directors);
        v.put("types", album.types);
        v.put("is_finish", album.isFinish ? 1 : 0);
        v.put("favorite", album.favorite ? 1 : 0);
        v.put("favorite_info", album.favoriteInfo);
        v.put("favorite_extra", album.favoriteExtra);
        v.put("favorite_state", album.favoriteState);
        v.put("in_history", album.inHistoryList ? 1 : 0);
        album.tick = System.currentTimeMillis();
        v.put("tick", album.tick);
        VideoItem video = album.videoItem;
        // Without a videoItem the item_ columns are left out. An Add then stores NULLs, which read
        // back as empty strings and 0, while an Update keeps the episode columns already in the
        // row.
        if (video != null) {
            v.put("item_id", video.id);
            v.put("item_video_id", video.videoId);
            v.put("item_name", video.name);
            v.put("item_display_name", video.displayName);
            v.put("item_url", video.url);
            v.put("item_episode", video.episode);
            v.put("item_type", video.type);
            v.put("item_source_tag", video.sourceTag);
            v.put("item_bdhd_url", video.bdhdUrl);
            v.put("item_refer", video.refer);
            v.put("item_img_url", video.imgUrl);
            v.put("item_qiyi_id", video.qiyiId);
            v.put("item_resolution_type", video.resolutionType);
            v.put("item_position", video.position);
        }
        return v;
    }
}
