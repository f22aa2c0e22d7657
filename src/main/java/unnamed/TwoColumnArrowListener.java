/*
 * Shows or hides a two-column row's scroll arrows as its scroll view calls back: the first
 * callback drives the left arrow, the second the right arrow, and INVISIBLE keeps their space.
 */
package unnamed;

import android.view.View;

final class TwoColumnArrowListener implements ScrollArrowListener {
	final TwoColumnVideoAdapter owner;

	private final TwoColumnRowHolder holder;
	TwoColumnArrowListener(TwoColumnVideoAdapter owner,
			TwoColumnRowHolder holder) {
		super();
		this.owner = owner;
		this.holder = holder;
	}

	public final void onStateChanged(boolean enabled) {
		if (!enabled) {
			this.holder.leftArrow.setVisibility(View.INVISIBLE);
		} else {
			this.holder.leftArrow.setVisibility(View.VISIBLE);
		}
	}

	public final void onLoadingChanged(boolean loading) {
		if (!loading) {
			this.holder.rightArrow.setVisibility(View.INVISIBLE);
		} else {
			this.holder.rightArrow.setVisibility(View.VISIBLE);
		}
	}
}
