package com.handmark.pulltorefresh.library;

// Stands in for the pull-to-refresh list of com.handmark.pulltorefresh (a changed version no registry serves).

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.PullRefreshListener;
import unnamed.PullYCallback;

/**
 * A ListView under a header that waits above it. Pulling the list down while it shows its top
 * brings the header in; letting go once the header is fully in shows "refreshing" and tells the
 * refresh listener, and h() puts the header away again. The pull-distance listener hears the
 * list's scroll (negative while pulled).
 */
public class PullToRefreshListView extends LinearLayout {

    private static final int RESET = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /** The header moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private final ListView listView;
    private final TextView stateView;
    private final TextView updatedView;
    private final int headerHeight;
    private final int touchSlop;

    private PullRefreshListener refreshListener;
    private PullYCallback pullYListener;
    private boolean disableScrollingWhileRefreshing;
    private boolean showIndicator = true;

    private int state = RESET;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        stateView = new TextView(context);
        updatedView = new TextView(context);
        updatedView.setVisibility(View.GONE);
        header.addView(stateView);
        header.addView(updatedView);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // the header waits above the top edge until the list is pulled
        setPadding(0, -headerHeight, 0, 0);
        setState(RESET);
    }

    public final ListView getRefreshableView() {
        return listView;
    }

    public final void setOnRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setOnPullYListener(PullYCallback listener) {
        pullYListener = listener;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    /** Whether the header's label carries an arrow saying which way to go. */
    public final void setShowIndicator(boolean show) {
        showIndicator = show;
        setState(state);
    }

    /** The time of the last refresh, shown under the header's label (hidden when empty). */
    public final void setLastUpdatedLabel(String label) {
        updatedView.setText(label);
        updatedView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The refresh is over: the header goes back above the list. */
    public final void h() {
        if (state != RESET) {
            setState(RESET);
            setHeaderScroll(0);
        }
    }

    /** Shows the refreshing header without telling the refresh listener. */
    public final void j() {
        setState(REFRESHING);
        setHeaderScroll(-headerHeight);
    }

    /** Whether the refreshing header is showing. */
    public final boolean k() {
        return state == REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == REFRESHING && disableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (beingDragged) {
                    int scroll = Math.round(Math.min(initialY - event.getY(), 0) / FRICTION);
                    setHeaderScroll(scroll);
                    if (state != REFRESHING) {
                        setState(-scroll >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == RELEASE_TO_REFRESH) {
                    j();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else if (state != REFRESHING) {
                    setState(RESET);
                    setHeaderScroll(0);
                } else {
                    setHeaderScroll(-headerHeight);
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(MotionEvent event) {
        if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
            beingDragged = true;
        }
    }

    /** The list shows its very top (or nothing). */
    private boolean isReadyForPull() {
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    private void setHeaderScroll(int y) {
        scrollTo(0, y);
        if (pullYListener != null) {
            pullYListener.onPullY(y);
        }
    }

    private void setState(int newState) {
        state = newState;
        String label;
        switch (newState) {
            case RELEASE_TO_REFRESH:
                label = (showIndicator ? "↑ " : "") + "松开即可刷新";
                break;
            case REFRESHING:
                label = "正在刷新…";
                break;
            default:
                label = (showIndicator ? "↓ " : "") + "下拉可以刷新";
                break;
        }
        stateView.setText(label);
    }
}
