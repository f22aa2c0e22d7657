/*
 * Object exposed to page JavaScript. Only the @JavascriptInterface methods can be called from
 * script, and they run on a WebView background thread, not the UI thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferJsBridge {

    final LocalSnifferActivity activity;

    public SnifferJsBridge(LocalSnifferActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void setRunning(boolean running) {
        LogUtils.debug("LocalSnifferActivity", "Js@@setRunning:" + running);
        this.activity.mBJsRunning = running;
    }

    @JavascriptInterface
    public final void callback(String locaUrl, String videoUrl) {
        // Forwards the page url and the found video url to the activity's callback, and does
        // nothing when no callback is set.
        if (this.activity.mCallback != null) {
            this.activity.mCallback.onResult(locaUrl, videoUrl);
        }
    }

    @JavascriptInterface
    public final void debug(String msg) {
        LogUtils.debug("LocalSnifferActivity", "Js@@" + msg);
    }

    @JavascriptInterface
    public final void error(String msg) {
        LogUtils.error("LocalSnifferActivity", "Js@@" + msg);
    }
}
