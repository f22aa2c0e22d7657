// Stands in for the native player library's buffering listener (see NativePlayer).
package unnamed;

public interface BufferingListener {
    void onBufferingUpdate(int percent);
}
