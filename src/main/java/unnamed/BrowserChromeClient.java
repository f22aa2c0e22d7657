/*
 * Forwards WebView chrome events to the browser home fragment: titles become the fragment's page
 * title and title text, progress values drive its progress bar, and the custom-view and JavaScript
 * dialog hooks are logged and then given the default WebChromeClient handling. All state lives in
 * the host fragment and is reached through its static accessors.
 */
package unnamed;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.video.browser.BrowserHomeFragment;

public final class BrowserChromeClient extends WebChromeClient {
    final BrowserHomeFragment host;

    public BrowserChromeClient(BrowserHomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // An empty title falls back to the view's current URL, so a page without a title shows its
        // address instead.
        if (StringUtils.isEmpty(title)) {
            com.baidu.video.browser.BrowserHomeFragment.setPageTitle(this.host, view.getUrl());
        } else {
            com.baidu.video.browser.BrowserHomeFragment.setPageTitle(this.host, title);
        }

        // The text is read back from the fragment rather than from the local choice, keeping the
        // view and the stored title in step; onPageFinished reads the same stored title.
        com.baidu.video.browser.BrowserHomeFragment.getTitleView(this.host).setText(com.baidu.video.browser.BrowserHomeFragment.getPageTitle(this.host));
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        LogUtils.d("onProgressChanged : " + newProgress);
        // WebView reports progress as 0 to 100 and it is passed straight to the bar; the web view
        // client hides and zeroes the bar when the page finishes.
        com.baidu.video.browser.BrowserHomeFragment.getProgressBar(this.host).setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), "onShowCustomView");
        super.onShowCustomView(view, callback);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), "onJsPrompt");
        // Returning the superclass result keeps the default dialog behaviour; alert and confirm
        // below do the same.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), "onJsAlert");
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), "onJsConfirm");
        return super.onJsConfirm(view, url, message, result);
    }
}
