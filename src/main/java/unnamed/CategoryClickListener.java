package unnamed;

import com.baidu.video.ui.widget.DownloadPageView;

/** The download page's range tabs: the chosen range goes to the page's series-bar listener. */
public final class CategoryClickListener implements OnCategoryItemClickListener {
    final DownloadPageView view;

    public CategoryClickListener(DownloadPageView downloadPageView) {
        this.view = downloadPageView;
    }

    @Override
    public final void onItemSelected(int position) {
        if (DownloadPageView.getOnItemClickListenerOfSerieBar(view) != null) {
            DownloadPageView.getOnItemClickListenerOfSerieBar(view).onItemClick(position);
        }
    }
}
