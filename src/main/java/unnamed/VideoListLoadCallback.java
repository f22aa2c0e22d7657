/*
 * Reports list request results to the loader's handler as message codes chosen by loadType: 1 for
 * refresh success, 2 for refresh failure, 3 for load-more success and 4 for load-more failure.
 * Each failure carries the exception type as the message object.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class VideoListLoadCallback implements ResultCallback {
    final ChannelVideoListLoader videoLoader;

    VideoListLoadCallback(ChannelVideoListLoader videolistloader)
    {
        videoLoader = videolistloader;
    }

    @Override
    public final void onSuccess(BaseHttpTask task)
    {
        // loading is cleared before the message is sent, so isLoading already returns false when
        // the handler gets the result.
        videoLoader.loading = false;
        // loadType is read at completion, so it reflects the latest load or loadMoreVideos call.
        switch (videoLoader.loadType) {
		case 0:
			videoLoader.handler.sendMessage(Message.obtain(videoLoader.handler, 1));
			LogUtils.d(ChannelVideoListLoader.TAG, "mVideosRefreshCallBack.onSuccess");
			break;
			
		case 1:
			videoLoader.handler.sendMessage(Message.obtain(videoLoader.handler, 3));
			LogUtils.d(ChannelVideoListLoader.TAG, (new StringBuilder("mVideosLoadMoreCallBack.onSuccess=")).toString());
			break;
			
		// Any other loadType sends no message, but loading is still cleared.
		default:
			break;
		}
    }

    @Override
    public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE exceptiontype)
    {
        videoLoader.loading = false;
        switch (videoLoader.loadType) {
		case 0:
			videoLoader.handler.sendMessage(Message.obtain(videoLoader.handler, 2, exceptiontype));
			
			LogUtils.d(ChannelVideoListLoader.TAG, (new StringBuilder("mVideosRefreshCallBack.onException.type=")).append(exceptiontype.toString()).toString());
			break;
			
		case 1:
			videoLoader.handler.sendMessage(Message.obtain(videoLoader.handler, 4, exceptiontype));
			
			LogUtils.d(ChannelVideoListLoader.TAG, (new StringBuilder("mVideosLoadMoreCallBack.onException.type=")).append(exceptiontype.toString()).toString());
			break;
			
		default:
			break;
		}
    }
}
