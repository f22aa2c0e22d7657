/*
 * Shows videos in a grid of screen-sized cells, each with a poster, title, play count and
 * duration. The constructor computes cell and poster sizes once from dimension resources and the
 * column count. getView builds or reuses a cell through VideoItemHolder and binds the video chosen
 * by toDataPosition. The expanded flag, set by setupLayout, controls both that mapping and whether
 * cells past the first four positions are visible. Posters come from the image loader's memory
 * cache when present and are loaded asynchronously otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.model.VideoInfo;
import com.baidu.video.ui.widget.TextViewEllipseEnd;
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoListAdapter extends HeaderGridAdapter {
    private final static String TAG = VideoListAdapter.class.getSimpleName();
    private int paddingLeft;
    private int paddingRight;
    private int availableWidth;
    private int itemWidth;
    private int itemHeight;
    private int spacing;
    private boolean expanded;
    private int posterWidth;
    private int posterHeight;

    public VideoListAdapter(Context context,
                            List dataList,
                            int columns) {
        super(context, dataList, columns);
        expanded = false;
        Resources res = this.context.getResources();
        paddingLeft = (int) res.getDimension(R.dimen.videos_list_padding_left);
        paddingRight = (int) res.getDimension(R.dimen.videos_list_padding_right);
        spacing = (int) res.getDimension(R.dimen.videos_list_horizontal_spacing);
        availableWidth = screenWidth - paddingLeft - paddingRight;

        // Cells split the width left after padding and inter-column gaps; with 720 pixels
        // available, 2 columns and 10 pixel spacing, each cell is 355 wide and 355 * 3 / 5 = 213
        // tall.
        itemWidth = (availableWidth - (this.columns - 1) * spacing) / this.columns;
        itemHeight = itemWidth * 3 / 5;

        // These locals hold the poster's padding and shadow the list padding fields, which keep
        // their values.
        int paddingLeft = res.getDimensionPixelSize(R.dimen.poster_padding_left);
        int paddingRight = res.getDimensionPixelSize(R.dimen.poster_padding_right);
        int paddingTop = res.getDimensionPixelSize(R.dimen.poster_padding_top);
        int paddingBottom = res.getDimensionPixelSize(R.dimen.poster_padding_bottom);

        posterWidth = itemWidth - paddingLeft - paddingRight;
        posterHeight = itemHeight - paddingTop - paddingBottom;

        // The loader and its memory cache come from the shared ImageLoader instance, and getView
        // checks the cache before asking the loader.
        imageLoaderConfig = ImageLoader.getInstance();
        imageManager = imageLoaderConfig.getMemoryCache();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
    }


    public final void setupLayout() {
        expanded = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int dataPosition = toDataPosition(position);
        VideoItemHolder holder;
        // A view without a holder tag is treated as new and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (VideoItemHolder) convertView.getTag();
        } else {
            holder = new VideoItemHolder(this);
            convertView = inflater.inflate(R.layout.channel_short_video_item, null);
            holder.itemView = convertView;
            holder.imageArea = (RelativeLayout) convertView.findViewById(R.id.channel_short_video_img_area);
            holder.posterImage = (ImageView) convertView.findViewById(R.id.channel_short_video_poster_image);
            holder.titleView = (TextViewEllipseEnd) convertView.findViewById(R.id.channel_short_video_title);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.hotView = (TextView) convertView.findViewById(R.id.hot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            holder.imageArea.setLayoutParams(params);
            int width = posterWidth;
            int height = posterHeight;
            RelativeLayout.LayoutParams posterParams = new RelativeLayout.LayoutParams(width, height);
            holder.posterImage.setLayoutParams(posterParams);
            holder.titleView.setMaxWidth(width);
            convertView.setTag(holder);
        }

        // The click listener is replaced on every bind so that a recycled cell reports its current
        // data position.
        holder.itemView.setOnClickListener(new VideoListCellClickListener(this, holder, dataPosition));
        final VideoInfo videoInfo = (VideoInfo) items.get(dataPosition);

        holder.posterImage.setTag(videoInfo.getImgUrl());
        final String title = new StringBuilder(String.valueOf(videoInfo.getTitle())).append("   ").toString();
        holder.titleView.setText(title);

        final TextView hotView = holder.hotView;
        final int playTimes = videoInfo.getHot();
        // Counts of zero or less hide the field. Counts above 10000 are shown in units of ten
        // thousand, so 25000 becomes 2.5 in the play_hot_ten_thousand format, while exactly 10000
        // still uses the plain format.
        if (playTimes <= 0) {
            hotView.setVisibility(View.GONE);
        } else {
            hotView.setVisibility(View.VISIBLE);
            final String playTimesStr = playTimes > 10000
                    ? String.format(
                    context.getString(R.string.play_hot_ten_thousand),
                    playTimes / 10000.0D)
                    : String.format(
                    context.getString(R.string.play_hot),
                    playTimes);

            hotView.setText(playTimesStr);
        }

        final TextView durationView = holder.durationView;
        final String duartion = videoInfo.getDuration();
        if (!StringUtils.isEmpty(duartion)) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(duartion);
        } else {
            durationView.setVisibility(View.GONE);
        }

        final ImageView posterImage = holder.posterImage;
        final String imageUrl = videoInfo.getImgUrl();
        final Bitmap bitmap = imageManager.get(imageUrl);
        // A recycled bitmap can't be drawn, so it is loaded again just like a cache miss.
        if (bitmap == null || bitmap.isRecycled()) {
            imageLoaderConfig.displayImage(imageUrl, posterImage, displayOptions);
        } else {
            posterImage.setImageBitmap(bitmap);
        }

        // While the list is collapsed, only positions 0 to 3 are visible; later cells still take
        // up their space but are hidden.
        if (expanded == true || position <= 3) {
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // Positions below the row count map to even item indices, the rest to odd ones;
    // hidden positions of a collapsed list map to themselves.
    @Override
    public final int toDataPosition(final int position) {
        // Example with 5 items: expanded gives 3 rows, so positions 0, 1, 2, 3, 4 map to items 0,
        // 2, 4, 1, 3; collapsed gives at most 2 rows, so positions 0 to 3 map to items 0, 2, 1, 3.
        int rows = Math.min(2, (getCount() + 1) / 2);
        if (!expanded && position > 3) return position;
        if (expanded) {
            rows = (getCount() + 1) / 2;
        }
        if (position < rows) return position * 2;
        return (position - rows) * 2 + 1;
    }
}
