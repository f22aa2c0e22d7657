/*
 * One selectable option of a FilterCondition, holding a display title and a term. Both are given
 * directly or read from JSON, where missing keys become empty strings.
 */
package unnamed;

import org.json.JSONObject;

public final class FilterOption {
    public String title;
    public String term;
    final VideoList owner;

    public FilterOption(VideoList list, String title, String term) {
        this.owner = list;
        this.title = title;
        this.term = term;
    }

    public FilterOption(VideoList list, JSONObject json) {
        this.owner = list;
        this.title = json.optString("title");
        this.term = json.optString("term");
    }
}
