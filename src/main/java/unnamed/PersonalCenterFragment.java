/*
 * Shows the personal center grid with a badge counting downloading tasks. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, calls refresh when tasks change, and refresh
 * asks DownloadingDataLoader to reload. Message 0 on the handler turns the size of the shared
 * downloadList into the adapter's badge count and redraws. The views, data and loader are built
 * once and kept in rootView.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 个人中心.
 */
public class PersonalCenterFragment extends BaseFragment {

  private static final String TAG = PersonalCenterFragment.class.getSimpleName();

  /**
   * Package-private so PersonalCenterItemClickListener reads the same item list the adapter shows.
   */
  PersonalDataManager personalData;
  private PersonalGridAdapter adapter;
  private GridView grid;

  private DownloadingDataLoader loader;
  /**
   * Handed to the loader; handleMessage reads only its size.
   */
  private List downloadList = new LinkedList();

  private AdapterView.OnItemClickListener itemClickListener = new PersonalCenterItemClickListener(
      this);
  private BroadcastReceiver receiver = new VideoTaskNotifyReceiver(this);

  @Override
  public void handleMessage(Message msg) {
    // Message 0 hides the loading indicator and shows the list size as the download badge; other
    // message codes do nothing.
    switch (msg.what) {
      case 0:
        hideLoading();
        int size = downloadList.size();
        adapter.setBadgeCount(size);
        adapter.notifyDataSetChanged();
        break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    Logger.debug(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    // Any exception is caught and ignored, so a failed registration does not stop creation.
    try {
      activity.getBaseContext().registerReceiver(receiver,
              new IntentFilter(AppInfo.ACTION_VIDEO_TASK));
    } catch (Exception e) {
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Also guarded, since Android's unregisterReceiver throws IllegalArgumentException for a
    // receiver that was never registered.
    try {
      activity.getBaseContext().unregisterReceiver(receiver);
    } catch (Exception e) {
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
    View view = null;

    if (container != null) {
      if (rootView == null) {
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(
            R.layout.personal_center_frame, null);

        personalData = new PersonalDataManager(context);
        adapter = new PersonalGridAdapter(context, personalData.items);
        loader = new DownloadingDataLoader(context, handler, downloadList);

        grid = (GridView) rootView.findViewById(R.id.personalcenter_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(itemClickListener);
        grid.setVerticalScrollBarEnabled(false);
      }

      view = super.onCreateView(inflater, container, savedInstanceState);
    }

    return view;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Needs loader from onCreateView, which builds it only when that call had a non-null
    // container.
    loader.refresh();
  }

  public final void refresh() {
    loader.refresh();
  }
}
