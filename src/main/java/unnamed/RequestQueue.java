package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The app's one request queue: runs each task on a worker thread with the shared HTTP client and
 * reports how it ended to the task's callback.
 */
public final class RequestQueue {
    private static final String TAG = RequestQueue.class.getSimpleName();
    private static RequestQueue instance;

    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private RequestQueue() {
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /** Whether a task can be queued: the loaders ask this before add (and pass null at times). */
    public static boolean isValid(BaseHttpTask task) {
        return task != null;
    }

    /** Queues the task; false when it is refused. */
    public boolean add(final BaseHttpTask task) {
        if (!isValid(task)) {
            return false;
        }
        task.setRunning(true);
        try {
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    execute(task);
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            task.setRunning(false);
            return false;
        }
    }

    /** No callback follows; the task's listener hears onCancel. */
    public void cancel(BaseHttpTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    private void execute(BaseHttpTask task) {
        HttpCallBack callback = task.getCallback();
        if (task.isCancelled()) {
            return;
        }
        callback.onStart();
        HttpResponse response = null;
        EXCEPTION_TYPE failure = null;
        Exception error = null;
        try {
            HttpUriRequest request = task.createRequest();
            task.setCurrentRequest(request);
            response = HttpUtils.httpClient.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_NOT_FOUND) {
                failure = EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON;
            } else if (status != HttpStatus.SC_OK) {
                failure = EXCEPTION_TYPE.SERVER_EXCEPTION;
            }
        } catch (IOException e) {
            failure = EXCEPTION_TYPE.NET_EXCEPTION;
            error = e;
        } catch (Exception e) {
            failure = EXCEPTION_TYPE.UNKNOW_EXCEPTION;
            error = e;
        }
        try {
            if (task.isCancelled()) {
                return;
            }
            task.setRunning(false);
            if (failure != null) {
                LogUtils.d(TAG, "request failed: " + failure + " " + error);
                callback.onException(task, failure, error);
            } else if (task.handleResponse(response) && !task.isCancelled()) {
                callback.onSuccess(task, response);
            }
        } finally {
            task.setCurrentRequest(null);
            consume(response);
        }
    }

    /** Frees the connection of a response whose body was not read to its end. */
    private static void consume(HttpResponse response) {
        if (response != null && response.getEntity() != null) {
            try {
                response.getEntity().consumeContent();
            } catch (IOException e) {
                LogUtils.d(TAG, "consume: " + e);
            }
        }
    }
}
