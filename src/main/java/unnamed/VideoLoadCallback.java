/*
 * Reports the result of a VideoLoader request to the loader's handler: what 1 on success, or what
 * 2 with the exception type on failure. SpecialDetailFragment.handleMessage handles both codes.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class VideoLoadCallback
  implements ResultCallback
{
  final VideoLoader loader;

  VideoLoadCallback(VideoLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void onSuccess(BaseHttpTask task)
  {
    Logger.debug(VideoLoader.TAG, "onSuccess.....");
    // No obj is attached here. The fragment passes NO_EXCEPTION itself when it handles what 1.
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 1));
  }

  @Override
  public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType)
  {
    Logger.debug(VideoLoader.TAG, "onException. type=" + exceptionType.toString());
    this.loader.handler.sendMessage(Message.obtain(this.loader.handler, 2, exceptionType));
  }
}
