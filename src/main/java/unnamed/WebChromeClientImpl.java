/*
 * WebChromeClient that reports title and icon events to the holder's callback. It answers
 * JavaScript dialogs, new-window requests and geolocation prompts without showing any UI.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeClientImpl extends WebChromeClient {
	final WebViewHolder holder;

	public WebChromeClientImpl(WebViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onReceivedIcon(WebView view, Bitmap icon) {
		// A received icon is reported as a page start, using the holder's url.
		if (this.holder.callback != null) {
			this.holder.callback.onPageStarted(this.holder.url);
		}
		super.onReceivedIcon(view, icon);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (this.holder.callback != null) {
			this.holder.callback.onTitleChanged(title);
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public final boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		// Returns true without sending a new WebView back through resultMsg.
		return true;
	}

	/**
	 * The permission callback is never invoked, so the page gets no answer.
	 */
	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
	}

	/**
	 * Returning true in these handlers suppresses WebView's own dialogs. The result is
	 * answered here without showing any dialog.
	 */
	@Override
	public final boolean onJsBeforeUnload(WebView view, String url,
			String message, JsResult result) {
		// Confirming lets the page's unload go ahead.
		result.confirm();
		return true;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		result.confirm();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		// Cancelling makes the page's confirm() evaluate to false.
		result.cancel();
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Cancelling makes the page's prompt() return null.
		result.cancel();
		return true;
	}
}
