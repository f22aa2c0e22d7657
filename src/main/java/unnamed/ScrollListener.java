/*
 * Asks the loader for the next page when the current category's list is scrolled to its end, or
 * two items short of it. The request is made only when the loader is idle, the data set has more
 * pages and some rows have already loaded. When no more pages exist, it marks the footer as
 * finished instead.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final RankingFragment fragment;

    ScrollListener(final RankingFragment rankingFragment) {
        fragment = rankingFragment;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        // Matches exactly, not by range: with firstVisibleItem 15, visibleItemCount 8 and
        // totalItemCount 25, 15 + 8 = 23 = 25 - 2, so it fires. The total counts the footer as
        // well.
        if (firstVisibleItem + visibleItemCount == totalItemCount - 2
                || firstVisibleItem + visibleItemCount == totalItemCount) {
            final String type = fragment.getCurrentType();
            final RankingList dataSet = (RankingList) fragment.dataSets.get(type);
            // An empty list is left to the first full load; only lists that already have rows load
            // further pages here.
            if (!fragment.pageLoader.isBusy() && dataSet.hasMore()
                    && dataSet.getRankings().size() > 0) {
                fragment.pageLoader.loadMore(dataSet);
                ActionLogger.getInstance();
                ActionLogger.log(fragment.context, 10034);
            } else if (!dataSet.hasMore()) {
                ((FooterView) fragment.footers.get(type))
                        .update(dataSet.getRankings().size(), false);
            }
        }
    }
}
