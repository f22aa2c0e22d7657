/*
 * Presents several adapters as one list, with their rows laid end to end in the order the adapters
 * were added. A key map is kept in step with that list so an adapter can be replaced or dropped by
 * name. Each lookup walks the adapters, subtracting each one's count until the flat index falls
 * inside one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class CompositeAdapter extends BaseAdapter {
	// 记录复合的所有Adapter
	private ArrayList adapters = new ArrayList();
	// 存储Adapter所对应的key,key的作用是为了:
	// 当需要删除某一个Adapter的时候,方便删除
	private ConcurrentHashMap adaptersByKey = new ConcurrentHashMap();

	/**
	 * Re-adding an existing key drops the old adapter and appends the new one at the end, so its
	 * rows move after all the others.
	 */
	public final void addAdapter(String key, Adapter adapter) {
		if (adaptersByKey.get(key) != null) {
			adapters.remove(adaptersByKey.get(key));
			adaptersByKey.remove(key);
		}
		adapters.add(adapter);
		adaptersByKey.put(key, adapter);
	}

	public final void removeAdapter(String key) {
		if (adaptersByKey.get(key) != null) {
			adapters.remove(adaptersByKey.get(key));
			adaptersByKey.remove(key);
		}
	}

	public final int getCount() {
		int count = 0;
		for (Adapter adapter : (ArrayList<Adapter>) adapters) {
			count += adapter.getCount();
		}
		return count;
	}

	/**
	 * With counts 3 and 5, index 4 is not below 3, so it becomes 1 and item 1 of the second
	 * adapter is returned. An index past the total gives null.
	 */
	public final Object getItem(int index) {
		for (Adapter adapter : (ArrayList<Adapter>) adapters) {
			int size = adapter.getCount();
			if (index < size) {
				return adapter.getItem(index);
			}
			index -= size;
		}
		return null;
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View contentView, ViewGroup parent) {
		for (Adapter adapter : (ArrayList<Adapter>) adapters) {
			int size = adapter.getCount();
			if (index < size) {
				return adapter.getView(index, contentView, parent);
			}
			index -= size;
		}
		return null;
	}
}
