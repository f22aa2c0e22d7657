/*
 * Base list adapter that holds a raw item list, a total and a current value, and reports changes
 * to a SelectionListener. The notify methods never call the listener directly. They queue messages
 * on an AdapterMessageHandler, which calls the listener when it handles each message. setCurrent
 * works out a count state and a status state by comparing current with total, and queues both,
 * count first.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTaskAdapter extends BaseAdapter {

    /**
     * Read by AdapterMessageHandler only when each message is handled, so if this is null then,
     * queued notifications are dropped.
     */
    SelectionListener listener = null;
    protected Context context = null;
    protected LayoutInflater inflater = null;
    protected boolean editable = false;
    protected int total = 0;
    protected int current = 0;
    /**
     * Raw list so subclasses can store their own item type. getCount and getItem read it directly.
     */
    protected List items = new ArrayList();
    /**
     * Built with this adapter as owner, so the listener is looked up when a message is handled,
     * not when it is sent.
     */
    private final MessageHandler messageHandler = new AdapterMessageHandler(this);

    public BaseTaskAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    protected final void notifyProgressState(Integer state) {
        messageHandler.sendMessage(this.messageHandler.obtainMessage(1, state));
    }

    protected final void notifyStatusState(Integer state) {
        messageHandler.sendMessage(this.messageHandler.obtainMessage(2, state));
    }

    protected final void notifyCountState(Integer state) {
        messageHandler.sendMessage(this.messageHandler.obtainMessage(3, state));
    }

    public final int getTotal() {
        return total;
    }

    public final int getCurrent() {
        return current;
    }

    /**
     * The new value is stored first, then compared. With total 5: current 0 queues count 0 then
     * status 1; current 5 queues count 1 then status 2; current 3 queues count 1 then status 1. A
     * current above total is stored but queues nothing.
     */
    public final void setCurrent(int current) {
        this.current = current;
        if (this.current == 0) {
            notifyCountState(Integer.valueOf(0));
            notifyStatusState(Integer.valueOf(1));
        } else if (this.total == this.current) {
            notifyCountState(Integer.valueOf(0x1));
            notifyStatusState(Integer.valueOf(0x2));
        } else if (this.current < this.total) {
            notifyCountState(Integer.valueOf(0x1));
            notifyStatusState(Integer.valueOf(0x1));
        }
    }

    /**
     * @param editable
     *            the editable to set
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        return view;
    }

}
