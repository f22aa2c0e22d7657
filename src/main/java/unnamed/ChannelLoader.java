/*
 * Starts the HTTP request that fills a BannerParser with topic channels. The result comes back
 * through ChannelLoadCallback as handler messages. The loading flag is set when a request is
 * queued and cleared by the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ChannelLoader extends BaseHandlerModel
{
  static final String TAG = ChannelLoader.class.getSimpleName();

  boolean loading = false;
  private Context context2;
  private RequestQueue dataCache;
  private AppConfigRequest request;

  private ResultCallback loadCallback = new ChannelLoadCallback(this);

  public ChannelLoader(Context context, Handler handler)
  {
    super(context, handler);
    this.context2 = context;
    this.dataCache = RequestQueue.getInstance(this.context2);
  }

  public final boolean loadChannels(BannerParser callback)
  {
    this.request = new AppConfigRequest(this.loadCallback, callback);
    if (RequestQueue.isValid(this.request))
    {
      this.loading = true;
      this.dataCache.add(this.request);
    }
    // When RequestQueue.isValid rejects the request nothing is queued, and the flag stays false
    // unless an earlier request is still pending.
    return this.loading;
  }
}
