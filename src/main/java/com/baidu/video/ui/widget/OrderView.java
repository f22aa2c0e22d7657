package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.FilterCondition;
import unnamed.OnCategoryItemClickListener;
import unnamed.OrderExpandCallback;
import unnamed.OrderItemCallback;

/**
 * The sort bar of a channel list: the sort orders as tabs, and a control that opens or closes the
 * filter panel. A tapped order is reported by its position, a tap on the control by the new state.
 */
public class OrderView extends LinearLayout implements OnCategoryItemClickListener, View.OnClickListener {
    private CategoryBar orderBar;
    private TextView ctrlView;
    private boolean expanded = false;
    private OrderItemCallback itemClickListener;
    private OrderExpandCallback expandStateChangeListener;

    public OrderView(Context context) {
        super(context);
        initViews();
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        orderBar = new CategoryBar(getContext());
        orderBar.setOnItemClickListener(this);
        addView(orderBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        ctrlView = new TextView(getContext());
        ctrlView.setText(R.string.filter_ctrl);
        ctrlView.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dipToPx(getContext(), 12.0F);
        ctrlView.setPadding(padding, 0, padding, 0);
        ctrlView.setTextSize(15);
        ctrlView.setTextColor(getResources().getColorStateList(R.color.lb_tab_text));
        ctrlView.setOnClickListener(this);
        addView(ctrlView, new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(
                R.dimen.order_item_height)));
    }

    /** One tab per order, named by its name; the first is selected. */
    public void setOrders(List orders) {
        ArrayList names = new ArrayList();
        for (Object order : orders) {
            names.add(((FilterCondition) order).name);
        }
        orderBar.setItems(names);
    }

    public void setOnItemClickListener(OrderItemCallback listener) {
        this.itemClickListener = listener;
    }

    public void setOnExpandStateChangeListener(OrderExpandCallback listener) {
        this.expandStateChangeListener = listener;
    }

    /** Shows or hides the control that opens the filter panel. */
    public void setCtrlViewVisibity(int visibility) {
        ctrlView.setVisibility(visibility);
    }

    /** Shows the control open or closed, without reporting it. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ctrlView.setSelected(expanded);
    }

    @Override
    public void onItemSelected(int position) {
        if (itemClickListener != null) {
            itemClickListener.onOrderSelected(position);
        }
    }

    @Override
    public void onClick(View view) {
        setExpanded(!expanded);
        if (expandStateChangeListener != null) {
            expandStateChangeListener.onExpandChanged(expanded);
        }
    }
}
