/*
 * Holds the task list shared with the fragment, together with the download manager used by the
 * background refresh and delete tasks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.LinkedList;
import java.util.List;

public final class DownloadedListController extends BaseHandlerModel
{
    DownloadManager downloadManager;
    List tasks;

    DownloadedListController(Context context, Handler handler, List items)
    {
        super(context, handler);

        downloadManager = null;
        tasks = new LinkedList();

        this.context = context;
        // tasks becomes the caller's own list, so the fragment sees each refresh; both background
        // tasks synchronize on it.
        tasks = items;
        downloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    /**
     * Each call starts a new background refresh. Its result arrives later as message 0 on the
     * handler.
     */
    public final void load()
    {
        (new RefreshTaskStateTask(this)).start();
    }
}
