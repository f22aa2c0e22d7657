/*
 * Relays a category item selection to the VideoSeriesView's series click listener. If one is set,
 * it keeps that listener, calls notifySeriesSelected on the view, and then passes the index to
 * onItemClick.
 */
package unnamed;

import com.baidu.video.ui.widget.VideoSeriesView;

public final class VideoSeriesSelectListener implements OnCategoryItemClickListener {
    final VideoSeriesView view;

    public VideoSeriesSelectListener(VideoSeriesView videoSeriesView) {
        view = videoSeriesView;
    }

    @Override
    public final void onItemSelected(int idx) {
        if (VideoSeriesView.getItemClickListener(view) != null) {
            SeriesItemClickListener listener = VideoSeriesView.getItemClickListener(view);
            VideoSeriesView.notifySeriesSelected(view);
            listener.onItemClick(idx);
        }
    }
}
