/*
 * Loads a topic's video sections for SpecialDetailFragment. Each loadVideos call cancels the
 * previous task and queues a new NativeAdTask over the caller's NativeParams. VideoLoadCallback
 * reports the result through the handler passed in.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VideoLoader extends BaseHandlerModel
{
  static final String TAG = VideoLoader.class.getSimpleName();
  private NativeAdTask request = null;
  private RequestQueue cache;
  private AppSettings config;

  private ResultCallback loadCallback = new VideoLoadCallback(this);

  public VideoLoader(Context context, Handler handler)
  {
    super(context, handler);
    this.config = ((AppSettings)ConfigProvider.getInstance(context));
    this.cache = RequestQueue.getInstance(context);
  }

  public final void loadVideos(NativeParams params)
  {
    Logger.debug(TAG, "loadVideos...");
    // Cancel a request that is still running before starting a new one
    if (this.request != null)
    {
      this.cache.cancel(this.request);
      this.request = null;
    }
    // A new task is built for each call, over the same NativeParams object that the fragment
    // reuses and updates between loads.
    this.request = new NativeAdTask(this.context, this.loadCallback, params);
    // A task that RequestQueue.isValid rejects is not queued, but it stays in the request field
    // and is cancelled on the next call.
    if (RequestQueue.isValid(this.request))
      this.cache.add(this.request);
  }
}
