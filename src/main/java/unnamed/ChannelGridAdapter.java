/*
 * Feeds the channel center grid with NavItem cells. The constructor measures cells once from the
 * screen and dimension resources and maps item tags to overlay drawables. getView inflates and
 * sizes a cell only when no view is recycled, then fills in the name, overlay and poster on every
 * call. Row padding depends on where the position falls in the grid. Posters come from the shared
 * memory cache, or through ImageLoader with a transparent placeholder.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

/**
 * 频道中心item的Adapter.
 */
public class ChannelGridAdapter extends BaseAdapter {

    private static final String TAG = ChannelGridAdapter.class.getSimpleName();
    // Context上下文
    private Context context;
    // 布局填充器
    private LayoutInflater inflater;
    // 图片加载器
    protected ImageLoader imageLoader = null;
    /**
     * Memory cache of the ImageLoader singleton; getView checks it before asking the loader.
     */
    protected MemoryCache memoryCache;
    // 显示配置
    protected DisplayImageOptions displayOptions;

    // 频道Item列表
    private List items;

    // Item区域的layer资源
    private HashMap layerResIds = new HashMap();

    /**
     * Column count read from resources and used for row padding in getView; the cell width
     * calculation divides by 2 on its own.
     */
    private int columns;
    private int itemWidth; // 单元格宽度
    private int itemHeight; // 单元格高度
    private int posterWidth; // 单元格里的图片宽度
    private int posterHeight; // 单元格里的图片高度
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    /**
     * @param context 应用程序上下文
     * @param items   频道Item列表
     */
    public ChannelGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);

        imageLoader = ImageLoader.getInstance();
        memoryCache = imageLoader.getMemoryCache();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();

        // In landscape the screen height is used as the width basis; otherwise the screen width is
        // used.
        int w = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenUtils.getScreenHeight(this.context)
                : ScreenUtils.getScreenWidth(this.context);

        columns = this.context.getResources().getInteger(R.integer.channle_grid_columns);

        paddingLeft = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_left);
        paddingRight = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_right);
        paddingTop = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_top);
        paddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_padding_bottom);
        int horizontalSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.channel_grid_h_spacing);

        int posterPaddingLeft = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_left);
        int posterPaddingRight = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_right);
        int posterPaddingTop = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_top);
        int posterPaddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.poster_padding_bottom);

        // Two cells share the width left after the side paddings and one gap; for example, w 720,
        // paddings 20 and 20, and spacing 10 give (720 - 40 - 10) / 2 = 325. The poster is the
        // cell minus its side paddings and keeps a 316:180 shape, so 305 px wide gives 305 * 180 /
        // 316 = 173 tall after truncation. The cell height adds the poster's top and bottom
        // paddings back on.
        itemWidth = (w - paddingLeft - paddingRight - horizontalSpacing) / 2;
        posterWidth = itemWidth - posterPaddingLeft - posterPaddingRight;
        posterHeight = posterWidth * 180 / 316;
        itemHeight = posterHeight + posterPaddingTop + posterPaddingBottom;

        // In getView, any tag not listed here falls back to channel_layer_others. A null tag falls
        // back too, because no null key is ever put.
        layerResIds.put("thematic", R.drawable.channel_layer_thematic);
        layerResIds.put("ranking", R.drawable.channel_layer_rank);
        layerResIds.put("movie", R.drawable.channel_layer_movie);
        layerResIds.put("tvplay", R.drawable.channel_layer_tvplay);
        layerResIds.put("tvshow", R.drawable.channel_layer_tvshow);
        layerResIds.put("comic", R.drawable.channel_layer_comic);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Public so the click listener gets a typed NavItem; List.get throws for a position outside
     * the list.
     */
    public final NavItem getItemAt(int position) {
        return (NavItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelGridViewHolder holder;

        // Sizes are applied only when a cell is first inflated, since they are the same for every
        // cell.
        if (convertView == null) {
            holder = new ChannelGridViewHolder(this);
            convertView = inflater.inflate(R.layout.channel_center_grid_item, null);
            holder.itemView = convertView;
            holder.posterBg = convertView.findViewById(R.id.poster_bg);
            holder.posterArea = (ViewGroup) convertView.findViewById(R.id.poster_area);
            holder.posterImage = (ImageView) convertView.findViewById(R.id.poster_img);
            holder.posterTip = (TextView) convertView.findViewById(R.id.poster_tip);
            holder.posterLayer = convertView.findViewById(R.id.poster_layer);

            // 调整宽度
            RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                    itemWidth, itemHeight);
            holder.posterBg.setLayoutParams(bgLayoutParams);
            RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(
                    itemWidth, itemHeight);
            holder.posterArea.setLayoutParams(posterLayoutParams);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                    posterWidth, posterHeight);
            holder.posterImage.setLayoutParams(imageLayoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ChannelGridViewHolder) convertView.getTag();
        }

        // rows is the ceiling of count / columns, and row is the 1-based row of the position, the
        // ceiling of (position + 1) / columns. With 5 items in 2 columns, rows is 3. Position 0 is
        // row 1 and gets top padding. Position 4 gives 5 / 2 = 2, plus 1, which is row 3, and gets
        // bottom padding. Positions 2 and 3 are in row 2 and get none. With a single row, the
        // top-padding branch wins. Padding is set in every branch because views are recycled.
        int rows = getCount() / columns + ((getCount() % columns == 0) ? 0 : 1);
        int row = (position + 1) / columns;
        row += ((position + 1) % columns == 0) ? 0 : 1;
        if (row == 1) {
            holder.itemView.setPadding(0, paddingTop, 0, 0);
        } else if (row == rows) {
            holder.itemView.setPadding(0, 0, 0, paddingBottom);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        final NavItem modelInfo = getItemAt(position);

        // Poster Tip
        holder.posterTip.setText(modelInfo.getName());

        // 填充layer
        View layer = holder.posterLayer;
        String tag = modelInfo.getTag();
        Integer layerId = (Integer) layerResIds.get(tag);
        layer.setBackgroundResource((layerId == null) ? R.drawable.channel_layer_others : layerId);
        // Poster images
        ImageView image = holder.posterImage;
        String imgSrc = modelInfo.getNavIcon();
        // A bitmap that is in the memory cache under the URL and not recycled is shown at once;
        // otherwise ImageLoader loads the image asynchronously and shows the transparent
        // placeholder meanwhile.
        Bitmap bmp = memoryCache.get(imgSrc);
        if (bmp != null && !bmp.isRecycled()) {
            image.setImageBitmap(bmp);
        } else {
            imageLoader.displayImage(imgSrc, image, displayOptions);
        }
        return convertView;
    }


}
