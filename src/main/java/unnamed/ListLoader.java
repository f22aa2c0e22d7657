package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Loads the pages of a ranking list, one request at a time: starting a load cancels the request
 * still running. The results reach the handler as 1/2 (first page done or failed) and 3/4 (next
 * page), with the exception type in obj.
 */
public class ListLoader extends BaseHandlerModel {
    static final String TAG = ListLoader.class.getSimpleName();

    volatile boolean loading = false;

    /** 0 = first page, 1 = next page. */
    int loadType = 0;

    /** The last request sent, which retry sends again. */
    private RankingRequest request;

    private ResultCallback callback = new ListLoadCallback(this);

    private RequestQueue queue;

    public ListLoader(Context context, Handler handler) {
        super(context, handler);
        this.queue = RequestQueue.getInstance(context);
    }

    /** The first page of the list's category; the reply replaces the list. */
    public final void load(RankingList list) {
        list.setFrom(0);
        start(0, list);
    }

    /** The list's next page; the reply is added to the list. */
    public final void loadMore(RankingList list) {
        list.setFrom(1);
        start(1, list);
    }

    /** Sends the last request again, unless one is running. */
    public final void retry() {
        LogUtils.d(TAG, "retry...loading=" + loading);
        if (!loading && RequestQueue.isValid(request)) {
            loading = true;
            queue.add(request);
        }
    }

    public final boolean isBusy() {
        return loading;
    }

    private void start(int type, RankingList list) {
        LogUtils.d(TAG, "load " + list.getCategory() + ", type=" + type);
        if (request != null) {
            queue.cancel(request);
        }
        request = new RankingRequest(callback, list);
        loadType = type;
        loading = true;
        queue.add(request);
    }
}
