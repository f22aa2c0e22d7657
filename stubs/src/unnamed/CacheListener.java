// Stands in for the native player library's playing-buffer-cache listener (see NativePlayer).
package unnamed;

public interface CacheListener {
    void onPlayingBufferCache(int percent);
}
