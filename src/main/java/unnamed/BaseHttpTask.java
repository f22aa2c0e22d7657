package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One HTTP exchange that RequestQueue runs: it makes the request, reads the response, and tells
 * its callback how it ended. A task may be queued again after it ends.
 */
public abstract class BaseHttpTask {
    private final HttpCallBack callback;
    private long timestamp;
    private volatile boolean running = false;
    private volatile boolean cancelled = false;
    private volatile HttpUriRequest current;

    /** With a null callback the outcome is dropped. */
    protected BaseHttpTask(HttpCallBack callback) {
        this.callback = callback != null ? callback : new Reporter(null);
    }

    /** The listener that tells a typed request's ResultCallback how it ended. */
    protected static HttpCallBack reportTo(ResultCallback callback) {
        return new Reporter(callback);
    }

    public abstract HttpUriRequest createRequest() throws Exception;

    /**
     * Returns true when the response was taken in; on false the task has told its callback why.
     * By default the callback reads the response itself.
     */
    public boolean handleResponse(HttpResponse response) {
        return true;
    }

    public HttpCallBack getCallback() {
        return this.callback;
    }

    /** The time of the load this task serves; callbacks drop replies to older loads by it. */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /** True from being queued until the callback has heard the end. */
    public final boolean isRunning() {
        return this.running;
    }

    final boolean isCancelled() {
        return this.cancelled;
    }

    final void setRunning(boolean running) {
        this.running = running;
        if (running) {
            this.cancelled = false;
        }
    }

    final void setCurrentRequest(HttpUriRequest request) {
        this.current = request;
    }

    /** Aborts the exchange in flight; no success or failure is reported after this. */
    final void cancel() {
        this.cancelled = true;
        this.running = false;
        HttpUriRequest request = this.current;
        if (request != null) {
            request.abort();
        }
        this.callback.onCancel();
    }

    /** Tells a ResultCallback the outcome once the task has parsed its response. */
    private static final class Reporter implements HttpCallBack {
        private final ResultCallback target;

        Reporter(ResultCallback target) {
            this.target = target;
        }

        @Override
        public void onSuccess(BaseHttpTask task, HttpResponse response) {
            if (target != null) {
                target.onSuccess(task);
            }
        }

        @Override
        public void onException(BaseHttpTask task, EXCEPTION_TYPE type, Exception e) {
            if (target != null) {
                target.onFailure(task, type);
            }
        }
    }
}
