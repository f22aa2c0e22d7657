package unnamed;

import android.widget.AbsListView;

/** The result list scrolled to its end loads the next page; a new scroll after a failure may try again. */
final class ResultScrollListener implements AbsListView.OnScrollListener {
    final VideoResultFragment fragment;

    ResultScrollListener(VideoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.failed = false;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        if (lastItem > 0 && lastItem == totalItemCount) {
            LogUtils.debug(VideoResultFragment.TAG, "startLoadMore...");
            fragment.loadMore();
        }
    }
}
