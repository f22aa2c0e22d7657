package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lixiangdong.fzk.R;

/**
 * The title bar of pages under a page: a back button (Integer tag R.id.titlebar_back) whose
 * clicks go to the one listener set.
 */
public class ThirdaryTitleBar extends RelativeLayout implements View.OnClickListener {
    private OnClickListener clickListener;

    public ThirdaryTitleBar(Context context) {
        super(context);
        initViews();
    }

    public ThirdaryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.thirdary_titlebar, this, true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.lb_titlebar_bg);
        }
        View backButton = findViewById(R.id.titlebar_back);
        backButton.setTag(R.id.titlebar_back);
        backButton.setOnClickListener(this);
    }

    /** Takes the back button's clicks. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
