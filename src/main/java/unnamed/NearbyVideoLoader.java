package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.model.NetRequestCommand;

import java.util.List;
import java.util.Random;

/**
 * Loads nearby video lists. command records whether the latest request was a load or load-more,
 * which decides the handler message codes.
 */
public class NearbyVideoLoader extends BaseHandlerModel
{
	static final String TAG;
	private ListTask request;
	NetRequestCommand command;
	CollectStore dataManager;
	boolean loading;
	private PlayerCallback callback;
	private RequestQueue requestManager;

	static
	{
		TAG = NearbyVideoLoader.class.getSimpleName();
	}

	public NearbyVideoLoader(final Context context, final Handler handler)
	{
		super(context, handler);
		this.command = NetRequestCommand.LOAD;
		this.loading = false;
		this.callback = new VideosCallback(this);
		this.requestManager = RequestQueueFactory.a(this.context);
		this.dataManager = (CollectStore) ServiceLocator.a(context.getApplicationContext());
	}

	public final void loadVideos(final ListParams params)
	{
		Logger.a(NearbyVideoLoader.TAG, "load...");
		// A new load drops any pending request before replacing it.
		if (this.request != null)
		{
			this.requestManager.c(this.request);
		}
		this.request = new ListTask(this.callback, params);
		params.a(this.command = NetRequestCommand.LOAD);
		// Params and request get the same value: current time plus a random 0 to 9999 ms.
		final long n = System.currentTimeMillis() + new Random().nextInt(10000);
		params.a(n);
		this.request.a(n);
		this.loading = true;
		this.requestManager.b(this.request);
	}

	/**
	 * Reuses the request from loadVideos, so loadVideos must have been called first.
	 */
	public final void loadMoreVideos(final ListParams params)
	{
		Logger.a(NearbyVideoLoader.TAG, "loadMoreVideos....hasMore = " + params.b());
		params.a(this.command = NetRequestCommand.LOADMORE);
		final long n = System.currentTimeMillis() + new Random().nextInt(10000);
		params.a(n);
		this.request.a(n);
		if (RequestQueue.a(this.request) && !this.request.f())
		{
			this.loading = true;
			this.requestManager.b(this.request);
		}
	}

	public final boolean isLoading()
	{
		return this.loading;
	}

	public final void updateHotspots(final List videos)
	{
		if (videos != null)
		{
			// Resolution runs in HotspotUpdateTask; a null list is ignored.
			new HotspotUpdateTask(this, videos).start();
		}
	}
}
