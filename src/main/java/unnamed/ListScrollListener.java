/*
 * Starts paging as the list scrolls. When the last visible row reaches the end of the list, or two
 * rows before it, and no load is running and the pager still reports videos, it shows the footer
 * spinner and asks the loader for more.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * 滑动监听
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	ListScrollListener(final ShortVideoFragment fragment) {
		this.fragment = fragment;
	}

	final ShortVideoFragment fragment;

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		final int lastItem = firstVisibleItem + visibleItemCount;
		// Example: 3 rows visible from row 5 give 8, which fires when the total is 8 or 10.
		if (lastItem <= 0 || (lastItem != totalItemCount - 2 && lastItem != totalItemCount))
			return;
		LogUtils.i(ShortVideoFragment.TAG, "startLoadMore...");
		if (!this.fragment.loader.isLoading() && this.fragment.listState.hasVideos()) {
			this.fragment.loadMoreFooter.showLoading();
			this.fragment.loader.loadMore(this.fragment.listState);
		}
	}
}
