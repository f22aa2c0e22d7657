/*
 * Starts loading the next page of nearby videos when the list scrolls near its end, unless a load
 * is already running or the data source reports nothing more.
 */
package unnamed;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final NearbyCityFragment owner;

	LoadMoreScrollListener(NearbyCityFragment fragment) {
		owner = fragment;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int lastVisibleItem = firstVisibleItem + visibleItemCount;
		// The end of the visible range must sit exactly two rows before the end or at it; for
		// example, first 8 plus 10 visible gives 18, which triggers when the total is 20.
		if (lastVisibleItem > 0
				&& (lastVisibleItem == totalItemCount - 2 || lastVisibleItem == totalItemCount)) {
			LogUtils.d(NearbyCityFragment.TAG, "startLoadMore...");
			if (!owner.loader.isLoading() && owner.dataSource.hasMore()) {
				owner.footerView.showLoading();
				owner.loader.loadMoreVideos(owner.dataSource);
			}
		}
	}

}
