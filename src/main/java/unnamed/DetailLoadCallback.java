/*
 * Turns the outcome of the request sent by loadDetail into a message on the loader's handler:
 * success posts what -1 with NO_EXCEPTION, and failure posts what -2 with the reported exception
 * type, so results are handled on the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class DetailLoadCallback
        implements ResultCallback {
    final VideoDetailLoader loader;

    DetailLoadCallback(VideoDetailLoader detailLoader) {
        loader = detailLoader;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        loader.handler.sendMessage(Message.obtain(loader.handler, -1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(BaseHttpTask task,
                                HttpCallBack.EXCEPTION_TYPE type) {
        loader.handler.sendMessage(Message.obtain(loader.handler, -2, type));
    }
}
