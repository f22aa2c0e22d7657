/*
 * Turns a ranking category's list of RankingItem objects into list rows. The constructor copies
 * the list and sets up the image loader, its memory cache and the display options. Each getView
 * call either reuses the RankingViewHolder stored in the row's tag or inflates a new row. It then
 * fills in the 1-based rank, title, rating, actors, update text and mobile-only badge. The poster
 * is taken from the memory cache when it is there, and loaded otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * The rows of one ranking category, in ranking order, one per RankingItem and nothing else, so a
 * list position is the item's index. The "all" list also names each video's kind.
 */
public class RankingAdapter extends BaseAdapter {
    private static final String TAG = RankingAdapter.class.getSimpleName();
    /**
     * Indexed by type code minus one: code 1 gives index 0 (movie), code 4 gives index 3 (comic).
     */
    private static final int[] TYPE_NAMES = {R.string.movie, R.string.tv_play, R.string.tv_show, R.string.comic};

    private Context context;
    private String category;
    private ArrayList rankings;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private MemoryCache imageCache;
    private DisplayImageOptions displayOptions;

    public RankingAdapter(Context context, String category, ArrayList rankings) {
        this.context = context;
        this.category = category;
        // Copied so that later changes to the caller's list do not change what the rows show.
        this.rankings = new ArrayList(rankings);
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.imageCache = this.imageLoader.getMemoryCache();
        // The rows show a default picture while loading and cache images in memory and on disk.
        // They decode at an integer sample size to keep bitmaps small.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.video_pic_default);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        this.displayOptions = builder.build();
    }

    /** Shows these rows from now on: a copy, as the list is refilled on a request's thread. */
    public final void setData(ArrayList rankings) {
        this.rankings = new ArrayList(rankings);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each position is the item's own index, so it serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        // A recycled row whose tag is not a RankingViewHolder cannot be reused, so a new row is
        // inflated, just as when convertView is null.
        if (convertView == null || !(convertView.getTag() instanceof RankingViewHolder)) {
            convertView = inflater.inflate(R.layout.ranking_list_item, null);
            holder = new RankingViewHolder();
            holder.number = (TextView) convertView.findViewById(R.id.rank_number);
            holder.poster = (ImageView) convertView.findViewById(R.id.rank_poster);
            holder.title = (TextView) convertView.findViewById(R.id.rank_title);
            holder.rating = (TextView) convertView.findViewById(R.id.rank_rating);
            holder.actors = (TextView) convertView.findViewById(R.id.rank_actors);
            holder.update = (TextView) convertView.findViewById(R.id.rank_update);
            holder.mobileOnly = (TextView) convertView.findViewById(R.id.rank_mobile);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }
        RankingItem item = (RankingItem) rankings.get(position);
        // Ranks start at 1, so position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.title.setText(item.title);
        // A rating above zero is formatted, for example 8.5 through rating_format_detail. A rating
        // of zero or below shows the no_rate text.
        holder.rating.setText(item.rating > 0f ? String.format(context.getString(R.string.rating_format_detail), item.rating)
                : context.getString(R.string.no_rate));
        holder.actors.setText(String.format(context.getString(R.string.ranking_actors), item.getActors()));
        String update = item.updateInfo;
        int type = item.getTypeCode();
        // Only the "all" list names the kind, and only for a positive type code. For example, type
        // 2 gives the tv_play string, two spaces, then updateInfo. Other categories, or type 0,
        // show updateInfo alone.
        if ("all".equals(category) && type > 0) {
            update = context.getString(TYPE_NAMES[type - 1]) + "  " + update;
        }
        holder.update.setText(update);
        // GONE rather than INVISIBLE, so the badge takes no space when hidden.
        holder.mobileOnly.setVisibility(item.isMobileOnly ? View.VISIBLE : View.GONE);

        // A bitmap already in memory is set at once, so a recycled row never shows the
        // placeholder. A missing or recycled bitmap cannot be drawn, so the loader fetches it
        // instead.
        Bitmap bitmap = imageCache.get(item.imageUrl);
        if (bitmap == null || bitmap.isRecycled()) {
            imageLoader.displayImage(item.imageUrl, holder.poster, displayOptions);
        } else {
            holder.poster.setImageBitmap(bitmap);
        }
        return convertView;
    }
}
