/*
 * On each touch of a row's scroll view, re-runs the inner adapter's setupLayout and resizes the
 * grid to count cells across and columnsPerRow cell heights down. Returning false lets the scroll
 * view still scroll.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TwoColumnTouchListener implements View.OnTouchListener {
	final TwoColumnVideoAdapter owner;

	private final VideoListAdapter adapter;
	private final int count;
	private final int columnsPerRow;
	private final TwoColumnRowHolder holder;
	TwoColumnTouchListener(TwoColumnVideoAdapter owner,
			VideoListAdapter adapter, int count, int columnsPerRow,
			TwoColumnRowHolder holder) {
		super();
		this.owner = owner;
		this.adapter = adapter;
		this.count = count;
		this.columnsPerRow = columnsPerRow;
		this.holder = holder;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		this.adapter.setupLayout();
		// E.g. count 3, columnWidth 500, spacing 20, columnsPerRow 2: width 3 × 520 − 20 = 1540
		// px, height 2 × (rowHeight + 45 dp).
		android.widget.LinearLayout.LayoutParams gridParams = new android.widget.LinearLayout.LayoutParams(
				(this.count * (owner.columnWidth + owner.horizontalSpacing)) - owner.horizontalSpacing,
				(this.columnsPerRow * (owner.rowHeight + DisplayUtils.dipToPx(owner.getContext(), 45.0F))));

		this.holder.grid.setLayoutParams(gridParams);
		this.holder.grid.setNumColumns(this.count);
		return false;
	}
}
