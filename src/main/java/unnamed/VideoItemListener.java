/*
 * Called when a grid cell is tapped, with its adapter, view, group and title.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

public interface VideoItemListener {
	public void onRowClick(BaseAdapter parent, View row, int group, String title);
}
