/*
 * Binds nearby video entries to list rows and manages one slide-in action panel per row. setVideos
 * or loadCachedPage fill the items from a fresh or cached page. getView binds each row and wires
 * its clickable areas to small listeners that forward the position to itemActionListener. The menu
 * area's listener opens the row's panel through animateExpand, which records the open panel and
 * its collect icon in shared fields that hideExpanded and setCollected use later. The selection
 * helpers keep the inherited selected count in step with the items' flags.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.video.model.NearbyVideoInfo;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public final class RadarVideoAdapter extends SelectableListAdapter {

    /**
     * Extra vertical shift added to a row's top when the expanded panel's rectangle is computed.
     * The host sets it through setTopOffset.
     */
    int topOffset;
    /**
     * Vertical offset of the row whose panel is being opened. MenuClickListener writes it just
     * before animateExpand reads it.
     */
    int expandedOffset;
    /**
     * Receives every row click from the forwarding listeners. While it is null, clicks are
     * ignored.
     */
    RadarItemActionListener itemActionListener = null;
    private AnimationStateListener animationListener = null;
    /**
     * Pages of videos, newest first, capped at 15 entries by setVideos.
     */
    private LinkedList cache = new LinkedList(); // NearbyVideoCache集合
    /**
     * The panel currently shown, or null. hideExpanded collapses it.
     */
    private View expandedView = null;
    /**
     * Icon of the most recently opened panel. setCollected changes its image.
     */
    ImageView collectIcon = null;

    public RadarVideoAdapter(Context context) {
        super(context);
    }

    public final void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Replaces the visible items with the given page and records the page in the cache. The items
     * are rebuilt under a lock on items. The cache is then trimmed: when it already holds 15
     * entries, the oldest (last) one is dropped. The page is added at the front only if no entry
     * with the same page number exists and the list is non-empty. The caller's list is emptied at
     * the end, so the caller must not rely on its contents afterwards.
     */
    public final void setVideos(int page, ArrayList videos) {
        synchronized (items) {
            items.clear();
            for (Object video : videos) {
                items.add(new NearbyVideoItem(
                        (NearbyVideoInfo) video));
            }
        }
        notifyDataSetChanged();
        synchronized (cache) {
            if (cache.size() >= 15) {
                cache.removeLast();
            }

            NearbyVideoCache nearbyVideoCache = new NearbyVideoCache(
                    videos, page);
            // Passing false only tests whether the page is already cached, without touching the
            // items.
            if (!loadCachedPage(page, false)
                    && videos.size() > 0) {
                cache.addFirst(nearbyVideoCache);
            }
            videos.clear();
        }
    }

    /**
     * Searches the cache from the newest entry for the first one with this page number and returns
     * whether it was found. With setContent true, the matching page's videos replace the items and
     * the list is refreshed. With false, nothing changes, which setVideos relies on.
     */
    public final boolean loadCachedPage(int page, boolean setContent) {
        boolean ret = false;

        Iterator i = cache.iterator();
        while (i.hasNext()) {
            NearbyVideoCache cache = (NearbyVideoCache) i.next();
            if (cache.page == page) {
                if (setContent) {
                    ArrayList videos = cache.videos;
                    items.clear();
                    for (Object video : videos) {
                        items.add(new NearbyVideoItem(
                                (NearbyVideoInfo) video));
                    }

                    notifyDataSetChanged();
                }
                ret = true;
                break;
            }
        }

        return ret;
    }
    public final void setOnItemClickListener(RadarItemActionListener listener) {
        itemActionListener = listener;
    }

    public final void setOnAnimationListener(AnimationStateListener l) {
        animationListener = l;
    }

    public static void noOp() {
    }

    /**
     * Flips the selection of the item at this index and moves the count by one in the matching
     * direction. An item becoming selected adds 1; an item becoming unselected subtracts 1.
     */
    public final void toggleSelection(int historyId) {
        NearbyVideoItem checkbox = (NearbyVideoItem) items.get(historyId);
        checkbox.setSelected(!checkbox.isSelected());
        notifyDataSetChanged();
        setSelectedCount(
                selectedCount + (!checkbox.isSelected() ? -1 : 1));
    }

    public final void selectAll() {
        for (int i = 0; i < items.size(); ++i) {
            ((NearbyVideoItem) items.get(i)).setSelected(true);
        }
        // Every item is now selected, so the count equals the item count.
        setSelectedCount(items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < items.size(); ++i) {
            ((NearbyVideoItem) items.get(i)).setSelected(false);
        }
        setSelectedCount(0);
        notifyDataSetChanged();
    }

    /**
     * Builds or reuses a row and binds it to the item at position. On first inflation the holder
     * collects the row's views and is stored as the row's tag; a recycled row gets its holder back
     * from that tag. Click listeners are created anew on every call so they carry the current
     * position rather than the one the recycled row last showed.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        RadarVideoViewHolder holder = new RadarVideoViewHolder(this, (byte) 0);
        NearbyVideoInfo item = ((NearbyVideoItem) items.get(position)).info;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_video_list_item, null);
            holder.rootView = convertView;
            holder.titleText = (TextView) convertView.findViewById(R.id.video_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.video_duration);
            holder.distanceText = (TextView) convertView.findViewById(R.id.video_update_time);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.seperate_line_img);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_ico);
            holder.contentArea = (ViewGroup) convertView.findViewById(R.id.play_area);
            holder.overlay = (ViewGroup) convertView.findViewById(R.id.download_area);
            holder.moreArea = (LinearLayout) convertView.findViewById(R.id.collect_area);
            holder.playArea = (LinearLayout) convertView.findViewById(R.id.menu_area);
            holder.downloadArea = (LinearLayout) convertView.findViewById(R.id.menu_play);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.edit);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_ico);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.collect_ico);
            holder.actionArea = (LinearLayout) convertView.findViewById(R.id.from_area);
            holder.divider = convertView.findViewById(R.id.divider_view);
            // These tags are set once per inflated row. The source area's tag is set later, during
            // binding, and only when that area is shown.
            holder.selectIcon.setTag(R.id.edit);
            holder.contentArea.setTag(R.id.play_area);
            holder.overlay.setTag(R.id.download_area);
            holder.moreArea.setTag(0);
            convertView.setTag(holder);
        } else {
            holder = (RadarVideoViewHolder) convertView.getTag();
        }
        //视频时长
        String strVideoTime = "";
        int longVideoDuration = item.getDuration();
        // The duration is shown in whole minutes by integer division; for example, 150 becomes 2
        // plus the minute suffix. A zero duration hides both views, and INVISIBLE keeps their
        // space in the layout.
        if (longVideoDuration != 0) {
            String durationText = Integer.toString(longVideoDuration / 60) + context.getResources().getString(R.string.nearby_video_duration_minute);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(durationText);
        } else {
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.addressText.setVisibility(View.INVISIBLE);

        }

        //更新时间
        if (!TextUtils.isEmpty(item.getUpdateTime())) {
            String time = item.getUpdateTime();//2014-10-22+16:41:11
            int year = Integer.parseInt(time.substring(0, time.indexOf("-")));
            time = time.substring(time.indexOf("-") + 1);
            int month = Integer.parseInt(time.substring(0, time.indexOf("-")));
            time = time.substring(time.indexOf("-") + 1);
            int day = Integer.parseInt(time.substring(0, time.indexOf("+")));

            time = time.substring(time.indexOf("+") + 1);
            LogUtils.debug("time = " + time);
            int hour = Integer.parseInt(time.substring(0, time.indexOf(":")));

            time = time.substring(time.indexOf(":") + 1);
            LogUtils.debug("time = " + time);
            int minute = Integer.parseInt(time.substring(0, time.indexOf(":")));

            time = time.substring(time.indexOf(":") + 1);
            LogUtils.debug("time = " + time);
            int second = Integer.parseInt(time.trim());

            // This Date constructor takes the year minus 1900 and a zero-based month, hence the
            // two adjustments. The fields are read as local time.
            Date d = new Date(year - 1900, month - 1, day, hour, minute, second);
            strVideoTime = RadarVideoAdapter.getUpdateTime(
                    context, d.getTime());
        }
        // With no update time, the text is only the suffix string, because strVideoTime stays
        // empty.
        holder.distanceText.setText(strVideoTime + this.context.getString(R.string.radar_video_update));
        holder.titleText.setText(item.getName());
        // A panel always starts hidden when its row is bound; only MenuClickListener shows one.
        holder.downloadArea.setVisibility(View.INVISIBLE);

        //"来自:"
        String url = ((NearbyVideoItem) getItems().get(position)).info.getSiteUrl();
        // The source area is hidden for an empty site URL or for the one fixed host. Otherwise it
        // is shown and tagged 1.
        if (url.equals("") || url.equals("www.baidu.com")) {
            holder.actionArea.setVisibility(View.GONE);
        } else {
            holder.actionArea.setVisibility(View.VISIBLE);
            holder.actionArea.setTag(1);
        }
        // In check mode the row shows a checkbox reflecting the item's selection, and the play
        // controls are hidden and made unclickable. Outside check mode the controls are shown and
        // wired to their listeners.
        if (checkMode) {
            NearbyVideoItem entry = (NearbyVideoItem) items.get(position);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(entry.isSelected() ? R.drawable.item_check_on_ico
                    : R.drawable.item_check_off_ico);
            holder.playIcon.setVisibility(View.GONE);
            holder.playArea.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.contentArea.setClickable(false);
            holder.playArea.setClickable(false);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playArea.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.contentArea.setOnClickListener(new RadarPlayClickListener(
                    this, position));
            holder.overlay.setOnClickListener(new DownloadClickListener(
                    this, position));
            holder.moreArea.setOnClickListener(new CollectClickListener(
                    this, position));
            holder.actionArea.setOnClickListener(new FromClickListener(
                    this, position));
            holder.playArea.setOnClickListener(new MenuClickListener(
                    this, position, holder));
        }
        return convertView;
    }

    /**
     * Maps the age of updateTime, in seconds, to a coarse label. It picks the first upper bound
     * the age falls under: one day, two days, then 7, 30, 90 and 365 days, or beyond. For example,
     * an age of 30 hours is 108000 seconds; that is over 86400 but under 172800, so the yesterday
     * string is returned. A time in the future gives a negative age and the today label. The
     * largest bound, 31536000, fits in an int.
     */
    private static String getUpdateTime(Context context, long updateTime) {
        String updateTiemStr = "";
        long liveTime = (System.currentTimeMillis() - updateTime) / 1000;

        if (liveTime < 24 * 60 * 60) { //24 hours
            updateTiemStr = context.getString(R.string.radar_video_today);
        } else if (liveTime < 48 * 60 * 60) {//48 hours
            updateTiemStr = context
                    .getString(R.string.radar_video_yesterday);
        } else if (liveTime < 7 * 24 * 60 * 60) {//7days
            updateTiemStr = context
                    .getString(R.string.radar_video_3days_ago);
        } else if (liveTime < 30 * 24 * 60 * 60) {//30days
            updateTiemStr = context
                    .getString(R.string.radar_video_1week_ago);
        } else if (liveTime < 90 * 24 * 60 * 60) {//90days
            updateTiemStr = context
                    .getString(R.string.radar_video_1month_ago);
        } else if (liveTime < 365 * 24 * 60 * 60) {//365days
            updateTiemStr = context
                    .getString(R.string.radar_video_3month_ago);
        } else {
            updateTiemStr = context
                    .getString(R.string.radar_video_1year_ago);
        }
        return updateTiemStr;
    }

    public final void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Collapses the panel opened last. With none open, animateExpand receives null and does
     * nothing.
     */
    public final void hideExpanded() {
        animateExpand(expandedView, false);
    }

    /**
     * Updates the icon of the last opened panel. Before any panel has been opened, collectIcon is
     * null and the call has no effect.
     */
    public final void setCollected(boolean isFaved) {
        if (collectIcon != null) {
            if (isFaved) {
                collectIcon.setImageResource(R.drawable.radar_detail_collected);
            } else {
                collectIcon.setImageResource(R.drawable.radar_detail_collect);
            }
        }
    }

    /**
     * Shows or hides a row's panel with a horizontal slide, reporting the change to the animation
     * listener first. On expand, the listener receives the panel's bounds moved down by
     * expandedOffset; for example, top 10 and bottom 90 with offset 250 become 260 and 340. On
     * collapse it receives null. Expanding makes the view visible before the slide, so it is drawn
     * while moving in from its full width to 0. Collapsing slides it out from 0 to its width, and
     * the end listener then hides it.
     */
    void animateExpand(final View view, final boolean expand) {
        if (view != null) {
            if (animationListener != null) {
                Rect rect = null;
                if (expand) {
                    rect = new Rect(
                            view.getLeft() + 0,
                            view.getTop() + expandedOffset + 0,
                            view.getRight(),
                            view.getBottom() + expandedOffset + 0);
                }
                animationListener.onExpandChanged(expand, rect);
            }
            AnimationSet animationset;
            if (expand) {
                view.setVisibility(View.VISIBLE);
                animationset = createSlideAnimation(view.getWidth(), 0, view, true);
                // Tracks the open panel so that hideExpanded can close it.
                expandedView = view;
            } else {
                animationset = createSlideAnimation(0, view.getWidth(), view, false);
                expandedView = null;
            }
            view.startAnimation(animationset);
        }
    }

    /**
     * Combines a translation along x from start to end with a constant-opacity alpha step, both
     * lasting 450 ms. Passing false lets each child keep its own interpolator. When a view is
     * given, its visibility is set according to toVisible once the set ends.
     */
    private AnimationSet createSlideAnimation(int start, int end, View view,
                                              boolean toVisible) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation slide = new TranslateAnimation(start, end, 0, 0);
        Animation alpha = new AlphaAnimation(1.0F, 1.0F);
        animationSet.addAnimation(slide);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(450L);
        if (view != null) {
            ViewAnimationListener viewAnimationListener = new ViewAnimationListener(this, view, toVisible);
            animationSet.setAnimationListener(viewAnimationListener);
        }
        return animationSet;
    }
}
