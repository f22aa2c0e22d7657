/*
 * On each touch of a row's scroll view, widens the grid to hold count cells in one line, sized
 * from the owner's column width, spacing and row height. Returning false lets the scroll view
 * still handle the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class ThreeColumnTouchListener implements View.OnTouchListener {
	final ThreeColumnVideoAdapter owner;

	private final int count;
	private final ThreeColumnRowHolder holder;
	ThreeColumnTouchListener(
			ThreeColumnVideoAdapter owner, int count,
			ThreeColumnRowHolder holder) {
		super();
		this.owner = owner;
		this.count = count;
		this.holder = holder;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// E.g. count 5, columnWidth 100, spacing 10: 5 × 110 − 10 = 540 px wide; height is
		// rowHeight plus 25 dp.
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
				this.count
						* (owner.columnWidth + owner.horizontalSpacing)
						- owner.horizontalSpacing,
				owner.rowHeight
								+ DisplayUtils.dipToPx(owner.getContext(), 25.0F));
		this.holder.grid.setLayoutParams(layoutparams);
		this.holder.grid.setNumColumns(this.count);
		return false;
	}
}
