// Stands in for the native player library's completion listener (see NativePlayer).
package unnamed;

public interface CompletionListener {
    void onCompletion();
}
