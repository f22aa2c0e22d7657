/*
 * Puts a spinner above a loading label, both centered in a vertical column; show and hide only
 * change the view's visibility.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/** A spinner and "loading" over a page while its data comes. */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(R.string.status_loading);
        addView(text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden view takes no space and the page content below
        // can fill its place.
        setVisibility(GONE);
    }
}
