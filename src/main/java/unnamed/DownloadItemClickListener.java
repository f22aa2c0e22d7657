package unnamed;

final class DownloadItemClickListener implements PositionClickListener {
    final VideoDetailFragment fragment;

    DownloadItemClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(int position) {
        LogUtils.log(VideoDetailFragment.TAG, "mDownloadItemClickListener.onItemClick.pos=" + position);
        // Unplayable or already checked items are ignored.
        if (((VideoItem) fragment.videoDetail.getPlayInfo().videos.get(position)).playable
        		&& !fragment.downloadPage.isChecked(position)) {
            VideoDetailFragment.onDownloadItemSelected(fragment, position);
        }
    }
}
