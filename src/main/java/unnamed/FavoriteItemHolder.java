/*
 * Caches the child views of one favorite row so FavoriteListAdapter.getView can refill a recycled
 * row without looking each view up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteItemHolder {
	ImageView thumbnail;
	ImageView editIcon;
	ImageView arrowIcon;
	ImageView badgeImage;
	TextView rankingText;
	TextView titleText;
	TextView typeText;
	TextView actorText;
	TextView ratingText;

	final FavoriteListAdapter owner;
	FavoriteItemHolder(FavoriteListAdapter owner) {
		super();
		this.owner = owner;
	}
}
