package unnamed;

/**
 * The detail page's side of a download it starts: once the task is handed on, a movie counts as
 * downloading. An episode is marked when the download set's broadcast (notify 8) comes back to
 * the page (DownloadNotifyReceiver).
 */
final class DownloadStartCallback implements DownloadActionCallback {
    private final VideoDetailFragment fragment;

    /** index: the episode started (marked through the broadcast). */
    DownloadStartCallback(VideoDetailFragment fragment, int index) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        if (fragment.videoType == 1) {
            VideoDetailFragment.markMovieDownloading(fragment);
        }
    }

    @Override
    public void onCancel() {
    }
}
