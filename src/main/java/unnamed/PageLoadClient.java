/*
 * WebViewClient that forwards page-start and load-error events to the holder's callback, if one is
 * set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageLoadClient extends WebViewClient {
	final WebViewHolder holder;

	public PageLoadClient(WebViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (this.holder.callback != null) {
			// Reports the url stored in the holder, not the url the WebView passes in.
			this.holder.callback.onPageStarted(this.holder.url);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (this.holder.callback != null) {
			this.holder.callback.onError(this.holder.url);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
