/*
 * Handler that, on any message, reports an error for the holder's url if a callback is set.
 */
package unnamed;

import android.os.Message;

final class TimeoutHandler extends MessageHandler
{
  final WebViewHolder holder;

  TimeoutHandler(WebViewHolder holder) { this.holder = holder; }

  @Override
public final void handleMessage(Message msg) {
    if (holder.callback != null)
      holder.callback.onError(holder.url);
  }
}
