package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.OnFlingListener;
import unnamed.OnKeywordClickListener;

/**
 * The hot words, floating: one word to a row of the area, each at its own place in the row and
 * in its own size. While the flow runs (startFlow to stopFlow) the words move to new rows and
 * places every few seconds and fade in there. A tap on a word reports it; a fling over the area
 * reports onFling.
 */
public class KeywordsFlow extends FrameLayout implements View.OnClickListener, Runnable {
    private static final long FLOW_INTERVAL = 4000L;
    private static final long ANIM_DURATION = 600L;
    private static final int MIN_TEXT_SP = 14;
    private static final int MAX_TEXT_SP = 22;

    private final Random random = new Random();
    private final List<TextView> words = new ArrayList<TextView>();
    /** For each word: its row, and where in the free width of the row it starts (0 to 1). */
    private final List<Integer> rows = new ArrayList<Integer>();
    private final List<Float> places = new ArrayList<Float>();
    private OnKeywordClickListener itemClickListener;
    private OnFlingListener flingListener;
    private final GestureDetector gestureDetector;
    private boolean flowing;

    public KeywordsFlow(Context context) {
        this(context, null);
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFling();
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnKeywordClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    /** Shows these words (Strings) in place of the ones shown before. */
    public void setHotTopics(List hotTopics) {
        removeAllViews();
        words.clear();
        for (Object topic : hotTopics) {
            TextView word = new TextView(getContext());
            word.setText(String.valueOf(topic));
            word.setTag(String.valueOf(topic));
            word.setGravity(Gravity.CENTER);
            word.setSingleLine(true);
            word.setPadding(12, 6, 12, 6);
            word.setTextColor(getResources().getColor(R.color.lc_text_main));
            word.setOnClickListener(this);
            words.add(word);
            addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        shuffle();
    }

    /** Lets the words move, starting with a new placing now. */
    public void startFlow() {
        flowing = true;
        shuffle();
        removeCallbacks(this);
        postDelayed(this, FLOW_INTERVAL);
    }

    public void stopFlow() {
        flowing = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (flowing) {
            shuffle();
            postDelayed(this, FLOW_INTERVAL);
        }
    }

    /** New rows, places and sizes for the words, which fade in where they land. */
    private void shuffle() {
        rows.clear();
        places.clear();
        for (int i = 0; i < words.size(); i++) {
            rows.add(i);
            places.add(random.nextFloat());
        }
        Collections.shuffle(rows, random);
        for (TextView word : words) {
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SP + random.nextInt(MAX_TEXT_SP - MIN_TEXT_SP + 1));
            if (flowing) {
                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(new AlphaAnimation(0.0F, 1.0F));
                animation.addAnimation(new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F));
                animation.setDuration(ANIM_DURATION);
                word.startAnimation(animation);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int count = words.size();
        if (count == 0) {
            return;
        }
        int rowHeight = height / count;
        for (int i = 0; i < count; i++) {
            TextView word = words.get(i);
            int w = word.getMeasuredWidth();
            int h = word.getMeasuredHeight();
            int x = getPaddingLeft() + (int) (places.get(i) * Math.max(0, width - w));
            int y = getPaddingTop() + rows.get(i) * rowHeight + Math.max(0, rowHeight - h) / 2;
            word.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onKeywordClick((String) v.getTag());
        }
    }

    /** Watches the touches that go to the words too, for a fling; takes none of them. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
