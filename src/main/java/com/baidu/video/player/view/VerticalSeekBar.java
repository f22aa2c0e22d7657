/*
 * A SeekBar shown upright: measure and size callbacks swap width and height, and the canvas is
 * turned a quarter turn before the stock drawing. A touch maps the finger's height to a progress,
 * with 0 at the bottom and the maximum at the top, and passes it to the ProgressListener set here.
 */
package com.baidu.video.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import unnamed.ProgressListener;

/**
 * A seek bar standing upright: the bottom is 0, the top the maximum. Each change the user makes is
 * reported to the ProgressListener.
 */
public class VerticalSeekBar extends SeekBar {
    private ProgressListener progressListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stock bar is measured with the specs swapped, and the next line swaps its result
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the turn, drawing along x goes up the view; shifting by the height brings it back
        // into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = Math.max(1, getHeight());
                // Example: max 100, height 200, y 50 gives 100 - 25 = 75.
                int progress = getMax() - (int) (getMax() * event.getY() / height);
                // A finger past either end gives y below 0 or above the height.
                progress = Math.max(0, Math.min(getMax(), progress));
                setProgress(progress);
                // Runs the stock size handling again so the thumb is drawn at the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (this.progressListener != null) {
                    this.progressListener.onProgress(progress);
                }
                return true;
            default:
                return true;
        }
    }
}
