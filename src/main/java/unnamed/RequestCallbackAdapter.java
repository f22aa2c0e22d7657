/*
 * Turns request results into messages on the controller's handler: 1 on success, 2 on failure. The
 * task and the exception type are not passed on.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class RequestCallbackAdapter implements ResultCallback {
    final DownloadRequestController owner;

    RequestCallbackAdapter(DownloadRequestController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
    }

    @Override
    public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType) {
        owner.handler.sendMessage(Message.obtain(this.owner.handler, 2));
    }
}
