/*
 * Scroll callback that asks the fragment for the next page near the list end and hides its filter
 * once the user starts dragging.
 */
package unnamed;

import android.widget.AbsListView;

final class ChannelListScrollListener implements android.widget.AbsListView.OnScrollListener {

    ChannelListScrollListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        Logger.info(ChannelVideoListFragment.TAG, (new StringBuilder("lastItem = ")).append(lastItem).toString());
        // Fires two rows before the end or at it, e.g. first 10 + visible 8 = 18 with 20 items;
        // repeated calls are dropped by the isLoading check in startLoadMore.
        if (lastItem > 0 && (lastItem == totalItemCount - 2 || lastItem == totalItemCount)) {
            fragment.startLoadMore();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        switch (scrollState) {
            // 1 is AbsListView's SCROLL_STATE_TOUCH_SCROLL, the user's finger dragging the list.
            case 1:
                fragment.setFilterVisible(false, true);
                break;
            default:
                break;
        }
    }

    final ChannelVideoListFragment fragment;
}
