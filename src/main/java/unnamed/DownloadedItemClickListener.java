/*
 * Routes a row tap: outside edit mode it plays that row, and in edit mode it flips the row's
 * selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class DownloadedItemClickListener
		implements AdapterView.OnItemClickListener
{
	final DownloadedFragment owner;

	DownloadedItemClickListener(DownloadedFragment downloadedfragment)
	{
		owner = downloadedfragment;

	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (!owner.editMode)
		{
			owner.startPlay(position);
		}
		else
		{
			owner.adapter.toggleItem(position);
		}
	}
}
