// Stands in for the native player library's error listener (see NativePlayer).
package unnamed;

public interface ErrorListener {
    boolean onError(int what, int extra);
}
