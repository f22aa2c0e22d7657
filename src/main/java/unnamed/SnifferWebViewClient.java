/*
 * Keeps every link inside the sniffer's WebView and forwards page events to the activity's
 * mCallback. Page start goes to onFinish and page finish goes to onStart. Because
 * LocalSnifferCallback.onStart starts the script poll, each finished page restarts polling. Load
 * errors are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferWebViewClient extends WebViewClient {
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("shouldOverrideUrlLoading@@"))
                .append(url).append("@@").append(System.currentTimeMillis()).toString());
        // Loading in the same view and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("onPageFinished@@"))
                .append(url).append("@@").append(System.currentTimeMillis()).toString());
        // When mCallback is null the event is only logged.
        if (activity.mCallback != null) {
            activity.mCallback.onStart(url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("onPageStarted@@"))
                .append(url).append("@@").append(System.currentTimeMillis()).toString());
        if (activity.mCallback != null) {
            activity.mCallback.onFinish(url);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        LogUtils.debug(
                "LocalSnifferActivity",
                (new StringBuilder("Received Error. "))
                        .append(errorCode).append(" ").append(description)
                        .toString());
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    final LocalSnifferActivity activity;

    public SnifferWebViewClient(LocalSnifferActivity localsnifferactivity) {
        super();
        activity = localsnifferactivity;
    }
}
