/*
 * Drives the browser home fragment from WebView navigation events. A clicked URL is either loaded
 * in the fragment's own web view or handed to its openUrl, depending on a fragment flag. A state
 * kept in the fragment moves from IDLE to PAGESTARTED and back, pairing a page start with its
 * finish. The start shows the progress bar and posts handler messages; the finish settles the page
 * title, updates the history entry, toolbar buttons and progress bar, posts a closing message and,
 * on the first completed page, runs the fragment's pending action.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.video.browser.BrowserHomeFragment;

public final class BrowserWebViewClient extends WebViewClient {
    final BrowserHomeFragment host;

    public BrowserWebViewClient(BrowserHomeFragment host) {
        this.host = host;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        boolean result;
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), (new StringBuilder("shouldOverrideUrlLoading@@")).append(url).toString());
        // Empty URLs and about:blank return false so WebView loads them itself; any other URL is
        // handled here.
        if (!StringUtils.isEmpty(url) && !url.equals("about:blank")) {
            if (com.baidu.video.browser.BrowserHomeFragment.shouldLoadInWebView(this.host)) {
                (com.baidu.video.browser.BrowserHomeFragment.getWebView(this.host)).loadUrl(url);
            } else {
                (this.host).openUrl(url);
            }
            // Either way the navigation has been taken over, so returning true stops WebView from
            // also loading the URL.
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), (new StringBuilder("onPageStarted@@")).append(url).toString());
        // Setup runs only when the fragment is IDLE; a repeat start while already PAGESTARTED
        // leaves the bar and messages alone until onPageFinished returns the state to IDLE.
        // Message 1 is sent at once and message 7 after 3000 ms.
        if (com.baidu.video.browser.BrowserHomeFragment.getWebViewState(this.host) == BrowserHomeFragment.WebViewState.IDLE) {
            (com.baidu.video.browser.BrowserHomeFragment.getProgressBar(this.host)).setVisibility(View.VISIBLE);
            (com.baidu.video.browser.BrowserHomeFragment.getProgressBar(this.host)).setProgress(0);
            (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessage(1);
            (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessageDelayed(7, 3000L);
            // Clearing the page title lets onReceivedTitle or onPageFinished fill it fresh for the
            // new page.
            com.baidu.video.browser.BrowserHomeFragment.setWebViewState(this.host, BrowserHomeFragment.WebViewState.PAGESTARTED);
            com.baidu.video.browser.BrowserHomeFragment.setPageTitle(this.host, "");
        }
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        boolean flag = false;
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), (new StringBuilder("onPageFinished@@")).append(url).toString());
        // A local page with no title gets a blank title view, yet its URL is still stored as the
        // page title for the history entry below; other pages show the stored title, falling back
        // to the URL when it is empty.
        if (StringUtils.isEmpty(com.baidu.video.browser.BrowserHomeFragment.getPageTitle(this.host)) && url.startsWith(UrlConstants.LOCAL_PAGE_PREFIX)) {
            com.baidu.video.browser.BrowserHomeFragment.getTitleView(this.host).setText(null);
            com.baidu.video.browser.BrowserHomeFragment.setPageTitle(this.host, webview.getUrl());
        } else {
            if (StringUtils.isEmpty(com.baidu.video.browser.BrowserHomeFragment.getPageTitle(this.host))) {
                com.baidu.video.browser.BrowserHomeFragment.setPageTitle(this.host, webview.getUrl());
            }
            (com.baidu.video.browser.BrowserHomeFragment.getTitleView(this.host)).setText(com.baidu.video.browser.BrowserHomeFragment.getPageTitle(this.host));
        }
        // The current history entry, if there is one, takes the final title and is written back
        // through the cache writer.
        BrowseHistoryItem browse = com.baidu.video.browser.BrowserHomeFragment.getHistoryItem(this.host);
        if (browse != null) {
            browse.title = com.baidu.video.browser.BrowserHomeFragment.getPageTitle(this.host);
            TaskCacheWriter.getInstance().update(browse);
        }
        // Collect and share are turned off for local pages, while back and forward follow the web
        // view's own history.
        boolean startsWithSavePath = url.startsWith(UrlConstants.LOCAL_PAGE_PREFIX);
        (com.baidu.video.browser.BrowserHomeFragment.getCollectButton(this.host)).setEnabled(!startsWithSavePath);
        (com.baidu.video.browser.BrowserHomeFragment.getShareButton(this.host)).setEnabled(!startsWithSavePath);
        (com.baidu.video.browser.BrowserHomeFragment.getBackButton(this.host)).setEnabled(webview.canGoBack());
        (com.baidu.video.browser.BrowserHomeFragment.getForwardButton(this.host)).setEnabled(webview.canGoForward());
        (com.baidu.video.browser.BrowserHomeFragment.getProgressBar(this.host)).setVisibility(View.GONE);
        (com.baidu.video.browser.BrowserHomeFragment.getProgressBar(this.host)).setProgress(0);
        // Message 3 is posted only when a matching start was seen, so a finish without a start
        // sends nothing.
        if (com.baidu.video.browser.BrowserHomeFragment.getWebViewState(this.host) == BrowserHomeFragment.WebViewState.PAGESTARTED) {
            (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessage(3);
        }
        // Returning to IDLE lets the next onPageStarted run its setup again.
        com.baidu.video.browser.BrowserHomeFragment.setWebViewState(this.host, BrowserHomeFragment.WebViewState.IDLE);
        // Inside this block the flag is false, so the expression below always sets it to true
        // before the pending action runs.
        if (!com.baidu.video.browser.BrowserHomeFragment.isFirstPageLoaded(this.host)) {
            com.baidu.video.browser.BrowserHomeFragment.setFirstPageLoaded(this.host, !com.baidu.video.browser.BrowserHomeFragment.isFirstPageLoaded(this.host) ? true : flag);
            this.host.runPendingAction(com.baidu.video.browser.BrowserHomeFragment.getPendingAction(this.host));
        }
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        // Errors are only logged before the default handling.
        LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), (new StringBuilder("onReceivedError@@")).append(failingUrl).append("##errorCode:").append(errorCode).append("##des:").append(description).toString());
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }
}
