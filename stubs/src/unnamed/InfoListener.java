// Stands in for the native player library's info listener (see NativePlayer).
package unnamed;

public interface InfoListener {
    boolean onInfo(int what);
}
