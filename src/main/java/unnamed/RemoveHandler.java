/*
 * Runs on the dbRemoveLocal thread made by LocalRecordManager and writes a Delete for each
 * VideoItemAlt in the RemoveRequest that a message carries.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.video.db.DBWriter;

import java.util.Iterator;

final class RemoveHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        RemoveRequest obj = (RemoveRequest) msg.obj;
        VideoItemAlt item;
        // The write is in the loop's update clause, so it runs once for each item, after that item
        // is read.
        for (Iterator iterator = obj.list.iterator(); iterator.hasNext(); TaskCacheWriter.getInstance().write(item, DBWriter.Action.Delete)) {
            item = (VideoItemAlt) iterator.next();
        }

    }

    RemoveHandler(Looper mLooper) {
        super(mLooper);
    }
}
