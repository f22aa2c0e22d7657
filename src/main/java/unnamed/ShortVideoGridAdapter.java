/*
 * Lays out videos as a grid inside a list: each list row is a horizontal LinearLayout of columns
 * cells, with an optional header at position 0. The constructor computes the cell and poster sizes
 * once, from the screen width and dimension resources. getView reuses a row when its tag holds the
 * holder list and builds new cells otherwise. It then binds each cell to the item at columns times
 * the data row plus the cell's index, hiding cells past the end of the data. Posters come from the
 * image loader's memory cache when present and are otherwise loaded asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.model.VideoInfo;
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 视频列表Grid
 */
public class ShortVideoGridAdapter extends HeaderGridAdapter {

    /**
     * Builds each list row as a horizontal strip of columns video cells, two per row, sized from
     * the screen width.
     */
    private final static String TAG = ShortVideoGridAdapter.class.getSimpleName();

    private int mPaddingLeft , mPaddingTop , mPaddingRight , mPaddingBottom;
    private int mHorizontalSpacing;
    private int mContentWidth;
    private int mItemWidth;
    private int mItemHeight;
    private int mPosterWidth;
    private int mPosterHeight;

    public ShortVideoGridAdapter(Context c, List items) {
        super(c, items, 2);

        Resources res = context.getResources();
        mPaddingLeft = (int)res.getDimension(R.dimen.videos_list_padding_left);
        mPaddingTop = (int)res.getDimension(R.dimen.videos_list_padding_top);
        mPaddingRight = (int)res.getDimension(R.dimen.videos_list_padding_right);
        mPaddingBottom = (int)res.getDimension(R.dimen.videos_list_padding_bottom);
        mHorizontalSpacing = (int)res.getDimension(R.dimen.videos_list_horizontal_spacing);
        // Width left for the cells after the side padding.
        mContentWidth = screenWidth - mPaddingLeft - mPaddingRight;

        // Example: 1000 px of content, 2 columns and 20 px spacing give (1000 - 20) / 2 = 490 px
        // per cell and 490 * 3 / 5 = 294 px of height.
        mItemWidth = (mContentWidth - (columns - 1) * mHorizontalSpacing) / columns;
        mItemHeight = mItemWidth * 3 / 5;
        
        int posterPaddingLeft = res.getDimensionPixelSize(R.dimen.poster_padding_left);
        int posterPaddingRight = res.getDimensionPixelSize(R.dimen.poster_padding_right);
        int posterPaddingTop = res.getDimensionPixelSize(R.dimen.poster_padding_top);
        int posterPaddingBottom = res.getDimensionPixelSize(R.dimen.poster_padding_bottom);
        // The poster fills the cell minus the poster padding; a 490 x 294 cell with 10 px on every
        // side gives a 470 x 274 poster.
        mPosterWidth = mItemWidth - posterPaddingLeft - posterPaddingRight;
        mPosterHeight = mItemHeight - posterPaddingTop - posterPaddingBottom;

        // getView checks the memory cache first so that an already decoded bitmap can be set at
        // once.
        imageLoaderConfig = ImageLoader.getInstance();
        imageManager = imageLoaderConfig.getMemoryCache();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Images show a transparent placeholder while loading and are cached in memory and on
        // disk.
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
    }

