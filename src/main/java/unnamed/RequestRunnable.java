/*
 * Runs one prepared request on the shared HTTP client, logs its URI and status code, and throws
 * the body away. Any failure is only logged.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/** Sends a prepared ping and lets the answer go. */
final class RequestRunnable implements Runnable {
    private final HttpUriRequest request;

    RequestRunnable(HttpUriRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            HttpResponse response = HttpUtils.httpClient.execute(this.request);
            LogUtils.d("RequestRunnable", request.getURI() + " -> " + response.getStatusLine().getStatusCode());
            // Consuming the body frees the connection so the shared client can reuse it.
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        } catch (Exception e) {
            LogUtils.d("RequestRunnable", "failed: " + e);
        }
    }
}
