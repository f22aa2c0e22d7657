/*
 * Turns request results into handler messages for NearbyVideoLoader, chosen by the loader's
 * command when the result arrives. Success sends 1 after a load and 3 after a load-more; failure
 * sends 2 or 4 and carries the exception type as the message object. Both paths clear the loader's
 * loading flag first, so isLoading turns false before the handler sees the message.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class VideosCallback implements ResultCallback
{
	final NearbyVideoLoader loader;

	VideosCallback(final NearbyVideoLoader loader)
	{
		super();
		this.loader = loader;
	}

	@Override
	public final void onSuccess(final BaseHttpTask task)
	{
		this.loader.loading = false;
		// The command is read now rather than stored with the request, so it reflects the last
		// loadVideos or loadMoreVideos call.
		switch (loader.command)
		{
			case LOAD:
			{
				Message message = Message.obtain(loader.handler, 1);
				loader.handler.sendMessage(message);
				Logger.a(NearbyVideoLoader.TAG, "mVideosCallBack.onSuccess");
				break;
			}
			case LOADMORE:
			{
				Message message = Message.obtain(loader.handler, 3);
				loader.handler.sendMessage(message);
				Logger.a(NearbyVideoLoader.TAG, "mVideosCallBack.loadmore.onSuccess=");
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onFailure(final BaseHttpTask task, final HttpCallBack.EXCEPTION_TYPE ex_type)
	{
		this.loader.loading = false;
		switch (loader.command)
		{
			case LOAD:
			{
				// The exception type travels as the message's object so the handler can tell which
				// failure occurred.
				Message message = Message.obtain(loader.handler, 2, ex_type);
				loader.handler.sendMessage(message);
				Logger.a(NearbyVideoLoader.TAG, "mVideosCallBack.load.onException.type=" + ex_type.toString());
				break;
			}
			case LOADMORE:
			{
				Message message = Message.obtain(loader.handler, 4, ex_type);
				loader.handler.sendMessage(message);
				Logger.a(NearbyVideoLoader.TAG, "mVideosCallBack.loadmore.onException.type=" + ex_type.toString());
				break;
			}
			default:
				break;
		}
	}
}
