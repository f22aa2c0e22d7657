package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class VideoLoadCallback
  implements ResultCallback
{
  final VideoLoader loader;

  VideoLoadCallback(VideoLoader paramVideoLoader)
  {
    this.loader = paramVideoLoader;
  }

  @Override
  public final void onSuccess(BaseHttpTask paramBaseTask)
  {
    Logger.debug(VideoLoader.TAG, "onSuccess.....");
    // Success carries no obj, and SpecialDetailFragment supplies NO_EXCEPTION itself. Failure puts
    // the type in obj, which the handler casts.
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 1));
  }

  @Override
  public final void onFailure(BaseHttpTask paramBaseTask, HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE)
  {
    Logger.debug(VideoLoader.TAG, "onException. type=" + paramEXCEPTION_TYPE.toString());
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 2, paramEXCEPTION_TYPE));
  }
}
