/*
 * Sends one GET and reports the body to a HttpResultCallback. request stores the URL and callback,
 * then runs a RequestTask with the built HttpGet, or posts an EmptyRequestRunnable to the main
 * looper when the URL cannot be parsed. performRequest does the blocking fetch, and handleResult
 * turns its text into success or failure. Each request call overwrites the stored URL and
 * callback, so a second request before the first answer changes what handleResult reports to.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** A plain GET whose text comes back to a HttpResultCallback on the main thread. */
public final class HttpRequestWorker {
    private static final String TAG = HttpRequestWorker.class.getSimpleName();
    private String url;
    private HttpResultCallback callback;

    /** A URL that cannot be sent is answered at once with an empty result. */
    public void request(String url, HttpResultCallback callback) {
        this.url = url;
        this.callback = callback;
        HttpGet get;
        try {
            get = new HttpGet(url);
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG, "bad url " + url);
            // Posting instead of calling back directly means the callback runs later on the main
            // thread, after request has returned.
            new Handler(Looper.getMainLooper()).post(new EmptyRequestRunnable(this));
            return;
        }
        new RequestTask(this, (byte) 0).execute(get);
    }

    /** The body of a 200 reply, else "". */
    static String performRequest(HttpUriRequest request) {
        try {
            HttpResponse response = HttpUtils.httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return StringUtils3.readString(response, "UTF-8");
            }
            // The body of a non-200 reply is consumed so its connection can be released; the
            // status itself is not reported, only the empty result.
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "failed: " + e);
        }
        return "";
    }

    void handleResult(String content) {
        // Success is judged only by non-empty text, so a 200 reply with an empty body is reported
        // as eFailed.
        HttpDownloaderResult result = StringUtils.isEmpty(content)
                ? HttpDownloaderResult.eFailed : HttpDownloaderResult.eSuccessful;
        this.callback.onResponse(result, this.url, content);
    }
}
