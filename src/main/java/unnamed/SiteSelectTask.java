/*
 * Download-action callback bound to one position. On prepare it selects that position on the
 * download page, except for videoType 1, which calls markMovieDownloading instead; cancel does
 * nothing.
 */
package unnamed;

final class SiteSelectTask implements DownloadActionCallback {
    private final int position;
    final VideoDetailFragment fragment;

    SiteSelectTask(VideoDetailFragment videoDetailFragment, int position) {
        this.fragment = videoDetailFragment;
        this.position = position;
    }

    @Override
    public final void onPrepare() {
        if (fragment.videoType != 1) {
            fragment.downloadPage.setSelection(position);
        } else {
            VideoDetailFragment.markMovieDownloading(fragment);
        }
    }
    
    @Override
    public final void onCancel() {
    }
}
