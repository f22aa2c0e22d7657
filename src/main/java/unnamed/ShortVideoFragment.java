/*
 * Shows a pull-to-refresh list of short videos for one channel topic. onCreateView builds the
 * views and the loader once, and the loader reports back through this fragment's handler.
 * handleMessage sends -10001 to a fresh load, 1 and 2 to full-load results, and 3 and 4 to
 * load-more results. A shared ChannelPager holds the request state and the fetched videos, which
 * the result methods copy into the list backing the grid adapter.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.video.model.VideoInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 短视频列表
 */
public class ShortVideoFragment extends ToggleFragment {

	static final String TAG = ShortVideoFragment.class.getSimpleName();
	DataProvider configStore;
	AdvertManager advertManager;
	/**
	 * Paging state shared with the loader and the scroll listener; every full load resets it, and
	 * so does onDestroyView.
	 */
	ChannelPager listState = new ChannelPager();
	ShortVideoListLoader loader;
	FooterView loadMoreFooter;
	/**
	 * Topic and subtopic are joined to key the last-updated time shown on the pull header.
	 */
	String topic = "";
	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	/**
	 * Backs the grid adapter; it is filled from the pager's videos in the result handlers and
	 * cleared in onDestroyView.
	 */
	private final List items = new LinkedList<VideoInfo>();
	private String subtopic = "";
	private ShortVideoGridAdapter gridAdapter;
	private PlayerController labelProvider;
	private VideoItemListener itemClickListener = new ItemClickAdapterListener(this);
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	private PullRefreshListener refreshListener = new RefreshListener(this);

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Start-load message, sent by the refresh listener and by onSaveState: it refreshes the
		// header label, starts a full load, scrolls to the top and hides any error view.
		case -10001:
			try {
				LogUtils.i(TAG, "startLoad....size=" + this.listState.getVideos().size());
				LogUtils.i(TAG, "topic=" + this.topic);
				this.pullToRefreshList.setLastUpdatedLabel(this.labelProvider.lookupString(8195, this.topic + this.subtopic));
				this.loader.load(this.listState);
				this.listView.setSelection(0);
				hideErrorView();
				break;
			} catch (Exception e) {
				LogUtils.e(TAG, "startLoad.error=" + e.toString());
				e.printStackTrace();
			}
			break;
		case 1:
			showResult(true, msg.obj);
			break;
		case 2:
			showResult(false, msg.obj);
			break;
		case 3:
			showLoadMoreResult(true, msg.obj);
			break;
		case 4:
			showLoadMoreResult(false, msg.obj);
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		LogUtils.i(TAG, "onCreate....");
		super.onCreate(bundle);
	}

	@Override
	protected final void onRetryClick(final View view) {
		// The view tag holds the retry button id. A full retry re-queues the loader's last task; a
		// bottom retry only hides the error view.
		switch ((Integer) view.getTag()) {
		default:
			return;
		case R.id.btn_full_retry:
			LogUtils.i(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
			this.loader.resume();
			hideErrorView();
			break;
		case R.id.btn_bottom_retry:
			LogUtils.i(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
			hideErrorView();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		LogUtils.i(TAG, "onCreateView....");
		if (container == null)
			return null;
		// Construction runs only while rootView is null, so later calls keep the existing views,
		// adapter and loader.
		if (this.rootView == null) {
			LogUtils.i(TAG, "onCreateView.mViewGroup=" + this.rootView);
			this.context = this.activity.getBaseContext();
			this.labelProvider = (PlayerController) ConfigProvider.getInstance(this.context);
			this.configStore = (DataProvider) VideoProviderFactory.create(this.context);
			this.advertManager = AdvertManager.getInstance(this.context);
			// The loader gets this fragment's handler, which LoaderCallback posts its result
			// messages to.
			this.loader = new ShortVideoListLoader(this.context, this.handler);
			this.rootView = ((ViewGroup) inflater.inflate(R.layout.short_video_frame, null));
			this.pullToRefreshList = ((PullToRefreshListView) this.rootView.findViewById(R.id.list_vew));
			this.pullToRefreshList.setDisableScrollingWhileRefreshing(true);
			this.listView = this.pullToRefreshList.getRefreshableView();
			this.loadMoreFooter = new FooterView(this.context);
			this.loadMoreFooter.setVisibility(View.GONE);
			// The footer is added before setAdapter, which older platform versions require, and
			// stays hidden until a result updates it.
			this.listView.addFooterView(this.loadMoreFooter, null, true);
			// The adapter gets the same list instance that getItems returns, so edits to it show
			// up after notifyDataSetChanged.
			this.gridAdapter = new ShortVideoGridAdapter(this.context, getItems());
			this.listView.setAdapter(this.gridAdapter);
			this.gridAdapter.setRowClickListener(this.itemClickListener);
			this.listView.setOnScrollListener(this.scrollListener);
			this.pullToRefreshList.setOnRefreshListener(this.refreshListener);
		}
		return super.onCreateView(inflater, container, bundle);
	}

	@Override
	public final void onDestroy() {
		LogUtils.i(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing the items and resetting the pager lets the next onSaveState find an empty list
		// and schedule a fresh load.
		getItems().clear();
		this.listState.reset();
	}

	@Override
	public final void onSaveState(Bundle bundle) {
		super.onSaveState(bundle);
		// Only an empty list schedules a load; a populated list is left as it is.
		if (getItems().size() == 0) {
			showLoading();
			this.handler.sendEmptyMessageDelayed(-10001, 300L);
		}
	}

	@Override
	public final void onStart() {
		LogUtils.i(TAG, "on Resume.....");
		super.onStart();
	}

	@Override
	public final void onPause() {
		LogUtils.i(TAG, "onPause....");
		super.onPause();
	}

	@Override
	public final void onStop() {
		LogUtils.i(TAG, "onStop....");
		super.onStop();
		if (this.pullToRefreshList != null)
			this.pullToRefreshList.h();
	}

	public final void setTopic(String topic, String channelUrl) {
		setTopicAndSubtopic(topic, channelUrl, "");
	}

	/**
	 * The subtopic also becomes the pager's tag; setTopic passes an empty subtopic.
	 */
	public final void setTopicAndSubtopic(String topic, String channelUrl, String subtopic) {
		this.topic = topic;
		this.subtopic = subtopic;
		this.listState.setChannelUrl(channelUrl);
		this.listState.setTag(this.subtopic);
	}

	final List getItems() {
		synchronized (this.items) {
			return this.items;
		}
	}

	/**
	 * Handles full-load results. On success the item list is replaced with the pager's videos, the
	 * footer is updated, and the current time is saved as the last-update stamp. On failure
	 * nothing changes unless the pager holds no videos.
	 */
	private void showResult(boolean success, Object result) {
		hideLoading();
		this.pullToRefreshList.h();
		if (success) {
			getItems().clear();
			getItems().addAll(this.listState.getVideos());
			this.gridAdapter.notifyDataSetChanged();
			this.listView.setVisibility(View.VISIBLE);
			this.loadMoreFooter.update(this.listState.getVideos().size(), this.listState.hasVideos());
			// Example: topic "a" with subtopic "b" is saved under key "ab", the same key that
			// handleMessage reads back.
			this.labelProvider.saveEntry(8195, this.topic + this.subtopic, System.currentTimeMillis());
			if (this.pullToRefreshList != null)
				this.pullToRefreshList.setLastUpdatedLabel(this.labelProvider.lookupString(8195, this.topic + this.subtopic));

			String groupKey = this.configStore.getGroupKey(this.topic);
			if ("info".equals(groupKey)) {
				AppUsageStats.increaseNewsChannelStartCount(this.context);
			}
			
			// When the advert manager asks for a prompt, news-channel ads are disabled first, then
			// a dialog with download and ignore buttons is shown.
			if (this.advertManager.shouldPrompt(groupKey)) {
				LogUtils.i(TAG, "prompt download dialog");
				AppUsageStats.disableNewsChannelAds(this.context);
				AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity);
				dialog.title = getString(R.string.dialog_title_app_recommend);
				dialog.message = getString(R.string.dialog_message_baidunews);
				dialog.setPositiveButton(getString(R.string.dialog_btn_download), new ShortVideoNewsAppDownloadListener(this))
						.setNegativeButton(getString(R.string.dialog_btn_ignore), new CancelDialogClickListener(this));
				dialog.create().show();
				ActionLogger.getInstance();
				ActionLogger.log(this.context, "advert_channel");
			}
		} else if (result instanceof HttpCallBack.EXCEPTION_TYPE && this.listState.getVideos().size() == 0) {
			HttpCallBack.EXCEPTION_TYPE type = (HttpCallBack.EXCEPTION_TYPE) result;
			switch (type) {
			case NET_EXCEPTION:
				LogUtils.i(TAG, "net exception....");
				// A network error shows the full error view only if the grid is empty; any other
				// type shows a server error toast.
				if (this.gridAdapter.getCount() == 0) {
					showErrorView();
				}
				break;
			default:
				Toast.makeText(this.context, R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles load-more results. On success every video in the pager is appended to the items,
	 * which are cleared first when the pager is on its first page. On failure the footer shows a
	 * network or server message, and server errors also show a toast.
	 */
	private void showLoadMoreResult(boolean success, Object result) {
		if (success) {
			if (this.listState.isFirstPage()) {
				getItems().clear();
			}
			for (VideoInfo video : (List<VideoInfo>) this.listState.getVideos()) {
				getItems().add(video);
			}
			this.gridAdapter.notifyDataSetChanged();
			this.loadMoreFooter.update(this.listState.getVideos().size(), this.listState.hasVideos());
		} else if (result instanceof HttpCallBack.EXCEPTION_TYPE) {
			HttpCallBack.EXCEPTION_TYPE type = (HttpCallBack.EXCEPTION_TYPE) result;
			switch (type) {
			case NET_EXCEPTION:
				this.loadMoreFooter.showMessage(R.string.net_error);
				break;
			default:
				this.loadMoreFooter.showMessage(R.string.server_error);
				Toast.makeText(this.context, R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
