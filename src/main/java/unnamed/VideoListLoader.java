package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Sends video list requests through a shared RequestQueue, keeping at most one request of its own
 * pending: each loadVideos cancels the previous one first. Replies return through LoadCallback as
 * messages on the handler from BaseHandlerModel. isBusy and cancelLoad work through the
 * PlayerController taken from ConfigProvider, not through pendingRequest.
 */
public class VideoListLoader extends BaseHandlerModel {
    static final String TAG = VideoListLoader.class.getSimpleName();

    /**
     * Holds the last request this loader created, whether or not it was queued.
     */
    private VideoListRequest pendingRequest = null;

    /**
     * One callback serves every request, so a reply carries no mark of which request produced it.
     */
    private ResultCallback loadListener = new LoadCallback(this);

    private PlayerController controller;

    private RequestQueue requestManager;

    public VideoListLoader(Context context, Handler handler) {
        super(context, handler);
        controller = (PlayerController) ConfigProvider.getInstance(context);
        requestManager = RequestQueue.getInstance(context);
    }

    public final void loadVideos(ChannelStore channelStore) {
        LogUtils.log(TAG, "loadVideos...");
        // Cancels the earlier request before creating a new one, so a newer load supersedes it.
        if (pendingRequest != null) {
            requestManager.cancel(pendingRequest);
            pendingRequest = null;
        }
        pendingRequest = new VideoListRequest(context, loadListener, channelStore);
        // When isValid refuses, the request stays pending but is never sent.
        if (RequestQueue.isValid(pendingRequest)) {
            requestManager.add(pendingRequest);
        }
    }

    public final boolean isBusy() {
        return controller.isOpen();
    }

    public final void cancelLoad() {
        controller.finish();
    }
}
