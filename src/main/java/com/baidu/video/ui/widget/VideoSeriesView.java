package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;

import unnamed.LogUtils;
import unnamed.SeriesGridAdapter;
import unnamed.SeriesItemClickListener;
import unnamed.SeriesListAdapter;
import unnamed.VideoDetail;
import unnamed.VideoSeriesSelectListener;

/**
 * The detail page's episodes: a grid for site types 2 and 4, a list for type 3, and over the grid
 * a bar of 60-episode ranges when there is more than one. It sits in the page's scroll view, so
 * both lists show all their rows.
 */
public class VideoSeriesView extends LinearLayout {
    private static final String TAG = VideoSeriesView.class.getSimpleName();

    private Context context;
    private CategoryBar categoryBar;
    private ExpandGridView tvPlayList;
    private ExpandGridView tvShowList;
    private VideoDetail series;
    private SeriesGridAdapter tvPlayAdapter;
    private SeriesListAdapter tvShowAdapter;
    private SeriesItemClickListener onItemClickListener;
    private SeriesItemClickListener onItemClickListenerOfSerieBar;

    public VideoSeriesView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VideoSeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.video_series_layout, this, true);
        categoryBar = (CategoryBar) findViewById(R.id.series_sorts);
        tvPlayList = (ExpandGridView) findViewById(R.id.tvplay_list);
        tvShowList = (ExpandGridView) findViewById(R.id.tvshow_list);
    }

    /** Binds the detail's current episodes; the listeners must be set before. */
    public void setVideoSeries(VideoDetail series) {
        this.series = series;
        switch (series.getSiteType()) {
            case 2:
            case 4:
                tvPlayList.setVisibility(View.VISIBLE);
                tvShowList.setVisibility(View.GONE);
                int episode;
                try {
                    episode = Integer.parseInt(series.getCurEpisode());
                } catch (NumberFormatException e) {
                    episode = 0;
                }
                if (episode > 60) {
                    categoryBar.setVisibility(View.VISIBLE);
                    categoryBar.setItems(DownloadPageView.buildEpisodeRanges(series, episode));
                    categoryBar.setOnItemClickListener(new VideoSeriesSelectListener(this));
                    categoryBar.setSelection(selectedRange());
                } else {
                    categoryBar.setVisibility(View.GONE);
                    categoryBar.setItems(new ArrayList());
                }
                tvPlayAdapter = new SeriesGridAdapter(context, series);
                tvPlayAdapter.setItemClickListener(onItemClickListener);
                tvPlayList.setAdapter(tvPlayAdapter);
                break;
            case 3:
                categoryBar.setVisibility(View.GONE);
                tvPlayList.setVisibility(View.GONE);
                tvShowList.setVisibility(View.VISIBLE);
                tvShowAdapter = new SeriesListAdapter(context, series);
                tvShowAdapter.setItemClickListener(onItemClickListener);
                tvShowList.setAdapter(tvShowAdapter);
                break;
            default:
                break;
        }
    }

    /** Shows the detail's episodes again after they changed; needs a setVideoSeries before. */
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
            default:
                break;
        }
    }

    public void setOnItemClickListener(SeriesItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemClickListenerOfSerieBar(SeriesItemClickListener listener) {
        this.onItemClickListenerOfSerieBar = listener;
    }

    /** The listener of the range tabs (VideoSeriesSelectListener reaches it here). */
    public static SeriesItemClickListener getItemClickListener(VideoSeriesView view) {
        return view.onItemClickListenerOfSerieBar;
    }

    /** A range tab was chosen: its episodes come with the next updateSeries. */
    public static void notifySeriesSelected(VideoSeriesView view) {
        LogUtils.debug(TAG, "series range selected, begin was " + view.series.getBegin());
    }

    /**
     * The tab of the range the detail holds: ranges count from the first episode for a finished
     * series and from the latest one otherwise, as the fragment's slices do.
     */
    private int selectedRange() {
        int slice = series.getBegin() / 60;
        return series.isFinish() ? slice : series.getEpisodeCount() - 1 - slice;
    }
}
