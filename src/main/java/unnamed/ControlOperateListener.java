package unnamed;

/**
 * Hears what the user does with the player's controls: the top bar's buttons and popups, the bottom
 * bar's buttons and seek bar, and the error view's retry.
 */
public interface ControlOperateListener {
    void onBack();

    void onResolutionSelect();

    void onDownload();

    void onBright();

    void onShare();

    void onLike(PlaybackItem video, AlbumInfo album, String shownTitle);

    void onEpisode();

    void onPlayPause();

    void onPrevious();

    void onNext();

    /** Switches the picture's size; true when it now fills the screen. */
    boolean onZoom();

    void onSeekStart();

    /** The seek bar was let go at this position (milliseconds). */
    void onSeekEnd(int positionMillis);

    void onRetry();

    void onResolutionChanged(Resolution resolution);

    void onEpisodeSelected(PlaybackItem item);
}
