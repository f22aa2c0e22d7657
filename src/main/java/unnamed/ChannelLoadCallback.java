/*
 * Reports the result of a ChannelLoader request to the loader's handler. Success posts what 1 with
 * NO_EXCEPTION and failure posts what 2 with the exception type, which
 * SpecialTopicFragment.handleMessage reads. Both paths then clear the loader's loading flag.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class ChannelLoadCallback
  implements ResultCallback
{
  final ChannelLoader loader;

  ChannelLoadCallback(ChannelLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void onSuccess(BaseHttpTask task)
  {
    Logger.debug(ChannelLoader.TAG, "onSuccess.....");
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    this.loader.loading = false;
  }

  @Override
  public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE type)
  {
    Logger.debug(ChannelLoader.TAG, "onException. type=" + type.toString());
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 2, type));
    this.loader.loading = false;
  }
}
