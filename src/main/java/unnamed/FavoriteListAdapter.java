/*
 * Shows favorite albums as checkable rows, each AlbumInfo wrapped in an AlbumItem. The selection
 * methods flip checked flags and report the new total through setSelectedCount, which tells the
 * state listener whether none, some or all rows are checked. getView reuses a row through its
 * FavoriteItemHolder, loads the thumbnail with the shared ImageLoader, and picks icons and texts
 * from the album's type and sourceType codes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public class FavoriteListAdapter extends SelectableListAdapter {
	private static final String TAG = FavoriteListAdapter.class.getSimpleName();

	private ImageLoader imageManager = null;
	private DisplayImageOptions displayOptions;

	public FavoriteListAdapter(Context context) {
		super(context);
		this.context = context;
		items.clear();

		imageManager = ImageLoader.getInstance();
		// Options shared by every thumbnail: a transparent placeholder while loading, memory and
		// disk caching, and in-sample scaling.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.transparent);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();

		// No state listener can be set yet, so this only refreshes any attached views.
		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows with the given AlbumItems; selectedCount keeps its old value.
	 */
	public final void setItems(List list) {
		items.clear();
		items.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * Checked items are gathered first and removed afterwards, because removing from items while
	 * iterating it could throw ConcurrentModificationException. selectedCount is left as it was.
	 */
	public final void removeSelected() {
		List list = new LinkedList();
		for (Object obj: items) {
			AlbumItem item = (AlbumItem) obj;
			if (item.isChecked()) {
				list.add(item);
			}
		}
		items.removeAll(list);

		notifyDataSetChanged();
	}

	/**
	 * Flips one row and moves the count by one in the same direction; e.g. checking a row when 2
	 * of 5 are checked sets the count to 3, and the listener gets state 1.
	 */
	public final void toggleSelection(int position) {
		AlbumItem item = (AlbumItem) items.get(position);
		item.setChecked(!item.isChecked());
		notifyDataSetChanged();

		setSelectedCount(selectedCount + (item.isChecked() ? 1 : -1));
	}

	/**
	 * Setting the count to items.size() makes setSelectedCount report state 2, or state 0 when the
	 * list is empty.
	 */
	public final void selectAll() {
		for (int i = 0; i < items.size(); i++) {
			AlbumItem item = (AlbumItem) items.get(i);
			item.setChecked(true);
		}
		setSelectedCount(items.size());

		notifyDataSetChanged();
	}

	/**
	 * A count of 0 always reports check mode off and state 0 to the listener.
	 */
	public final void deselectAll() {
		for (int i = 0; i < items.size(); i++) {
			AlbumItem item = (AlbumItem) items.get(i);
			item.setChecked(false);
		}
		setSelectedCount(0);

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		AlbumItem item = (AlbumItem) items.get(position);
		AlbumInfo album = item.album;

		FavoriteItemHolder holder = null;

		// A fresh row is inflated and its views cached in a holder stored as the row's tag; a
		// recycled row gets its holder back through getTag.
		if (rowView == null) {
			holder = new FavoriteItemHolder(this);
			rowView = inflater.inflate(R.layout.personal_collect_item, null);
			holder.thumbnail = (ImageView) rowView.findViewById(R.id.img);
			holder.editIcon = (ImageView) rowView.findViewById(R.id.edit);
			holder.arrowIcon = (ImageView) rowView.findViewById(R.id.arrow_ico);
			holder.badgeImage = (ImageView) rowView.findViewById(R.id.yingyin_img);
			holder.rankingText = (TextView) rowView.findViewById(R.id.ranking);
			holder.titleText = (TextView) rowView.findViewById(R.id.title);
			holder.typeText = (TextView) rowView.findViewById(R.id.type);
			holder.actorText = (TextView) rowView.findViewById(R.id.actor);
			holder.ratingText = (TextView) rowView.findViewById(R.id.rating);

			rowView.setTag(holder);
		} else {
			holder = (FavoriteItemHolder) rowView.getTag();
		}

		Logger.i(TAG, album.sourceType + "");
		// The placeholder is set and any pending load for this ImageView is cancelled first, so a
		// recycled row does not end up showing the image still loading for its previous album.
		holder.thumbnail.setImageResource(R.drawable.transparent);
		ImageView thumbnail = holder.thumbnail;
		imageManager.cancelDisplayTask(thumbnail);
		Logger.d(TAG, "image = " + album.imgUrl);
		// source types 5 and 3 and browser sources show the site icon instead of a poster
		if (album.type == 5 ||
				album.type == 3 ||
				(album.id != null && album.id.startsWith("browser_yingyin_"))) {
			// The icon is chosen from the album id, not from imgUrl.
			thumbnail.setImageResource(SiteUtil.getSiteIcon(album.id));
		} else {
			imageManager.displayImage(album.imgUrl, thumbnail, displayOptions);
		}

		// In check mode the arrow is hidden and the edit icon shows the row's checked state;
		// outside it, types 1, 2 and 5 show the player icon in that slot and every other type
		// shows the arrow.
		if (checkMode) {
			holder.arrowIcon.setVisibility(View.GONE);
			holder.editIcon.setVisibility(View.VISIBLE);
			holder.editIcon.setImageResource(item.isChecked() ?
					R.drawable.item_check_on_ico :
					R.drawable.item_check_off_ico);
		} else {
			AlbumInfo itemAlbum = item.album;
			switch (itemAlbum.type) {
			case 1:
			case 2:
			case 5:
				Logger.d(TAG, "album.getSite=" + itemAlbum.site);
				holder.arrowIcon.setVisibility(View.GONE);
				holder.editIcon.setVisibility(View.VISIBLE);
				holder.editIcon.setImageResource(R.drawable.local_player_normal);
				break;
			default:
				holder.editIcon.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.VISIBLE);
				break;
			}
		}

		// Ranking and badge views are hidden for every row of this list.
		holder.rankingText.setVisibility(View.GONE);

		holder.titleText.setText(album.title);

		TextView typeText = holder.typeText;
		String type = "";
		// The label is worked out from sourceType, with 1 and 6 sharing one string and unknown
		// codes giving an empty string, but the view is hidden right after.
		switch (album.sourceType) {
		case 1:
		case 6:
			type = context.getString(R.string.movie);
			break;
		case 2:
			type = context.getString(R.string.tv_play);
			break;
		case 3:
			type = context.getString(R.string.tv_show);
			break;
		case 4:
			type = context.getString(R.string.comic);
			break;
		}
		typeText.setText(type);
		typeText.setVisibility(View.GONE);

		TextView actorText = holder.actorText;
		// Types 1, 2, 3 and 5 leave this line blank; other types format actors, directors or types
		// by sourceType, with null fields shown as empty, and a formatting failure or unknown code
		// leaves the line empty.
		switch (album.type) {
		case 1:
		case 2:
		case 3:
		case 5:
			actorText.setText("");
			break;
		default:
			String actorString = "";
			try {
				switch (album.sourceType) {
				case 1:
				case 2:
				case 6:
					actorString = String.format(
							this.context.getString(R.string.actor_format),
							album.actors != null ? album.actors: "");
					break;
				case 3:
					actorString = String.format(
							this.context.getString(R.string.presenter_format),
							album.directors != null ? album.directors: "");
					break;
				case 4:
					actorString = String.format(
							this.context.getString(R.string.type_format),
							album.types != null ? album.types : "");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			actorText.setText(actorString);
			break;
		}

		holder.badgeImage.setVisibility(View.GONE);

		TextView ratingText = holder.ratingText;
		// Types 1, 2, 3 and 5 show playback progress from album.videoItem: a negative position
		// means watched to the end, otherwise the formatted time is put into the watched string.
		switch (album.type) {
		case 1:
		case 2:
		case 3:
		case 5:
			VideoItem lastPlayed = album.videoItem;
			if (lastPlayed.position < 0) {
				ratingText.setText(this.context
						.getString(R.string.watched_end));
			} else {
				String lastTime = StringUtils
						.formatTime(lastPlayed.position);
				Logger.d(TAG, "lastTime: " + lastTime);
				ratingText.setText(String.format(this.context
						.getString(R.string.watched), lastTime));
			}
			break;
		default:
			String rating = " ";
			// Other types show a status by sourceType: a score only above 1.0, so exactly 1.0
			// shows the no-rate text, or the current episode in an updating or finished form; an
			// unknown code leaves a single space.
			switch (album.sourceType) {
			case 1:
			case 6:
				float score = album.rating;
				if (score > 1.0F) {
					rating = String.format(this.context.getString(
							R.string.rating_format_detail), score);
				} else {
					rating = this.context.getString(R.string.no_rate);
				}
				break;
			case 2:
				if (!album.isFinish) {
					rating = String.format(this.context
							.getString(R.string.update_to_tvplay),
							album.curEpisode);
				} else {
					rating = String.format(this.context
							.getString(R.string.tvplay_finish_format),
							album.curEpisode);
				}
				break;
			case 3:
				if (!album.isFinish) {
					rating = String.format(this.context
							.getString(R.string.update_to_tvshow),
							album.curEpisode);
				} else {
					rating = this.context
							.getString(R.string.is_finished);
				}
				break;
			case 4:
				if (!album.isFinish) {
					rating = String.format(
							this.context
									.getString(R.string.update_to_comic),
							album.curEpisode);
				} else {
					rating = String.format(
							this.context
									.getString(R.string.comic_finish_format),
							album.curEpisode);
				}
				break;
			}
			ratingText.setText(rating);
			break;
		}

		return rowView;
	}
}
