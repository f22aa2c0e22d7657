/*
 * Reports the outcome of a detail request to the loader's handler. Both paths clear the loader's
 * loading flag first, then post message 3 with NO_EXCEPTION on success, or message 4 carrying the
 * exception type on failure.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class DetailDataLoadCallback implements ResultCallback {
    final VideoDetailDataLoader loader;

    DetailDataLoadCallback(VideoDetailDataLoader videoDetailLoader) {
        this.loader = videoDetailLoader;
    }

    @Override
    public final void onSuccess(BaseHttpTask baseHttpTask) {
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, 3, EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(BaseHttpTask baseHttpTask, EXCEPTION_TYPE exceptionType) {
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, 4, exceptionType));
    }
}
