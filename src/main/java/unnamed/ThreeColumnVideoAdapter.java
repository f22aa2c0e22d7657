/*
 * Shows items as one horizontally scrollable row of three-column cells under an optional header.
 * The constructor sizes cells from the screen width and the list dimens; getView builds a
 * ChannelVideoAdapter for the grid, sizes the grid to three cells, and hands the inner adapter's
 * count to ThreeColumnTouchListener, which widens the grid once the user touches the scroll view.
 * The right arrow and arrow listener are set up only when the inner adapter has more entries than
 * columns.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.video.ui.widget.ArrowHorizontalScrollView;
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThreeColumnVideoAdapter extends HeaderGridAdapter {
	private static final String TAG = ThreeColumnVideoAdapter.class.getSimpleName();
	private int paddingLeft;
	private int paddingRight;
	int horizontalSpacing;
	int columnWidth;
	private int usableWidth;
	int rowHeight;

	public ThreeColumnVideoAdapter(Context context, String title, List items) {
		super(context, title, items, 3);

		Resources r = context.getResources();
		this.paddingLeft = (int) r.getDimension(R.dimen.videos_list_padding_left);
		this.paddingRight = (int) r.getDimension(R.dimen.videos_list_padding_right);
		this.horizontalSpacing = (int) r.getDimension(R.dimen.videos_list_horizontal_spacing);

		// E.g. screenWidth 1080, paddings 30 each and spacing 15 give usable 1020, columnWidth
		// (1020 − 30) / 3 = 330 and rowHeight 330 × 7 / 5 = 462; integer division drops
		// remainders.
		usableWidth = screenWidth - paddingLeft - paddingRight;
		columnWidth = (usableWidth - (columns - 1) * horizontalSpacing) / columns;
		rowHeight = columnWidth * 7 / 5;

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
	public int getCount() {
		// Always two rows whatever the item count; position 0 is the header when there is one.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		if (hasHeader() && position == 0) {
			rowView = headerView;
		} else {
			ThreeColumnRowHolder mHolder;
			if (rowView == null || rowView.getTag(R.layout.channel_video_list_item) == null) {
				mHolder = new ThreeColumnRowHolder();

				rowView = this.inflater
						.inflate(R.layout.channel_video_list_item, null);
				mHolder.grid = (GridView) rowView.findViewById(R.id.gridview);
				mHolder.leftArrow = (ImageView) rowView
						.findViewById(R.id.arrow_left);
				mHolder.rightArrow = (ImageView) rowView
						.findViewById(R.id.arrow_right);
				mHolder.scrollView = (ArrowHorizontalScrollView) rowView
						.findViewById(R.id.scrollview);

				// Arrows are as tall as one cell so they line up with the grid.
				android.widget.LinearLayout.LayoutParams arrowLayoutParams = new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
						rowHeight);
				mHolder.leftArrow.setLayoutParams(arrowLayoutParams);
				mHolder.rightArrow.setLayoutParams(arrowLayoutParams);

				rowView.setTag(R.layout.channel_video_list_item);
			} else {
				mHolder = (ThreeColumnRowHolder) rowView
						.getTag(R.layout.channel_video_list_item);
			}

			// A new inner adapter is built on each getView call, reading the same items list.
			ChannelVideoAdapter adapter = new ChannelVideoAdapter(context,
					items, columns);
			if (this.rowClickListener != null) {
				adapter.setRowClickListener(rowClickListener);
			}

			int count = adapter.getCount();
			// The grid starts three cells wide, 3 × (columnWidth + spacing) − spacing, e.g. 3 ×
			// 345 − 15 = 1020 with the numbers above, and 25 dp taller than a cell.
			android.widget.LinearLayout.LayoutParams gridParams = new android.widget.LinearLayout.LayoutParams(
					((columnWidth + horizontalSpacing) * 3 - horizontalSpacing),
					(rowHeight + DisplayUtils.dipToPx(context, 25.0F)));
			mHolder.grid.setLayoutParams(gridParams);
			mHolder.grid.setNumColumns(3);
			mHolder.grid.setAdapter(adapter);
			mHolder.scrollView
					.setOnTouchListener(new ThreeColumnTouchListener(
							this, count, mHolder));
			// With no more entries than columns the right arrow keeps whatever visibility it had
			// and no arrow listener is attached.
			if (count > columns) {
				mHolder.rightArrow.setVisibility(View.VISIBLE);
				mHolder.scrollView
						.setOnFullScrollListener(new ThreeColumnArrowListener(
								this, mHolder));
			}
		}

		return rowView;
	}
}
