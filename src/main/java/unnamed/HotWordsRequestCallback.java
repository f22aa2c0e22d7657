/*
 * Posts the hot-words request outcome to the requester's handler: what 1 with NO_EXCEPTION on
 * success, or what 2 carrying the failure's exception type, so the receiver can branch on the
 * error kind.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class HotWordsRequestCallback implements ResultCallback {
    final SuggestionRequester owner;

    HotWordsRequestCallback(SuggestionRequester requester) {
        owner = requester;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 1,
                EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(BaseHttpTask task,
                                EXCEPTION_TYPE exceptionType) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 2,
                exceptionType));
    }
}
