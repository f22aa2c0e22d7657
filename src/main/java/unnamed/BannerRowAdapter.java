/*
 * Adapts a list into a header plus one row that holds a nested two-column GridView of banner-style
 * cells. The constructor derives cell sizes from the inherited screen width and from dimension
 * resources, and it configures Universal Image Loader with a banner placeholder. Each non-header
 * getView builds a fresh ShortVideoAdapter over the same items and passes the row click listener
 * to it. It then fixes the GridView height so every inner row fits.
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

public final class BannerRowAdapter extends HeaderGridAdapter {

	private static final String TAG = TwoColumnVideoAdapter.class
			.getSimpleName();

	// 区域间隙
	private int paddingLeft;
	private int paddingRight;
	private int horizontalSpacing;
	private int contentWidth;

	private int itemWidth;
	private int itemHeight;

	public BannerRowAdapter(Context context, String headTitleText, List items) {
		super(context, headTitleText, items, 2);

		Resources resources = this.context.getResources();
		paddingLeft = (int) resources
				.getDimension(R.dimen.videos_list_padding_left);
		paddingRight = (int) resources
				.getDimension(R.dimen.videos_list_padding_right);

		// 获取2栏间隙
		horizontalSpacing = (int) resources
				.getDimension(R.dimen.videos_list_horizontal_spacing);

		// contentWidth is the width between the side paddings. The next lines split it into
		// columns with spacing between them and make each cell 3/5 as tall as it is wide. For
		// example, 680 px of content, 10 px spacing and 2 columns give a width of (680 - 10) / 2 =
		// 335 and a height of 335 * 3 / 5 = 201, with integer division truncating.
		contentWidth = screenWidth - paddingLeft - paddingRight;

		// 设置单元格宽度
		itemWidth = (contentWidth - horizontalSpacing * (columns - 1)) / columns;
		// 取比例
		itemHeight = itemWidth * 3 / 5;
		// Sets up the inherited image fields: the banner_pic_default placeholder while loading,
		// caching in memory and on disk, and IN_SAMPLE_INT down-scaling.
		imageLoaderConfig = ImageLoader.getInstance();
		imageManager = imageLoaderConfig.getMemoryCache();
		DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
		displayBuilder.showImageOnLoading(R.drawable.banner_pic_default);
		displayBuilder.cacheInMemory(true);
		displayBuilder.cacheOnDisk(true);
		displayBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		this.displayOptions = displayBuilder.build();
	}

	@Override
	public final int getCount() {
		// There are always two positions. Position 0 returns the header view when hasHeader() is
		// true, and any other position builds the nested grid row.
		return 2;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (hasHeader() && position == 0) {
			convertView = headerView;
		} else {
			BannerRowHolder holder;

			// A recycled view is reused only when it carries a tag under the layout id key;
			// otherwise a fresh row is inflated.
			if (convertView == null
					|| convertView.getTag(R.layout.metic_video_list_item) == null) {
				holder = new BannerRowHolder();
				convertView = inflater.inflate(
						R.layout.metic_video_list_item, null);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridview);
				convertView.setTag(R.layout.metic_video_list_item);
			} else {
				holder = (BannerRowHolder) convertView
						.getTag(R.layout.metic_video_list_item);
			}

			GridView innerView = holder.gridView;

			// A new inner adapter is created on every call, so the grid reflects the current items
			// and listener.
			ShortVideoAdapter adapter = new ShortVideoAdapter(
					context, items, columns);
			if (rowClickListener != null) {
				adapter.setRowClickListener(rowClickListener);
			}

			// 计算高度，value = rowNumber*(gridHeight+verticalSpace)
			int count = adapter.getCount();
			// This is the ceiling of count / columns; for example, 5 items in 2 columns give 3
			// rows.
			int rowNumber = (count % columns == 0) ? (count / columns) : ((count / columns) + 1);

			// Each row gets the cell height plus 50 dp of vertical space. With itemHeight 201 and
			// a density of 2, three rows need 3 * (201 + 100) = 903 px. The inner grid shows every
			// row at this fixed height with its vertical scroll bar turned off.
			int args = DisplayUtils.dipToPx(context, 50.0F);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					contentWidth, rowNumber * (itemHeight + args));
			innerView.setLayoutParams(layoutParams);

			innerView.setNumColumns(columns);
			// 2栏布局
			innerView.setAdapter(adapter);
			innerView.setVerticalScrollBarEnabled(false);
		}
		return convertView;
	}
}
