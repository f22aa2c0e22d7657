/*
 * Loads the videos of one hotspot and keeps at most one request of its own in the queue. Each
 * loadHotspot call cancels the previous request if it is still valid, then builds a new one wired
 * to HotspotRequestCallback and queues it. Results reach the handler given at construction, which
 * the callback reads through handler2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.model.NearbyHotspotCollection.HotspotInfo;

public final class NearbyHotspotLoader extends BaseHandlerModel {

    Handler handler2 = null;
    HistoryTask hotspotRequest = null;
    private ResultCallback callback = null;
    private RequestQueue requestManager = null;

    public NearbyHotspotLoader(Context context, Handler handler) {
        super(context, handler);
        handler2 = handler;
        callback = new HotspotRequestCallback(this);
        requestManager = RequestQueue.getInstance(this.context);
    }

    public final void loadHotspot(HotspotInfo hotspot) {
        // Cancelling first means a result can only come from the latest hotspot asked for.
        if (RequestQueue.isValid(hotspotRequest)) {
            requestManager.cancel(hotspotRequest);
        }
        hotspotRequest = new HistoryTask(callback, hotspot);
        if (RequestQueue.isValid(hotspotRequest)) {
            requestManager.add(hotspotRequest);
        }
    }
}
