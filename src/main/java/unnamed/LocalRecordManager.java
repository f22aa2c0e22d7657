/*
 * Keeps an in-memory list of local playback records, each found by a string key, and writes every
 * change to storage through TaskCacheWriter. All access to the list synchronizes on the list
 * itself. reload() replaces the list with TaskCache's local items; until it runs, findByKey sees
 * only records added in memory. getInstance() also starts a HandlerThread whose RemoveHandler
 * writes batches of deletes on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.video.db.DBWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalRecordManager {

    private LocalRecordManager() {
    }

    /**
     * The dbRemoveLocal thread and its handler are created once, together with the instance.
     */
    public static synchronized LocalRecordManager getInstance() {
        if (instance == null) {
            instance = new LocalRecordManager();
            HandlerThread thread = new HandlerThread("dbRemoveLocal");
            thread.start();
            instance.handler = new RemoveHandler(thread.getLooper());
        }
        return instance;
    }

    /**
     * Adds only when the key is absent. The Add for the new item is written before the item joins
     * records. Returns whether an item was added.
     */
    private boolean addRecord(String key) {
        boolean added = false;
        if (findByKey(key) == null) {
            VideoItemAlt item = VideoItemFactory.create(true).getSource();
            item.setKey(key);
            TaskCacheWriter.getInstance().write(item, DBWriter.Action.Add);
            synchronized (records) {
                records.add(item);
            }
            added = true;
        }
        return added;
    }

    /**
     * Makes sure a row exists for the key, then keeps how far it was watched and when, and writes an
     * Update. A new key therefore gets an Add followed by an Update.
     */
    public final void save(VideoItemAlt item) {
        if (findByKey(item.getKey()) == null) {
            addRecord(item.getKey());
        }
        // Looked up again so that the update goes to the stored object, not to the caller's.
        VideoItemAlt savedItem = findByKey(item.getKey());
        savedItem.position = item.position;
        savedItem.value = System.currentTimeMillis();
        TaskCacheWriter.getInstance().write(savedItem, DBWriter.Action.Update);
    }

    /**
     * An unknown key does nothing; otherwise the stored object leaves the list and a Delete is
     * written for it.
     */
    public final void remove(VideoItemAlt item) {
        VideoItemAlt savedItem = findByKey(item.getKey());
        if (savedItem != null) {
            synchronized (records) {
                records.remove(savedItem);
            }
            TaskCacheWriter.getInstance().write(savedItem, DBWriter.Action.Delete);
        }
    }

    /**
     * Compares each stored key with equals, so a null key matches nothing.
     */
    public final VideoItemAlt findByKey(String key) {
        synchronized (records) {
            VideoItemAlt item;
            for (Iterator iterator = records.iterator(); iterator.hasNext();) {
                item = (VideoItemAlt) iterator.next();
                if (item.getKey().equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the same list from TaskCache whose items were copied into records.
     */
    public final List reload() {
        List list;
        synchronized (records) {
            list = TaskCache.getInstance().getLocalItems();
            records.clear();
            records.addAll(list);
        }
        return list;
    }

    private final List records = new ArrayList();
    /**
     * Bound to the dbRemoveLocal thread's looper; its messages carry a RemoveRequest.
     */
    private Handler handler;

    static LocalRecordManager instance = null;

}
