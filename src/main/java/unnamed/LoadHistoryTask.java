/*
 * Background task that rebuilds the history list from two sources. Records reloaded through
 * LocalRecordManager become local HistoryItems, and cached album records from CacheManager become
 * album HistoryItems. The combined list is sorted by HistoryItem's natural ordering and copied
 * into the caller's list. Message 0 is then sent to the owner's handler so the UI can read that
 * list.
 */
package unnamed;

import android.os.Message;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class LoadHistoryTask extends BackgroundTask {
    private final List items;
    final HistoryManager owner;

    LoadHistoryTask(HistoryManager historymanager, List list){
        super();
        owner = historymanager;
        items = list;
    }

    @Override
    public final void doWork(){
        // The list is built separately so the shared list is touched only once at the end, after
        // sorting.
        List list = new LinkedList();
        Iterator iterator = LocalRecordManager.getInstance().reload().iterator();
        do{
            if(!iterator.hasNext())
                break;
            VideoItemAlt videoItem = (VideoItemAlt)iterator.next();
            LogUtils.debug(HistoryManager.TAG, (new StringBuilder(String.valueOf(videoItem.getName()))).append(":").append(videoItem.getTime()).toString());
            HistoryItem HistoryItem = new HistoryItem();
            HistoryItem.setLocal();
            HistoryItem.setLocalVideo(videoItem);
            list.add(HistoryItem);
        } while(true);
        Iterator records = CacheManager.getInstance().getRecords().iterator();
        do{
            if(!records.hasNext())
                break;
            AlbumInfo albumInfo = (AlbumInfo)records.next();
            HistoryItem historyItem = new HistoryItem();
            LogUtils.debug(HistoryManager.TAG, (new StringBuilder("hostory.name=")).append(albumInfo.title).toString());
            LogUtils.debug(HistoryManager.TAG, (new StringBuilder("hostory.listId=")).append(albumInfo.listId).toString());
            historyItem.setAlbum(albumInfo);
            list.add(historyItem);
        } while(true);
        // Relies on HistoryItem being Comparable; otherwise sort throws ClassCastException.
        Collections.sort(list);
        LogUtils.debug(HistoryManager.TAG, "after sorted...");
        for(Iterator iterator2 = list.iterator(); iterator2.hasNext();){
            HistoryItem historyItem2 = (HistoryItem)iterator2.next();
            LogUtils.debug(HistoryManager.TAG, (new StringBuilder(String.valueOf(historyItem2.getName()))).append(":").append(historyItem2.getTime()).toString());
        }

        // The caller's list is replaced in place on this background thread before the message is
        // posted; the receiver reads it when the message arrives.
        items.clear();
        items.addAll(list);
        owner.handler.sendMessage(Message.obtain(owner.handler, 0));
    }
}
