/*
 * Hides the fragment's loading indicator; RecommendWebViewClient posts it to the WebView when a
 * page finishes, so the call runs on the view's thread.
 */
package unnamed;

final class PageFinishedRunnable
        implements Runnable {
    final RecommendWebViewClient client;

    PageFinishedRunnable(final RecommendWebViewClient recommendWebViewClient) {
        client = recommendWebViewClient;
    }

    @Override
    public final void run() {
        client.fragment.hideLoading();
    }
}
