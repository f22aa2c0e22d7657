/*
 * Adapts a list into a header plus one row that holds a nested three-column GridView of
 * ChannelVideoAdapter cells. The constructor derives cell sizes from the inherited screen width
 * and from dimension resources, and it configures Universal Image Loader with a video placeholder.
 * Each non-header getView builds a fresh ChannelVideoAdapter over the same items and passes the
 * row click listener to it. It then fixes the GridView height so all inner rows fit.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class VideoRowAdapter extends HeaderGridAdapter {

	private static final String TAG = ThreeColumnVideoAdapter.class
			.getSimpleName();

	private int cellWidth;
	private int cellHeight;

	// 区域间隙
	private int paddingLeft;
	private int paddingRight;
	private int horizontalSpacing;

	// 内容宽度
	private int contentWidth;

	public VideoRowAdapter(Context context, String headTitleText, List items) {
		super(context, headTitleText, items, 3);

		Resources resources = this.context.getResources();
		paddingLeft = (int) resources
				.getDimension(R.dimen.videos_list_padding_left);
		paddingRight = (int) resources
				.getDimension(R.dimen.videos_list_padding_right);

		// 获取3栏间隙
		horizontalSpacing = (int) resources
				.getDimension(R.dimen.videos_list_horizontal_spacing);

		// Three cells share the width left after the side paddings and two gaps, and each is 7/5
		// as tall as it is wide. For example, 680 px of content with 10 px spacing gives (680 -
		// 20) / 3 = 220 wide and 220 * 7 / 5 = 308 tall.
		contentWidth = screenWidth - paddingLeft - paddingRight;

		// 设置单元格宽度
		cellWidth = (contentWidth - horizontalSpacing * (columns - 1)) / columns;

		// 取比例
		cellHeight = cellWidth * 7 / 5;

		// Sets up the inherited image fields: the video_pic_default placeholder, caching in memory
		// and on disk, and IN_SAMPLE_INT down-scaling.
		imageLoaderConfig = ImageLoader.getInstance();
		imageManager = imageLoaderConfig.getMemoryCache();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.video_pic_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		this.displayOptions = builder.build();
	}

	@Override
	public final int getCount() {
		// There are always two positions. Position 0 is the header when hasHeader() is true; any
		// other position is the grid row.
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (hasHeader() && position == 0) {
			convertView = headerView;
		} else {
			VideoRowHolder holder;

			if (convertView == null
					|| convertView.getTag(R.layout.metic_video_list_item) == null) {
				holder = new VideoRowHolder();
				convertView = inflater.inflate(
                        R.layout.metic_video_list_item, null);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridview);
				convertView.setTag(R.layout.metic_video_list_item);
			} else {
				holder = (VideoRowHolder) convertView
						.getTag(R.layout.metic_video_list_item);
			}

			GridView innerView = holder.gridView;

			// Created fresh on every call, so the grid uses the current items and listener.
			ChannelVideoAdapter adapter = new ChannelVideoAdapter(context, items, columns);
			if (rowClickListener != null) {
				adapter.setRowClickListener(rowClickListener);
			}

			// 计算高度，value = rowNumber*(gridHeight+verticalSpace)
			int count = adapter.getCount();
			// This is the ceiling of count / columns; for example, 7 items in 3 columns give 3
			// rows.
			int rowNumber = (count % columns == 0) ? (count / columns) : ((count / columns) + 1);

			// Each row adds 25 dp to the cell height. With cellHeight 308 and a density of 2,
			// three rows need 3 * (308 + 50) = 1074 px, which lets the inner grid show every row
			// without scrolling.
			int args = DisplayUtils.dipToPx(context, 25.0F);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					contentWidth, rowNumber * (cellHeight + args));
			innerView.setLayoutParams(layoutParams);

			innerView.setNumColumns(columns);
			// 3栏布局
			innerView.setAdapter(adapter);
			innerView.setVerticalScrollBarEnabled(false);
		}
		return convertView;
	}
}
