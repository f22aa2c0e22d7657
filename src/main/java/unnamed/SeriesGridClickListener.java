/*
 * Captures one episode index when a grid button is bound. On click, it passes that index to the
 * adapter's itemClickListener as it stands at click time, and does nothing when none is set.
 */
package unnamed;

import android.view.View;

final class SeriesGridClickListener implements View.OnClickListener {

    private final int position;
    final SeriesGridAdapter adapter;

    SeriesGridClickListener(SeriesGridAdapter seriesGridAdapter, int i) {
        adapter = seriesGridAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(this.position);
        }
    }
}
