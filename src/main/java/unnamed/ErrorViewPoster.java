/*
 * Result callback for an HTTP task: on success it passes the stored detail and request to the
 * error view by posting an ErrorViewPostTask, which runs on the view's UI thread.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.player.ErrorView;

public final class ErrorViewPoster implements ResultCallback {
    final ErrorView errorView;
    private final VideoDetail callback;
    private final VideoItem request;

    public ErrorViewPoster(ErrorView errorView, VideoDetail callback, VideoItem request) {
        this.errorView = errorView;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        this.errorView.post(new ErrorViewPostTask(this, this.callback, this.request));
    }

    /**
     * A failed request leaves the error view unchanged.
     */
    @Override
    public final void onFailure(BaseHttpTask task, EXCEPTION_TYPE type) {
    }
}
