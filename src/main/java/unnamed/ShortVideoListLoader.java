/*
 * Runs list requests for a channel pager through a shared request queue. One request object is
 * created on the first load and reused for every later load, load-more and retry. Each request is
 * stamped with the current time, and LoaderCallback ignores results with a different stamp, so a
 * newer request supersedes an older one. load must be called before loadMore, since only load
 * creates the request.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 加载器 实现比较泛。根据Handler的初始化不同，不同的UI界面来显示加载结果。
 */
public class ShortVideoListLoader extends BaseHandlerModel {
    final static String TAG = ShortVideoListLoader.class.getSimpleName();

    /**
     * Stamp of the latest request, which LoaderCallback compares with the task's timestamp.
     */
    long mRequestTime;

    /**
     * Holds the last queued task so that resume can queue it again after an error.
     */
    List mTaskListBak = new LinkedList();

    boolean mIsLoading = false;

    /**
     * 0 for a full load and 1 for load-more; LoaderCallback chooses its message codes from this
     * value.
     */
    int mLoadType = 0;

    private CachedVideoRequest mTask;

    private ResultCallback mCallback = new LoaderCallback(this);

    private RequestQueue mNetExecutor;

    public ShortVideoListLoader(Context c, Handler h) {
        super(c, h);
        mNetExecutor = RequestQueue.getInstance(context);
    }

    public final boolean load(ChannelPager request) {
        if (mTask == null) {
            mTask = new CachedVideoRequest(mCallback, request);
        }
        mRequestTime = System.currentTimeMillis();

        mTask.setTimestamp(mRequestTime);

        // A full load resets the pager before queuing, so paging starts over.
        request.reset();
        mLoadType = 0;
        request.setLoadState(mLoadType);
        if (RequestQueue.isValid(mTask)) {
            mIsLoading = true;
            mNetExecutor.add(mTask);

            mTaskListBak.clear();
            mTaskListBak.add(mTask);
        }
        return mIsLoading;
    }

    public final boolean loadMore(ChannelPager request) {
        LogUtils.i(TAG , "loadMore");

        mLoadType = 1;
        request.setLoadState(mLoadType);
        mRequestTime = System.currentTimeMillis();
        mTask.setTimestamp(mRequestTime);
        // Load-more is skipped while the shared task is running, and the returned flag then keeps
        // its earlier value.
        if (RequestQueue.isValid(mTask) && !mTask.isRunning()) {
            mIsLoading = true;
            mNetExecutor.add(mTask);

            mTaskListBak.clear();
            mTaskListBak.add(mTask);
        }

        return mIsLoading;
    }

    public final void resume() {
        final int size = mTaskListBak.size();
        LogUtils.i(TAG , "request.mIsLoading=" + mIsLoading + ", mTaskListBak.size=" + size);

        // Re-queues only when nothing is loading, so a retry while a request is running does
        // nothing.
        if (!mIsLoading) {
            Iterator it = mTaskListBak.iterator();
            while (it.hasNext()) {
                final BaseHttpTask rr = (BaseHttpTask) it.next();
                if (RequestQueue.isValid(rr)) {
                    mIsLoading = true;
                    mNetExecutor.add(rr);
                }
            }
        }
    }

    public final boolean isLoading() {
        return mIsLoading;
    }

}
