/*
 * Receives the URL chosen in the suggestion screen, typed or picked from history.
 */
package unnamed;

public interface SuggestListener {
    void onSuggest(String url);
}
