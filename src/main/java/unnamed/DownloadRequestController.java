/*
 * Sends one feedback request at a time through the shared request queue. Results return through
 * RequestCallbackAdapter as handler messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class DownloadRequestController  extends BaseHandlerModel {

    private static final String TAG = DownloadRequestController.class.getSimpleName();

    private FeedbackTask currentRequest;

    private ResultCallback callback = new RequestCallbackAdapter(this);

    /**
     * Field initializers run after the super constructor, so the inherited context field is read
     * here only after it has run.
     */
    private RequestQueue requestManager = RequestQueue.getInstance(context);

    public DownloadRequestController(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * A request still held is cancelled and dropped before the new one is built. The return value
     * is the queue's add result.
     */
    public final boolean startRequest(FeedbackParams params) {
        boolean result = false;
        if (currentRequest != null) {
            requestManager.cancel(currentRequest);
            currentRequest = null;
        }
        currentRequest = new FeedbackTask(callback, params);
        result = requestManager.add(currentRequest);
        return result;
    }
}
