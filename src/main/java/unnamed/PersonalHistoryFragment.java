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

/**
 * Shows the watch history, with an edit mode for selecting and deleting entries.
 */
public class PersonalHistoryFragment extends BaseFragment implements
        View.OnClickListener {
    private static final String TAG = PersonalHistoryFragment.class.getSimpleName();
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
     * Filled in place by LoadHistoryTask and handed to the adapter when message 0 arrives.
     */
    List historyItems = new LinkedList();//历史记录条目
    boolean editMode = false;
    /**
     * 2 after select all was pressed, 0 otherwise. Every edit mode toggle resets it to 0.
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
                // Hides the loading view that reloadHistory showed, once the list has arrived.
                hideLoadingView();
                break;
            case -10000:
                if(null != fragmentHolder){
                    FragmentHolder holder = fragmentHolder;
                }
                break;
        }
    }

    @Override
    public final void a(Bundle bundle) {
        super.a(bundle);
        // Paired with the unregister in q(), so the listener outlives rebuilds of the view.
        EventCenter.getInstance().register(listUpdateListener);
    }

    @Override
    public final View a(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        if (viewgroup == null) {
            return null;
        }
        // Views, manager and adapter are created once. The host must be a PersonalCenterActivity
        // or the cast fails.
        if (rootView == null) {
            activity = (PersonalCenterActivity) t;
            historyManager = new HistoryManager(activity, handler);
            context = t.getBaseContext();
            rootView = (ViewGroup) t.getLayoutInflater().inflate(R.layout.personal_history_frame, null);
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
            adapter.setListStateListener(adapterListener);
            listView.setOnItemClickListener(itemClickListener);
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
            // Lets the root view hold focus in touch mode.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
        }
        return super.a(layoutinflater, viewgroup, bundle);
    }

    @Override
    public final void b(Bundle bundle) {
        super.b(bundle);
        // Reloads on every call, which also leaves edit mode and clears the selection.
        reloadHistory();
    }

    @Override
    public final void m() {
        super.m();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void n() {
        super.n();
    }

    @Override
    public final void q() {
        super.q();
        releaseResources();
        EventCenter.getInstance().unregister(listUpdateListener);
    }

    final void reloadHistory() {
        editMode = false;
        // Loading runs in the background, so the adapter keeps the old entries until message 0.
        historyManager.loadHistory(historyItems);
        resetSelection();
        updateBottomBar(editMode);
        adapter.setCheckMode(editMode);
        showLoadingView(a(R.string.loading_history));
    }

    final void exitEditMode() {
        titleBar.setEditEnabled(true);
        // 8 is View.GONE and 0 is View.VISIBLE.
        bottomBar.setVisibility(8);
        bottomShadow.setVisibility(8);
        toggleEditMode();
    }

    final void toggleEditMode() {
        // XOR with true flips the flag.
        editMode = (editMode ^ true);
        selectState = 0;
        adapter.setCheckMode(editMode);
        // Leaving edit mode also zeroes the adapter's selected count before resetSelection clears
        // every item.
        if (!editMode) {
            adapter.setSelectedCount(0);
            bottomBar.setVisibility(8);
            bottomShadow.setVisibility(8);
        } else {
            bottomBar.setVisibility(0);
            bottomShadow.setVisibility(0);
        }
        resetSelection();
        updateBottomBar(editMode);
    }

    private void updateBottomBar(boolean paramBoolean) {
        if (paramBoolean) {
            this.bottomBar.setVisibility(0);
            this.bottomShadow.setVisibility(0);
            this.titleBar.setEditing(true);
        } else {
            // Outside edit mode, editing is enabled only when there are entries. When called from
            // reloadHistory this runs before the new list arrives, so it counts the old entries.
            if (this.adapter.getCount() > 0) {
                this.titleBar.setEditEnabled(true);
            } else {
                this.titleBar.setEditing(false);
                this.titleBar.setEditEnabled(false);
            }
            this.bottomBar.setVisibility(8);
            this.bottomShadow.setVisibility(8);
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
                // The first press selects all and relabels the button select_reverse; the next
                // press clears the selection and restores the label.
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
                // The dialog opens only in edit mode; DeleteDialogListener handles the answer.
                if (editMode) {
                    PopupDialog popupdialog = new PopupDialog(t, new DeleteDialogListener(this));
                    popupdialog.setTitle(popupdialog.getString(R.string.dialog_title_info)).setMessage(popupdialog.getString(R.string.dialog_message_delete_history)).setPositiveButton(popupdialog.getString(R.string.ok)).setNegativeButton(popupdialog.getString(R.string.cancel)).show();
                }
                break;
        }
    }

    @Override
    public final boolean a(int i, KeyEvent keyevent) {
        boolean flag = true;
        switch (i) {
            default:
                return super.a(i, keyevent);
            // Key code 4 is KeyEvent.KEYCODE_BACK. In edit mode it only leaves edit mode and is
            // consumed; otherwise it goes to super.
            case 4:
                break;
        }
        if (editMode) {
            exitEditMode();
            return flag;
        } else
            return super.a(i, keyevent);
    }

}
