/*
 * Starts video list and filter requests on the shared RequestQueue and reports their results to a
 * Handler through the callbacks it creates. load starts a refresh and cancels any earlier list
 * request. loadMoreVideos reuses that same request object, so load must run first.
 * VideoListLoadCallback reads loadType on completion to pick its message, and it clears loading.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

public class ChannelVideoListLoader extends BaseHandlerModel {
	static final String TAG = ChannelVideoListLoader.class.getSimpleName();

	private VideoListRequest listRequest = null;

	private VideoFiltersRequest filtersRequest = null;

	/**
	 * Declared volatile so that a write made from a callback is seen by isLoading on other
	 * threads.
	 */
	volatile boolean loading = false;
	
	// 0 = refresh, 1 = load more
	int loadType = 0;

	private ResultCallback listCallback = new VideoListLoadCallback(this);

	private ResultCallback filtersCallback = new VideoFiltersLoadCallback(this);

	private RequestQueue requestManager = RequestQueue.getInstance(context);

	protected ChannelVideoListLoader(Context context, Handler handler) {
		super(context, handler);
	}

	public final boolean isLoading() {
		return loading;
	}
	
	public final void loadFilters(VideoList videoList) {
		LogUtils.d(TAG, "loadFilters...");
		filtersRequest = new VideoFiltersRequest(filtersCallback, videoList);
		requestManager.add(filtersRequest);
	}

	public final void load(VideoList videoList) {
		LogUtils.d(TAG, "load...");
		if (listRequest != null) {
			requestManager.cancel(listRequest);
		}
		listRequest = new VideoListRequest(listCallback, videoList);
		loadType = 0;
		videoList.setCommand(loadType);
		// The sequence is the current time plus a random offset of 0 to 9999 ms, and it is stored
		// on both the list and the request.
		long sequence = System.currentTimeMillis() + new Random().nextInt(
				10000);
		videoList.setLastUpdateTime(sequence);
		listRequest.setTimestamp(sequence);
		if (RequestQueue.isValid(listRequest)) {
			loading = true;
			requestManager.add(listRequest);
		}
	}

	public final boolean loadMoreVideos(VideoList videoList) {
		LogUtils.d(TAG, "loadMoreVideos....hasMore = "
				+ videoList.hasMoreVideos());
		loadType = 1;
		videoList.setCommand(loadType);
		long sequence = System.currentTimeMillis();
		videoList.setLastUpdateTime(sequence);
		listRequest.setTimestamp(sequence);
		// A request that is invalid or still running is not added again; loading then keeps its
		// earlier value, and that value is what the caller gets back.
		if (RequestQueue.isValid(listRequest) && !listRequest.isRunning()) {
			loading = true;
			requestManager.add(listRequest);
		}
		return loading;
	}
}
