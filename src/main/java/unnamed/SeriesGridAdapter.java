package unnamed;

import android.content.Context;
import android.content.res.Resources;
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

    private List items = new ArrayList();

    private Vector selectList = new Vector();

    SeriesItemClickListener itemClickListener = null;

    public SeriesGridAdapter(Context context, VideoDetail videoDetail) {
        this.context = context;
        this.videoDetail = videoDetail;
        this.columns = 5;
        loadItems();
        Resources resources = this.context.getResources();
        this.paddingLeft = (int) resources.getDimension(R.dimen.detail_padding_left);
        this.paddingRight = (int) resources.getDimension(R.dimen.detail_padding_right);
        this.itemSpacing = (int) resources.getDimension(R.dimen.detail_list_padding_spacing);
        this.itemWidth = ((ScreenUtils.getScreenWidth(this.context) - this.paddingLeft) - this.paddingRight) - ((this.columns - 1) * this.itemSpacing);
        this.itemWidth /= this.columns;
    }

    private void loadItems() {
        this.items.clear();
        this.selectList.clear();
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

    @Override
    public int getCount() {
        int i = 1;
        int size = this.items.size() / this.columns;
        if (this.items.size() % this.columns == 0) {
            i = 0;
        }
        return (i + size) + 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        LogUtils.debug(TAG, "notifyDataSetChanged.mItems.size()=" + this.items.size() + ", mItems.size():" + this.items.size());
        loadItems();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList arrayList;
        LinearLayout linearLayout;
        if (convertView == null) {
            arrayList = new ArrayList();
            linearLayout = new LinearLayout(this.context);
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            linearLayout.setOrientation(0);
            linearLayout.setPadding(this.paddingLeft, DisplayUtils.dipToPx(this.context, 5.0f), this.paddingRight, DisplayUtils.dipToPx(this.context, 5.0f));
            linearLayout.setGravity(19);
            for (int i = position * this.columns; i < (position * this.columns) + this.columns; i++) {
                SeriesGridHolder seriesGridHolder = new SeriesGridHolder(this, (byte) 0);
                Button button = new Button(this.context);
                button.setGravity(17);
                button.setTextSize(2, 16.0f);
                button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
                button.setBackgroundResource(R.drawable.series_item_normal);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, DisplayUtils.dipToPx(this.context, 40.0f));
                if (i != position * this.columns) {
                    layoutParams.setMargins(this.itemSpacing, 0, 0, 0);
                }
                seriesGridHolder.button = button;
                arrayList.add(seriesGridHolder);
                linearLayout.addView(button, layoutParams);
            }
            linearLayout.setTag(arrayList);
        } else {
            linearLayout = (LinearLayout) convertView;
            arrayList = (ArrayList) linearLayout.getTag();
        }
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            SeriesGridHolder seriesGridHolder2 = (SeriesGridHolder) arrayList.get(i2);
            int i3 = (position * this.columns) + i2;
            if (i3 >= this.items.size()) {
                seriesGridHolder2.button.setVisibility(8);
            } else {
                if (seriesGridHolder2.button.getVisibility() != 0) {
                    seriesGridHolder2.button.setVisibility(0);
                }
                VideoItem videoItem = (VideoItem) this.items.get(i3);
                seriesGridHolder2.button.setOnClickListener(new SeriesGridClickListener(this, i3));
                seriesGridHolder2.button.setText(String.format(this.context.getString(R.string.episode_text), videoItem.episode));
                if (this.selectList.size() < this.items.size()) {
                    LogUtils.debug(TAG, "------->mItems.size()=" + this.items.size() + ", mSelectList.size()=" + this.selectList.size());
                }
                if (!((VideoItem) this.items.get(i3)).isPlay) {
                    seriesGridHolder2.button.setBackgroundResource(R.drawable.series_item_disable);
                    seriesGridHolder2.button.setTextColor(-10329491);
                } else if (i3 < this.selectList.size() && ((Boolean) this.selectList.get(i3)).booleanValue()) {
                    seriesGridHolder2.button.setBackgroundResource(R.drawable.series_item_pressed);
                    seriesGridHolder2.button.setTextColor(-12803844);
                } else {
                    seriesGridHolder2.button.setBackgroundResource(R.drawable.series_tvplay_item_selector);
                    seriesGridHolder2.button.setTextColor(this.context.getResources().getColor(R.color.video_detail_series_text_color));
                }
            }
        }
        return linearLayout;
    }

    public final void markSelected(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.selectList.setElementAt(Boolean.valueOf(true), index);
            super.notifyDataSetChanged();
        }
    }

    public final void setSelectedPositions(List indexes) {
        int i;
        for (i = 0; i < this.selectList.size(); i++) {
            this.selectList.setElementAt(Boolean.valueOf(false), i);
        }
        for (i = 0; i < indexes.size(); i++) {
            int intValue = ((Integer) indexes.get(i)).intValue();
            LogUtils.debug(TAG, "download.position=" + intValue);
            if (intValue >= 0 && intValue < this.selectList.size()) {
                this.selectList.setElementAt(Boolean.valueOf(true), intValue);
            }
        }
        super.notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        if (position >= 0 && position < this.selectList.size()) {
            return ((Boolean) this.selectList.get(position)).booleanValue();
        }
        return false;
    }
}
