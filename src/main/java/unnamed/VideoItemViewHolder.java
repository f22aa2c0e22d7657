/*
 * Holds the views of one grid cell so WholeCityVideoAdapter can rebind a reused row without
 * looking up its child views again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoItemViewHolder
{
	final WholeCityVideoAdapter adapter;
	TextView durationView;
	TextView hotView;
	ImageView posterImage;
	TextView titleView;
	View itemView;
	ViewGroup imageArea;

	VideoItemViewHolder(final WholeCityVideoAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
