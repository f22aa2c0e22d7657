/*
 * Screen that lists playback history and lets the user select and delete entries. It owns
 * historyItems, which HistoryManager's load task fills in the background before sending message 0;
 * handleMessage then pushes the list into the HistoryAdapter and hides the loading indicator.
 * editMode tracks edit mode, shown through the title bar, a bottom bar with select-all and delete
 * buttons, and the adapter's check mode. Listeners for the title bar, list items, adapter
 * selection and event-bus list updates are kept as fields, each built with a reference to this
 * fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class PersonalHistoryFragment extends BaseFragment implements
        View.OnClickListener {
    private static final String TAG = PersonalHistoryFragment.class.getSimpleName();
    /**
     * Hides the base class's activity field with the cast PersonalCenterActivity set in
     * onCreateView.
     */
    PersonalCenterActivity activity;
    HistoryManager historyManager;
    PersonalTitleBar titleBar;
    private ListView listView;
    ViewGroup bottomBar;
    View bottomShadow;
    ViewGroup noHistoryTips;
    /**
     * 关于历史记录条目的容器
     */
    HistoryAdapter adapter;
    Button selectAllButton = null;
    Button deleteButton = null;

    /**
     * Shared with LoadHistoryTask, which clears and refills it off the main thread; handleMessage
     * reads it once message 0 arrives.
     */
    List historyItems = new LinkedList();//历史记录条目
    boolean editMode = false;
    /**
     * 0 means the last select-all press did not select everything; 2 means it selected every row,
     * so the next press clears the selection instead.
     */
    int selectState = 0;
    private EventListener listUpdateListener = new ListUpdateEventListener(this);
    private View.OnClickListener titleBarClickListener = new PersonalTitleBarClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new LocalVideoAdapterItemClickListener(this);
    private ListStateListener adapterListener = new SelectModeListener(this);

    public PersonalHistoryFragment() {
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
            	//更新ADAPTER
                adapter.setData(historyItems);
                hideLoading();
                break;
            case -10000:
                if(null != fragmentHolder){
                    FragmentHolder holder = fragmentHolder;
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy(), so the listener outlives rebuilds of the view.
        EventBus.getInstance().register(listUpdateListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            // Views, adapter and HistoryManager are built once; later calls reuse rootView, so
            // these fields stay valid across view rebuilds.
            activity = (PersonalCenterActivity) super.activity;
            historyManager = new HistoryManager(activity, handler);
            context = activity.getBaseContext();
            rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.personal_history_frame, null);
            titleBar = (PersonalTitleBar) rootView.findViewById(R.id.titlebar);
            listView = (ListView) rootView.findViewById(R.id.list_view);
            bottomBar = (ViewGroup) rootView.findViewById(R.id.bottom);
            bottomShadow = rootView.findViewById(R.id.bottom_shadow);
            selectAllButton = (Button) rootView.findViewById(R.id.select_all);
            deleteButton = (Button) rootView.findViewById(R.id.delete);
            noHistoryTips = (ViewGroup) rootView.findViewById(R.id.tips_no_history);
            adapter = new HistoryAdapter(context);
            listView.setAdapter(adapter);
            titleBar.setOnClickListener(titleBarClickListener);
            adapter.setStateListener(adapterListener);
            listView.setOnItemClickListener(itemClickListener);
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
            // Taking focus in touch mode lets the root view receive key events.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
        }
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loading waits until here because historyManager and the adapter are created in
        // onCreateView.
        reloadHistory();
    }

    @Override
    public final void onResume() {
        super.onResume();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
        EventBus.getInstance().unregister(listUpdateListener);
    }

    /**
     * Leaves edit mode, starts the background load and shows the loading indicator, which
     * handleMessage hides on message 0; the selection is cleared on the rows still shown until the
     * new data replaces them.
     */
    final void reloadHistory() {
        editMode = false;
        historyManager.loadHistory(historyItems);
        resetSelection();
        updateBottomBar(editMode);
        adapter.setCheckMode(editMode);
        showLoading(getString(R.string.loading_history));
    }

    final void exitEditMode() {
        // toggleEditMode flips editMode, so this expects editMode to be true; called in read mode
        // it would enter edit mode instead.
        titleBar.setEditButtonVisible(true);
        bottomBar.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
        toggleEditMode();
    }

    final void toggleEditMode() {
        editMode = (editMode ^ true);
        // Each toggle resets the select-all state, so the next select-all press selects every row.
        selectState = 0;
        adapter.setCheckMode(editMode);
        if (!editMode) {
            adapter.setSelectedCount(0);
            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();
        updateBottomBar(editMode);
    }

    void updateBottomBar(boolean editMode) {
        if (editMode) {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
            this.titleBar.setEditMode(true);
        } else {
            // Outside edit mode the edit button is offered only when there are rows to edit.
            if (this.adapter.getCount() > 0) {
                this.titleBar.setEditButtonVisible(true);
            } else {
                this.titleBar.setEditMode(false);
                this.titleBar.setEditButtonVisible(false);
            }
            this.bottomBar.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
        }
    }

    final void resetSelection() {
        this.adapter.deselectAll();
        this.selectAllButton.setText(R.string.select_all);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // Alternates between selecting every row and clearing the selection, relabelling
                // the button to match.
                if (selectState != 2) {
                    selectState = 2;
                    adapter.selectAll();
                    selectAllButton.setText(R.string.select_reverse);
                    break;
                } else {
                    selectState = 0;
                    resetSelection();
                    break;
                }
            case R.id.delete:
                // Delete asks for confirmation first, and DeleteDialogListener handles the answer.
                if (editMode) {
                    PopupDialog dialog = new PopupDialog(activity, new DeleteDialogListener(this));
                    dialog.setTitle(dialog.loadString(R.string.dialog_title_info)).setMessage(dialog.loadString(R.string.dialog_message_delete_history)).setPositiveButton(dialog.loadString(R.string.ok)).setNegativeButton(dialog.loadString(R.string.cancel)).show();
                }
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
            // In edit mode Back only leaves edit mode and is consumed; otherwise it goes to super.
            case KeyEvent.KEYCODE_BACK:
                break;
        }
        if (editMode) {
            exitEditMode();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
