/*
 * Shows items as a horizontally scrollable grid under an optional header, two cells across at
 * first and one or two cell heights tall. The constructor derives cell size from the screen width
 * and list dimens; getView builds a VideoListAdapter for the grid, works out how many columns and
 * rows it needs, and passes those to TwoColumnTouchListener, which applies them when the user
 * touches the scroll view.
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

public class TwoColumnVideoAdapter extends HeaderGridAdapter {
	private static final String TAG = TwoColumnVideoAdapter.class.getSimpleName();
	private int paddingLeft;
	private int paddingRight;
	int horizontalSpacing;
	int columnWidth;
	private int usableWidth;
	int rowHeight;

	public TwoColumnVideoAdapter(Context context, String title, List items) {
		super(context, title, items, 2);
		Resources r = context.getResources();
		this.paddingLeft = (int) r.getDimension(R.dimen.videos_list_padding_left);
		this.paddingRight = (int) r.getDimension(R.dimen.videos_list_padding_right);
		this.horizontalSpacing = (int) r.getDimension(R.dimen.videos_list_horizontal_spacing);

		// E.g. screenWidth 1080, paddings 30 each, spacing 20: usable 1020, columnWidth (1020 −
		// 20) / 2 = 500, rowHeight 500 × 3 / 5 = 300.
		usableWidth = screenWidth - paddingLeft - paddingRight;
		columnWidth = (usableWidth - (columns - 1) * horizontalSpacing) / columns;
		rowHeight = columnWidth * 3 / 5;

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
			TwoColumnRowHolder mHolder;
			if (rowView == null || rowView.getTag(R.layout.channel_video_list_item) == null) {
				mHolder = new TwoColumnRowHolder();

				rowView = this.inflater.inflate(R.layout.channel_video_list_item, null);
				mHolder.grid = (GridView) rowView.findViewById(R.id.gridview);
				mHolder.leftArrow = (ImageView) rowView.findViewById(R.id.arrow_left);
				mHolder.rightArrow = (ImageView) rowView.findViewById(R.id.arrow_right);
				mHolder.scrollView = (ArrowHorizontalScrollView) rowView.findViewById(R.id.scrollview);

				rowView.setTag(R.layout.channel_video_list_item);
			} else {
				mHolder = (TwoColumnRowHolder) rowView.getTag(R.layout.channel_video_list_item);
			}
			VideoListAdapter adapter = new VideoListAdapter(context, items, columns);
			if (this.rowClickListener != null) {
				adapter.setRowClickListener(rowClickListener);
			}

			int count = adapter.getCount();
			// With more entries than columns the grid is two cells tall and count becomes (count +
			// 1) / 2 columns; e.g. 5 entries give height 2 and 3 columns, while 2 entries stay one
			// row of 2.
			int height = count > columns ? columns : 1;
			count = count > columns ? (count + 1) / columns : count;
			// Width starts at two cells, (500 + 20) × 2 − 20 = 1020 with the numbers above; height
			// is that many cells, each plus 45 dp.
			android.widget.LinearLayout.LayoutParams gridParams = new android.widget.LinearLayout.LayoutParams(
					(columnWidth + horizontalSpacing) * 2 - horizontalSpacing,
					(rowHeight + DisplayUtils.dipToPx(context, 45.0F)) * height);
			mHolder.grid.setLayoutParams(gridParams);
			mHolder.grid.setNumColumns(2);
			mHolder.grid.setAdapter(adapter);
			mHolder.scrollView.setOnTouchListener(new TwoColumnTouchListener(this, adapter, count, height, mHolder));
			// This compares the column count, not the entry count, so 3 or 4 entries (2 columns)
			// show no right arrow while 5 entries (3 columns) do.
			if (count > columns) {
				mHolder.rightArrow.setVisibility(View.VISIBLE);
				mHolder.scrollView
						.setOnFullScrollListener(new TwoColumnArrowListener(this, mHolder));
			}
		}

		return rowView;
	}
}
