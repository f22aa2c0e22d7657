/*
 * Forwards a tap on a result row's series2 button to the adapter's item click listener, if one is
 * set, with the row position captured at bind time.
 */
package unnamed;

import android.view.View;

final class SeriesTwoClickListener implements View.OnClickListener {
    final ResultAdapter adapter;
    private final ViewHolder holder;
    private final int position;

    SeriesTwoClickListener(ResultAdapter adapter, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(holder.series2, position);
    }
}
