/*
 * Shows a video's episodes as a one-column list of full-width buttons labelled "episode :
 * displayName", with one adapter position per episode. It keeps an items list and a parallel
 * selectList of flags. notifyDataSetChanged reloads both from the VideoDetail and clears the
 * selection, while markSelected and setSelectedPositions change flags and refresh through the base
 * class. Clicks reach itemClickListener through SeriesListClickListener with the position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SeriesListAdapter extends BaseAdapter {

    private static final String TAG = SeriesListAdapter.class.getSimpleName();

    private Context context;

    private int paddingLeft;

    private int paddingRight;

    private int itemWidth;

    private VideoDetail videoDetail;

    /**
     * Episodes copied from the VideoDetail; adapter positions index straight into this list.
     */
    private List items = new ArrayList();

    /**
     * One selection flag per item, kept the same length as items by loadItems.
     */
    private Vector selectList = new Vector();

    /**
     * Package-visible so that SeriesListClickListener can read it at click time; while it is null,
     * clicks are ignored.
     */
    SeriesItemClickListener itemClickListener = null;

    private int textPadding;

    public SeriesListAdapter(Context context, VideoDetail videoDetail) {
        this.context = context;
        this.videoDetail = videoDetail;
        loadItems();
        Resources resources = this.context.getResources();
        this.paddingLeft = (int) resources.getDimension(R.dimen.detail_padding_left);
        this.paddingRight = (int) resources.getDimension(R.dimen.detail_padding_right);
        // Worked example: a 1080 px screen with 30 px padding on each side gives a button width of
        // 1080 - 30 - 30 = 1020 px.
        this.itemWidth = ScreenUtils.getScreenWidth(this.context) - this.paddingLeft;
        this.itemWidth -= this.paddingRight;
        this.textPadding = DisplayUtils.dipToPx(this.context, 10.0f);
    }

    /**
     * Copies each video and adds a false flag for it, keeping items and selectList the same
     * length; any earlier selection is lost.
     */
    private void loadItems() {
        this.items.clear();
        this.selectList.clear();
        for (VideoItem item : (List<VideoItem>) this.videoDetail.getPlayInfo().videos) {
            this.items.add(item);
            this.selectList.add(Boolean.valueOf(false));
        }
    }

    public final void setItemClickListener(SeriesItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reloading here clears every selection flag; selection changes use super.notifyDataSetChanged
     * instead.
     */
    @Override
    public void notifyDataSetChanged() {
        loadItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, as List.get does.
     */
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is a single Button whose tag is its holder. A recycled view is reused as it is,
     * so the text, listener, colors and padding are set again below for every position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button;
        SeriesListHolder seriesListHolder;
        if (convertView == null) {
            seriesListHolder = new SeriesListHolder(this, (byte) 0);
            button = new Button(this.context);
            button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            button.setSingleLine();
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
            button.setBackgroundResource(R.drawable.series_item_normal);
            button.setWidth(this.itemWidth);
            button.setHeight(DisplayUtils.dipToPx(this.context, 40.0f));
            seriesListHolder.button = button;
            button.setTag(seriesListHolder);
        } else {
            button = (Button) convertView;
            seriesListHolder = (SeriesListHolder) button.getTag();
        }
        // Label example: episode 3 with display name "Pilot" shows as "3 : Pilot".
        seriesListHolder.button.setText(new StringBuilder(String.valueOf(((VideoItem) this.items.get(position)).episode)).append(" : ").append(((VideoItem) this.items.get(position)).displayName).toString());
        // A new listener is bound on every call, because a recycled button may have shown another
        // position.
        seriesListHolder.button.setOnClickListener(new SeriesListClickListener(this, position));
        if (this.selectList.size() < this.items.size()) {
            LogUtils.debug(TAG, "------->mItems.size()=" + this.items.size() + ", mSelectList.size()=" + this.selectList.size());
        }
        // The disabled look wins over selection, and the size check keeps a missing flag from
        // being read.
        if (!((VideoItem) this.items.get(position)).isPlay) {
            seriesListHolder.button.setBackgroundResource(R.drawable.series_item_disable);
            seriesListHolder.button.setTextColor(-10329491);
        } else if (position >= this.selectList.size() || !((Boolean) this.selectList.get(position)).booleanValue()) {
            seriesListHolder.button.setBackgroundResource(R.drawable.series_tvplay_item_selector);
            seriesListHolder.button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
        } else {
            seriesListHolder.button.setBackgroundResource(R.drawable.series_item_pressed);
            seriesListHolder.button.setTextColor(-12803844);
        }
        // Padding is applied after setBackgroundResource because setting a background can replace
        // the view's padding with the drawable's own padding.
        seriesListHolder.button.setPadding(this.textPadding, 0, this.textPadding, 0);
        return button;
    }

    /**
     * Sets one flag and refreshes through the base class, so the flag is not wiped by loadItems;
     * indexes out of range are ignored.
     */
    public final void markSelected(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.selectList.setElementAt(Boolean.valueOf(true), index);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Clears every flag and then sets the listed ones. Indexes outside selectList are skipped, and
     * each element must be an Integer, or the cast throws.
     */
    public final void setSelectedPositions(List indexes) {
        int i;
        for (i = 0; i < this.selectList.size(); i++) {
            this.selectList.setElementAt(Boolean.valueOf(false), i);
        }
        for (i = 0; i < indexes.size(); i++) {
            int index = ((Integer) indexes.get(i)).intValue();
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
