package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class ChannelLoadCallback
  implements ResultCallback
{
  final ChannelLoader loader;

  ChannelLoadCallback(ChannelLoader paramChannelLoader)
  {
    this.loader = paramChannelLoader;
  }

  /**
   * Sends what 1 on success and what 2 with the type on failure. The loading flag is cleared only
   * after the message is sent.
   */
  @Override
  public final void onSuccess(BaseHttpTask paramBaseTask)
  {
    Logger.debug(ChannelLoader.TAG, "onSuccess.....");
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    this.loader.loading = false;
  }

  @Override
  public final void onFailure(BaseHttpTask paramBaseTask, HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE)
  {
    Logger.debug(ChannelLoader.TAG, "onException. type=" + paramEXCEPTION_TYPE.toString());
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 2, paramEXCEPTION_TYPE));
    this.loader.loading = false;
  }
}
