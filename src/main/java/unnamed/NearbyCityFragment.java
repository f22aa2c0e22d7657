/*
 * Shows a pull-to-refresh list of nearby city videos and drives its loading through handler
 * messages. onResume posts -10001 when the list is empty, startLoad clears dataSource and asks the
 * loader to fill it, and handleMessage applies the outcome: codes 1 and 2 for a full load, 3 and 4
 * for a further page, 5 to redraw. The loader, the list and the adapter share items, which the
 * adapter shows and the apply methods rewrite before calling notifyDataSetChanged. The four helper
 * listeners each hold this fragment and reach into its package-private fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class NearbyCityFragment extends ToggleFragment {

	final static String TAG = NearbyCityFragment.class.getSimpleName();
	// 下拉刷新
	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private WholeCityVideoAdapter adapter;
	// 数据请求处理
	NearbyVideoLoader loader;
	/**
	 * The loader fills this object's item list, which the apply methods copy into items; it is
	 * pointed at the nearby URL once, in the constructor.
	 */
	final ListParams dataSource = new ListParams();
	/**
	 * The adapter is built over this same list, so changing it and calling notifyDataSetChanged is
	 * how rows change on screen.
	 */
	final List items = new LinkedList();
	private PlayerController lastUpdateManager;
	FooterView footerView;

	public NearbyCityFragment() {
		dataSource.setUrl(UrlConstants.NEARBY_URL);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registered for the whole fragment lifetime rather than the view's, and paired with the
		// unregister in onDestroy.
		EventBus.getInstance().register(eventListener);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		if (parent == null) {
			return null;
		}
		// Loader, adapter and views are built only on the first call with a parent, then reused by
		// later calls.
		if (rootView == null) {
			loader = new NearbyVideoLoader(context, handler);
			adapter = new WholeCityVideoAdapter(context, items);

			rootView = (ViewGroup) activity.getLayoutInflater().inflate(
					R.layout.nearby_whole_city_frame, null);
			lastUpdateManager = (PlayerController) ConfigProvider
					.getInstance(context);

			// The combined page name is both the statistics page name and the key under which the
			// last refresh time is saved and looked up.
			pageName = new StringBuilder()
					.append(getString(R.string.nearby))
					.append("_")
					.append(getString(R.string.nearby_video_city_text))
					.toString();

			pullToRefreshList = (PullToRefreshListView) rootView
					.findViewById(R.id.list_view);
			pullToRefreshList
					.setDisableScrollingWhileRefreshing(true);// 在刷新的时候是否禁止列表滚动。
			pullToRefreshList.setShowIndicator(false);// 是否显示位置指示。
			pullToRefreshList.setOnRefreshListener(refreshListener);// 添加刷新lisetner。
			// 设置上次刷新的标签文字
			pullToRefreshList
					.setLastUpdatedLabel(lastUpdateManager.lookupString(
							4101, pageName));

			listView = pullToRefreshList.getRefreshableView();
			footerView = new FooterView(context);
			listView.addFooterView(footerView, null, true);// must precede
															// setAdapter to
															// work
			listView.setAdapter(adapter);
			pullToRefreshList.k();
			listView.setOnScrollListener(scrollListener);

			adapter.setRowClickListener(itemClickListener);
		}
		return super.onCreateView(inflater, parent, savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		LogUtils.d(TAG, "onResume....");
		handler.sendEmptyMessage(-10000);
		// With no rows yet, show the loading state and start the first load after 300 ms;
		// otherwise only refresh hotspots on the rows already held.
		if (items.size() == 0) {
			showLoading();
			handler.sendEmptyMessageDelayed(-10001, 300);
		} else {
			if (loader != null)
				loader.updateHotspots(items);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		LogUtils.d(TAG, "onPause....");
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The list view exists only after onCreateView has run with a non-null parent.
		if (null != pullToRefreshList) {
			pullToRefreshList.h();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(eventListener);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Posted 1500 ms after finishRefreshLater.
		case 1001:
			pullToRefreshList.h();
			break;
		case -10000:
			if (fragmentHolder != null) {
			}
			break;
		case -10001:
			// 开始加载列表
			startLoad();
			break;
		case 1:
			// 列表加载成功
			applyResult(true, EXCEPTION_TYPE.NO_EXCEPTION);
			pullToRefreshList.h();
			// Only a successful load records the current time under the page name and refreshes
			// the last-updated label.
			lastUpdateManager.saveEntry(4101, pageName,
					System.currentTimeMillis());
			pullToRefreshList
					.setLastUpdatedLabel(lastUpdateManager.lookupString(
							4101, pageName));
			break;
		case 2:
			// 列表加载失败
			applyResult(false, (EXCEPTION_TYPE) msg.obj);
			pullToRefreshList.h();
			break;
		case 3:
			// 加载更多成功
			applyLoadMoreResult(true, EXCEPTION_TYPE.NO_EXCEPTION);
			break;
		case 4:
			// 加载更多失败
			applyLoadMoreResult(false, (EXCEPTION_TYPE) msg.obj);
			break;
		case 5:
			adapter.notifyDataSetChanged();
			break;
		}
	}

	private void startLoad() {
		// Loader and list view are set together in onCreateView, so checking loader also keeps
		// listView from being used before it exists.
		if (loader != null) {
			LogUtils.d(TAG, "startLoad..");
			hideEmptyView();
			dataSource.clear();
			loader.loadVideos(dataSource);
			// The footer stays off during a full reload; applyResult adds it back on success.
			if (listView.getFooterViewsCount() > 0)
				listView.removeFooterView(footerView);
		}
	}

	private void applyResult(boolean b, EXCEPTION_TYPE type) {
		hideLoading();
		synchronized (items) {
			// On success the whole list is replaced by the loader's items; on failure only a
			// network error clears the rows and shows the empty view, while server and parse
			// errors keep what is already shown.
			if (b) {
				items.clear();
				items.addAll(dataSource.getItems());
				adapter.notifyDataSetChanged();
				if (listView.getFooterViewsCount() == 0)
					listView.addFooterView(footerView, null, true);
				if (footerView != null)
					footerView.update(items.size(), dataSource.hasMore());
			} else {
				switch (type) {
				case NET_EXCEPTION:
					items.clear();
					adapter.notifyDataSetChanged();
					showEmptyView();
					if (listView.getFooterViewsCount() > 0)
						listView.removeFooterView(footerView);
					break;
				case SERVER_EXCEPTION:
					break;
				case PARSE_EXCEPTION:
					break;
				}
			}
		}
	}

	private void applyLoadMoreResult(boolean b, EXCEPTION_TYPE type) {
		synchronized (items) {
			if (b) {
				// New rows are appended, and the source list is then cleared so the next page does
				// not append these rows again.
				items.addAll(dataSource.getItems());
				adapter.notifyDataSetChanged();
				dataSource.getItems().clear();
				if (items.size() > 0) {
					hideEmptyView();
					if (listView.getFooterViewsCount() == 0)
						listView.addFooterView(footerView, null, true);
				}
				footerView.update(items.size(), dataSource.hasMore());
			} else {
				// A network failure shows the network message in the footer; any other failure
				// type shows the server message.
				switch (type) {
				case NET_EXCEPTION:
					footerView.showMessage(R.string.net_error);
					break;
				default:
					footerView.showMessage(R.string.server_error);
					break;
				}
			}
		}
	}

	/**
	 * 处理吸附View点击的动作。
	 */
	@Override
	protected final void onRetryClick(View view) {
		// The tag must be an Integer, or the unboxing cast throws.
		switch ((Integer) view.getTag()) {
		case R.id.btn_full_retry:
			showLoading();
			startLoad();
			break;
		}
	}

	/**
	 * These listeners are set up as fields, so they already exist when onCreate registers the
	 * event listener.
	 */
	private PullRefreshListener refreshListener = new RefreshCallback(this);

	private EventListener eventListener = new CollectUpdateListener(this);

	private VideoItemListener itemClickListener = new ItemClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

	/**
	 * The list's h() call follows 1500 ms later, through message 1001.
	 */
	public final void finishRefreshLater() {
		pullToRefreshList.j();
		handler.sendEmptyMessageDelayed(1001, 1500);
	}

}
