// Stands in for the native player library's seek-complete listener (see NativePlayer).
package unnamed;

public interface SeekListener {
    void onSeekComplete();
}
