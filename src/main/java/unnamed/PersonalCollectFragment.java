/*
 * Shows the user's favorites list and an edit mode for selecting and deleting entries. Views and
 * the FavoriteController are built once in onCreateView and then reused. The controller is given
 * the fragment's handler, and message 1 copies collectItems into the adapter. The helper listener
 * classes read and write the package-private fields directly, so editMode, selectState and the
 * views are shared state. The EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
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

public class PersonalCollectFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = PersonalCollectFragment.class.getSimpleName();

    PersonalTitleBar titleBar;
    private ListView listView;
    Button selectAllButton = null;
    Button deleteButton = null;
    ViewGroup bottomBar;
    View bottomShadow;
    ViewGroup emptyTips;
    /**
     * Passed to the controller for refresh and delete, and handed to the adapter on message 1.
     */
    List collectItems = new LinkedList();
    FavoriteListAdapter collectAdapter;
    /**
     * Also read and written by the listener classes; updateBottomBar redraws the bars from it.
     */
    boolean editMode = false;
    /**
     * Only the value 2 is tested, meaning all items are selected; toggleEditMode and a second
     * select-all press reset it to 0.
     */
    int selectState = 0;

    PersonalCenterActivity activity;
    FavoriteController collectManager;

    private View.OnClickListener titleBarClickListener = new CollectTitleBarClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new CollectItemClickListener(this);
    private EventListener eventListener = new CollectEventListener(this);
    private ListStateListener collectStateCallback = new CollectStateListener(this);

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -10000:
                if (fragmentHolder != null) {
                }
                break;

            case 1:
                // Hands collectItems to the adapter and redraws the list.
                collectAdapter.setItems(collectItems);
                collectAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getInstance().register(eventListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Without a container no view is built, and rootView stays as it was.
        if (container == null)
            return null;
        // rootView persists across calls, so this setup runs once and later calls reuse the same
        // views and listeners.
        if (rootView == null) {
            activity = (PersonalCenterActivity) super.activity;
            // The controller exists only from here on; reload does nothing before the first view
            // creation.
            collectManager = new FavoriteController(activity, handler);
            context = activity.getBaseContext();
            rootView = (ViewGroup) activity.getLayoutInflater()
                    .inflate(R.layout.personal_collect_frame, null);
            titleBar = (PersonalTitleBar) rootView.findViewById(R.id.titlebar);
            listView = (ListView) rootView.findViewById(R.id.list_view);
            bottomBar = (ViewGroup) rootView.findViewById(R.id.bottom);
            bottomShadow = rootView.findViewById(R.id.bottom_shadow);
            selectAllButton = (Button) rootView.findViewById(R.id.select_all);
            deleteButton = (Button) rootView.findViewById(R.id.delete);
            emptyTips = (ViewGroup) rootView.findViewById(R.id.empty_tips);
            collectAdapter = new FavoriteListAdapter(context);
            listView.setAdapter(collectAdapter);
            titleBar.setTag(pageName);
            titleBar.setOnClickListener(titleBarClickListener);
            collectAdapter.setStateListener(collectStateCallback);
            listView.setOnItemClickListener(itemClickListener);
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reload();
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
        // Pairs with the register in onCreate, so the bus no longer calls into a destroyed
        // fragment.
        EventBus.getInstance().unregister(eventListener);
        releaseResources();
    }

    /**
     * Leaves edit mode, asks the controller to refresh collectItems, clears the selection and
     * hides the bottom bar, then switches the adapter's check mode off.
     */
    final void reload() {
        if (collectManager != null) {
            editMode = false;
            collectManager.refreshFavorites(collectItems);
            resetSelection();
            updateBottomBar(editMode);
            collectAdapter.setCheckMode(editMode);
        }
    }

    final void cancelEdit() {
        titleBar.setEditButtonVisible(true);
        bottomBar.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
        // This path assumes editMode is true, since toggleEditMode flips it back to false.
        toggleEditMode();
    }

    void updateBottomBar(boolean editMode) {
        if (editMode) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
            titleBar.setEditMode(true);
        } else {
            // Outside edit mode the edit button shows only when the list has items; an empty list
            // also turns off the title bar's edit mode.
            if (collectAdapter.getCount() > 0) {
                titleBar.setEditButtonVisible(true);
            } else {
                titleBar.setEditMode(false);
                titleBar.setEditButtonVisible(false);
            }

            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Flips editMode and resets the select state and selection, keeping the adapter's check mode
     * and the bars in sync; two calls return to the starting state.
     */
    final void toggleEditMode() {
        editMode = !editMode;
        selectState = 0;
        collectAdapter.setCheckMode(editMode);
        if (!editMode) {
            collectAdapter.setSelectedCount(0);
            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        resetSelection();
        updateBottomBar(editMode);
    }

    final void resetSelection() {
        collectAdapter.deselectAll();
        selectAllButton.setText(R.string.select_all);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The first press selects all and returns, moving selectState from 0 to 2 with
                // label select_reverse; the next press moves it back to 0 and clears the
                // selection.
                if (selectState != 2) {
                    selectState = 2;
                    collectAdapter.selectAll();
                    selectAllButton.setText(R.string.select_reverse);
                    return;
                }
                selectState = 0;
                resetSelection();
                break;
            case R.id.delete:
                // The confirm dialog opens only in edit mode; DeleteConfirmListener does the
                // removal on OK.
                if (editMode) {
                    PopupDialog dialog = new PopupDialog(activity, new DeleteConfirmListener(this));
                    dialog.setTitle(dialog.loadString(R.string.dialog_title_info))
                            .setMessage(dialog.loadString(R.string.dialog_message_delete_collect))
                            .setPositiveButton(dialog.loadString(R.string.ok))
                            .setNegativeButton(dialog.loadString(R.string.cancel))
                            .show();
                }
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In edit mode, back only leaves edit mode and consumes the key; otherwise it
                // falls through to the default case.
                if (editMode) {
                    cancelEdit();
                    return true;
                }
            default:
                return super.onKeyDown(pKeyCode, pEvent);
        }
    }
}
