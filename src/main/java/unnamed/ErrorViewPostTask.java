/*
 * Runnable that ErrorViewPoster posts to the error view, so the view's presenter loads the fetched
 * detail and the request's duration on the UI thread through View.post.
 */
package unnamed;

import com.baidu.video.player.ErrorView;

final class ErrorViewPostTask implements Runnable {
    final ErrorViewPoster owner;
    private final VideoDetail callback;
    private final VideoItem request;

    ErrorViewPostTask(ErrorViewPoster owner, VideoDetail callback, VideoItem request) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        ErrorView.presenterOf(this.owner.errorView).load(this.callback, this.request.duration);
    }
}
