/*
 * Persists download tasks in one SQLite table so they survive restarts. insert stores a task and
 * writes the generated row id back into taskId, and update and delete use that id and do nothing
 * while it is not positive. load reads every row in id order, rebuilds each task from its stored
 * type, and links child rows to their parent through parent_id. values maps task fields to
 * columns, and load reads the same column names back.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download tasks not finished yet, kept across restarts: a row is inserted when a task is
 * added, updated on each change of state, and deleted when the task is removed or, once complete,
 * its download.cfg is written. A task's row id is its taskId. A child task (the transfer of a
 * site's video) keeps its parent's id.
 */
public final class TaskStore extends SQLiteOpenHelper {
    /**
     * Every read and write goes to this one table, whose columns are created in onCreate.
     */
    private static final String TABLE = "download_task";

    public TaskStore(Context context) {
        // The database file is download.db at schema version 1, with the default cursor factory;
        // the table is made in onCreate the first time the database is opened.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // parent_id is 0 for a top-level task and holds the parent's _id for a child; values
        // writes parent_id and the last four columns only for DownloadTask rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " parent_id INTEGER, url TEXT, name TEXT, file_name TEXT, folder_name TEXT,"
                + " web_url TEXT, episode TEXT, album_id TEXT, album_title TEXT, album_cover TEXT,"
                + " video_id TEXT, tag TEXT, state INTEGER, video_type INTEGER, error_code INTEGER,"
                + " progress INTEGER, total_size INTEGER, downloaded_size INTEGER, file_count INTEGER,"
                + " real_path TEXT, source TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(DownloadRequest task) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves taskId at -1 and
        // later update and delete calls skip the task.
        task.taskId = getWritableDatabase().insert(TABLE, null, values(task));
    }

    public synchronized void update(DownloadRequest task) {
        // A task that was never inserted, or whose insert failed, has no row to match, so nothing
        // is written.
        if (task.taskId > 0) {
            getWritableDatabase().update(TABLE, values(task), "_id=?",
                    new String[] {String.valueOf(task.taskId)});
        }
    }

    /** The task's row and its children's. */
    public synchronized void delete(DownloadRequest task) {
        if (task.taskId > 0) {
            String id = String.valueOf(task.taskId);
            // Matching parent_id too removes the child rows in the same call: deleting task 5 also
            // deletes every row whose parent_id is 5.
            getWritableDatabase().delete(TABLE, "_id=? OR parent_id=?", new String[] {id, id});
        }
    }

    /** Every stored task, children linked to their parents. */
    public synchronized List<DownloadRequest> load() {
        List<DownloadRequest> tasks = new ArrayList<DownloadRequest>();
        Map<Long, DownloadTask> parents = new HashMap<Long, DownloadTask>();
        Map<DownloadTask, Long> children = new HashMap<DownloadTask, Long>();
        // Ordering by _id returns tasks in the order they were inserted.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                // When createTaskOfType returns null for a stored type, the row is skipped and is
                // not part of the result.
                DownloadRequest task = TaskFileUtils.createTaskOfType(c.getInt(c.getColumnIndexOrThrow("type")));
                if (task == null) {
                    continue;
                }
                task.taskId = c.getLong(c.getColumnIndexOrThrow("_id"));
                task.url = string(c, "url");
                task.name = string(c, "name");
                task.fileName = string(c, "file_name");
                task.folderName = string(c, "folder_name");
                task.webUrl = string(c, "web_url");
                task.episode = string(c, "episode");
                task.albumId = string(c, "album_id");
                task.albumTitle = string(c, "album_title");
                task.albumCover = string(c, "album_cover");
                task.videoId = string(c, "video_id");
                task.tag = string(c, "tag");
                task.state = c.getInt(c.getColumnIndexOrThrow("state"));
                task.videoType = c.getInt(c.getColumnIndexOrThrow("video_type"));
                task.errorCode = c.getInt(c.getColumnIndexOrThrow("error_code"));
                task.progress = c.getInt(c.getColumnIndexOrThrow("progress"));
                task.totalSize = c.getLong(c.getColumnIndexOrThrow("total_size"));
                task.downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloaded_size"));
                // Only DownloadTask rows read the extra columns and take part in linking. Every
                // DownloadTask is indexed by id, children included, so the pass after the loop can
                // find any parent.
                if (task instanceof DownloadTask) {
                    DownloadTask multiTask = (DownloadTask) task;
                    multiTask.fileCount = c.getInt(c.getColumnIndexOrThrow("file_count"));
                    multiTask.realPath = string(c, "real_path");
                    multiTask.source = string(c, "source");
                    multiTask.extra = string(c, "extra");
                    parents.put(task.taskId, multiTask);
                    long parentId = c.getLong(c.getColumnIndexOrThrow("parent_id"));
                    // Linking waits until the cursor is fully read and closed, so it does not
                    // depend on which row comes first.
                    if (parentId > 0) {
                        children.put(multiTask, parentId);
                    }
                }
                tasks.add(task);
            }
        } finally {
            c.close();
        }
        // A child whose parent row is not among the loaded tasks is dropped from the returned
        // list, but its row stays in the table. A parent holds a single subTask reference.
        for (Map.Entry<DownloadTask, Long> child : children.entrySet()) {
            DownloadTask parent = parents.get(child.getValue());
            if (parent != null) {
                child.getKey().parentTask = parent;
                parent.subTask = child.getKey();
            } else {
                tasks.remove(child.getKey());
            }
        }
        return tasks;
    }

    private static String string(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        // NULL columns come back as empty strings, so loaded text fields are not null.
        return value == null ? "" : value;
    }

    private static ContentValues values(DownloadRequest task) {
        ContentValues values = new ContentValues();
        values.put("type", task.getType());
        values.put("url", task.url);
        values.put("name", task.name);
        values.put("file_name", task.fileName);
        values.put("folder_name", task.folderName);
        values.put("web_url", task.webUrl);
        values.put("episode", task.episode);
        values.put("album_id", task.albumId);
        values.put("album_title", task.albumTitle);
        values.put("album_cover", task.albumCover);
        values.put("video_id", task.videoId);
        values.put("tag", task.tag);
        values.put("state", task.state);
        values.put("video_type", task.videoType);
        values.put("error_code", task.errorCode);
        values.put("progress", task.progress);
        values.put("total_size", task.totalSize);
        values.put("downloaded_size", task.downloadedSize);
        // Other task types leave these columns out, so they are NULL after insert and unchanged by
        // update.
        if (task instanceof DownloadTask) {
            DownloadTask multiTask = (DownloadTask) task;
            // 0 means no parent. The parent must already have its taskId from insert for the link
            // to be stored and restored by load.
            values.put("parent_id", multiTask.parentTask != null ? multiTask.parentTask.taskId : 0);
            values.put("file_count", multiTask.fileCount);
            values.put("real_path", multiTask.realPath);
            values.put("source", multiTask.source);
            values.put("extra", multiTask.extra);
        }
        return values;
    }
}
