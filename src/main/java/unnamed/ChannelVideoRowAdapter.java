/*
 * Binds VideoInfo items to list rows, each row a horizontal LinearLayout of cells, with an
 * optional header view at position 0. The constructor derives row and poster sizes from dimension
 * resources. getView builds or reuses a row and sets its padding by whether it is the first data
 * row. It then binds each cell to the item at columns times the data row index plus the slot, and
 * it hides slots past the end. Taps go through ChannelVideoRowClickListener to the adapter's
 * rowClickListener.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChannelVideoRowAdapter extends HeaderGridAdapter {
	private static final String TAG = ChannelVideoRowAdapter.class.getSimpleName();
	private int posterHeight;
	private int posterWidth;
	private int columnWidth;
	private int itemHeight;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int horizontalSpacing;
	private int availableWidth;
	
	public ChannelVideoRowAdapter(Context ctx, List data) {
		// The column count is fixed at 3 for every row.
		super(ctx, data, 3);
		Resources res = context.getResources();
		paddingLeft = (int)res.getDimension(R.dimen.videos_list_padding_left);
		paddingTop = (int)res.getDimension(R.dimen.videos_list_padding_top);
		paddingRight = (int)res.getDimension(R.dimen.videos_list_padding_right);
		paddingBottom = (int)res.getDimension(R.dimen.videos_list_padding_bottom);
		horizontalSpacing = (int)res.getDimension(R.dimen.videos_list_horizontal_spacing);
		availableWidth = screenWidth - paddingLeft - paddingRight;
		// Example: screenWidth 720, paddings 10, spacing 10 and three columns give columnWidth
		// (700 - 20) / 3 = 226 and itemHeight 226 * 7 / 5 = 316.
		columnWidth = (availableWidth - (columns - 1) * horizontalSpacing) / columns;
		itemHeight = columnWidth * 7 / 5;

		int posterPaddingLeft = res.getDimensionPixelSize(R.dimen.poster_padding_left);
		int posterPaddingRight = res.getDimensionPixelSize(R.dimen.poster_padding_right);
		int posterPaddingTop = res.getDimensionPixelSize(R.dimen.poster_padding_top);
		int posterPaddingBottom = res.getDimensionPixelSize(R.dimen.poster_padding_bottom);
		posterWidth = columnWidth - posterPaddingLeft - posterPaddingRight;
		posterHeight = itemHeight - posterPaddingTop - posterPaddingBottom;
		
        imageLoaderConfig = ImageLoader.getInstance();
		
		imageManager = imageLoaderConfig.getMemoryCache();
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.transparent);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header is returned as it is and never gets cells.
		if (hasHeader() && position == 0) {
			return headerView;
		}
		LinearLayout row = null;
		ArrayList<ChannelVideoRowHolder> vHolders = null;
		// The holder list is stored with the layout id as its tag key. A recycled view that lacks
		// that tag or holds another type under it, such as the header, is not reused as a row.
		if (convertView == null || convertView.getTag(R.layout.channel_video_item) == null || !(convertView.getTag(R.layout.channel_video_item) instanceof ArrayList)) {
			vHolders = new ArrayList<ChannelVideoRowHolder>();
			row = new LinearLayout(context);
			row.setLayoutParams(new AbsListView.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Padding is chosen when the row is built and again when it is reused. The first data
			// row gets half the top padding under a header, or 9dp without one.
			if (toDataPosition(position) == 0) {
				if (hasHeader()) {
					row.setPadding(paddingLeft, paddingTop/2, paddingRight, paddingBottom);
				} else {
					row.setPadding(paddingLeft, DisplayUtils.dipToPx(context, 9.0F), paddingRight, paddingBottom);
				}
			} else {
				row.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
			// The loop runs once per column, creating one holder and one cell each time; j serves
			// only to pick out the first slot.
			for (int j = position * columns; j < position * columns + columns; j++) {
				ChannelVideoRowHolder holder = new ChannelVideoRowHolder(this);
				View itemView = inflater.inflate(R.layout.channel_video_item, null);
				holder.itemView = itemView;
				holder.imageArea = (RelativeLayout) itemView.findViewById(R.id.img_area);
				holder.posterImage = (ImageView) itemView.findViewById(R.id.poster_image);
				holder.badgeImage = (ImageView) itemView.findViewById(R.id.yingyin_img);
				holder.title = (TextView) itemView.findViewById(R.id.title);
				holder.rate = (TextView) itemView.findViewById(R.id.rate);
				holder.rateScore = (TextView) itemView.findViewById(R.id.rate_fen);
				
				holder.imageArea.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, itemHeight));// 这里是海报显示图
				holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(posterWidth, posterHeight));//这里是实际图片
				
				holder.title.setMaxWidth(posterWidth);// 限制文件名的位置

				LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every slot except the first gets a left margin of horizontalSpacing, so three
				// cells of 226 with two gaps of 10 span 698 of the 700 available pixels.
				if (j != position * columns) {
					params.setMargins(horizontalSpacing, 0, 0, 0);
				}
				vHolders.add(holder);
				row.addView(itemView, params);

			}
			row.setTag(R.layout.channel_video_item, vHolders);
			row.setClickable(true);
		} else {
			row = (LinearLayout) convertView;
			vHolders =  (ArrayList<ChannelVideoRowHolder>)row.getTag(R.layout.channel_video_item);
			row.setPadding(paddingLeft, toDataPosition(position) != 0 ? paddingTop : hasHeader() ? paddingTop/2 : DisplayUtils.dipToPx(context, 9.0F), paddingRight, paddingBottom);
		}
		for (int p = 0; p < vHolders.size(); p++) {
			ChannelVideoRowHolder holder = vHolders.get(p);
			// Example: data row 2 with 7 items binds its slots to 6, 7 and 8; item 6 is shown,
			// while 7 and 8 are past the end and hidden.
			final int cPosition = columns * toDataPosition(position) + p;
			// A hidden slot gets the transparent image so that a recycled cell does not keep an
			// old poster, and GONE removes its width from the row.
			if (cPosition >= items.size()) {
				holder.posterImage.setImageResource(R.drawable.transparent);
				holder.itemView.setVisibility(View.GONE);
			} else {
				if (holder.itemView.getVisibility() != View.VISIBLE) {
					holder.itemView.setVisibility(View.VISIBLE);
				}
				// Each bind creates a new listener that carries the item index rather than the row
				// position.
				holder.itemView.setOnClickListener(new ChannelVideoRowClickListener(this, holder, cPosition));
				
				VideoInfo videoInfo = (VideoInfo) items.get(cPosition);
				holder.badgeImage.setVisibility(videoInfo.isYingyin() ? View.VISIBLE : View.GONE);
				holder.posterImage.setTag(videoInfo.getUrl());
				holder.title.setText(videoInfo.getTitle());
				String updateStatus = "";
				// Styling is reset before the switch so that a recycled cell does not keep a type
				// 1 item's color or score.
				holder.rate.setTextColor(context.getResources().getColor(R.color.recommended_normal_text_color));
				holder.rateScore.setVisibility(View.GONE);
				// Here the score view is shown only for a type 1 item with a rating above 0. Type
				// 3 keeps the text after the update_to label, types 2 and 4 show the update text
				// unchanged, and other types leave the text empty.
				switch (videoInfo.getSourceType()) {
				case 1:
					if(videoInfo.getRating() > 0f) {
						updateStatus = String.format(context.getString(R.string.rating_format), videoInfo.getRating());
						holder.rateScore.setVisibility(View.VISIBLE);
					} else {
						updateStatus = context.getString(R.string.no_rate);
					}
					holder.rate.setTextColor(context.getResources().getColor(R.color.recommended_rate_text_color));
					break;
				case 3:
					String infoUpdate = videoInfo.getUpdate();
					updateStatus = infoUpdate;
					String label = context.getString(R.string.update_to);
					int labelIndex = infoUpdate.indexOf(label);
					if(labelIndex != -1) {
						updateStatus = infoUpdate.substring(labelIndex + label.length());
					}
					break;
				case 2:
				case 4:
					updateStatus = videoInfo.getUpdate();
					break;
				default:
					break;
				}
				holder.rate.setText(updateStatus);
				
				ImageView posterImage = holder.posterImage;
				String url = videoInfo.getImgUrl();
				// A cached bitmap that is not recycled is set directly; otherwise ImageLoader
				// loads it behind the transparent placeholder.
				Bitmap bitmap = imageManager.get(url);
				if(bitmap == null || bitmap.isRecycled()) {
					imageLoaderConfig.displayImage(url, posterImage, displayOptions);
				} else {
					posterImage.setImageBitmap(bitmap);
				}
			}
		}

		return row;
	}
}
