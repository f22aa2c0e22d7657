/*
 * Base list adapter holding items, a check mode flag and a selected count, and reporting to a
 * ListStateListener. notifyDataSetChanged tells the listener whether any items remain before
 * refreshing views; setSelectedCount turns the count into a state code, 0 when nothing is
 * selected, 2 when all are and 1 otherwise, each with the matching check-mode flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter extends BaseAdapter {
    protected Context context = null;
    protected LayoutInflater inflater = null;
    protected List items;
    protected ListStateListener stateListener = null;
    protected ListItemClickListener itemClickListener;

    /**
     * Subclasses change it through setSelectedCount so the listener hears of each change.
     */
    int selectedCount = 0;
    protected boolean checkMode = false;

    public final void setStateListener(ListStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final void setItemClickListener(ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final List getItems() {
        return this.items;
    }

    protected SelectableListAdapter(Context context) {
        super();

        this.items = new ArrayList();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        if (stateListener != null)
            stateListener.onHasItemsChanged((items.size() > 0));

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        return rowView;
    }

    /**
     * Stores the flag without refreshing; rows show it only once getView runs again.
     */
    public final void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    /**
     * With 4 items: a count of 0 gives check mode off and state 0, 4 gives state 2, 2 gives state
     * 1; a count above getCount matches no branch and reports nothing.
     */
    public final void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (stateListener != null) {
            if (this.selectedCount == 0) {
                stateListener.onCheckModeChanged(false);
                stateListener.onStateChanged(0);
            } else if (getCount() == this.selectedCount) {
                stateListener.onCheckModeChanged(true);
                stateListener.onStateChanged(2);
            } else if (this.selectedCount < getCount()) {
                stateListener.onCheckModeChanged(true);
                stateListener.onStateChanged(1);
            }
        }
    }
}
