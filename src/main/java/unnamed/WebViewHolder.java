/*
 * Shared state for one WebView: the view itself, a timeout handler, a callback, and the url
 * reported to that callback; release tears the view down.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewHolder
{
  public WebView webView;
  public MessageHandler handler = new TimeoutHandler(this);
  public WebCallback callback = null;

  public String url = null;

  public final void release() {
    if (this.handler != null) {
      // Removes pending what-0 messages so that a queued timeout cannot report an error after
      // release.
      this.handler.removeMessages(0);
    }
    if (this.webView != null) {
      // If any step throws, the later steps are skipped and webView keeps its reference.
      try {
        WebViewUtils.detach(this.webView);
        this.webView.stopLoading();
        this.webView.destroy();
        this.webView = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
