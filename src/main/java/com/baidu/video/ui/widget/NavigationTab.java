package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lixiangdong.fzk.R;

import unnamed.OnTabItemClickListener;

/**
 * Tab bar of the main screen: home, nearby, channels, mine. Each tab carries its index as an
 * Integer tag. A tap, or setSelection, marks the tab selected and hands it to the listener;
 * setTabSelected only changes how a tab looks.
 */
public class NavigationTab extends LinearLayout implements View.OnClickListener {
    private OnTabItemClickListener itemClickListener;

    public NavigationTab(Context context) {
        super(context);
        initViews();
    }

    public NavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.navigation_tab, this, true);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTag(i);
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(OnTabItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Selects the tab as a tap would. */
    public void setSelection(int index) {
        onClick(getChildAt(index));
    }

    public void setTabSelected(int index, boolean selected) {
        getChildAt(index).setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            setTabSelected(i, i == index);
        }
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }
}
