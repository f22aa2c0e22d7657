/*
 * Shows a video's episode list for download, picking one of two inflated lists by the series' site
 * type. setVideoSeries must run first: types 2 and 4 show tvPlayList with a grid adapter and, past
 * 60 episodes, a bar of 60-episode range tabs as its header, while type 3 shows tvShowList with a
 * list adapter. updateSeries, isItemSelected and both setSelection overloads then pass the call to
 * whichever adapter that site type built. The item listener must be set before setVideoSeries,
 * because each adapter receives it only when it is created. Static getters expose the tab bar and
 * the bar's listener for a given instance.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryClickListener;
import unnamed.DisplayUtils;
import unnamed.LogUtils;
import unnamed.SeriesGridAdapter;
import unnamed.SeriesItemClickListener;
import unnamed.SeriesListAdapter;
import unnamed.VideoDetail;

public class DownloadPageView extends RelativeLayout {
    private static final String TAG = DownloadPageView.class.getSimpleName();

    private Context context;

    private LinearLayout seriesTabLayout;

    private ListView tvShowList;
    private ListView tvPlayList;
    /**
     * Set by setVideoSeries and read by every later routing method, so its site type decides which
     * adapter is live.
     */
    private VideoDetail series;

    private CategoryBar categoryBar;
    private LayoutInflater inflater;
    private SeriesGridAdapter tvPlayAdapter;
    private SeriesListAdapter tvShowAdapter;
    private View headerView;
    private View footerView;
    /**
     * Handed to an adapter only when setVideoSeries builds it, so a later change does not reach
     * the current adapter.
     */
    private SeriesItemClickListener onItemClickListener;
    /**
     * Not passed to any adapter here; it is stored and read back only through the static getter.
     */
    private SeriesItemClickListener onItemClickListenerOfSerieBar;

    public DownloadPageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DownloadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DownloadPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Builds two 10 dp transparent spacers, inflates the tab header on its own and the page layout
     * into this view, then frames tvShowList with the spacers and tvPlayList with the tab header
     * plus its own spacer.
     */
    private void initViews() {
        footerView = new View(context);
        headerView = new View(context);

        // One params object, full width by 10 dp, is shared by the header, the footer and the
        // play-list footer.
        AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        DisplayUtils.dipToPx(context, 10.0F));
        headerView.setLayoutParams(layoutParams);
        footerView.setLayoutParams(layoutParams);
        headerView.setBackgroundResource(R.color.transparent);
        footerView.setBackgroundResource(R.color.transparent);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added below as the play list's header; its
        // category bar holds the range tabs.
        seriesTabLayout =
                (LinearLayout) inflater.inflate(R.layout.sereis_tab_layout, null);
        categoryBar =
                (CategoryBar) seriesTabLayout
                        .findViewById(R.id.series_sorts);

        // With attachToRoot true the inflater returns this view itself, so the lookups search the
        // page just added.
        ViewGroup viewGroup =
                (ViewGroup) inflater.inflate(R.layout.download_page_layout, this,
                        true);
        tvShowList = (ListView) viewGroup.findViewById(R.id.tvshow_list);
        tvPlayList = (ListView) viewGroup.findViewById(R.id.tvplay_list);

        tvShowList.addHeaderView(headerView);
        tvShowList.addFooterView(footerView);

        tvPlayList.addHeaderView(seriesTabLayout);
        // A separate spacer is needed because a view can have only one parent and footerView
        // already belongs to tvShowList.
        View playFooterView = new View(context);
        playFooterView.setLayoutParams(layoutParams);
        playFooterView.setBackgroundResource(R.color.transparent);
        tvPlayList.addFooterView(playFooterView);
    }

    public void setVideoSeries(VideoDetail series) {
        this.series = series;
        // Site types 2 and 4 take the grid branch and 3 the list branch; any other type changes
        // nothing and leaves the previous adapters in place.
        switch (this.series.getSiteType()) {
            case 2:
            case 4:
                tvPlayList.setVisibility(View.VISIBLE);
                tvShowList.setVisibility(View.GONE);
                LogUtils.debug(TAG, "displaySeriesTab");
                LogUtils.debug(TAG, "isFinish=" + this.series.isFinish());
                LogUtils.debug(TAG, "cur_episode=" + this.series.getCurEpisode());
                // If the episode string is not a number, the tabs keep whatever state the previous
                // call left them in.
                int episode = 0;
                boolean parsed = true;
                try {
                    episode = Integer.parseInt(this.series.getCurEpisode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    parsed = false;
                }

                // The range tabs are only updated when the episode number could be parsed
                if (parsed) {
                    // Tabs appear only past one page of 60 episodes: episode 61 shows them, while
                    // 60 hides them and clears their items.
                    if (episode > 60) {
                        categoryBar.setVisibility(View.VISIBLE);
                        seriesTabLayout.setVisibility(View.VISIBLE);
                        ArrayList list = buildEpisodeRanges(series, episode);
                        categoryBar.setItems(list);
                        categoryBar.setOnItemClickListener(new CategoryClickListener(this));
                    } else {
                        categoryBar.setVisibility(View.GONE);
                        seriesTabLayout.setVisibility(View.GONE);
                        ArrayList list = new ArrayList();
                        categoryBar.setItems(list);
                    }
                }

                // A new adapter is built on every call, taking the listener set at this moment.
                tvPlayAdapter = new SeriesGridAdapter(context, this.series);
                tvPlayList.setAdapter(tvPlayAdapter);
                tvPlayAdapter.setItemClickListener(onItemClickListener);
                break;
            case 3:
                tvPlayList.setVisibility(View.GONE);
                tvShowList.setVisibility(View.VISIBLE);
                tvShowAdapter = new SeriesListAdapter(context, this.series);
                tvShowList.setAdapter(tvShowAdapter);
                tvShowAdapter.setItemClickListener(onItemClickListener);
                break;
        }
    }

    /**
     * Only stored; adapters created by the next setVideoSeries call receive it.
     */
    public void setOnItemClickListener(SeriesItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListenerOfSerieBar(
            SeriesItemClickListener listenerOfSerieBar) {
        this.onItemClickListenerOfSerieBar = listenerOfSerieBar;
    }

    public static SeriesItemClickListener getOnItemClickListenerOfSerieBar(
            DownloadPageView downloadPageView) {
        return downloadPageView.onItemClickListenerOfSerieBar;
    }

    public static CategoryBar getCategoryBar(DownloadPageView downloadPageView) {
        return downloadPageView.categoryBar;
    }

    /**
     * Redraws the adapter matching the site type, so setVideoSeries must already have run with
     * type 2, 3 or 4.
     */
    public final void updateSeries() {
        LogUtils.debug(TAG, "updateSeries..");
        switch (series.getSiteType()) {
            case 2:
            case 4:
                tvPlayAdapter.notifyDataSetChanged();
                break;
            case 3:
                tvShowAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds labels of 60-episode ranges, ascending for finished series and
     * descending otherwise.
     */
    static ArrayList buildEpisodeRanges(VideoDetail series, int episode) {
        ArrayList ranges = new ArrayList();
        int count = series.getEpisodeCount();
        String format = new String("%d-%d");
        int start = 0;
        // Each pass adds one label, so count labels in all. E.g. count 3 and episode 150: finished
        // gives 1-60, 61-120, 121-150, and unfinished gives 150-121, 120-61, 60-1.
        for (int i = 0; i < count; ++i) {
            if (series.isFinish()) {
                start = i;
            } else {
                start = count - 1 - i;
            }

            // The newest range ends at the current episode rather than a 60 boundary; it comes
            // last when ascending and first when descending.
            if (series.isFinish() && i == count - 1) {
                ranges.add(String.format(format, start * 60 + 1, episode));
            } else if (!series.isFinish() && i == 0) {
                ranges.add(String.format(format, episode, start * 60 + 1));
            } else {
                if (series.isFinish()) {
                    ranges.add(String.format(format, start * 60 + 1, (start + 1) * 60));
                } else {
                    ranges.add(String.format(format, (start + 1) * 60, start * 60 + 1));
                }
            }
        }

        return ranges;
    }

    /**
     * Asks the live adapter; for any site type other than 2, 3 or 4 it returns false.
     */
    public final boolean isItemSelected(int id) {
        boolean result = false;
        switch (series.getSiteType()) {
            case 2:
            case 4:
                result = tvPlayAdapter.isSelected(id);
                break;
            case 3:
                result = tvShowAdapter.isSelected(id);
                break;
        }
        return result;
    }

    public final void setSelection(int id) {
        switch (series.getSiteType()) {
            case 2:
            case 4:
                tvPlayAdapter.markSelected(id);
                break;
            case 3:
                tvShowAdapter.markSelected(id);
                break;
        }
    }

    /**
     * Only the list branch scrolls back to the top after replacing the selected positions.
     */
    public final void setSelection(List items) {
        switch (series.getSiteType()) {
            case 2:
            case 4:
                tvPlayAdapter.setSelectedPositions(items);
                break;
            case 3:
                tvShowAdapter.setSelectedPositions(items);
                tvShowList.setSelection(0);
                break;
        }
    }
}