    @Override
    public View getView(final int position , View convertView , final ViewGroup parent) {
        // Position 0 is the header view when there is one; other positions are turned into data
        // rows with toDataPosition.
        if (hasHeader() && position == 0)
            return headerView;
        
        List<ItemViewHolder> holders;
        LinearLayout mRow;
        // A recycled row is reused only if it carries the holder list under the item layout id
        // tag; the header view or any other view falls through to building a new row.
        if (convertView != null && convertView.getTag(R.layout.channel_short_video_item) != null
                && (convertView.getTag(R.layout.channel_short_video_item) instanceof ArrayList<?>)) {
            mRow = (LinearLayout)convertView;
            mRow.setClickable(true);
            holders = (List<ItemViewHolder>)mRow.getTag(R.layout.channel_short_video_item);
        } else {
            holders = new ArrayList<ItemViewHolder>();

            mRow = new LinearLayout(context);
            AbsListView.LayoutParams rowParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT , AbsListView.LayoutParams.WRAP_CONTENT);
            mRow.setLayoutParams(rowParam);
            mRow.setOrientation(LinearLayout.HORIZONTAL);
            mRow.setGravity(Gravity.CENTER_VERTICAL);
            // The first data row gets no top padding under a header, or 9 dp without one; later
            // rows use the list's top padding.
            if (toDataPosition(position) == 0) {
                if (hasHeader()) {
                    mRow.setPadding(mPaddingLeft, 0, mPaddingRight, mPaddingBottom);
                } else {
                    mRow.setPadding(mPaddingLeft, DisplayUtils.dipToPx(context, 9.0F),
                            mPaddingRight, mPaddingBottom);

                }
            } else {
                mRow.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            }

            // The loop runs columns times, and its bounds only serve to single out the first cell,
            // which gets no left margin; spacing therefore appears only between cells.
            for (int i = columns * position; i < columns * position + columns; i++) {
                ItemViewHolder holder = new ItemViewHolder(this, (byte) 0);

                View item = inflater.inflate(R.layout.channel_short_video_item, null);
                holder.itemView = item;

                holder.imageArea = (RelativeLayout)item
                        .findViewById(R.id.channel_short_video_img_area);

                holder.posterImage = (ImageView)item.findViewById(R.id.channel_short_video_poster_image);

                holder.titleView = (TextView)item.findViewById(R.id.channel_short_video_title);

                
                holder.durationView = (TextView)item.findViewById(R.id.duration);
                
                holder.hotView = (TextView)item.findViewById(R.id.hot);

                holder.imageArea
                        .setLayoutParams(new LinearLayout.LayoutParams(mItemWidth , mItemHeight));
                holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        mPosterWidth , mPosterHeight));

                holder.titleView.setMaxWidth(mPosterWidth);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != columns * position) {
                    param.setMargins(mHorizontalSpacing , 0 , 0 , 0);
                }
                holders.add(holder);
                mRow.addView(item , param);
            }

            // The holder list is stored on the row so that a recycled row can be rebound without
            // inflating again.
            mRow.setTag(R.layout.channel_short_video_item , holders);
        }
        for (int i = 0; i < holders.size(); i++) {
            ItemViewHolder holder = holders.get(i);

            // Example: with 2 columns, data row 3 binds items 6 and 7; if there are 7 items, the
            // second cell is hidden.
            final int pos = (columns * toDataPosition(position)) + i;
            // 超出数据范围的格子隐藏
            if (pos >= items.size()) {
                holder.posterImage.setImageResource(R.drawable.transparent);
                holder.itemView.setVisibility(View.GONE);
            } else {
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                // A new listener carries this cell's current data index, because a recycled cell
                // can show a different item.
                holder.itemView.setOnClickListener(new ShortVideoGridCellClickListener(this, holder, pos));

                final VideoInfo item = (VideoInfo)items.get(pos);
                holder.posterImage.setTag(item.getImgUrl());

                holder.titleView.setText(item.getTitle() + "   ");

                // hot
                final TextView tv = holder.hotView;
                final int hot = item.getHot();
                // Hot counts above 10000 are shown in units of ten thousand, so 25000 passes 2.5
                // to the format string; 1 to 10000 are formatted as they are, and zero or less
                // hides the label.
                if (hot <= 0) {
                    tv.setVisibility(View.GONE);
                } else {
                    String str;
                    if (hot > 10000) {
                        str = String.format(context.getString(R.string.play_hot_ten_thousand),
                                (double)hot / 10000);
                    } else {
                        str = String.format(context.getString(R.string.play_hot), hot);
                    }
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(str);
                }
                
                final TextView duration = holder.durationView;
                final String len = item.getDuration();
                // The duration label is hidden when the duration string is empty.
                if(!StringUtils.isEmpty(len)){
                    duration.setVisibility(View.VISIBLE);
                    duration.setText(len);
                }else{
                    duration.setVisibility(View.GONE);
                }

                final ImageView poster = holder.posterImage;
                final String avatarCacheKey = item.getImgUrl();
                final Bitmap image = imageManager.get(avatarCacheKey);
                // A cached bitmap is used only if it has not been recycled; otherwise the image
                // loader fetches the poster and sets it.
                if (image != null && !image.isRecycled()) {
                    poster.setImageBitmap(image);
                } else {
                    imageLoaderConfig.displayImage(avatarCacheKey , poster , displayOptions);
                }
            }
        }
        return mRow;
    }
}
