/*
 * Sends the two network requests of a video detail page through the shared RequestQueue and
 * reports their results as handler messages via DetailLoadCallback and RelatedLoadCallback.
 * loadDetail and loadRelated each cancel their own previous request before sending a new one, so
 * only the latest request of each kind stays queued.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VideoDetailLoader extends BaseHandlerModel {
    private final static String TAG =  VideoDetailLoader.class.getSimpleName();

    private ResultCallback detailCallback = new DetailLoadCallback(this);
    private ResultCallback relatedCallback = new RelatedLoadCallback(this);
    private VideoInfoRequest detailRequest;
    private VideoDetailPageRequest relatedRequest;
    private RequestQueue client = RequestQueue.getInstance(context);


    public VideoDetailLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public final void loadDetail(VideoDetail vd) {
        LogUtils.d(TAG, "loadDetail...");
        if (detailRequest != null) {
            client.cancel(detailRequest);
        }
        // The same time is stored on the request and as the detail's start time; loadRelated later
        // stores the detail's end time.
        long startTime = System.currentTimeMillis();
        detailRequest = new VideoInfoRequest(detailCallback, vd);
        detailRequest.setTimestamp(startTime);
        vd.setStartTime(startTime);
        // A request that fails the validity check is still kept as the current one but is never
        // sent.
        if (RequestQueue.isValid(detailRequest))
            client.add(detailRequest);
    }

    public final void loadRelated(VideoDetail detail) {
        long now = System.currentTimeMillis();
        detail.setEndTime(now);
        if (relatedRequest != null) {
            client.cancel(relatedRequest);
        }
        relatedRequest = new VideoDetailPageRequest(relatedCallback, detail);
        relatedRequest.setTimestamp(now);
        if (RequestQueue.isValid(relatedRequest)) {
            client.add(relatedRequest);
        }
    }
}
