/*
 * Channel video list screen: a pull-to-refresh list of videos, with a filter panel and sort bar
 * above it. Every load goes through requestParams, which the loader fills with videos, paging
 * data, conditions and orders before posting a result code to handleMessage. That handler copies
 * the results into the local lists: codes 1/2 end a full refresh, 3/4 a page append, 0 the arrival
 * of filters and orders. The listener classes hold this fragment and change requestParams or
 * filter visibility before calling startLoad, startLoadMore or setFilterVisible. initChannel
 * should run before the view is built, because pageName keys the title bar tag and settings
 * lookups.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.model.VideoListFilter;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.FilterView;
import com.baidu.video.ui.widget.OrderView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChannelVideoListFragment extends BaseFragment {
    final static String TAG = ChannelVideoListFragment.class.getSimpleName();
    /**
     * Adapter's backing list: replaced on a full refresh, appended on a later page, cleared on a
     * network failure.
     */
    private final List<VideoInfo> videos = new LinkedList<VideoInfo>();
    /**
     * Copied once from requestParams when filters arrive (message 0); while empty,
     * setFilterVisible does nothing and startLoad requests the filters again.
     */
    private final List<FilterCondition> filterItems = new ArrayList<FilterCondition>();
    /**
     * Sort options shown by orderView; package-visible so OrderClickListener can map a tapped
     * position to its field.
     */
    final List<FilterCondition> orders = new ArrayList<FilterCondition>();
    private AppSettings settings;
    PullToRefreshListView pullRefresh;
    private ListView listView;
    private ChannelTitleBar titleBar;
    private OrderView orderView;
    private FilterView filterView;
    private FooterView footerView;
    private ChannelVideoRowAdapter adapter;
    private Animation showAnimation;
    private Animation hideAnimation;
    private boolean showTitleBar = true;
    private ChannelVideoListLoader loader;
    int sourceType;
    /**
     * Shared request and result state for every load; listeners write conditions and sort keys
     * into it, and result handling reads videos and paging data back out.
     */
    final VideoList requestParams = new VideoList();
    /**
     * Set by FilterTouchListener once the user touches the filter, after which the auto-hide
     * message -1 leaves the filter open.
     */
    boolean filterTouched = false;
    /**
     * Each listener below is built with this fragment and calls back into its package-visible
     * members.
     */
    private View.OnClickListener titleBarClickListener = new ChannelListTitleBarListener(this);
    private VideoItemListener videoItemListener = new ChannelListItemClickListener(this);
    private FilterItemListener filterItemListener = new FilterClickListener(this);
    private FilterTouchCallback filterTouchListener = new FilterTouchListener(this);
    private OrderExpandCallback orderExpandListener = new OrderExpandListener(this);
    private OrderItemCallback orderClickListener = new OrderClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ChannelListScrollListener(this);
    private PullRefreshListener refreshListener = new ChannelListRefreshListener(this);
    private PullYCallback pullYListener = new PullYListener(this);

    /**
     * Stores the channel identity and seeds requestParams; the source type doubles as the channel
     * id sent with each request.
     */
    public final void initChannel(String channel, int sourceType, String title, String path, VideoListFilter videoListFilter) {
        this.pageName = channel;
        this.sourceType = sourceType;
        requestParams.setChannelId(this.sourceType);
        requestParams.setKeyword(title);
        requestParams.setSortKey(path);
        requestParams.setFilter(videoListFilter);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        pullRefresh.h();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle saveInstanceState) {
        // Without a container no view is attached, so nothing is built.
        if (container == null) {
            return null;
        }
        // The view tree, loader, adapter and listeners are built only once and rootView is reused
        // when the view is recreated, so a recreated view keeps its rows and onActivityCreated
        // skips the reload because videos is not empty.
        if (rootView == null) {
            context = activity.getBaseContext();
            settings = (AppSettings) ConfigProvider.getInstance(context);
            loader = new ChannelVideoListLoader(context, handler);
            showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.in_from_top_v);
            hideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.out_to_top_v);
            rootView = (ViewGroup) layoutInflater.inflate(R.layout.channel_videolist_frame, null);
            titleBar = (ChannelTitleBar) rootView.findViewById(R.id.channel_titlebar);
            pullRefresh = (PullToRefreshListView) rootView.findViewById(R.id.list_vew);
            footerView = new FooterView(this.context);
            orderView = (OrderView) rootView.findViewById(R.id.order_view);
            filterView = (FilterView) rootView.findViewById(R.id.filter_view);
            pullRefresh.setDisableScrollingWhileRefreshing(true);
            listView = pullRefresh.getRefreshableView();
            // The footer goes in before setAdapter, an order that older Android list views require
            // for footers.
            listView.addFooterView(footerView, null, true);
            adapter = new ChannelVideoRowAdapter(context, videos);
            listView.setAdapter(adapter);
            titleBar.setTag(pageName);
            if (!showTitleBar) {
                rootView.removeView(titleBar);
            }
            orderView.setOnExpandStateChangeListener(orderExpandListener);
            listView.setOnScrollListener(scrollListener);
            adapter.setRowClickListener(videoItemListener);
            titleBar.setOnClickListener(titleBarClickListener);
            filterView.setOnItemClickListener(filterItemListener);
            filterView.setOnViewTouchListener(filterTouchListener);
            orderView.setOnItemClickListener(orderClickListener);
            pullRefresh.setOnRefreshListener(refreshListener);
            pullRefresh.setOnPullYListener(pullYListener);
        }
        return super.onCreateView(layoutInflater, container, saveInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger.info(TAG, "onActivityCreated.....");
        // Only the first show of an empty list triggers a load, delayed 300 ms like a pull
        // refresh, with the loading view shown meanwhile.
        if (videos.size() == 0) {
            showLoading();
            handler.sendEmptyMessageDelayed(-10001, 300L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        handler.sendEmptyMessage(-10000);
        // The filter panel is reopened on resume when settings record this page name, and closed
        // otherwise, without animation.
        if (settings.containsUrl(pageName)) {
            setFilterVisible(true, false);
        } else {
            setFilterVisible(false, false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void handleMessage(Message message) {
        // Result codes posted to this handler; the failure codes carry an EXCEPTION_TYPE in
        // message.obj.
        switch (message.what) {
            case -10000:
                if (fragmentHolder != null) {
                    FragmentHolder facility = fragmentHolder;
                }
                break;
            case -10001: //开始加载
                startLoad();
                break;
            case 1: //完成加载
                refreshCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 2: //加载失败
                refreshCompleted(false, (EXCEPTION_TYPE) message.obj);
                break;
            case 3: //完成加载更多
                loadMoreCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 4: //加载更多失败
                loadMoreCompleted(false, (EXCEPTION_TYPE) message.obj);
                break;
            case -1: //隐藏过滤器
                if (!filterTouched) {
                    setFilterVisible(false, true);
                }
                break;
            case 0: //筛选列表加载完成
                // Filters and orders are applied only once: when the request has orders and none
                // are shown yet; later arrivals are ignored.
                if (requestParams.getOrders().size() > 0 && this.orders.size() == 0) {
                    this.orders.clear();
                    this.orders.addAll(requestParams.getOrders());
                    orderView.setOrders(this.orders);
                    filterItems.clear();
                    filterItems.addAll(requestParams.getConditions());
                    filterView.setFilters(filterItems);
                    filterView.setVisibility(View.GONE);
                    orderView.setVisibility(View.VISIBLE);
                    // orderView's control view is visible only when at least one filter condition
                    // exists.
                    orderView.setCtrlViewVisibity(filterItems.size() > 0 ? View.VISIBLE : View.GONE);
                    // When the page name is already recorded, the filter opens at once and a
                    // delayed message is scheduled through HandlerUtils; otherwise it stays
                    // closed.
                    if (settings.containsUrl(pageName)) {
                        setFilterVisible(true, false);
                        settings.addUrl(pageName);
                        HandlerUtils.sendDelayedEmptyMessage(handler);
                        break;
                    }
                    setFilterVisible(false, false);
                }
                break;
            default:
                break;
        }
    }

    final void startLoad() {
        Logger.info(TAG, "startLoad..");
        // Uses the same 8192 key and pageName that refreshCompleted saves the refresh time
        // under.
        pullRefresh.setLastUpdatedLabel(settings.lookupString(8192, pageName));
        // The reset runs before both requests below, which read requestParams.
        requestParams.reset();
        // Filters and orders are requested alongside the videos while either list is still empty.
        if (filterItems.size() == 0 || orders.size() == 0) {
            loader.loadFilters(requestParams);
        }
        loader.load(requestParams);
    }

    final void startLoadMore() {
        Logger.info(TAG, "startLoadMore...");
        // Skips while a load is running or when the last page reported no more videos, so repeated
        // scroll events do not start overlapping requests.
        if (loader.isLoading() || !requestParams.hasMoreVideos()) {
            return;
        }
        footerView.showLoading();
        // Filters are fetched here only when requestParams has no conditions at all.
        if (requestParams.getConditions() == null) {
            loader.loadFilters(requestParams);
        }
        loader.loadMoreVideos(requestParams);
    }

    /**
     * Ends a full load: hides the loading view, stops the pull-refresh state, then either swaps in
     * the new page or shows the error view.
     */
    private void refreshCompleted(boolean success, EXCEPTION_TYPE type) {
        hideLoading();
        pullRefresh.h();
        if (success) {
            footerView.update(requestParams.getVideoNum(), requestParams.hasMoreVideos());
            videos.clear();
            videos.addAll(requestParams.getVideos());
            adapter.notifyDataSetChanged();
            // A successful refresh always returns the user to the top row.
            listView.setSelection(0);
            settings.saveEntry(8192, pageName, System.currentTimeMillis());
            if (pullRefresh != null) {
                pullRefresh.setLastUpdatedLabel(settings.lookupString(8192, pageName));
            }
            // An empty result hides the list and opens the filter, so the user can pick other
            // conditions from the error screen.
            if (videos.size() == 0) {
                showErrorView(getString(R.string.no_data_tips));
                pullRefresh.setVisibility(View.GONE);
                setFilterVisible(true, false);
            } else {
                hideLoading();
                pullRefresh.setVisibility(View.VISIBLE);
                // Restores the footer that the network-failure branch below removes.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView, null, true);
                }
            }
        } else {
            // Only network errors clear the list and show the full error view; any other failure
            // keeps the old rows on screen.
            switch (type) {
                default:
                    break;
                case NET_EXCEPTION:
                    Logger.info(TAG, "net exception....");
                    videos.clear();
                    adapter.notifyDataSetChanged();
                    showErrorView();
                    if (listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerView);
                    }
                    break;
            }
        }
        Logger.info(TAG, (new StringBuilder("onRefreshCompleted.")).append("success=").append(success).append(", size = ").append(videos.size()).toString());
    }

    /**
     * Ends a page append: the footer gets the new count and has-more state, and rows are appended
     * unless the result is the first page.
     */
    private void loadMoreCompleted(boolean success, EXCEPTION_TYPE type) {
        if (success) {
            footerView.update(requestParams.getVideoNum(), requestParams.hasMoreVideos());
            // A first-page result replaces the rows, so a load-more run from an empty or reset
            // list does not stack a duplicate page.
            if (requestParams.isFirstPage()) {
                videos.clear();
            }
            videos.addAll(requestParams.getVideos());
            adapter.notifyDataSetChanged();
            // The list and footer are brought back in case an earlier empty result or network
            // error hid them.
            if (videos.size() > 0) {
                hideLoading();
                if (pullRefresh.getVisibility() != View.VISIBLE) {
                    pullRefresh.setVisibility(View.VISIBLE);
                }
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView, null, true);
                }
            }
        } else {
            // Network errors only change the footer text; every other type also shows a short
            // toast.
            switch (type) {
                case NET_EXCEPTION:
                    footerView.showMessage(R.string.net_error);
                    break;
                default:
                    footerView.showMessage(R.string.server_error);
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        Logger.info(TAG, (new StringBuilder("onLoadMoreCompleted.")).append("success=").append(success).append(", size = ").append(videos.size()).toString());
    }

    /**
     * Shows or hides the filter panel and sets the sort bar's expanded state to match. Nothing
     * happens before filters load; asking to show an already visible panel also returns early,
     * before setExpanded.
     */
    void setFilterVisible(boolean visible, boolean animate) {
        if (filterItems.size() == 0) {
            return;
        }
        if (visible) {
            if (filterView.getVisibility() == View.VISIBLE) {
                return;
            }
            filterView.setVisibility(View.VISIBLE);
            if (animate) {
                filterView.setAnimation(showAnimation);
                showAnimation.start();
            }
            // Loading and error views are anchored below the filter panel while it is open, and
            // below the title bar once it closes.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.filter_view);
            setLoadingViewParams(layoutParams);
            setErrorViewParams(layoutParams);
        } else {
            // Hiding acts only on a visible panel, yet setExpanded(false) below still runs either
            // way.
            if (filterView.getVisibility() == View.VISIBLE) {
                filterView.setVisibility(View.GONE);
                if (animate) {
                    filterView.setAnimation(hideAnimation);
                    hideAnimation.start();
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
                setLoadingViewParams(layoutParams);
                setErrorViewParams(layoutParams);
            }
        }
        orderView.setExpanded(visible);
    }

    @Override
    protected final void onRetryClick(View view) {
        // The view's tag holds the id of the retry button that was pressed.
        Integer tag = (Integer) view.getTag();
        switch (tag.intValue()) {
            // Full-screen retry reloads everything with the loading view up.
            case R.id.btn_full_retry:
                Logger.info(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
                showLoading();
                startLoad();
                break;
            // Bottom retry asks for the next page again, which startLoadMore ignores if a load is
            // running or no pages remain.
            case R.id.btn_bottom_retry:
                Logger.info(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
                startLoadMore();
                hideLoading();
                break;
        }
    }
}
