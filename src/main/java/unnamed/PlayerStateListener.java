/*
 * Callbacks for playback reaching the prepared, completed, error and stopped states.
 */
package unnamed;

public interface PlayerStateListener {
    void onPrepared();

    void onCompleted();

    void onError();

    void onStop();
}
