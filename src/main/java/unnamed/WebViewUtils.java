package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/** What a WebView needs before it is destroyed. */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** Takes the WebView out of its parent and drops its clients, so nothing calls back into a closed page. */
    public static void detach(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
    }
}
