/*
 * Builds the rows of a search result list from ResultItem entries and turns taps on a row's
 * buttons into calls on one listener. getView inflates a row and caches its child views in a
 * ViewHolder, or reuses a recycled row's holder. It then fills in the title, rating or update
 * text, credits, duration and icons according to the item's type, and shows either one play button
 * or episode buttons. Each bind attaches new click listeners that carry the current position, so a
 * recycled row reports its new position. Posters come from the image loader's memory cache when
 * present and are otherwise loaded asynchronously.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for search result rows. Each item is cast to ResultItem, and taps on a row's buttons all
 * go to the one OnResultItemClickListener given to setItemClickListener.
 */
public class ResultAdapter extends BaseAdapter {
    private static final String TAG = ResultAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private View anchorView = null;
    private ImageLoader imageLoader = null;
    /**
     * The image loader's own memory cache, checked in getView before the loader is asked to
     * display a poster.
     */
    private MemoryCache bitmapCache;
    private DisplayImageOptions displayOptions;
    OnResultItemClickListener itemClickListener = null;
    /**
     * The constructor replaces this with the caller's own list object, not a copy, so later
     * changes to that list appear after notifyDataSetChanged.
     */
    private List items = new LinkedList();

    public ResultAdapter(Context context, List items) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        bitmapCache = imageLoader.getMemoryCache();

