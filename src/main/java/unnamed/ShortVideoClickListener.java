/*
 * Forwards a tap on a short-video cell to the adapter's rowClickListener, if one is set. It passes
 * the cell view, the position captured when the cell was bound, and the adapter's title.
 */
package unnamed;

import android.view.View;

final class ShortVideoClickListener implements View.OnClickListener {
	final ShortVideoAdapter adapter;

	private final ShortVideoViewHolder holder;
	private final int position;

	ShortVideoClickListener(ShortVideoAdapter adapter,
			ShortVideoViewHolder holder, int position) {
		this.adapter = adapter;

		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.rowClickListener != null) {
			adapter.rowClickListener.onRowClick(adapter, holder.itemView,
					position, adapter.getTitle());
		}
	}
}
