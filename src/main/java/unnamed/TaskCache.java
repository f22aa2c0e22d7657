/*
 * Keeps one open SQLite database, created on first use with four tables, and reads the rows of
 * three of them back into model objects; the fourth, the browser history, is read through
 * BrowseHistoryDao over the same connection. getInstance hands out one shared instance whose
 * database field TaskCacheWriter also writes through, so reads and writes use a single connection.
 * Each query walks its cursor into a new list and closes the cursor in finally. Every text column
 * passes through string, so NULL reaches the models as an empty string.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.video.VideoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The read side of the local store, and the owner of its database: albums (one row each, with its
 * history and favourite flags and the episode being watched), local-file play records, the browser
 * address history (BrowseHistoryDao's table) and the navigation items. TaskCacheWriter writes it.
 */
public final class TaskCache {

    private static final String TAG = TaskCache.class.getSimpleName();

    /**
     * The file name of the database. TaskCacheWriter builds its statements from the table names
     * below, so renaming a table here renames it for both sides.
     */
    static final String DB_NAME = "video.db";
    static final String ALBUM = "album";
    static final String LOCAL = "local_record";
    static final String NAVIGATION = "navigation";

    /**
     * Replaced by getInstance when the application context changes. TaskCacheWriter calls
     * getInstance on every write instead of keeping a reference, so its writes follow a
     * replacement.
     */
    private static TaskCache instance = null;

    private final Context context;
    final SQLiteDatabase database;
    final BrowseHistoryDao historyDao;

    private TaskCache(Context context) {
        this.context = context;
        // getWritableDatabase runs Helper.onCreate when it makes the file, so the tables exist
        // before any query. The DAO is handed this same connection.
        this.database = new Helper(context).getWritableDatabase();
        this.historyDao = new BrowseHistoryDao(this.database);
    }

    public static synchronized TaskCache getInstance() {
        Context context = VideoApplication.getInstance();
        // a new application in the same process (tests) opens its own database
        if (instance == null || instance.context != context) {
            instance = new TaskCache(context);
        }
        return instance;
    }

