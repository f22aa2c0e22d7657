/*
 * Reacts to page events of the recommendation WebView and updates AppRecommendFragment's shared
 * state. It keeps every navigation inside the same WebView, shows the error view on load errors
 * and hides the loading indicator when a page finishes. It sets the errorOccurred and pageLoaded
 * flags only for the built-in default page address, which lets onActivityCreated skip reloading a
 * page that has already loaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendWebViewClient
        extends WebViewClient {
    final AppRecommendFragment fragment;

    RecommendWebViewClient(final AppRecommendFragment appRecommendFragment) {
        fragment = appRecommendFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        LogUtils.d("AppRecommdFragment", "shouldOverrideUrlLoading: " + url);
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        LogUtils.d("onReceivedError");
        fragment.showErrorView();
        if ("http://wap.baidu.com/static/img/vsapp/nativeappvideoanroid.html".equals(failingUrl)) {
            fragment.errorOccurred = true;
        }
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
        LogUtils.d("AppRecommdFragment", "onPageStarted URL: " + url);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        LogUtils.d("AppRecommdFragment", "onPageFinished URL: " + url);
        fragment.webView.post(new PageFinishedRunnable(this));
        if ("http://wap.baidu.com/static/img/vsapp/nativeappvideoanroid.html".equals(url) && !fragment.errorOccurred) {
            fragment.pageLoaded = true;
        }
        super.onPageFinished(webView, url);
    }
}
