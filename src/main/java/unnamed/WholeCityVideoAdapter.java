/*
 * Grid adapter that lays videos out as rows of cells, with 3 passed to the base class as the
 * column count and an optional header at position 0. The constructor sizes each cell from screen
 * width, padding and spacing and sets up image-loading options. getView builds a row of cell views
 * once, keeps their holders as a tag on the row, and on reuse only rebinds data: poster from the
 * memory cache or the loader, title, duration, a scaled hot count, and a click listener carrying
 * the cell's data position.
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

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WholeCityVideoAdapter extends HeaderGridAdapter
{
	private static final String TAG = ChannelVideoRowAdapter.class.getSimpleName();
	private int posterHeight;
	private int posterWidth;
	private int imageInnerHeight;
	private int imageInnerWidth;
	private int horizontalSpacing;
	private int itemWidth;
	private int paddingLeft;
	private int paddingRight;
	private int paddingBottom;
	private int paddingTop;

	public WholeCityVideoAdapter(final Context ctx, final List list)
	{
		super(ctx, list, 3);
		final Resources res = this.context.getResources();
		this.paddingLeft = (int) res.getDimension(R.dimen.videos_list_padding_left);
		this.paddingTop = (int) res.getDimension(R.dimen.videos_list_padding_top);
		this.paddingRight = (int) res.getDimension(R.dimen.videos_list_padding_right);
		this.paddingBottom = (int) res.getDimension(R.dimen.videos_list_padding_bottom);
		this.horizontalSpacing = (int) res.getDimension(R.dimen.videos_list_horizontal_spacing);
		// Screen width minus side padding and the gaps between columns, split evenly: 1080 wide,
		// 30 padding each side, 15 spacing and 3 columns give (1080 - 60 - 30) / 3 = 330.
		this.itemWidth = (this.screenWidth - this.paddingLeft - this.paddingRight - (this.columns - 1) * this.horizontalSpacing) / this.columns;
		this.posterWidth = this.itemWidth;
		// Posters are 7:5 tall to wide in integer math: 330 gives 462.
		this.posterHeight = this.posterWidth * 7 / 5;
		final int left = res.getDimensionPixelSize(R.dimen.poster_padding_left);
		final int right = res.getDimensionPixelSize(R.dimen.poster_padding_right);
		final int top = res.getDimensionPixelSize(R.dimen.poster_padding_top);
		final int bottom = res.getDimensionPixelSize(R.dimen.poster_padding_bottom);
		// The image sits inside the poster's padding: 330 wide with 10 on each side leaves 310.
		this.imageInnerWidth = this.posterWidth - left - right;
		this.imageInnerHeight = this.posterHeight - top - bottom;
		this.imageLoaderConfig = ImageLoader.getInstance();
		// The memory cache is checked first in getView so a cached poster is shown without going
		// through the loader.
		this.imageManager = this.imageLoaderConfig.getMemoryCache();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// A transparent placeholder shows while loading; IN_SAMPLE_INT decodes with whole-number
		// downsampling.
		builder.showImageOnLoading(R.drawable.transparent);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		final Object root;
		ArrayList holders;
		// The header is returned as it is and never goes through the row-building path.
		if (hasHeader() && position == 0)
		{
			root = this.headerView;
			return (View) root;
		}
		else
		{
			// A new row is built unless convertView is a row made here, recognized by an ArrayList
			// of holders under the layout-id tag; the header view fails this test.
			if (convertView == null || convertView.getTag(R.layout.nearby_whole_city_video_item) == null || !(convertView.getTag(R.layout.nearby_whole_city_video_item) instanceof ArrayList))
			{
				holders = new ArrayList();
				LinearLayout view = new LinearLayout(this.context);
				root = view;
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				view.setOrientation(LinearLayout.HORIZONTAL);
				view.setGravity(Gravity.CENTER_VERTICAL);
				// The first data row gets half the top padding: paddingTop 20 gives 10.
				if (toDataPosition(position) == 0)
				{
					view.setPadding(paddingLeft, paddingTop / 2, paddingRight, paddingBottom);
				}
				else
				{
					view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				}
				// Runs once per column; the first cell gets no left margin and each later one is
				// pushed right by horizontalSpacing.
				for (int column = columns * position; column < columns * position + columns; ++column)
				{
					VideoItemViewHolder holder = new VideoItemViewHolder(this);
					View item = this.inflater.inflate(R.layout.nearby_whole_city_video_item, null);
					holder.itemView = item;
					holder.imageArea = (ViewGroup) item.findViewById(R.id.img_area);
					holder.posterImage = (ImageView) item.findViewById(R.id.poster_image);
					holder.titleView = (TextView) item.findViewById(R.id.title);
					holder.hotView = (TextView) item.findViewById(R.id.hot);
					holder.durationView = (TextView) item.findViewById(R.id.duration);
					holder.imageArea.setLayoutParams(new LinearLayout.LayoutParams(posterWidth, posterHeight));
					holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(imageInnerWidth, imageInnerHeight));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					if (column != columns * position)
					{
						params.setMargins(horizontalSpacing, 0, 0, 0);
					}
					view.addView(item, params);
					holders.add(holder);
				}
				view.setTag(R.layout.nearby_whole_city_video_item, holders);
				view.setClickable(true);
			}
			else
			{
				root = (LinearLayout) convertView;
				holders = (ArrayList) ((View) root).getTag(R.layout.nearby_whole_city_video_item);
				((View) root).setPadding(paddingLeft, toDataPosition(position) == 0 ? paddingTop / 2 : paddingTop, paddingRight, paddingBottom);
			}
			for (int i = 0; i < holders.size(); ++i)
			{
				VideoItemViewHolder holder = (VideoItemViewHolder) holders.get(i);
				// Data row 2 with 3 columns puts cell 1 at index 3 * 2 + 1 = 7.
				int dataPosition = columns * toDataPosition(position) + i;
				// Cells past the end of the data, as in a partly filled last row, are hidden and
				// their poster cleared so a reused cell shows no old image.
				if (dataPosition >= items.size())
				{
					holder.posterImage.setImageResource(R.drawable.transparent);
					holder.itemView.setVisibility(View.GONE);
				}
				else
				{
					final VideoInfo videoInfo = (VideoInfo) items.get(dataPosition);
					if (holder.itemView.getVisibility() != View.VISIBLE)
					{
						holder.itemView.setVisibility(View.VISIBLE);
					}
					// A new listener is made on every bind because the cell may be reused for a
					// different data position.
					holder.itemView.setOnClickListener(new VideoItemClickListener(this, dataPosition));
					holder.titleView.setText(videoInfo.title);
					ImageView imageView = holder.posterImage;
					Bitmap bitmap = this.imageManager.get(videoInfo.imageUrl);
					// Only a present, unrecycled cached bitmap is shown directly; otherwise the
					// loader fetches and displays the poster.
					if (bitmap == null || bitmap.isRecycled())
					{
						this.imageLoaderConfig.displayImage(videoInfo.imageUrl, imageView, this.displayOptions);
					}
					else
					{
						imageView.setImageBitmap(bitmap);
					}
					TextView textView = holder.hotView;
					int hot = videoInfo.hot;
					// Thresholds are strict and division truncates: 1500000 gives 1 with
					// hot_million, exactly 1000000 falls to hot_ten_thousand with 100, 25000 gives
					// 2, 150 gives 1 with hot_hundred, and 100 is shown as is with hot.
					if (hot > 1000000)
					{
						textView.setText(String.format(context.getResources().getString(R.string.hot_million), hot / 1000000));
					}
					else
					{
						if (hot > 10000)
						{
							textView.setText(String.format(context.getResources().getString(R.string.hot_ten_thousand), hot / 10000));
						}
						else
						{
							if (hot > 1000)
							{
								textView.setText(String.format(context.getResources().getString(R.string.hot_thousand), hot / 1000));
							}
							else
							{
								if (hot > 100)
								{
									textView.setText(String.format(context.getResources().getString(R.string.hot_hundred), hot / 100));
								}
								else
								{
									textView.setText(String.format(context.getResources().getString(R.string.hot), hot));
								}
							}
						}
					}
					holder.durationView.setText(videoInfo.duration);
				}
			}
			return (View) root;
		}
	}
}
