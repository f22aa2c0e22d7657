/*
 * Handles clicks on the download page's episode-range bar: it calls loadSlice for the position,
 * then starts a background scan so downloaded episodes in that range get marked.
 */
package unnamed;

/**
 * 下載集数bar點擊事件
 */
final class DownloadSeriesBarClickListener implements SeriesItemClickListener {
    final VideoDetailFragment fragment;

    DownloadSeriesBarClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(int position) {
        LogUtils.log(VideoDetailFragment.TAG, "mOnItemClickOfDownloadSeariesBar.onItemClick.pos=" + position);
        VideoDetailFragment.loadSlice(fragment, position);
        fragment.videoLoader.markDownloadedEpisodes(fragment.mVideoDetail, fragment.downloadedList);
    }
}
