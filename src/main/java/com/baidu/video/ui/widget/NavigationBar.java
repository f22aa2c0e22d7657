package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lixiangdong.fzk.R;

/**
 * Title bar of the main screen: search, browser (yingyin), history and downloads. Each button is
 * tagged with its own id as an Integer, and its clicks go to the one listener given to
 * setOnClickListener.
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {
    private OnClickListener clickListener;

    public NavigationBar(Context context) {
        super(context);
        initViews();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept for the child buttons' clicks; the bar itself takes none.
        clickListener = l;
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.navigation_bar, this, true);
        for (int id : new int[] {R.id.nav_search, R.id.nav_yingyin, R.id.nav_history, R.id.nav_download}) {
            View button = findViewById(id);
            button.setTag(id);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
