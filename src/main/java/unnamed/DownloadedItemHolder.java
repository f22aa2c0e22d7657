/*
 * Caches one row's child views as the row's tag, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadedItemHolder
{
	final DownloadedAdapter adapter;
	ImageView checkBox;
	TextView sizeView;
	ImageView playIcon;
	TextView titleView;

	DownloadedItemHolder(DownloadedAdapter adapter)
	{
		this.adapter = adapter;
	}
}
