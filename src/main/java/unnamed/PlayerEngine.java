package unnamed;

/**
 * A player engine over the player holder's surface. Positions are in seconds.
 */
public interface PlayerEngine {
    void create();

    void onActivityStart();

    void onActivityStop();

    void startPlay(String url, int position);

    void destroy();

    /** True only when the player was prepared but not playing. */
    boolean pause();

    /** Pauses or resumes; true when playback was resumed. */
    boolean pauseResume();

    void beginSeek();

    void endSeek(int position);

    int getCurrentPosition();

    /** Switches between filling the screen and the video's own proportions; true when filling. */
    boolean toggleVideoSize();
}
