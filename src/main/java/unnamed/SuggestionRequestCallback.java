package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class SuggestionRequestCallback implements ResultCallback {
    final SuggestionRequester owner;

    SuggestionRequestCallback(SuggestionRequester requester) {
        owner = requester;
    }

    @Override
    public final void onSuccess(BaseTask task) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 5));
    }

    @Override
    public final void onFailure(BaseTask task,
                                EXCEPTION_TYPE exceptionType) {
        owner.handler.sendMessage(Message.obtain(owner.handler, 6));
    }
}
