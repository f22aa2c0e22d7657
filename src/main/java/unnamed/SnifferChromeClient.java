/*
 * Chrome client for the sniffing WebView that keeps pages from showing any UI. Popups are dropped,
 * geolocation requests go unanswered, and every JavaScript dialog is answered at once without
 * being shown.
 */
package unnamed;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferChromeClient extends WebChromeClient {

    final LocalSnifferActivity activity;

    public SnifferChromeClient(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    // New windows are swallowed.
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {
        // Returning true without sending resultMsg means no new window is ever attached.
        return true;
    }

    /**
     * The callback is never invoked, so the page is granted no location access.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {

    }

    // JS dialogs are swallowed.
    @Override
    public final boolean onJsBeforeUnload(WebView view,
            String url, String message, final JsResult result) {
        // Returning true tells WebView the dialog is handled; the page may leave.
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message,
            JsResult result) {
        // Alerts are accepted without being displayed, so the page script continues.
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url,
            String message, JsResult result) {
        // Cancelling makes confirm() return false in the page.
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message,
            String defaultValue, JsPromptResult result) {
        // Cancelling makes prompt() return null in the page.
        result.cancel();
        return true;
    }
}
