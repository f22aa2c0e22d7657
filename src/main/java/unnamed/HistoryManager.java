/*
 * Starts background tasks that load or delete history records, and keeps the handler given at
 * construction; the load task reports completion by sending message 0 to that handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public class HistoryManager extends BaseHandlerModel {
    static final String TAG = HistoryManager.class.getSimpleName();
    
	/**
	 * 构造函数
	 * @param context
	 * @param handler
	 */
    HistoryManager(Context context, Handler handler){
        super(context, handler);
        this.context = context;
    }
    
    /**
     * 读入列表
     * @param items 播放项
     */
    public final void loadHistory(List items){
        new LoadHistoryTask(this, items).start();
    }
    
    /**
     * 删除列表
     * @param mItems
     */
    public final void deleteHistory(List mItems){
        // The delete task sends no message, so the caller must update its own list.
        new DeleteHistoryTask(this, mItems).start();
    }

}
