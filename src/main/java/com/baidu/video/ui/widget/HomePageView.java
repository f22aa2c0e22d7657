/*
 * Home screen container that inflates a pull-to-refresh list, puts a banner at the top of its
 * inner ListView as a header, and listens to both scrolling and pull distance. Scroll callbacks
 * hide the cover view while the list is near its top and show it once the user scrolls further
 * down. Pull callbacks resize a padding view to the negated pull value. The refresh listener, the
 * last-updated label and finishRefresh all pass straight through to the pull-to-refresh list.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import unnamed.BannerView;
import unnamed.LogUtils;
import unnamed.PullRefreshListener;
import unnamed.PullYCallback;

/**
 * 首页View
 * 
 */
public class HomePageView extends RelativeLayout implements AbsListView.OnScrollListener,
        PullYCallback {
    private static final String TAG = HomePageView.class.getSimpleName();
    
    private PullToRefreshListView pullToRefreshListView;
    private ViewGroup container;
    
    private BannerView bannerView;
    private ListView listView;
    private View coverView;
    
    /**
     * Its height is changed only through onPullY.
     */
    private View refreshPaddingView;
    
    
    public HomePageView(Context context) {
        super(context);
        initViews();
    }
    
    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public HomePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * Inflates into this view, so container is this view itself; the banner becomes a header of
     * the inner list, and this view registers as both the scroll listener and the pull listener.
     */
    private void initViews() {
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
        container =
                (ViewGroup) ((LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_page_view, this,
                        true);
        pullToRefreshListView = (PullToRefreshListView) container.findViewById(R.id.list_view);
        coverView = container.findViewById(R.id.list_cover);
        pullToRefreshListView.setDisableScrollingWhileRefreshing(true);
        // Headers and the scroll listener go on the inner ListView returned here, not on the
        // pull-to-refresh wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        refreshPaddingView = container.findViewById(R.id.pull_refresh_padding_view);

        bannerView = new BannerView(getContext());
        listView.addHeaderView(bannerView);
        listView.setOnScrollListener(this);
        pullToRefreshListView.setOnPullYListener(this);
    }
    
    public BannerView getBannerView() {
        return this.bannerView;
    }
    
    public ListView getListView() {
        return listView;
    }
    
    public void setOnRefreshListener(PullRefreshListener listener) {
        pullToRefreshListView.setOnRefreshListener(listener);
    }
    
    /**
     * Only forwards to the wrapper's h(); this class keeps no refresh state of its own.
     */
    public final void finishRefresh() {
        pullToRefreshListView.h();
    }

    public void setLastUpdatedLabel(String label) {
        pullToRefreshListView.setLastUpdatedLabel(label);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        LogUtils.debug(TAG, "firstVisibleItem =" + firstVisibleItem);
        // firstVisibleItem counts header views too, so the cover stays hidden while item 0 or 1 is
        // at the top, and scrolling to item 2 shows it.
        if (firstVisibleItem <= 1) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置拉动刷新时候列表顶部出现的空白高度.
     */
    @Override
    public final void onPullY(int height) {
        // The value is negated, so a reported -80 gives an 80 px padding.
        setPullRefreshPaddingViewHeight(-height);
    }

    private void setPullRefreshPaddingViewHeight(int height) {
        // Compares with the laid-out height, so unchanged values skip a new layout request.
        if (height != refreshPaddingView.getHeight()) {
            // Fresh RelativeLayout params replace the old ones outright, dropping any rules such
            // as alignment that the view had from its layout file.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, height);
            refreshPaddingView.setLayoutParams(layoutParams);
        }
    }

}
