/*
 * Base for grid adapters that pack a flat item list into rows of columns items, with an optional
 * header row in front. The constructors store the inputs, measure the screen with width and height
 * kept in portrait sense, and inflate a header only when a title is given; hasHeader, getCount and
 * toDataPosition all key off that header. Subclasses share the inflater, screenWidth, the
 * image-loader fields and the row click listener kept here.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.List;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class HeaderGridAdapter extends BaseAdapter {
	private static final String TAG = HeaderGridAdapter.class.getSimpleName();

	/**
	 * The caller's list is stored as given, so later changes to it show up in the counts.
	 */
	public List items;
	public Context context;
	String title;
	public LayoutInflater inflater;
	public int columns;
	private TextView titleView;
	private TextView moreView;
	public int screenWidth;
	private int screenHeight;
	public ViewGroup headerView;
	/**
	 * Null here; subclasses fill it from the loader's memory cache.
	 */
	protected MemoryCache imageManager;
	protected VideoItemListener rowClickListener;
	protected ImageLoader imageLoaderConfig = null;
	protected DisplayImageOptions displayOptions;

	public HeaderGridAdapter(Context context, String title, List items, int columns) {
		this.context = context;
		this.columns = columns;
		this.items = items;
		this.title = title;

		setupLayout();
	}

	private void setupLayout() {
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Logger.d(TAG, "screen height = " + ScreenUtils.getScreenHeight(context));
		Logger.d(TAG, "screen width = " + ScreenUtils.getScreenWidth(context));
		Logger.d(TAG, "orientation = " + context.getResources().getConfiguration().orientation);

		// In landscape the two sizes are swapped, so screenWidth holds what ScreenUtils reports as
		// height. Column math in subclasses depends on this.
		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.screenWidth = ScreenUtils.getScreenHeight(context);
			this.screenHeight = ScreenUtils.getScreenWidth(context);
		} else {
			this.screenWidth = ScreenUtils.getScreenWidth(context);
			this.screenHeight = ScreenUtils.getScreenHeight(context);
		}

		// With no title there is no header, so headerView, titleView and moreView stay null.
		if (!StringUtils.isEmpty(title)) {
			this.headerView = (ViewGroup) this.inflater.inflate(R.layout.recommend_header, null);
			titleView = (TextView) headerView.findViewById(R.id.hot_title);
			moreView = (TextView) headerView.findViewById(R.id.hot_more);
			// These tags let one click listener tell the title from the more link, and the header
			// itself carries the title.
			moreView.setTag(R.id.hot_more);
			titleView.setTag(R.id.hot_title);
			headerView.setTag(title);
			titleView.setText(title);
		}
	}

	/**
	 * Same steps as the main constructor but inflates a different header layout; the byte argument
	 * only picks this overload and is not read.
	 */
	public HeaderGridAdapter(Context context, String title, List items, int columns, byte height) {
		this.context = context;
		this.columns = columns;
		this.items = items;
		this.title = title;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Logger.d(TAG, "screen height = " + ScreenUtils.getScreenHeight(context));
		Logger.d(TAG, "screen width = " + ScreenUtils.getScreenWidth(context));
		Logger.d(TAG, "orientation = " + context.getResources().getConfiguration().orientation);

		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.screenWidth = ScreenUtils.getScreenHeight(context);
			this.screenHeight = ScreenUtils.getScreenWidth(context);
		} else {
			this.screenWidth = ScreenUtils.getScreenWidth(context);
			this.screenHeight = ScreenUtils.getScreenHeight(context);
		}

		if (!StringUtils.isEmpty(title)) {
			this.headerView = (ViewGroup) this.inflater.inflate(R.layout.metic_header_frame, null);
			titleView = (TextView) headerView.findViewById(R.id.hot_title);
			moreView = (TextView) headerView.findViewById(R.id.hot_more);
			moreView.setTag(R.id.hot_more);
			titleView.setTag(R.id.hot_title);
			headerView.setTag(title);
			titleView.setText(title);
		}
	}

	/**
	 * Passing no title means the adapter never has a header.
	 */
	public HeaderGridAdapter(Context context, List items, int columns) {
		this.context = context;
		this.columns = columns;
		this.items = items;
		this.title = null;

		setupLayout();
	}

	public final boolean hasHeader() {
		return headerView != null;
	}

	/**
	 * Maps a list position to a row index below the header: with a header, position 0 stays 0 and
	 * position 3 becomes 2; without one positions pass through.
	 */
	public int toDataPosition(int position) {
		if (hasHeader() && position > 0)
			position--;
		return position;
	}

	@Override
	public int getCount() {
		int result = 0;

		// Ceiling division of items by columns; e.g. 7 items in 3 columns give 2 + 1 = 3 rows,
		// then 4 with a header. An empty list gives 0 even with a header, and columns must not be
		// 0.
		result = (items.size() / columns) + ((items.size() % columns != 0) ? 1 : 0);
		if (result > 0) {
			result += hasHeader() ? 1 : 0;
		}

		return result;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the flat item list directly, without the header or column mapping.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void setRowClickListener(VideoItemListener listener) {
		this.rowClickListener = listener;
	}

	/**
	 * Without a header both views are null and the listener is dropped.
	 */
	public final void setHeaderClickListener(View.OnClickListener listener) {
		if (titleView != null) {
			titleView.setOnClickListener(listener);
		}
		if (moreView != null) {
			moreView.setOnClickListener(listener);
		}
	}

	public final Context getContext() {
		return this.context;
	}

	public final String getTitle() {
		return this.title;
	}
}
