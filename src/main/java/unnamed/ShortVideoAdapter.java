/*
 * Adapts a list of VideoInfo into short-video cells in the given number of columns, and serves as
 * the inner adapter of BannerRowAdapter rows. The constructor computes cell and poster sizes from
 * the inherited screen width and dimension resources. getView inflates and sizes a cell only when
 * no tagged view is recycled. On every call it attaches a new ShortVideoClickListener carrying the
 * current position, then fills in the title, heat, duration and poster.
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

public final class ShortVideoAdapter extends HeaderGridAdapter {
	private static final String TAG = VideoListAdapter.class.getSimpleName();
	// 区域间隙
	private int paddingLeft;
	private int paddingRight;
	private int horizontalSpacing;

	// 内容宽度
	private int contentWidth;

	// 图片尺寸
	private int cellWidth;
	private int cellHeight;
	private int posterWidth;
	private int posterHeight;

	public ShortVideoAdapter(Context context, List items, int columns) {
		super(context, items, columns);

		Resources resources = this.context.getResources();
		paddingLeft = (int) resources
				.getDimension(R.dimen.videos_list_padding_left);
		paddingRight = (int) resources
				.getDimension(R.dimen.videos_list_padding_right);
		horizontalSpacing = (int) resources
				.getDimension(R.dimen.videos_list_horizontal_spacing);

		// 计算内容宽度
		contentWidth = screenWidth - paddingLeft - paddingRight;

		// 设置单元格宽度
		cellWidth = (contentWidth - horizontalSpacing * (columns - 1)) / columns;

		// Cells keep a 5:3 shape. For example, a 720 px screen, paddings of 20 each, spacing 10
		// and 2 columns give contentWidth 680, cellWidth (680 - 10) / 2 = 335 and cellHeight 335 *
		// 3 / 5 = 201.
		cellHeight = cellWidth * 3 / 5;

		int posterPaddingLeft = resources.getDimensionPixelSize(R.dimen.poster_padding_left);
		int posterPaddingRight = resources.getDimensionPixelSize(R.dimen.poster_padding_right);
		int posterPaddingTop = resources.getDimensionPixelSize(R.dimen.poster_padding_top);
		int posterPaddingBottom = resources.getDimensionPixelSize(R.dimen.poster_padding_bottom);

		// The poster is the cell minus the poster paddings on each side; for example, 10 px all
		// round turns 335 by 201 into 315 by 181. getView also caps the title at this width.
		posterWidth = cellWidth - posterPaddingLeft - posterPaddingRight;
		posterHeight = cellHeight - posterPaddingTop - posterPaddingBottom;

		// Image options: the transparent placeholder while loading, caching in memory and on disk,
		// and IN_SAMPLE_INT down-scaling.
		imageLoaderConfig = ImageLoader.getInstance();
		imageManager = imageLoaderConfig.getMemoryCache();
		DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
		displayBuilder.showImageOnLoading(R.drawable.transparent);
		displayBuilder.cacheInMemory(true);
		displayBuilder.cacheOnDisk(true);
		displayBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		this.displayOptions = displayBuilder.build();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShortVideoViewHolder holder;
		// A recycled view with no tag holds no holder, so a new cell is inflated instead. Sizes
		// are applied only here because they are the same for every cell.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ShortVideoViewHolder(this);
			convertView = inflater.inflate(
					R.layout.channel_short_video_item, null);
			holder.itemView = convertView;

			holder.imageArea = (RelativeLayout) convertView
					.findViewById(R.id.channel_short_video_img_area);
			holder.posterImage = (ImageView) convertView
					.findViewById(R.id.channel_short_video_poster_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.channel_short_video_title);

			holder.durationText = (TextView) convertView
					.findViewById(R.id.duration);
			holder.hotText = (TextView) convertView.findViewById(R.id.hot);

			// 调整高度
			LinearLayout.LayoutParams areaLayoutParams = new LinearLayout.LayoutParams(
					cellWidth, cellHeight);
			holder.imageArea.setLayoutParams(areaLayoutParams);
			RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
					posterWidth, posterHeight);
			holder.posterImage.setLayoutParams(imageLayoutParams);
			holder.titleText.setMaxWidth(posterWidth);

			convertView.setTag(holder);
		} else {
			holder = (ShortVideoViewHolder) convertView.getTag();
		}

		// item点击事件
		holder.itemView.setOnClickListener(new ShortVideoClickListener(this,
				holder, position));

		// videoInfo
		final VideoInfo videoInfo = (VideoInfo) items.get(position);

		// Poster images
		holder.posterImage.setTag(videoInfo.getImgUrl());

		// Title
		holder.titleText.setText(videoInfo.getTitle());

		// 热度
		TextView textView = holder.hotText;
		int hot = videoInfo.getHot();
		// Zero or negative heat hides the label. Above 10000 the value is shown in units of ten
		// thousand with play_hot_ten_thousand, so 25000 passes 2.5. A value of exactly 10000, and
		// anything below, uses play_hot with the raw count.
		if (hot <= 0) {
			textView.setVisibility(View.GONE);
		} else {
			String hotString;
			if (hot > 10000) {
				hotString = String.format(
						context.getString(R.string.play_hot_ten_thousand),
						hot / 10000.0);
			} else {
				hotString = String.format(
						context.getString(R.string.play_hot), hot);
			}
			textView.setVisibility(View.VISIBLE);
			textView.setText(hotString);
		}

		// 时长
		textView = holder.durationText;
		// An empty duration, as judged by StringUtils.isEmpty, hides the label. Both branches set
		// visibility because rows are recycled.
		String duration = videoInfo.getDuration();
		if (!StringUtils.isEmpty(duration)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(duration);
		} else {
			textView.setVisibility(View.GONE);
		}

		// Poster images
		ImageView image = holder.posterImage;
		String imgSrc = videoInfo.getImgUrl();
		// A bitmap that is in the memory cache under the URL and not recycled is set directly;
		// otherwise ImageLoader loads it asynchronously and shows the transparent placeholder
		// meanwhile.
		Bitmap bmp = imageManager.get(imgSrc);
		if (bmp != null && !bmp.isRecycled()) {
			image.setImageBitmap(bmp);
		} else {
            imageLoaderConfig.displayImage(imgSrc, image, displayOptions);
		}

		return convertView;
	}
}
