/*
 * A horizontal scroll view that tracks whether content remains off-screen to the left and to the
 * right, and tells a listener only when either answer changes.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.ScrollArrowListener;

public class ArrowHorizontalScrollView extends HorizontalScrollView {

	private ScrollArrowListener scrollListener = null;

	public ArrowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The starting state assumes the view sits at the left edge with more content to the right.
	 */
	boolean canScrollLeft = false;
	boolean canScrollRight = true;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		boolean canLeft = getScrollX() > 0;
		// Right stays scrollable while scrollX plus width falls short of the scroll range; for
		// example, scrollX 300, width 480 and range 900 give 780 < 900.
		boolean canRight = getScrollX() + getWidth() < computeHorizontalScrollRange();

		if (canLeft != canScrollLeft) {
			if (scrollListener != null) {
				scrollListener.onStateChanged(canLeft);
			}
			canScrollLeft = canLeft;
		}
		if (canRight != canScrollRight) {
			if (scrollListener != null) {
				scrollListener.onLoadingChanged(canRight);
			}
			canScrollRight = canRight;
		}
	}

	public void setOnFullScrollListener(ScrollArrowListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
