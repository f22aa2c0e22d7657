/*
 * Holds the views of one cell inside a row; ChannelVideoRowAdapter keeps one holder per column in
 * a list tagged on the row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelVideoRowHolder {
	View itemView;
	RelativeLayout imageArea;
	ImageView posterImage;
	ImageView badgeImage;
	TextView title;
	TextView rate;
	TextView rateScore;
	
	final ChannelVideoRowAdapter owner;
	ChannelVideoRowHolder(ChannelVideoRowAdapter channelvideorowadapter) {
		owner = channelvideorowadapter;
	}
}
