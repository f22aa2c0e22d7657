/*
 * Opens the detail page for a tapped row in the current category's list and reports the tap with
 * the category and the item title. Taps on the footer, or on a position past the data set's rows,
 * do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final RankingFragment fragment;

    RankingItemClickListener(final RankingFragment rankingFragment) {
        fragment = rankingFragment;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int i,
            final long l) {
        final String eventType = fragment.getCurrentType();
        final FooterView footer = (FooterView) fragment.footers.get(eventType);
        final RankingList dataSet = (RankingList) fragment.dataSets.get(eventType);

        // The position indexes the rankings list directly, since no header is added. With 10
        // rankings the footer sits at position 10, so 10 < 10 fails and the tap is ignored.
        if (view != footer && i < dataSet.getRankings().size()) {
            final RankingItem rankingItem = (RankingItem) dataSet.getRankings().get(i);
            fragment.getHostActivity().openVideoDetail(rankingItem.worksId, rankingItem.getTypeCode());
            ReportManager.getInstance(fragment.context).statEvent(fragment.context, 10049, fragment.pageName, eventType, rankingItem.title);
        }
    }
}
