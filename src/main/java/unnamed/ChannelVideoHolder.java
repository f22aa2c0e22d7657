/*
 * Keeps the views of one grid cell, found once at inflation, so that ChannelVideoAdapter can
 * rebind a recycled cell without searching its layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelVideoHolder {
	View itemView;
	RelativeLayout imageArea;
	ImageView posterImage;
	ImageView badgeImage;
	TextView title;
	TextView rate;
	TextView rateScore;
	
	final ChannelVideoAdapter owner;
	
	ChannelVideoHolder(ChannelVideoAdapter channelvideoadapter) {
		owner = channelvideoadapter;
	}
}