    /** The stored albums, the most recently written first. */
    public List getAlbums() {
        List albums = new ArrayList();
        // TaskCacheWriter stamps tick with the current time on every Add or Update, so the latest
        // write comes first. rowid breaks ties between writes made within the same millisecond.
        Cursor cursor = database.query(ALBUM, null, null, null, null, null, "tick DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                albums.add(readAlbum(cursor));
            }
        } finally {
            cursor.close();
        }
        return albums;
    }

    /** The play records of local files, the last played first. */
    public List getLocalItems() {
        List items = new ArrayList();
        // Sorted by the value column, highest first, with rowid breaking ties. value is stored
        // exactly as the caller of TaskCacheWriter.write set it.
        Cursor cursor = database.query(LOCAL, null, null, null, null, null, "value DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                VideoItemAlt item = new VideoItemAlt();
                item.setKey(string(cursor, "key"));
                item.setPath(string(cursor, "path"));
                item.name = string(cursor, "name");
                item.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
                item.value = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** The browser's address history (BrowseHistoryItem), newest first. */
    public List getHistoryList() {
        return historyDao.getRecentHistory();
    }

    /** The navigation items the server sent, in its order. */
    public List<NavItem> getAll() {
        List<NavItem> items = new ArrayList<NavItem>();
        // _id is AUTOINCREMENT, so ids only grow, even after TaskCacheWriter.clear empties the
        // table. Ordering by _id therefore returns the items in the order save inserted them.
        Cursor cursor = database.query(NAVIGATION, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                NavItem item = new NavItem(cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                        string(cursor, "name"));
                item.setTag(string(cursor, "tag"));
                item.setNavIcon(string(cursor, "nav_icon"));
                item.setHomeIcon(string(cursor, "home_icon"));
                item.setBaseUrl(string(cursor, "base_url"));
                item.setFilter(string(cursor, "filter"));
                item.setSupport(cursor.getInt(cursor.getColumnIndexOrThrow("support")));
                item.setExtra(string(cursor, "extra"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Builds the album and the one episode stored in its item_ columns, and links the two both
     * ways. A VideoItem is made even when the album was written without one. Its text fields then
     * read as empty strings, and with SQLite cursors its numbers read as 0.
     */
    private static AlbumInfo readAlbum(Cursor c) {
        AlbumInfo album = new AlbumInfo();
        album.id = string(c, "id");
        album.listId = string(c, "list_id");
        album.videoId = string(c, "video_id");
        album.title = string(c, "title");
        album.url = string(c, "url");
        album.siteUrl = string(c, "site_url");
        album.refer = string(c, "refer");
        album.site = string(c, "site");
        album.source = string(c, "source");
        album.extra = string(c, "extra");
        album.imgUrl = string(c, "img_url");
        album.type = c.getInt(c.getColumnIndexOrThrow("type"));
        album.sourceType = c.getInt(c.getColumnIndexOrThrow("source_type"));
        album.videoType = c.getInt(c.getColumnIndexOrThrow("video_type"));
        album.category = string(c, "category");
        album.episode = string(c, "episode");
        album.curEpisode = string(c, "cur_episode");
        album.newest = string(c, "newest");
        album.rating = c.getFloat(c.getColumnIndexOrThrow("rating"));
        album.actors = string(c, "actors");
        album.directors = string(c, "directors");
        album.types = string(c, "types");
        // TaskCacheWriter stores booleans as 1 or 0; any non-zero value reads as true.
        album.isFinish = c.getInt(c.getColumnIndexOrThrow("is_finish")) != 0;
        album.favorite = c.getInt(c.getColumnIndexOrThrow("favorite")) != 0;
        album.favoriteInfo = string(c, "favorite_info");
        album.favoriteExtra = string(c, "favorite_extra");
        album.favoriteState = c.getInt(c.getColumnIndexOrThrow("favorite_state"));
        album.inHistoryList = c.getInt(c.getColumnIndexOrThrow("in_history")) != 0;
        album.tick = c.getLong(c.getColumnIndexOrThrow("tick"));

        VideoItem video = new VideoItem();
        video.id = string(c, "item_id");
        video.videoId = string(c, "item_video_id");
        video.name = string(c, "item_name");
        video.displayName = string(c, "item_display_name");
        video.url = string(c, "item_url");
        video.episode = string(c, "item_episode");
        video.type = c.getInt(c.getColumnIndexOrThrow("item_type"));
        video.sourceTag = string(c, "item_source_tag");
        video.bdhdUrl = string(c, "item_bdhd_url");
        video.refer = string(c, "item_refer");
        video.imgUrl = string(c, "item_img_url");
        video.setTvid(string(c, "item_qiyi_id"));
        video.resolutionType = c.getInt(c.getColumnIndexOrThrow("item_resolution_type"));
        video.position = c.getInt(c.getColumnIndexOrThrow("item_position"));
        video.album = album;
        album.videoItem = video;
        return album;
    }

    /** A text column; "" for NULL, as the models keep their strings. */
    private static String string(Cursor c, String column) {
        // getColumnIndexOrThrow raises IllegalArgumentException when the table lacks the column,
        // so a reader that disagrees with the schema fails at once instead of reading the wrong
        // column.
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    /** Creates the tables. */
    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // Version 1. onCreate runs only when the database file does not exist yet, so an
            // edited CREATE statement reaches only a newly created file.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtils.d(TAG, "create tables");
            // The album row holds the album fields plus, under the item_ prefix, the one VideoItem
            // being watched. id is the primary key, which lets TaskCacheWriter's CONFLICT_REPLACE
            // insert swap an album's row instead of adding a second one.
            db.execSQL("CREATE TABLE " + ALBUM + "(id TEXT PRIMARY KEY, list_id TEXT, video_id TEXT,"
                    + " title TEXT, url TEXT, site_url TEXT, refer TEXT, site TEXT, source TEXT,"
                    + " extra TEXT, img_url TEXT, type INTEGER, source_type INTEGER,"
                    + " video_type INTEGER, category TEXT, episode TEXT, cur_episode TEXT,"
                    + " newest TEXT, rating REAL, actors TEXT, directors TEXT, types TEXT,"
                    + " is_finish INTEGER, favorite INTEGER, favorite_info TEXT,"
                    + " favorite_extra TEXT, favorite_state INTEGER, in_history INTEGER,"
                    + " tick INTEGER, item_id TEXT, item_video_id TEXT, item_name TEXT,"
                    + " item_display_name TEXT, item_url TEXT, item_episode TEXT, item_type INTEGER,"
                    + " item_source_tag TEXT, item_bdhd_url TEXT, item_refer TEXT,"
                    + " item_img_url TEXT, item_qiyi_id TEXT, item_resolution_type INTEGER,"
                    + " item_position INTEGER)");
            db.execSQL("CREATE TABLE " + LOCAL + "(key TEXT PRIMARY KEY, path TEXT, name TEXT,"
                    + " position INTEGER, value INTEGER)");
            // BrowseHistoryDao owns the history table's schema; it is created here so that all
            // four tables live in one file.
            db.execSQL(BrowseHistoryDao.createTableSql);
            db.execSQL("CREATE TABLE " + NAVIGATION + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " type INTEGER, name TEXT, tag TEXT, nav_icon TEXT, home_icon TEXT,"
                    + " base_url TEXT, filter TEXT, support INTEGER, extra TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
