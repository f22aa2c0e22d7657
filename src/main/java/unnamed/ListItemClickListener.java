/*
 * Callback for a tap on a list row, given the tapped view and its position.
 */
package unnamed;

import android.view.View;

public interface ListItemClickListener {
	public void onItemClick(View view, int position);
}
