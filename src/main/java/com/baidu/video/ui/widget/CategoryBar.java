/*
 * Shows a sideways-scrolling row of text tabs built from a list of titles, with at most one marked
 * selected. setItems rebuilds the tabs and selects position 0. A tap on a tab goes through
 * onClick, which selects it by the position kept in its tag and then tells the item listener. Each
 * touch-down on the bar is reported to the touch listener before normal dispatch.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.FilterTouchCallback;
import unnamed.OnCategoryItemClickListener;

/**
 * A row of tabs, one per title, that scrolls sideways. One tab is selected at a time; a tap selects
 * it and reports its position, and any touch on the bar is reported to the touch listener.
 */
public class CategoryBar extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout itemsLayout;
    private OnCategoryItemClickListener itemClickListener;
    private FilterTouchCallback viewTouchListener;
    /**
     * Index of the selected tab; it is not range-checked, so a position past the last tab leaves
     * no tab selected.
     */
    private int selection = 0;

    public CategoryBar(Context context) {
        super(context);
        initViews();
    }

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is as wide as its tabs, so the scroll view scrolls once they are wider than the
        // bar, and as tall as the bar, so each tab fills its height.
        addView(itemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per title; the first is selected. */
    public void setItems(ArrayList items) {
        itemsLayout.removeAllViews();
        // Computed once and used as the left and right padding of every tab.
        int padding = DisplayUtils.dipToPx(getContext(), 12.0F);
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            // String.valueOf lets any element serve as a title; a null element shows as "null".
            item.setText(String.valueOf(items.get(i)));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, 0, padding, 0);
            item.setTextSize(15);
            item.setTextColor(getResources().getColorStateList(R.color.lb_tab_text));
            // onClick casts this tag back to Integer to get the position, so it must stay an
            // Integer.
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(this);
            itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // With an empty list there are no tabs, so nothing is shown selected even though selection
        // becomes 0.
        setSelection(0);
    }

    /** Selects the tab at position without reporting it. */
    public void setSelection(int position) {
        selection = position;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // For example, with three tabs, setSelection(1) marks tab 1 and clears tabs 0 and 2,
            // which the lb_tab_text color list shows as a text color change.
            itemsLayout.getChildAt(i).setSelected(i == selection);
        }
    }

    public void setOnItemClickListener(OnCategoryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnViewTouchListener(FilterTouchCallback listener) {
        this.viewTouchListener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        // The tab is selected before the listener runs, so the listener sees the new selection.
        setSelection(position);
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is reported, so there is one call per gesture; it comes before the
        // scroll view and tabs get the event, and their result is returned unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN && viewTouchListener != null) {
            viewTouchListener.onTouch();
        }
        return super.dispatchTouchEvent(event);
    }
}
