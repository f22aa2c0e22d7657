/*
 * Captures one list position when a button is bound. On click, it passes that position to the
 * adapter's itemClickListener as it stands at click time, and does nothing when none is set.
 */
package unnamed;

import android.view.View;

final class SeriesListClickListener implements View.OnClickListener {

    private final int position;
    final SeriesListAdapter adapter;

    SeriesListClickListener(SeriesListAdapter seriesListAdapter, int i) {
        adapter = seriesListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(this.position);
        }
    }
}
