/*
 * List adapter for history rows that also tracks which rows are selected for deletion. Each
 * HistoryItem carries its own selected flag. toggleItem, selectAll and deselectAll keep the
 * inherited selectedCount in step through setSelectedCount. removeSelected drops flagged items
 * from the in-memory list only. getView builds each row's title and watched-position label from
 * either a local video or an album, and shows a check icon instead of the play icon while
 * checkMode is on.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class HistoryAdapter extends SelectableListAdapter {
    private static final String TAG = HistoryAdapter.class.getSimpleName();
    
	public HistoryAdapter(Context context){
		super(context);
		this.context = context;
		// The adapter starts empty until setData supplies items.
		this.items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Copies the elements into the adapter's own list, so later changes to the caller's list are
	 * not seen until setData is called again.
	 */
	public final void setData(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
	
	public final void removeSelected() {
		// Flagged items are gathered first and removed afterwards, so the index loop never runs
		// over a list that is shrinking.
		List<HistoryItem> selected = new LinkedList<HistoryItem>();
		for (int i = 0; i < this.items.size(); ++i) {
			HistoryItem item = (HistoryItem) this.items.get(i);
			if (item.isSelected()) {
				selected.add(item);
			}
		}
		this.items.removeAll(selected);
		notifyDataSetChanged();
	}
	
	public final void toggleItem(int position) {
		HistoryItem item = (HistoryItem) this.items.get(position);
		item.setSelected(!item.isSelected());
		notifyDataSetChanged();
		// The count follows the new flag: a row that just became selected adds one and a row just
		// cleared subtracts one, e.g. 3 selected plus one turned on gives 4.
		int count = this.selectedCount + (!item.isSelected() ? -1 : 1);
		setSelectedCount(count);
	}
	
	public final void selectAll(){
		int i = 0;
		while (true) {
			if (i >= this.items.size()) {
				setSelectedCount(this.items.size());
				notifyDataSetChanged();
				return;
			}
			((HistoryItem) this.items.get(i)).setSelected(true);
			++i;
		}
	}
	
	public final void deselectAll() {
		int i = 0;
		while (true) {
			if (i >= this.items.size()) {
				setSelectedCount(0);
				notifyDataSetChanged();
				return;
			}
			((HistoryItem) this.items.get(i)).setSelected(false);
			++i;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryItemHolder holder;
		if (convertView == null) {
			// The holder keeps the row's child views in the row's tag, so recycled rows skip
			// findViewById.
			holder = new HistoryItemHolder(this, (byte) 0);
			convertView = super.inflater.inflate(R.layout.personal_history_item, null);
			holder.editView = ((ImageView) convertView.findViewById(R.id.edit));
			holder.titleView = ((TextView) convertView.findViewById(R.id.title));
			holder.tickView = ((TextView) convertView.findViewById(R.id.watched_tick));
			convertView.setTag(holder);
		} else{
			holder = ((HistoryItemHolder) convertView.getTag());
		}
		HistoryItem historyItem = (HistoryItem) this.items.get(position);
		String tick;
		String title;
		if (historyItem.isLocal()) {
			title = historyItem.getLocalVideo().getTitle();
		} else {
			AlbumInfo albumInfo = historyItem.getAlbum();
			title = albumInfo.title;
			// The album type decides how the episode is appended: types 2 and 4 use the
			// episode_text format, type 3 appends the raw episode, and any other type adds
			// nothing.
			int pageIndex = albumInfo.type;
			VideoItem itemFromAlbum = albumInfo.videoItem;
			// Falls back to the video item's name when the album has no title.
			if (StringUtils.isEmpty(title) && itemFromAlbum != null) {
				title = itemFromAlbum.getName();
			}
			if (!StringUtils.isEmpty(itemFromAlbum.episode)) {
				switch (pageIndex) {
				case 2:
				case 4:
					title = title + String.format(
							this.context.getString(R.string.episode_text),
							itemFromAlbum.episode);
					break;
				case 3:
					title = title + itemFromAlbum.episode;
					break;
				default:
					break;
				}
			}
		}
			
		holder.titleView.setText(title);
		
		if (historyItem.isLocal()) {
			int lastPosition = historyItem.getLocalVideo().position;
			// A negative position marks the video as watched to the end; otherwise the position is
			// formatted as a time and placed in the watched_tick text, with title reused only to
			// hold that time after the row title is already set.
			if (lastPosition < 0) {
				tick = this.context.getString(R.string.watched_end);
			}else {
				title = StringUtils.formatTime(lastPosition);
				LogUtils.debug(TAG, "lastTime: " + title);
				tick = String.format(this.context.getString(R.string.watched_tick), title);
			}
		}else{
			PlaybackItem playbackItem = historyItem.getAlbum().videoItem;
			if (playbackItem.position < 0) {
				tick = this.context.getString(R.string.watched_end);
			}else {
				title = StringUtils.formatTime(playbackItem.position);
				LogUtils.debug(TAG, "lastTime: " + title);
				tick = String.format(this.context.getString(R.string.watched_tick), title);
			}
		}
		
		holder.tickView.setText(tick);
		if (this.checkMode){
			holder.editView.setImageResource(historyItem.isSelected() ? R.drawable.item_check_on_ico: R.drawable.item_check_off_ico);
		}else {
			holder.editView.setImageResource(R.drawable.local_player_normal);
		}
		
		return convertView;
	}
}
