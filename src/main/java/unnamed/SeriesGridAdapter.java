/*
 * Lays out a video's episodes as rows of five buttons for a list view, where each adapter row is
 * one LinearLayout and episode index = row * 5 + column. loadItems copies the play list from
 * VideoDetail into items and into a parallel selectList of flags, and notifyDataSetChanged reloads
 * both, clearing every selection. markSelected and setSelectedPositions change only the flags and
 * call the base notify, so the selection survives the refresh. Clicks go through
 * SeriesGridClickListener to itemClickListener with the episode index.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SeriesGridAdapter extends BaseAdapter {

    private static final String TAG = SeriesGridAdapter.class.getSimpleName();

    private Context context;

    private int paddingLeft;

    private int paddingRight;

    private int itemSpacing;

    private int itemWidth;

    private int columns;

    private VideoDetail videoDetail;

    /**
     * Episodes copied from the VideoDetail; button labels and click indexes refer to positions in
     * this list.
     */
    private List items = new ArrayList();

    /**
     * One selection flag per item, kept the same length as items by loadItems.
     */
    private Vector selectList = new Vector();

    /**
     * Package-visible so that SeriesGridClickListener can read it at click time; while it is null,
     * clicks are ignored.
     */
    SeriesItemClickListener itemClickListener = null;

    public SeriesGridAdapter(Context context, VideoDetail videoDetail) {
        this.context = context;
        this.videoDetail = videoDetail;
        // The column count must be set before loadItems and before the width calculation below.
        this.columns = 5;
        loadItems();
        Resources resources = this.context.getResources();
        this.paddingLeft = (int) resources.getDimension(R.dimen.detail_padding_left);
        this.paddingRight = (int) resources.getDimension(R.dimen.detail_padding_right);
        this.itemSpacing = (int) resources.getDimension(R.dimen.detail_list_padding_spacing);
        // Worked example: a 1080 px screen with 30 px padding on each side and 10 px spacing gives
        // (1080 - 30 - 30 - 4 * 10) / 5 = 196 px per button. The integer division drops any
        // remainder.
        this.itemWidth = ((ScreenUtils.getScreenWidth(this.context) - this.paddingLeft) - this.paddingRight) - ((this.columns - 1) * this.itemSpacing);
        this.itemWidth /= this.columns;
    }

    /**
     * Rebuilds items and selectList together, adding one false flag per video, so any earlier
     * selection is lost.
     */
    private void loadItems() {
        this.items.clear();
        this.selectList.clear();
        // Locks the VideoDetail while iterating its videos, so code that also synchronizes on it
        // cannot change the list mid-copy.
        synchronized (this.videoDetail) {
            for (VideoItem item : (List<VideoItem>) this.videoDetail.getPlayInfo().videos) {
                this.items.add(item);
                this.selectList.add(Boolean.valueOf(false));
            }
        }
    }

    public final void setItemClickListener(SeriesItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Counts rows and rounds up: 12 episodes give 12 / 5 = 2 full rows plus one partial row, 3 in
     * all; 10 episodes give exactly 2; no episodes give 0.
     */
    @Override
    public int getCount() {
        int partialRow = 1;
        int size = this.items.size() / this.columns;
        if (this.items.size() % this.columns == 0) {
            partialRow = 0;
        }
        return (partialRow + size) + 0;
    }

    /**
     * Rows are not backed by a single object; clicks carry episode indexes instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Every call reloads the items and resets every selection flag to false. The selection methods
     * below call super.notifyDataSetChanged so that they skip this reload.
     */
    @Override
    public void notifyDataSetChanged() {
        LogUtils.debug(TAG, "notifyDataSetChanged.mItems.size()=" + this.items.size() + ", mItems.size():" + this.items.size());
        loadItems();
        super.notifyDataSetChanged();
    }

    /**
     * Each row view holds one button per column. A fresh row gets its buttons built and a holder
     * list stored as its tag. A recycled row reuses those buttons, so every per-episode property
     * is set again in the loop below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList holders;
        LinearLayout row;
        if (convertView == null) {
            holders = new ArrayList();
            row = new LinearLayout(this.context);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(this.paddingLeft, DisplayUtils.dipToPx(this.context, 5.0f), this.paddingRight, DisplayUtils.dipToPx(this.context, 5.0f));
            row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Builds exactly columns buttons. The range starts at position * columns only so that
            // the first button can be recognized and left without a margin.
            for (int i = position * this.columns; i < (position * this.columns) + this.columns; i++) {
                SeriesGridHolder holder = new SeriesGridHolder(this, (byte) 0);
                Button button = new Button(this.context);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
                button.setBackgroundResource(R.drawable.series_item_normal);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, DisplayUtils.dipToPx(this.context, 40.0f));
                // Every button except the first gets itemSpacing as a left margin, which matches
                // the spacing subtracted when itemWidth was computed.
                if (i != position * this.columns) {
                    layoutParams.setMargins(this.itemSpacing, 0, 0, 0);
                }
                holder.button = button;
                holders.add(holder);
                row.addView(button, layoutParams);
            }
            row.setTag(holders);
        } else {
            row = (LinearLayout) convertView;
            holders = (ArrayList) row.getTag();
        }
        for (int i = 0; i < holders.size(); i++) {
            SeriesGridHolder holder = (SeriesGridHolder) holders.get(i);
            int index = (position * this.columns) + i;
            // Slots past the last episode are hidden with GONE. For example, with 12 episodes, row
            // 2 shows indexes 10 and 11 and hides 12 to 14.
            if (index >= this.items.size()) {
                holder.button.setVisibility(View.GONE);
            } else {
                // A recycled row may still carry buttons hidden for a shorter row, so visibility
                // is restored here.
                if (holder.button.getVisibility() != View.VISIBLE) {
                    holder.button.setVisibility(View.VISIBLE);
                }
                VideoItem videoItem = (VideoItem) this.items.get(index);
                // A new listener binds this index on every bind, because a recycled button may
                // have served another row.
                holder.button.setOnClickListener(new SeriesGridClickListener(this, index));
                holder.button.setText(String.format(this.context.getString(R.string.episode_text), videoItem.episode));
                if (this.selectList.size() < this.items.size()) {
                    LogUtils.debug(TAG, "------->mItems.size()=" + this.items.size() + ", mSelectList.size()=" + this.selectList.size());
                }
                // The unplayable check comes first, so an episode that is selected but cannot play
                // still shows as disabled. The index bound check guards the flag lookup.
                if (!((VideoItem) this.items.get(index)).isPlay) {
                    holder.button.setBackgroundResource(R.drawable.series_item_disable);
                    holder.button.setTextColor(-10329491);
                } else if (index < this.selectList.size() && ((Boolean) this.selectList.get(index)).booleanValue()) {
                    holder.button.setBackgroundResource(R.drawable.series_item_pressed);
                    holder.button.setTextColor(-12803844);
                } else {
                    holder.button.setBackgroundResource(R.drawable.series_tvplay_item_selector);
                    holder.button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
                }
            }
        }
        return row;
    }

    /**
     * Sets one flag without clearing the others and refreshes through the base class, so loadItems
     * does not wipe the flag. Indexes out of range are ignored.
     */
    public final void markSelected(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.selectList.setElementAt(Boolean.valueOf(true), index);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Clears every flag and then sets the listed ones. Indexes outside selectList are skipped, and
     * duplicates set the same flag again. Each element must be an Integer, or the cast throws
     * ClassCastException.
     */
    public final void setSelectedPositions(List indexes) {
        int i;
        for (i = 0; i < this.selectList.size(); i++) {
            this.selectList.setElementAt(Boolean.valueOf(false), i);
        }
        for (i = 0; i < indexes.size(); i++) {
            int index = ((Integer) indexes.get(i)).intValue();
            LogUtils.debug(TAG, "download.position=" + index);
            if (index >= 0 && index < this.selectList.size()) {
                this.selectList.setElementAt(Boolean.valueOf(true), index);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Positions out of range read as not selected.
     */
    public final boolean isSelected(int position) {
        if (position >= 0 && position < this.selectList.size()) {
            return ((Boolean) this.selectList.get(position)).booleanValue();
        }
        return false;
    }
}
