/*
 * Click listener made for one row: a click hands the adapter, the holder's row view, the position
 * fixed when the listener was made and the adapter's title to the adapter's row listener. With no
 * row listener set, the click does nothing.
 */
package unnamed;

import android.view.View;

final class VideoListCellClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;

    private final VideoItemHolder holder;

    private final int position;

    VideoListCellClickListener(final VideoListAdapter adapter1,
                            final VideoItemHolder holder,
                            final int position) {
        adapter = adapter1;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final VideoListAdapter adapter1 = adapter;
        if (adapter1.rowClickListener != null) {
            adapter1.rowClickListener.onRowClick(
                    adapter,
                    holder.itemView,
                    position,
                    adapter.getTitle());
        }
    }
}
