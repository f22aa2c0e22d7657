/*
 * Background task that walks a list of history items and removes each selected one from its store:
 * local videos through LocalRecordManager, everything else by its album through CacheManager.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * 清除本地删除项的任务类。
 */
final class DeleteHistoryTask extends BackgroundTask {
	final HistoryManager owner;

	/**
	 * 要删除的对象。
	 */
	private final List items;
	DeleteHistoryTask(HistoryManager historymanager, List list){
		super();
		owner = historymanager;
		items = list;
	}

	@Override
	public final void doWork(){
		HistoryItem historyItem;
		for(Iterator iterator = items.iterator(); iterator.hasNext(); ){
			historyItem = (HistoryItem)iterator.next();
			// Unselected items are skipped, and the list itself is left unchanged here, so the
			// caller must drop removed rows on its own.
			if(historyItem.isSelected()){
				if(historyItem.isLocal()){
					LocalRecordManager.getInstance().remove(historyItem.getLocalVideo());
				}else{
					CacheManager.getInstance().remove(historyItem.getAlbum());
				}
			}
		}
	}
}
