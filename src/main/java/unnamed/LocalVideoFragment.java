/*
 * Shows local video files found by a scan, the storage size, and buttons to start a quick or disk
 * scan or stop one. A LocalVideoScanner reports progress through onScanResult. LocalVideoModel's
 * background tasks post message 1 (storage info) and message 2 (sorted videos) to handleMessage.
 * The videos list backs the adapter and is refilled from the model's list after each sort. The
 * scanning flag decides whether found videos are appended, what the title bar shows and what Back
 * does. A receiver for media mount and eject starts a new scan.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class LocalVideoFragment extends BaseFragment
  implements View.OnClickListener, ScanListener {
  static final String TAG = LocalVideoFragment.class.getSimpleName();
  LocalVideoModel videoModel;
  private LocalVideoScanner presenter;
  PersonalCenterActivity activity;
  PersonalTitleBar titleBar;
  private ListView listView;
  private TextView storageSizeText;
  private ViewGroup bottomScanArea;
  private View bottomShadow;
  private Button quickScanButton;
  private Button diskScanButton;
  private View noResultView;
  private LocalVideoAdapter adapter;
  /**
   * Backs the adapter by reference; it grows during a scan and is replaced with the model's sorted
   * list on message 2.
   */
  List videos = new LinkedList();
  private MediaMountReceiver mediaReceiver = new MediaMountReceiver(this);
  /**
   * True from a scan-started event until a cancel, a finish, a stop or Back; read by onResume,
   * onScanResult, onKeyDown and the title-bar handler.
   */
  volatile boolean scanning = false;
  private View.OnClickListener titleClickListener = new LocalVideoTitleClickListener(this);

  private AdapterView.OnItemClickListener itemClickListener = new LocalVideoItemClickListener(this);

  @Override
  public void handleMessage(Message msg)
  {
    // Messages that arrive after the fragment stops showing are dropped, because each case updates
    // views.
    if (!isShowing())
      return;
    switch (msg.what)
    {
    case -10000:
      if (fragmentHolder != null)
      {
        FragmentHolder holder = fragmentHolder;
      }
      break;
    case 1:
      // Message 1 from LoadVideosTask carries total_size and aviable_size. A total of 0 or less
      // shows the is_sd_inserted string instead of sizes.
      Bundle storageInfo = msg.getData();
      long total = storageInfo.getLong("total_size");
      long available = storageInfo.getLong("aviable_size");
      String totalSize;
      if (total > 0L)
      {
        totalSize = StringUtils.formatSize(total);
        String aviableSize = StringUtils.formatSize(available);
        String format = context.getString(R.string.storage_format);
        // The storage_format string takes the available size first, then the total.
        Object[] args = new Object[2];
        args[0] = aviableSize;
        args[1] = totalSize;
        totalSize = String.format(format, args);
      } else {
        totalSize = context.getString(R.string.is_sd_inserted);
      }
      storageSizeText.setText(totalSize);
      break;
    case 2:
      if (!isShowing())
        return;
      // Message 2 arrives from SortVideosTask after sorting. The shown list is replaced with the
      // model's list, the no-result tip follows the count, and the title bar returns to its scan
      // state.
      this.videos.clear();
      this.videos.addAll(this.videoModel.getVideos());
      this.adapter.notifyDataSetChanged();
      this.noResultView.setVisibility(this.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
      hideLoading();
      this.titleBar.setEditButton(this.context.getString(R.string.scan), 0);
      setBottomAreaVisible(false);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    LogUtils.d(TAG, "onCreate");
    // Listens for media mount and eject on file URIs so MediaMountReceiver can rescan; the
    // receiver is registered here and unregistered in onDestroy.
    IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
    filter.addAction("android.intent.action.MEDIA_EJECT");
    filter.addDataScheme("file");
    super.activity.registerReceiver(this.mediaReceiver, filter);
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (container == null)
      return null;
    // The views, model and presenter are built only on the first call; later calls reuse rootView.
    if (rootView == null)
    {
      this.context = super.activity.getApplicationContext();
      this.activity = (PersonalCenterActivity)super.activity;
      this.videoModel = new LocalVideoModel(this.context, this.handler);
      Context context = this.context;
      Controller controller;
      if (context != null)
      {
        // A LocalVideoScanManager is built with the application context before getInstance is
        // read. The result is cast to LocalVideoScanner, and this fragment becomes its scan
        // listener.
        new LocalVideoScanManager(context.getApplicationContext());
        controller = LocalVideoScanManager.getInstance();
      }
      else
      {
        controller = null;
      }
      this.presenter = (LocalVideoScanner)controller;
      this.presenter.setListener(this);
      this.rootView = ((ViewGroup)inflater.inflate(R.layout.local_video_frame, null));
      this.titleBar = ((PersonalTitleBar)this.rootView.findViewById(R.id.titlebar));
      this.titleBar.resetEditButton();
      this.titleBar.setOnClickListener(this.titleClickListener);
      this.listView = ((ListView)this.rootView.findViewById(R.id.list_view));
      this.storageSizeText = ((TextView)this.rootView.findViewById(R.id.storage_size));
      this.bottomScanArea = ((ViewGroup)this.rootView.findViewById(R.id.bottom_scan_area));
      this.bottomShadow = this.rootView.findViewById(R.id.bottom_shadow);
      // The layout's select_all and delete buttons serve as the quick scan and disk scan buttons.
      this.quickScanButton = ((Button)this.rootView.findViewById(R.id.select_all));
      this.diskScanButton = ((Button)this.rootView.findViewById(R.id.delete));
      this.quickScanButton.setText(R.string.quick_scan);
      this.diskScanButton.setText(R.string.disk_scan);
      this.adapter = new LocalVideoAdapter(this.context, this.videos);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.quickScanButton.setOnClickListener(this);
      this.diskScanButton.setOnClickListener(this);
      this.noResultView = this.rootView.findViewById(R.id.tips_scan_no_result);
      // The root view takes focus in touch mode so it can receive key events such as Back.
      this.rootView.setFocusableInTouchMode(true);
      this.rootView.requestFocus();
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    LogUtils.d(TAG, "onActivityCreated....");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onResume()
  {
    LogUtils.d(TAG, "onResume....");
    super.onResume();
    this.titleBar.setTag(this.pageName);
    // An empty list starts a quick scan, and a running scan keeps the stop button. Otherwise the
    // title bar is reset and a sort starts, whose message 2 refreshes the list.
    if (this.videos.size() == 0)
      startScan(0);
    else if (this.scanning)
      this.titleBar.showStopButton(true, this.context.getString(R.string.stop));
    else
    {
      this.titleBar.setEditButton(this.context.getString(R.string.scan), 0);
      setBottomAreaVisible(false);
      this.videoModel.sortVideos();
    }
    // Storage info is reloaded on every resume, which posts message 1.
    if (this.videoModel != null)
      this.videoModel.loadVideos();
    this.handler.sendEmptyMessage(-10000);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onDestroy()
  {
    this.activity.unregisterReceiver(this.mediaReceiver);
    super.onDestroy();
  }

  static void startQuickScan(LocalVideoFragment fragment)
  {
    fragment.startScan(0);
  }

  /**
   * Mode 0 is a quick scan and 1 a disk scan, as onClick uses them. If a scan is already running
   * or there is no presenter, the only effect is hiding the bottom area.
   */
  private void startScan(int mode)
  {
    LogUtils.d(TAG, "startScan.mScanning=" + this.scanning);
    if ((!this.scanning) && (this.presenter != null))
      this.presenter.start(mode);
    setBottomAreaVisible(false);
  }

  /**
   * The scanning flag is cleared before the presenter stops, so found-video events that come later
   * hide loading instead of adding rows.
   */
  final void stopScan()
  {
    LogUtils.d(TAG, "stopScan....");
    this.scanning = false;
    this.presenter.stop();
    hideLoading();
  }

  static void showCannotPlayDialog(LocalVideoFragment fragment)
  {
    PopupDialog dialog = new PopupDialog(fragment.activity, new EmptyDialogCallback(fragment));
    dialog.setTitle(dialog.loadString(R.string.dialog_title_info))
        .setMessage(dialog.loadString(R.string.dialog_message_local_cannot_play))
        .setPositiveButton(dialog.loadString(R.string.ok)).show();
  }

  /**
   * While a scan runs, the title-bar button stops it. Otherwise the state text toggles: "scan"
   * opens the scan area and shows cancel, and any other text closes it.
   */
  static void handleTitleBarScanClick(LocalVideoFragment fragment, String state)
  {
    if (fragment.scanning)
    {
      fragment.scanning = false;
      fragment.stopScan();
      fragment.setBottomAreaVisible(false);
      fragment.titleBar.setEditButton(fragment.context.getString(R.string.scan), 0);
    }
    else
    {
      LogUtils.d(TAG, "onTitleBarScanClick.state=" + state);
      if (fragment.context.getString(R.string.scan).equals(state))
      {
        fragment.titleBar.setEditButton(fragment.context.getString(R.string.cancel), 1);
        fragment.setBottomAreaVisible(true);
      }
      else
      {
        fragment.titleBar.setEditButton(fragment.context.getString(R.string.scan), 0);
        fragment.setBottomAreaVisible(false);
      }
    }
  }

  @Override
  public final void onScanResult(int eventCode, List foundVideos)
  {
    if (!isShowing())
      return;
    // Event codes, per the log text: 0 started, 1 videos found, 2 canceled, 3 finished.
    switch (eventCode)
    {
    case 1:
      LogUtils.d(TAG, "onScanFoundVideos.mScanning=" + this.scanning);
      // Found videos always go to the model, but they reach the shown list only while scanning.
      this.videoModel.addVideos(foundVideos);
      if (!isShowing())
        return;
      if (this.scanning)
      {
        this.videos.addAll(foundVideos);
        this.adapter.notifyDataSetChanged();
        showLoading();
      }
      else
      {
        hideLoading();
      }
      break;
    case 2:
      LogUtils.d(TAG, "onScanCanceled...");
      Toaster.show(this.context, this.context.getString(R.string.scan_stop));
      this.scanning = false;
      // Cancel and finish both sort the model, which posts message 2 and refreshes the shown list.
      this.videoModel.sortVideos();
      break;
    case 3:
      LogUtils.d(TAG, "onScanFinished...");
      Toaster.show(this.context, this.context.getString(R.string.scan_fininshed));
      this.scanning = false;
      this.videoModel.sortVideos();
      break;
    case 0:
      LogUtils.d(TAG, "onScanStarted...");
      showLoading(getString(R.string.local_scanning_tip));
      this.titleBar.showStopButton(true, this.context.getString(R.string.stop));
      // A new scan empties both the shown list and the model's list before results arrive.
      this.videos.clear();
      this.adapter.notifyDataSetChanged();
      this.videoModel.clearVideos();
      this.scanning = true;
    }
  }

  /**
   * The null checks let this run before onCreateView has found these views.
   */
  private void setBottomAreaVisible(boolean visible)
  {
    if (this.bottomScanArea != null)
      this.bottomScanArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (this.bottomShadow != null)
      this.bottomShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.quickScanButton)
      startScan(0);
    else if (view == this.diskScanButton)
      startScan(1);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled;
    switch (keyCode)
    {
    default:
      handled = super.onKeyDown(keyCode, event);
      break;
    // Back first stops a running scan, then closes an open scan area.
    // Only after that does default handling run.
    case KeyEvent.KEYCODE_BACK:
        if (this.scanning)
        {
            this.scanning = false;
            stopScan();
            setBottomAreaVisible(false);
            this.titleBar.setEditButton(this.context.getString(R.string.scan), 0);
            handled = true;
        }
        else if (this.bottomScanArea.getVisibility() == View.VISIBLE)
        {
            this.titleBar.setEditButton(this.context.getString(R.string.scan), 0);
            setBottomAreaVisible(false);
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
    }
    
    return handled;
  }

}
