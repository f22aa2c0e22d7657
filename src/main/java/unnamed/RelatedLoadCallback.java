/*
 * Turns the outcome of the request sent by loadRelated into a message on the loader's handler:
 * success posts what -3 with NO_EXCEPTION, and failure posts what -4 with the reported exception
 * type.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class RelatedLoadCallback
        implements ResultCallback {
    final VideoDetailLoader loader;

    RelatedLoadCallback(VideoDetailLoader detailLoader) {
        loader = detailLoader;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        loader.handler.sendMessage(Message.obtain(loader.handler, -3, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(BaseHttpTask task,
                                HttpCallBack.EXCEPTION_TYPE type) {
        loader.handler.sendMessage(Message.obtain(loader.handler, -4, type));
    }
}
