package unnamed;

import com.baidu.net.HttpCallBack;

/**
 * Hears the end of a typed request after its response has been parsed into the request's model.
 * It may be called on a worker thread.
 */
public interface ResultCallback {
    void onSuccess(BaseHttpTask task);

    void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE type);
}
