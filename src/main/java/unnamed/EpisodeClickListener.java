/*
 * Starts playback of a tapped episode by resolving the position against the album's videos list
 * and passing both album and item to PlayerLauncher.
 */
package unnamed;

final class EpisodeClickListener implements SeriesItemClickListener {
    final VideoDetailFragment fragment;

    EpisodeClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(int position) {
        LogUtils.log(VideoDetailFragment.TAG, "mVideoEpisodeOnClickListener.onItemClick.pos=" + position);
        AlbumInfo playInfo = fragment.mVideoDetail.getPlayInfo();
        // Position must be a valid index into videos, because nothing checks its range before the
        // get.
        VideoItem videoItem = (VideoItem) playInfo.videos.get(position);
        // Unplayable items are ignored, and videoItem is set before the player starts.
        if (videoItem.isPlay) {
            playInfo.videoItem = videoItem;
            LogUtils.log(VideoDetailFragment.TAG, "album.getListName()=" + playInfo.title);
            PlayerLauncher.launch(fragment.getActivity(), playInfo, videoItem);
        }
    }
}
