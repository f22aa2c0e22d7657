/*
 * A horizontal scroll view that reports each new horizontal scroll offset to an observer set
 * through setOnOverScrolledObserver.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.OverScrolledObserver;

public class BHorizontalScrollView extends HorizontalScrollView {
	OverScrolledObserver overScrolledObserver;

	public void setOnOverScrolledObserver(OverScrolledObserver overScrolledObserver) {
		this.overScrolledObserver = overScrolledObserver;
	}

	/**
	 * Each constructor stores the context it was given.
	 */
	Context context;

	public BHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public BHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void fling(int velocityX) {
		super.fling(velocityX);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The observer receives the new left offset l before the superclass runs its own
		// scroll-change handling.
		overScrolledObserver.onScrolled(l);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
