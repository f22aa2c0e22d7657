/*
 * Binds a list of VideoInfo items to grid cells, one cell per position. The constructor derives
 * cell and poster sizes from dimension resources, the screen width and the column count, and sets
 * up the shared ImageLoader, its memory cache and display options. getView reuses all of these for
 * every cell. Each bound cell gets its own ChannelVideoClickListener, which passes taps on to the
 * adapter's rowClickListener.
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
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChannelVideoAdapter extends HeaderGridAdapter {

    private static final String TAG = ChannelVideoAdapter.class
            .getSimpleName();

    private int itemWidth;

    private int itemHeight;

    private int posterWidth;

    private int posterHeight;

    private int paddingLeft;

    private int paddingRight;

    private int horizontalSpacing;

    private int availableWidth;

    public ChannelVideoAdapter(Context ctx, List data, int columns) {
        super(ctx, data, columns);
        // getDimension values are cast to int, which drops the fraction, while the poster paddings
        // below use getDimensionPixelSize, which rounds.
        Resources res = context.getResources();
        paddingLeft = (int) res.getDimension(R.dimen.videos_list_padding_left);
        paddingRight = (int) res
                .getDimension(R.dimen.videos_list_padding_right);
        horizontalSpacing = (int) res
                .getDimension(R.dimen.videos_list_horizontal_spacing);
        availableWidth = screenWidth - paddingLeft - paddingRight;
        // Example: screenWidth 720, paddings 10 and 10, spacing 10 and three columns give
        // availableWidth 700, itemWidth (700 - 20) / 3 = 226 and itemHeight 226 * 7 / 5 = 316,
        // with the fraction dropped at each division.
        itemWidth = (availableWidth - (this.columns - 1) * horizontalSpacing)
                / this.columns;
        itemHeight = itemWidth * 7 / 5;

        int posterPaddingLeft = res
                .getDimensionPixelSize(R.dimen.poster_padding_left);
        int posterPaddingRight = res
                .getDimensionPixelSize(R.dimen.poster_padding_right);
        int posterPaddingTop = res
                .getDimensionPixelSize(R.dimen.poster_padding_top);
        int posterPaddingBottom = res
                .getDimensionPixelSize(R.dimen.poster_padding_bottom);
        // The poster is the cell minus its own padding on each side, and posterWidth also caps the
        // title width in getView.
        posterWidth = itemWidth - posterPaddingLeft - posterPaddingRight;
        posterHeight = itemHeight - posterPaddingTop - posterPaddingBottom;

        imageLoaderConfig = ImageLoader.getInstance();

        imageManager = imageLoaderConfig.getMemoryCache();

        // A transparent drawable shows while loading, results are cached in memory and on disk,
        // and images are downsampled by integer factors.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelVideoHolder holder = null;

        // A view with no holder tag is not reused, so a fresh cell is inflated and sized.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ChannelVideoHolder(this);
            convertView = inflater.inflate(R.layout.channel_video_item, null);
            holder.itemView = convertView;
            holder.imageArea = (RelativeLayout) convertView
                    .findViewById(R.id.img_area);
            holder.posterImage = (ImageView) convertView
                    .findViewById(R.id.poster_image);
            holder.badgeImage = (ImageView) convertView
                    .findViewById(R.id.yingyin_img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.rate = (TextView) convertView.findViewById(R.id.rate);
            holder.rateScore = (TextView) convertView
                    .findViewById(R.id.rate_fen);

            holder.imageArea.setLayoutParams(new LinearLayout.LayoutParams(
                    itemWidth, itemHeight));
            holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(
                    posterWidth, posterHeight));
            holder.title.setMaxWidth(posterWidth);
            convertView.setTag(holder);
        } else {
            holder = (ChannelVideoHolder) convertView.getTag();
        }

        // A new listener is bound on every call because a recycled cell may now show a different
        // position.
        holder.itemView.setOnClickListener(new ChannelVideoClickListener(
                this, holder, position));

        VideoInfo video = (VideoInfo) items.get(position);
        holder.badgeImage.setVisibility(video.isYingyin() ? View.VISIBLE
                : View.GONE);
        holder.posterImage.setTag(video.getUrl());
        holder.title.setText(video.getTitle());
        String updateStatus = "";
        // Color and score visibility are reset first so that a recycled cell does not keep the
        // styling of a source type 1 item it showed before.
        holder.rate.setTextColor(context.getResources().getColor(R.color.recommended_normal_text_color));
        holder.rateScore.setVisibility(View.GONE);
        // Source type 1 shows the rating or a no-rating string, and it shows the score view in
        // both branches. Type 3 shows the text after the update_to label. Types 2 and 4 show the
        // update text unchanged, and other types leave the text empty.
        switch (video.getSourceType()) {
        case 1:
            if (video.getRating() > 0f) {
                updateStatus = String.format(
                        context.getString(R.string.rating_format),
                        video.getRating());
            } else {
                updateStatus = context.getString(R.string.no_rate);
            }
            holder.rate.setTextColor(context.getResources().getColor(R.color.recommended_rate_text_color));
            holder.rateScore.setVisibility(View.VISIBLE);
            break;
        case 3:
            String infoUpdate = video.getUpdate();
            updateStatus = infoUpdate;
            String label = context.getString(R.string.update_to);
            // Example: with a label L, the update text "abcL12" gives labelIndex 3, and the
            // substring from 3 plus the length of L is "12". Without L, the whole text is kept.
            int labelIndex = infoUpdate.indexOf(label);
            if (labelIndex != -1) {
                updateStatus = infoUpdate.substring(labelIndex
                        + label.length());
            }
            break;
        case 2:

        case 4:
            updateStatus = video.getUpdate();
            break;
        default:
            break;
        }

        holder.rate.setText(updateStatus);

        ImageView posterImage = holder.posterImage;
        String url = video.getImgUrl();
        // A cached bitmap that is not recycled is set at once; otherwise displayImage loads it
        // behind the placeholder.
        Bitmap bitmap = imageManager.get(url);
        if (bitmap == null || bitmap.isRecycled()) {
            imageLoaderConfig.displayImage(url, posterImage, displayOptions);
        } else {
            posterImage.setImageBitmap(bitmap);
        }

        return convertView;
    }

}
