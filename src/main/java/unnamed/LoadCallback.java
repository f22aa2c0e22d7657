/*
 * Turns the result of an HTTP task into a message on the loader's handler: success posts code 1
 * with no object, and failure posts code 2 with the exception type as the object. These are the
 * codes that RankingFragment.handleMessage treats as load completed and load not completed.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class LoadCallback implements ResultCallback {
    final VideoListLoader loader;

    LoadCallback(final VideoListLoader videoListLoader) {
        loader = videoListLoader;
    }

    @Override
    public final void onSuccess(final BaseHttpTask baseHttpTask) {
        LogUtils.log(VideoListLoader.TAG, "onSuccess.....");
        loader.handler.sendMessage(Message.obtain(loader.handler, 1));
    }

    @Override
    public final void onFailure(final BaseHttpTask baseHttpTask, final EXCEPTION_TYPE exceptionType) {
        LogUtils.log(VideoListLoader.TAG, "onException. type=" + exceptionType.toString());
        loader.handler.sendMessage(Message.obtain(loader.handler, 2, exceptionType));
    }
}
