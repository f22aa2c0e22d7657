/*
 * Turns a list of filter conditions into stacked rows, one CategoryBar per non-null condition,
 * whose items are the titles of that condition's options. Each setFilters call clears and rebuilds
 * the rows, giving each bar a click listener that carries the row's index in the input list and a
 * touch listener bound to this view. The listeners set from outside are only stored here and are
 * read back through the static getters.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterCondition;
import unnamed.FilterItemClickListener;
import unnamed.FilterOption;
import unnamed.FilterBarTouchListener;
import unnamed.FilterItemListener;
import unnamed.FilterTouchCallback;

public class FilterView extends LinearLayout {
    private static final String TAG = FilterView.class.getSimpleName();

    private Context context;

    public FilterView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Neither field is passed to the rows directly; the rows get this view, and the fields are
     * reachable through the static getters.
     */
    private FilterItemListener itemClickListener = null;
    private FilterTouchCallback viewTouchListener = null;

    public static FilterTouchCallback getViewTouchListener(
            FilterView filterView) {
        return filterView.viewTouchListener;
    }

    public static FilterItemListener getItemClickListener(FilterView filterView) {
        return filterView.itemClickListener;
    }

    /**
     * Each call removes all rows first, so it replaces the previous filter set; a null or empty
     * list leaves the view empty.
     */
    public final void setFilters(List list) {
        Resources resources = context.getResources();
        removeAllViews();

        resources.getDimensionPixelSize(R.dimen.titlebar_height);
        resources.getDimensionPixelSize(R.dimen.order_item_height);

        if (list != null && list.size() > 0) {
            // One params object, full width and filter_item_height tall with the float dimension
            // cut to an int, is shared by every row.
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            (int) resources
                                    .getDimension(R.dimen.filter_item_height));

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }

                CategoryBar categoryBar = new CategoryBar(context);
                FilterCondition cond = (FilterCondition) list.get(i);
                FilterOption[] filters = cond.options;
                ArrayList titles = new ArrayList();
                for (FilterOption filter : filters) {
                    titles.add(filter.title);
                }

                categoryBar.setItems(titles);
                addView(categoryBar, params);

                resources.getDimensionPixelSize(R.dimen.filter_item_height);

                // i is the index in the input list, not the child position: with [null, a] the row
                // for a is child 0 but carries index 1.
                categoryBar.setOnItemClickListener(new FilterItemClickListener(this, i));
                categoryBar.setOnViewTouchListener(new FilterBarTouchListener(this));
            }
        }
        invalidate();
    }

    public void setOnItemClickListener(FilterItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewTouchListener(FilterTouchCallback viewTouchListener) {
        this.viewTouchListener = viewTouchListener;
    }
}
