/*
 * Holds the task list shared with the fragment and a reference to the download manager. refresh
 * starts a background reload of that list. The background tasks post their results through the
 * inherited handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.LinkedList;
import java.util.List;

public final class DownloadingDataLoader extends BaseHandlerModel {
    List tasks;
    DownloadManager downloadManager;

    public DownloadingDataLoader(Context context, Handler handler, List tasks) {
        super(context, handler);
        this.tasks = new LinkedList();

        this.downloadManager = null;
        this.context = context;
        // The passed list replaces the new LinkedList, so the loader and the fragment use one list
        // object, which the background tasks lock on.
        this.tasks = tasks;
        this.downloadManager = VideoApplication.getInstance().getDownloadManager();
    }


    public final void refresh() {
        new LoadVisibleTasksTask(this).start();
    }
}
