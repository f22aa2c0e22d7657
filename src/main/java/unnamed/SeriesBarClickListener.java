/*
 * Handles clicks on the play page's episode-range bar by logging the position and calling
 * reloadSlice; unlike the download bar, no scan for downloaded episodes follows.
 */
package unnamed;

/*
 *集数bar点击事件
 */
final class SeriesBarClickListener implements SeriesItemClickListener {
    final VideoDetailFragment fragment;

    SeriesBarClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(int position) {
        LogUtils.log(VideoDetailFragment.TAG, "mOnItemClickOfSeariesBar.onItemClick.pos=" + position);
        VideoDetailFragment.reloadSlice(fragment, position);
    }
}
