/*
 * Screen listing unfinished downloads, with an edit mode for selecting and deleting them.
 * Background tasks on the loader fill the shared tasks list and post messages to this fragment's
 * handler. handleMessage then copies the list into the adapter, shows storage sizes, or runs a
 * redraw that repeats every two seconds. Several small callback classes read and write this
 * fragment's package-private fields directly, so those fields are the screen's shared state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class DownloadingFragment extends ToggleFragment
        implements View.OnClickListener {
    static final String TAG =
            DownloadingFragment.class.getSimpleName();

    DownloadingDataLoader dataLoader;
    Button selectAllButton = null;
    Button deleteButton = null;
    private ListView listView = null;
    DownloadingAdapter adapter = null;
    /**
     * The same list object is given to the loader. Background tasks rewrite it under its lock, and
     * message 0 copies it into the adapter.
     */
    private List<DownloadTaskItem> tasks = new LinkedList<DownloadTaskItem>();
    /**
     * Decides whether a row tap plays or toggles selection, whether delete opens the dialog, and
     * what the back key does.
     */
    boolean editMode = false;
    /**
     * Compared with 2 here and in EditModeCallback. At 2 the button shows the reverse-select
     * label, and the next tap clears the selection.
     */
    int selectedCount = 0;
    DownloadManager downloadManager = null;
    private BroadcastReceiver receiver = new TaskNotifyReceiver(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

    LinearLayout emptyTipsView;
    private ViewGroup bottomEditArea;
    private View bottomShadow;
    private TextView storageSizeText;


   private ListItemClickListener actionCallback = new ItemActionCallback(this);

    private ListStateListener editCallback = new EditModeCallback(this);

    @Override
    public void handleMessage(Message msg) {
        // Codes: 0 means the reload finished, 2 carries storage sizes, and -1 drives the periodic
        // redraw.
        switch (msg.what) {
            case 0:
               hideLoading();
                // setTasks copies the shared list, so rows change only after this message.
                this.adapter.setTasks(this.tasks);
                this.adapter.notifyDataSetChanged();
                break;
            case 2: {
                Bundle bundle = msg.getData();
                long total_size = bundle.getLong("total_size");
                // The key must match the one used by the storage info bundle. A missing key reads
                // as 0.
                long available_size = bundle.getLong("aviable_size");
                String sizeInfo;
                // A total of 0 or less, including a missing key, shows the storage hint string
                // instead of sizes.
                if (total_size > 0) {
                    String size = StringUtils.formatSize(total_size);
                    String avaliableSize = StringUtils.formatSize(available_size);
                    sizeInfo = String.format(context.getString(R.string.storage_format), avaliableSize, size);
                } else {
                    sizeInfo = context.getString(R.string.is_sd_inserted);
                }

                this.storageSizeText.setText(sizeInfo);
                break;
            }
            case -1:
                // periodic refresh while the fragment is shown
                if ((this.adapter == null) || (!isShowing())) {
                    break;
                }
                this.adapter.notifyDataSetChanged();
                // Each run schedules the next, so redraws repeat every 2000 ms until the check
                // above fails.
                this.handler.sendEmptyMessageDelayed(-1, 2000L);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        this.downloadManager = VideoApplication.getInstance().getDownloadManager();
        try {
            // Registered on the base context, so onDestroy() unregisters on the same context. Registration
            // errors are ignored.
            this.activity.getBaseContext().registerReceiver(this.receiver,
                    new IntentFilter(AppConstants.ACTION_TASK_NOTIFY));
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        LogUtils.debug(TAG, "onCreateView....");
        // Without a container nothing is built, and null is returned.
        if (container != null) {
            // rootView is kept across view recreation, so the loader, adapter and listeners are
            // built once per fragment instance.
            if (this.rootView == null) {
                this.context = this.activity.getApplicationContext();
                this.dataLoader = new DownloadingDataLoader(this.context, this.handler, this.tasks);
                // 初始化编辑栏
                this.rootView = (ViewGroup) inflater.inflate(R.layout.downloading_frame, null);
                this.selectAllButton = ((Button) this.rootView.findViewById(R.id.select_all));
                this.deleteButton = ((Button) this.rootView.findViewById(R.id.delete));
                this.listView = ((ListView) this.rootView.findViewById(R.id.per_buf_listview));
                this.bottomEditArea = ((ViewGroup) this.rootView.findViewById(R.id.bottom_eidt_area));
                this.bottomShadow = this.rootView.findViewById(R.id.bottom_shadow);
                this.emptyTipsView = ((LinearLayout) this.rootView.findViewById(R.id.empty_tips));
                this.storageSizeText = ((TextView) this.rootView.findViewById(R.id.storage_size));

                this.adapter = new DownloadingAdapter(this.context);
                this.listView.setAdapter(this.adapter);

                this.selectAllButton.setOnClickListener(this);
                this.deleteButton.setOnClickListener(this);
                // The adapter reports selection and empty-list changes to editCallback, and
                // control-area taps to actionCallback.
                this.adapter.setStateListener(this.editCallback);
                this.adapter.setItemClickListener(this.actionCallback);
                this.listView.setOnItemClickListener(this.itemClickListener);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onActivityCreated....");
        super.onActivityCreated(savedInstanceState);
        // dataLoader is still null if onCreateView never had a container. Then nothing loads and
        // the adapter is not touched.
        if (this.dataLoader != null) {
            this.editMode = false;
            // The reload runs in the background. The loading indicator shown below is hidden when
            // message 0 arrives.
            this.dataLoader.refresh();
            resetSelectAll();
            updateBottomBar(this.editMode);
            this.adapter.setCheckMode(this.editMode);
            this.showLoading();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.dataLoader != null) {
            // Storage sizes are read again on each resume and arrive as message 2.
            new StorageStatsTask(this.dataLoader).start();
        }
        HandlerUtils.sendDelayedEmptyMessage(this.handler);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the periodic redraw while the fragment is paused.
        this.handler.removeMessages(-1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            this.activity.getBaseContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Flips edit mode and resets the selection. The adapter switches check mode, the count returns
     * to 0 and the bottom bar follows the new mode. Leaving edit mode also clears the adapter's
     * count and hides the bar.
     */
    private void toggleEditMode() {

            LogUtils.debug("BDV", "onClickEditButton " + this.editMode);
            editMode = !this.editMode;
            selectedCount = 0;
            adapter.setCheckMode(editMode);
            if (!this.editMode) {
                adapter.setSelectedCount(0);
                this.bottomEditArea.setVisibility(View.GONE);
                bottomShadow.setVisibility(View.GONE);
            } else {
                // 显示编辑栏
                bottomEditArea.setVisibility(View.VISIBLE);
                bottomShadow.setVisibility(View.VISIBLE);
            }
            // Runs in both directions, so edit mode always starts with no row selected.
            resetSelectAll();
            updateBottomBar(this.editMode);

    }

    /**
     * In edit mode the bar is shown, notifyShown(true) is called and the method returns. Otherwise
     * the bar is hidden. notifyEnabled(true) is called while rows exist; with no rows,
     * notifyShown(false) and notifyEnabled(false) are called.
     */
    void updateBottomBar(boolean editMode) {
        if (editMode) {
            bottomEditArea.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
            notifyShown(true);
            return;
        }
        if (adapter.getCount() > 0) {
            notifyEnabled(true);
        } else {
            notifyShown(false);
            notifyEnabled(false);
        }
        bottomEditArea.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
    }


    /**
     * The label returns to select-all because every row is now unselected.
     */
    final void resetSelectAll() {
        adapter.deselectAll();
        selectAllButton.setText(R.string.select_all);
    }

    /**
     * Used for stopped and failed tasks. The task is handed to DownloadUtil with a null third
     * argument.
     */
    void handleTaskAction(VideoTask task) {
        DownloadUtil.startDownload(this.activity, task, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // A value of 2 means all are selected, so this tap clears. Any other value selects
                // all and switches the label.
                if (selectedCount != 2) {
                    selectedCount = 2;
                    adapter.selectAll();
                    selectAllButton.setText(R.string.select_reverse);
                } else {
                    selectedCount = 0;
                    resetSelectAll();
                }
                break;
            case R.id.delete:
                // Outside edit mode the button does nothing. After OK, DeleteConfirmCallback does
                // the removal.
                if (editMode) {
                    PopupDialog dialog = new PopupDialog(activity, new DeleteConfirmCallback(this));
                    dialog.setTitle(dialog.loadString(R.string.dialog_title_info))
                            .setMessage(dialog.loadString(R.string.dialog_message_delete_downloading))
                            .setPositiveButton(dialog.loadString(R.string.ok))
                            .setNegativeButton(dialog.loadString(R.string.cancel))
                            .show();
                }
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.debug(TAG, "onKeyDown...");
        boolean result = true;
        switch (keyCode) {
            // In edit mode, back leaves edit mode and counts as handled. Otherwise it falls
            // through to default, where the super class decides.
            case KeyEvent.KEYCODE_BACK:
                if (this.editMode) {
                    this.toggleEditMode();
                    break;
                }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public final void onToggleEvent(ToggleEvent event) {
        // Type 0 toggles edit mode, and other types are ignored.
        switch (event.type) {
            case 0:
                toggleEditMode();
                break;

        }
    }
}
