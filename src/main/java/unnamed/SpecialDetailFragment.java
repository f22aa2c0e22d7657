/*
 * Shows one special topic's detail page as a pull-to-refresh list, with a banner header, one
 * section per channel key and a blank footer. loadData puts a command into the shared NativeParams
 * and hands it to VideoLoader. VideoLoadCallback then posts what 1 or 2, and handleMessage turns
 * that into onLoadCompleted. On success, onLoadCompleted rebuilds the sections and the header from
 * NativeParams. A pull-to-refresh posts -10002, which reloads with REFRESH. onCreateView must
 * build the views and loader before onActivityCreated calls loadData, because loadData uses
 * refreshList, cacheManager and videoLoader.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.ui.specialtopic.SpecialDetailActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class SpecialDetailFragment extends BaseFragment
{
  private static final String TAG = RecommendFragment.class
    .getSimpleName();
  private SpecialDetailActivity activity;
  private View footerView;
  private SpecDetailHeaderView headerView;
  private ListView listView;
  private PullToRefreshListView refreshList;
  /**
   * The request parameters passed to every load. After a load, the same object also supplies
   * channel keys, videos, section types and titles, and the banner video.
   */
  private NativeParams dataSource = new NativeParams();
  private CompositeAdapter videoAdapter;
  private DataProvider appConfig;
  private AppSettings cacheManager;
  /**
   * The channel keys from the last successful load, in section order. updateAdapters iterates over
   * them.
   */
  private ArrayList channelKeys = new ArrayList();
  private View.OnClickListener headerClickListener = new SpecialDetailHeaderClickListener(this);
  private VideoItemListener videoItemListener = new SpecialDetailVideoItemListener(this);
  private View.OnClickListener footerClickListener = new SpecialDetailFooterClickListener(this);
  private VideoLoader videoLoader;
  private AdvertManager imageCache;
  /**
   * The banner video of the last successful load. It stays null until the first success, and
   * onLoadCompleted uses that to choose between the full error view and a toast.
   */
  private VideoInfo bannerInfo;

  private ChannelTitleBar titleBar;

  private View.OnClickListener navClickListener = new SpecialDetailNavClickListener(this);

  private PullRefreshListener refreshListener = new SpecialDetailRefreshListener(this);

  @Override
  public final void handleMessage(Message message) {
    // -10002 comes from SpecialDetailRefreshListener, -10000 comes from onStart, and 1 and 2 come
    // from VideoLoadCallback.
    switch (message.what)
    {
    case -10002:
      loadData(NetRequestCommand.REFRESH);
      break;
    case -10000:
      if (this.fragmentHolder != null) {
        FragmentHolder callback = this.fragmentHolder;
      }
      break;
    case 1:
      onLoadCompleted(true, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
      break;
    case 2:
      // On failure, obj holds the EXCEPTION_TYPE that VideoLoadCallback attached.
      onLoadCompleted(false, (HttpCallBack.EXCEPTION_TYPE)message.obj);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = null;
    // With no container, no view is built and null is returned.
    if (container != null)
    {
      // rootView is kept across calls, so views, loaders and listeners are created only once.
      // Later calls reuse them.
      if (this.rootView == null)
      {
        this.activity = ((SpecialDetailActivity)super.activity);
        this.context = this.activity.getBaseContext();
        this.appConfig = ((DataProvider)VideoProviderFactory.create(this.context));
        this.cacheManager = ((AppSettings)ConfigProvider.getInstance(this.context));
        this.imageCache = AdvertManager.getInstance(this.context);
        this.videoLoader = new VideoLoader(this.context, this.handler);
        this.rootView = ((ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.specialdetail, null));
        initStatusViews();
        this.titleBar = ((ChannelTitleBar)this.rootView.findViewById(R.id.titlebar));
        this.titleBar.setOnClickListener(this.navClickListener);
        this.refreshList = ((PullToRefreshListView)this.rootView.findViewById(R.id.list_vew));
        this.refreshList.setDisableScrollingWhileRefreshing(true);
        this.listView = this.refreshList.getRefreshableView();
        this.headerView = new SpecDetailHeaderView(this.context);
        this.footerView = new View(this.context);
        // The footer is an empty spacer 10 dp high that spans the list's width.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this.context, 10.0F));
        this.footerView.setLayoutParams(params);
        // The header and footer are added here, before updateAdapters sets any adapter, because
        // older ListView versions reject addHeaderView after setAdapter.
        this.listView.addHeaderView(this.headerView);
        this.listView.addFooterView(this.footerView);
        this.headerView.setOnClickListener(this.headerClickListener);
        this.refreshList.setOnRefreshListener(this.refreshListener);
      }
      view = super.onCreateView(inflater, container, savedInstanceState);
    }
    return view;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.debug(TAG, "onActivityCreated...");
    // The page key is set before the loaded check and before any load, so the request and the
    // cache entries use this page's name.
    this.dataSource.setPageKey(this.pageName);
    // A load starts only when dataSource reports that it holds no data yet. Otherwise the existing
    // list stays as it is.
    if (!this.dataSource.isLoaded())
    {
      showLoading();
      loadData(NetRequestCommand.LOAD);
    }
  }

  @Override
  public final void onStart() { super.onStart();
    this.handler.sendEmptyMessage(-10000);
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onPause() {
    super.onPause();
    this.refreshList.h();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public final void onDetach() {
    super.onDetach();
  }

  private void loadData(NetRequestCommand command)
  {
    // The "last updated" label is read from the entry stored under 8192 for this page.
    // onLoadCompleted writes the current time to that entry after each successful load.
    this.refreshList.setLastUpdatedLabel(this.cacheManager.lookupString(8192, this.pageName));
    hideErrorView();
    this.dataSource.setCommand(command);
    // This returns at once. The result arrives later as handler message 1 or 2.
    this.videoLoader.loadVideos(this.dataSource);
  }

  private void onLoadCompleted(boolean success, HttpCallBack.EXCEPTION_TYPE type)
  {
    Logger.debug(TAG, "onLoadCompleted..success=" + success);
    hideLoading();
    this.refreshList.h();
    if (success)
    {
      if (this.dataSource != null)
      {
        // Clearing before adding replaces the key list, so channels missing from the new data drop
        // out of the list.
        this.channelKeys.clear();
        this.channelKeys.addAll(this.dataSource.getChannelKeys());
        updateAdapters();
        Logger.debug(TAG, "updateBannerView");
        this.bannerInfo = this.dataSource.getBannerVideo();
        this.headerView.setHeaderData(new HeaderData(this.bannerInfo));
      }
      // The time of this success is saved, then read back so the label shows it.
      this.cacheManager.saveEntry(8192, this.pageName, System.currentTimeMillis());
      if (this.refreshList != null)
        this.refreshList.setLastUpdatedLabel(this.cacheManager.lookupString(8192, this.pageName));
    }
    else
    {
      // Only NET_EXCEPTION with nothing shown yet gets the full error view and returns.
      // NET_EXCEPTION after data was shown, and every other type, fall through to the toast.
      switch (type)
      {
      case NET_EXCEPTION:
        Logger.debug(TAG, "net exception....");
        // Nothing shown yet: show the error view instead of a toast
        if (this.bannerInfo == null)
        {
          showErrorView();
          return;
        }
        break;
      default:
        break;
      }
      Toast.makeText(this.context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds a new CompositeAdapter on each call, with one section per channel key in key order.
   * Section type 1 gives a BannerRowAdapter, type 2 a VideoRowAdapter, and any other type is
   * skipped. For example, keys a, b and c with types 1, 3 and 2 yield sections a and c only.
   */
  private void updateAdapters()
  {
    if (this.videoAdapter != null)
    {
      this.videoAdapter = null;
    }
    this.videoAdapter = new CompositeAdapter();
    Iterator iterator = this.channelKeys.iterator();
    while (iterator.hasNext())
    {
      String channelKey = (String)iterator.next();
      ArrayList videos = this.dataSource.getVideos(channelKey);
      HeaderGridAdapter adapter = null;
      switch (this.dataSource.getSectionType(channelKey))
      {
      case 1:
        adapter = new BannerRowAdapter(this.context, this.dataSource.getSectionTitle(channelKey), videos);
        break;
      case 2:
        adapter = new VideoRowAdapter(this.context, this.dataSource.getSectionTitle(channelKey), videos);
        break;
      default:
        break;
      }
      if (adapter == null)
        continue;
      adapter.setHeaderClickListener(this.footerClickListener);
      adapter.setRowClickListener(this.videoItemListener);
      this.videoAdapter.addAdapter(channelKey, adapter);
    }
    // Setting the new adapter replaces the one from the previous load.
    this.listView.setAdapter(this.videoAdapter);
  }

  @Override
  protected final void onRetryClick(View view)
  {
    // Both retry buttons reload with whatever command dataSource last held. Unlike loadData, they
    // neither set a command nor refresh the label.
    switch (((Integer)view.getTag()))
    {
    case R.id.btn_full_retry:
      Logger.debug(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
      this.videoLoader.loadVideos(this.dataSource);
      hideErrorView();
      break;
    case R.id.btn_bottom_retry:
      Logger.debug(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
      this.videoLoader.loadVideos(this.dataSource);
      hideErrorView();
      break;
    default:
      break;
    }
  }

  /**
   * Kind 0, or kind 3 with a works id, opens the video detail page. Kind 2, or kind 3 without a
   * works id, plays the video directly. Any other kind does nothing. Both handled paths report
   * event 10046 with the page name, channel key and title.
   */
  public final void onVideoClick(VideoInfo video, String channelKey)
  {
    if ((video.getKind() == 0) || ((video.getKind() == 3) && (!video.isWorksIdEmpty())))
    {
      this.activity.openVideoDetail(video.getWorksId(), video.getSourceType());
      ReportManager.getInstance(this.context).statEvent(this.context, 10046, this.pageName, channelKey, video.getTitle());
    }
    else if (video.getKind() == 2 || (video.getKind() == 3 && video.isWorksIdEmpty()))
    {
      // The title, URL and image URL are wrapped in a VideoItem, and its album goes to
      // PlayerLauncher together with the item.
      VideoItem info = new VideoItem("short_video_", video.getTitle(), video.getUrl(), video.getImgUrl(), (byte) 0);
      PlayerLauncher.launch(this.activity, info.album, info);
      ReportManager.getInstance(this.context).statEvent(this.context, 10046, this.pageName, channelKey, video.getTitle());
    }
   }
}