        // While loading, posters show a transparent drawable. They are cached in memory and on
        // disk, and decoded scaled down by an integer sample size.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
    }

    public final View getAnchorView() {
        return this.anchorView;
    }

    public static int identity(int code) {
        return code;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parentView) {
        // Every item must be a ResultItem; anything else throws a ClassCastException here.
        final ResultItem coverInfo = (ResultItem) this.items.get(position);
        ViewHolder holder;

        // A row is reused only if its tag is a ViewHolder; a null view or a view with another tag
        // is inflated afresh.
        if (view == null
                || (!(view.getTag() instanceof ViewHolder))) {
            holder = new ViewHolder(this, (byte) 0);
            view = this.inflater.inflate(R.layout.search_fixed_item, null);
            holder.poster = (ImageView) view.findViewById(R.id.img);
            holder.yingyinIcon = (ImageView) view.findViewById(R.id.yingyin_img);
            holder.duration = (TextView) view.findViewById(R.id.duration);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.actor = (TextView) view.findViewById(R.id.actor);
            holder.rate = (TextView) view.findViewById(R.id.rate);
            holder.play = (LinearLayout) view.findViewById(R.id.play);
            holder.seriesArea = (RelativeLayout) view.findViewById(R.id.series_area);
            holder.series1 = (TextView) view.findViewById(R.id.series_1);
            holder.series2 = (TextView) view.findViewById(R.id.series_2);
            holder.seriesMore = (ImageView) view.findViewById(R.id.series_more);
            holder.newIcon = (ImageView) view.findViewById(R.id.new_ico);
            // Each button is tagged with its own id as an Integer, so code that receives the view
            // can tell the buttons apart by tag.
            holder.play.setTag(Integer.valueOf(R.id.play));
            holder.series1.setTag(Integer.valueOf(R.id.series_1));
            holder.series2.setTag(Integer.valueOf(R.id.series_2));
            holder.seriesMore.setTag(Integer.valueOf(R.id.series_more));
            holder.divider = view.findViewById(R.id.fixed_item_divider);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are replaced on every bind, not only at inflation, because a recycled row now
        // stands for a different position.
        holder.play.setOnClickListener(new PlayClickListener(this, holder, position));
        holder.series1.setOnClickListener(new SeriesOneClickListener(this, holder, position));
        holder.series2.setOnClickListener(new SeriesTwoClickListener(this, holder, position));
        holder.seriesMore.setOnClickListener(new SeriesMoreClickListener(this, holder, position));

        ImageView poster = holder.poster;
        String posterUrl = coverInfo.getPosterUrl();
        // A cached bitmap is used directly unless it has been recycled, since a recycled bitmap
        // cannot be drawn; otherwise the loader displays it asynchronously.
        Bitmap cached = this.bitmapCache.get(posterUrl);
        if (cached != null && !cached.isRecycled()) {
            poster.setImageBitmap(cached);
        } else {
            this.imageLoader.displayImage(posterUrl, poster, displayOptions);
        }

        // item types: 1 movie, 2 TV series, 3 TV show, 4 comic
        String title = coverInfo.getTitle();
        // The season suffix is added only when the season count is above 0. Type 2 uses the comic
        // format only for season type 2 and the tv format otherwise; every other type uses the
        // comic format. Example: type 2, season type 1, count 3 appends tv_season_format filled
        // with 3.
        if (coverInfo.getSeasonCount() > 0) {
            switch (coverInfo.getType()) {
                case 2:
                    if (coverInfo.getSeasonType() == 1) {
                        title += String.format(context.getString(R.string.tv_season_format), coverInfo.getSeasonCount());
                    } else if (coverInfo.getSeasonType() == 2) {
                        title += String.format(context.getString(R.string.comic_season_format), coverInfo.getSeasonCount());
                    } else {
                        title += String.format(context.getString(R.string.tv_season_format), coverInfo.getSeasonCount());
                    }
                    break;
                default:
                    title += String.format(context.getString(R.string.comic_season_format), coverInfo.getSeasonCount());
            }
        }
        holder.title.setText(title);

        // Type 1 shows the rating, or rating_pre when the rating is 0 or less. Types 2 and 4 show
        // update text, replaced by finish_format once finished, and type 3 always shows update
        // text. Any other type shows finish_format when finished and an empty string otherwise.
        // Example: an unfinished type 2 item with 20 episodes gets update_to_tvplay filled with
        // 20.
        String rate = "";
        switch (coverInfo.getType()) {
            case 1:
                rate = coverInfo.getRating() > 0 ?
                        String.format(context.getString(R.string.rating_format_detail), coverInfo.getRating()) :
                        context.getString(R.string.rating_pre);
                holder.rate.setText(rate);
                break;
            case 2:
                rate = String.format(context.getString(R.string.update_to_tvplay), coverInfo.getEpisodeCount());
                if (coverInfo.isFinished()) {
                    rate = String.format(context.getString(R.string.finish_format), coverInfo.getEpisodeCount());
                }
                holder.rate.setText(rate);
                break;
            case 3:
                rate = String.format(context.getString(R.string.update_to_tvshow), coverInfo.getEpisodeCount());
                holder.rate.setText(rate);
                break;
            case 4:
                rate = String.format(context.getString(R.string.update_to_comic), coverInfo.getEpisodeCount());
                if (coverInfo.isFinished()) {
                    rate = String.format(context.getString(R.string.finish_format), coverInfo.getEpisodeCount());
                }
                holder.rate.setText(rate);
                break;
            default:
                if (coverInfo.isFinished()) {
                    rate = String.format(context.getString(R.string.finish_format), coverInfo.getEpisodeCount());
                }
                holder.rate.setText(rate);
        }

        // Types 1 and 2 show the actor, 3 the presenter and 4 the category; any other type sets
        // the field to an empty string.
        String actor = "";
        switch (coverInfo.getType()) {
            case 1:
                actor = String.format(context.getString(R.string.actor_format),
                        new Object[]{coverInfo.getActor()});
                break;
            case 2:
                actor = String.format(context.getString(R.string.actor_format),
                        new Object[]{coverInfo.getActor()});
                break;
            case 3:
                actor = String.format(context.getString(R.string.presenter_format),
                        new Object[]{coverInfo.getPresenter()});
                break;
            case 4:
                actor = String.format(context.getString(R.string.type_format),
                        new Object[]{coverInfo.getCategory()});
        }
        holder.actor.setText(actor);

        TextView duration = holder.duration;
        String durationText = coverInfo.getDurationText();
        // Duration is shown only when non-empty; otherwise the view is GONE and takes no space.
        if (!StringUtils.isEmpty(durationText)) {
            duration.setVisibility(View.VISIBLE);
            duration.setText(durationText);
        } else {
            duration.setVisibility(View.GONE);
        }

        holder.yingyinIcon.setVisibility(coverInfo.isYingyin() ? View.VISIBLE : View.GONE);
        // Types 2 and 4 get episode buttons; the others (web videos too) a single play button.
        switch (coverInfo.getType()) {
            case 1:
            case 3:
            default:
                holder.play.setVisibility(View.VISIBLE);
                holder.seriesArea.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
                // series1 needs at least one episode and series2 at least two. Finished items
                // label them 1 and 2, unfinished ones with the two latest episodes: 12 episodes
                // gives 12 and 11. seriesMore visibility is left to seriesArea.
                int episodecount = coverInfo.getEpisodeCount();

                holder.play.setVisibility(View.GONE);
                holder.seriesArea.setVisibility(View.VISIBLE);
                holder.series1.setVisibility(episodecount > 0 ? View.VISIBLE : View.GONE);
                holder.series2.setVisibility(episodecount >= 2 ? View.VISIBLE : View.GONE);

                if (coverInfo.isFinished()) {
                    holder.series1.setText("1");
                    holder.series2.setText("2");
                } else {
                    holder.series1.setText(episodecount + "");
                    holder.series2.setText((episodecount - 1) + "");
                }
        }

        // The new icon marks every item that is not finished.
        holder.newIcon.setVisibility(coverInfo.isFinished() ? View.GONE : View.VISIBLE);

        // The last row hides its divider but keeps the space, since INVISIBLE is used rather than
        // GONE.
        if (position == this.items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * One listener serves every row, and the click listeners read it at tap time, so setting it
     * after rows are bound still takes effect.
     */
    public final void setItemClickListener(OnResultItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
