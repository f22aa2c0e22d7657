/*
 * Loads nearby video lists through a shared request queue and reports each outcome to the handler
 * through VideosCallback. loadVideos must run before loadMoreVideos, because it creates the
 * ListTask that load-more reuses. The command field records which kind of request was last issued,
 * and the callback reads it to pick its message. updateHotspots refreshes collected flags on a
 * background task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.model.NetRequestCommand;

import java.util.List;
import java.util.Random;

public class NearbyVideoLoader extends BaseHandlerModel
{
	static final String TAG;
	private ListTask request;
	/**
	 * Read by VideosCallback when a result arrives to choose between load and load-more messages.
	 */
	NetRequestCommand command;
	/**
	 * Store queried by HotspotUpdateTask for each video's collected state.
	 */
	CollectStore dataManager;
	/**
	 * True from queueing a request until VideosCallback reports success or failure.
	 */
	boolean loading;
	private ResultCallback callback;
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
		this.requestManager = RequestQueue.getInstance(this.context);
		this.dataManager = (CollectStore) ServiceLocator.getInstance(context.getApplicationContext());
	}

	public final void loadVideos(final ListParams params)
	{
		Logger.a(NearbyVideoLoader.TAG, "load...");
		if (this.request != null)
		{
			// The earlier request is cancelled so only the newest load stays queued.
			this.requestManager.cancel(this.request);
		}
		this.request = new ListTask(this.callback, params);
		params.setCommand(this.command = NetRequestCommand.LOAD);
		// Timestamp is now plus 0 to 9999 ms, e.g. 1000000 + 4321 = 1004321; params and task both
		// get the same value.
		final long n = System.currentTimeMillis() + new Random().nextInt(10000);
		params.setTimestamp(n);
		this.request.setTimestamp(n);
		this.loading = true;
		this.requestManager.add(this.request);
	}

	public final void loadMoreVideos(final ListParams params)
	{
		Logger.a(NearbyVideoLoader.TAG, "loadMoreVideos....hasMore = " + params.hasMore());
		params.setCommand(this.command = NetRequestCommand.LOADMORE);
		final long n = System.currentTimeMillis() + new Random().nextInt(10000);
		params.setTimestamp(n);
		this.request.setTimestamp(n);
		// Load-more reuses the existing task and queues it only when it is valid and not already
		// running, so repeated calls during a fetch queue nothing more.
		if (RequestQueue.isValid(this.request) && !this.request.isRunning())
		{
			this.loading = true;
			this.requestManager.add(this.request);
		}
	}

	public final boolean isLoading()
	{
		return this.loading;
	}

	public final void updateHotspots(final List videos)
	{
		// A null list starts no task.
		if (videos != null)
		{
			new HotspotUpdateTask(this, videos).start();
		}
	}
}
