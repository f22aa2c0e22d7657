/*
 * Turns the loader's network results into handler messages: 1 or 2 after a full load and 3 or 4
 * after a load-more, with the exception type as the payload. A result is used only when the task's
 * timestamp equals the loader's latest request time. Responses to superseded requests are
 * therefore dropped and leave the loading flag unchanged.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class LoaderCallback implements ResultCallback {

    LoaderCallback(final ShortVideoListLoader loader) {
        this.loader = loader;
    }

    final ShortVideoListLoader loader;

    @Override
    public final void onSuccess(BaseHttpTask task) {
        LogUtils.i(loader.TAG , "onSuccess.....");
        if (loader.mRequestTime == task.getTimestamp()) {
            if (loader.mLoadType == 0) {
                loader.handler.sendMessage(Message.obtain(loader.handler,1,HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
            } else {
                loader.handler.sendMessage(Message.obtain(loader.handler,3,HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
            }
            loader.mIsLoading = false;
        }
    }

    @Override
    public final void onFailure(BaseHttpTask task , HttpCallBack.EXCEPTION_TYPE type) {
        LogUtils.i(loader.TAG , "onException. type=" + type.toString());
        if (loader.mRequestTime == task.getTimestamp()) {
            if (loader.mLoadType == 0) {
                loader.handler.sendMessage(Message.obtain(loader.handler,2 ,type));
            } else {
                loader.handler.sendMessage(Message.obtain(loader.handler ,4 ,type));
            }
            loader.mIsLoading = false;
        }
    }


}
