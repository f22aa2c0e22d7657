package unnamed;

/**
 * What a player engine (SystemPlayerController, VideoPlayer) reports to the screen, on the UI
 * thread. Positions and durations are in seconds.
 */
public interface PlayerCallback {
    void onPrepared(int duration);

    void onProgress(int position, int duration);

    /** The buffered percent (0 while unknown) and the download speed in bytes per second. */
    void onBufferingUpdate(int percent, int speed);

    void onBufferStart();

    void onBufferEnd();

    void onSeekDone();

    void onCompletion();

    /** The engine gave up; code says why. */
    void onError(int code);

    /** Whether the screen takes progress reports now. */
    boolean isViewReady();

    /** The engine started again (after rebuilding itself): the controls are brought up to date. */
    void start();
}
