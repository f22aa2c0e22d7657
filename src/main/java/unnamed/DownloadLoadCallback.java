/*
 * Callback shared by episode and video-list requests. It clears the loader's loading flag, then
 * posts message 5 with true on success, or message 6 with the exception type on failure; a cache
 * hit in loadEpisodes posts 5 with false instead.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class DownloadLoadCallback implements ResultCallback {
    final VideoDetailDataLoader loader;

    DownloadLoadCallback(VideoDetailDataLoader videoDetailLoader) {
        this.loader = videoDetailLoader;
    }

    @Override
    public final void onSuccess(BaseHttpTask baseHttpTask) {
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, 5, Boolean.valueOf(true)));
    }

    @Override
    public final void onFailure(BaseHttpTask baseHttpTask, EXCEPTION_TYPE exceptionType) {
        loader.loading = false;
        loader.handler.sendMessage(Message.obtain(loader.handler, 6, exceptionType));
    }
}
