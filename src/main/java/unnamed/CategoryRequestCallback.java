/*
 * Turns a category request's outcome into an empty message on the requester's handler: what 3 on
 * success and what 4 on failure. The task and exception type are dropped.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class CategoryRequestCallback implements ResultCallback {
    final SuggestionRequester owner;

    CategoryRequestCallback(SuggestionRequester requester) {
        owner = requester;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 3));
    }

    @Override
    public final void onFailure(BaseHttpTask task,
                                EXCEPTION_TYPE exceptionType) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 4));
    }
}
