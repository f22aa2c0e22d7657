/*
 * Reports the end of a ranking-page request to its ListLoader. It clears the loader's loading flag
 * and sends the loader's handler 1 or 3 on success, 2 or 4 on failure, chosen by loadType.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

/** Turns the outcome of a ranking page into ListLoader's handler messages 1/2 or 3/4. */
final class ListLoadCallback implements ResultCallback {
    final ListLoader loader;

    ListLoadCallback(ListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        LogUtils.d(ListLoader.TAG, "onSuccess.....");
        int what = loader.loadType == 0 ? 1 : 3;
        // loading is cleared before the message goes out, so a handler reacting to it can retry or
        // load again at once.
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, what, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
        LogUtils.d(ListLoader.TAG, "onException. type=" + type);
        int what = loader.loadType == 0 ? 2 : 4;
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, what, type));
    }
}
