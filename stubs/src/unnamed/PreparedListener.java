// Stands in for the native player library's prepared listener (see NativePlayer).
package unnamed;

public interface PreparedListener {
    void onPrepared();
}
