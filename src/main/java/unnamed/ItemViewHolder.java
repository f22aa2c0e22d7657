/*
 * Holds the views of one grid cell; the adapter creates one per cell and keeps them in a list on
 * the row. The byte constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 子项目
 */
final class ItemViewHolder {

	private ItemViewHolder(final ShortVideoGridAdapter adapter) {
		this.adapter = adapter;
	}

	ItemViewHolder(final ShortVideoGridAdapter adapter, final byte unused) {
		this(adapter);
	}
	
	View itemView;

	RelativeLayout imageArea;

	ImageView posterImage;

	TextView titleView;

	TextView durationView;

	TextView hotView;

	final ShortVideoGridAdapter adapter;
}
