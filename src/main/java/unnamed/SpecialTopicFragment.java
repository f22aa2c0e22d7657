/*
 * Shows the grid of special topics. onCreateView creates a BannerParser and hands the list
 * returned by getBanners to TopicGridAdapter, which keeps that list. onActivityCreated asks
 * ChannelLoader to fill the parser, and ChannelLoadCallback posts what 1 or 2 back to
 * handleMessage. On success, onLoadCompleted only calls notifyDataSetChanged, so new topics appear
 * only if the parser fills the same list the adapter holds. ChannelItemClickListener reads that
 * list by position to open a topic.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.lixiangdong.fzk.R;

public class SpecialTopicFragment extends BaseFragment
{
  private static final String TAG = SpecialTopicFragment.class.getSimpleName();

  private ChannelTitleBar titleBar;
  private GridView channelGrid;
  private ChannelLoader channelLoader;
  BannerParser channelList;
  private TopicGridAdapter gridAdapter;
  private AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(this);
  private View.OnClickListener navClickListener = new ChannelNavClickListener(this);

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // Success passes a null exception, which onLoadCompleted does not read on that path.
      onLoadCompleted(true, null);
      break;
    case 2:
      onLoadCompleted(false, (HttpCallBack.EXCEPTION_TYPE)msg.obj);
      break;
    default:
      break;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = null;
    if (container != null)
    {
      if (this.rootView == null)
      {
        // The root view and all its parts are built only the first time. Later calls reuse them.
        this.rootView = ((ViewGroup)this.activity.getLayoutInflater().inflate(R.layout.specialtopic_frame, null));
        this.channelList = new BannerParser(this.context);
        this.gridAdapter = new TopicGridAdapter(this.context, this.channelList.getBanners());
        this.channelLoader = new ChannelLoader(this.context, this.handler);
        this.titleBar = ((ChannelTitleBar)this.rootView.findViewById(R.id.titlebar));
        this.channelGrid = ((GridView)this.rootView.findViewById(R.id.channel_grid));
        this.channelGrid.setAdapter(this.gridAdapter);
        this.channelGrid.setOnItemClickListener(this.itemClickListener);
        this.titleBar.setOnClickListener(this.navClickListener);
      }
      view = super.onCreateView(inflater, container, savedInstanceState);
    }
    return view;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // The request is queued first, then the loading view is shown. The result arrives later
    // through handleMessage.
    this.channelLoader.loadChannels(this.channelList);
    showLoading();
  }

  private void onLoadCompleted(boolean success, HttpCallBack.EXCEPTION_TYPE exception)
  {
    hideLoading();
    if (success)
      this.gridAdapter.notifyDataSetChanged();
    else
      switch (exception)
      {
      default:
        Toast.makeText(this.context, R.string.server_error, Toast.LENGTH_SHORT).show();
      	break;
      case NET_EXCEPTION:
      	if (this.gridAdapter.getCount() == 0)
          showErrorView();
        break;
      }
  }

  @Override
  protected final void onRetryClick(View view){
  	// Both retry buttons start the same channel load and hide the error view.
  	switch (((Integer)view.getTag()))
    {
    case R.id.btn_full_retry:
      Logger.debug(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
      this.channelLoader.loadChannels(this.channelList);
      hideErrorView();
      break;
    case R.id.btn_bottom_retry:
      Logger.debug(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
      this.channelLoader.loadChannels(this.channelList);
      hideErrorView();
      break;
    default:
      break;
    }
  }
}
