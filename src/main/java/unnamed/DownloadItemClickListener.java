/*
 * Handles taps on the download page's episode list by calling startDownloadAt for the tapped
 * position.
 */
package unnamed;

final class DownloadItemClickListener implements SeriesItemClickListener {
    final VideoDetailFragment fragment;

    DownloadItemClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(int position) {
        LogUtils.log(VideoDetailFragment.TAG, "mDownloadItemClickListener.onItemClick.pos=" + position);
        // The position indexes the album's videos list directly. A download starts only when that
        // item is playable and its position is not already selected on the download page.
        if (((VideoItem) fragment.mVideoDetail.getPlayInfo().videos.get(position)).isPlay
        		&& !fragment.downloadPage.isItemSelected(position)) {
            VideoDetailFragment.startDownloadAt(fragment, position);
        }
    }
}
