/*
 * Click handler for one grid cell that passes the cell view, its data index and the adapter's
 * title to the adapter's row click listener, if one is set.
 */
package unnamed;

import android.view.View;

/**
 * 子项目点击事件
 */
final class ShortVideoGridCellClickListener implements View.OnClickListener {

	private final ItemViewHolder holder;
	private final int position;
	final ShortVideoGridAdapter adapter;

	ShortVideoGridCellClickListener(final ShortVideoGridAdapter adapter, final ItemViewHolder holder, final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		if (this.adapter.rowClickListener != null) {
			this.adapter.rowClickListener.onRowClick(this.adapter, this.holder.itemView, this.position, this.adapter.getTitle());
		}
	}
}
