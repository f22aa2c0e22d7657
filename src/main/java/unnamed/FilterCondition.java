/*
 * Holds one filter or sort dimension parsed from JSON: its name and field, plus an options array
 * with a fixed empty-term choice first and one FilterOption per entry of "values".
 * VideoList.setConditionValue writes selectedIndex and getSelectedOption reads it.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FilterCondition {
    public FilterOption[] options;
    int selectedIndex = 0;
    public String name;
    public String field;
    final VideoList owner;

    public FilterCondition(VideoList list, JSONObject json) {
        this.owner = list;
        this.name = json.optString("name");
        this.field = json.optString("field");
        LogUtils.debug(VideoList.TAG, "name=" + this.name);
        LogUtils.debug(VideoList.TAG, "field=" + this.field);
        if (json.has("values")) {
            JSONArray valueArray = json.optJSONArray("values");
            // One extra slot so that the default index 0 lands on the empty-term option.
            this.options = new FilterOption[1 + valueArray.length()];
            this.options[0] = new FilterOption(list, "全部", "");
            for (int i = 0; i < valueArray.length(); i++) {
                this.options[i + 1] = new FilterOption(list, valueArray.optJSONObject(i));
            }
        }
    }

    public final FilterOption getSelectedOption() {
        // Null when the JSON had no values key or the index is past the end.
        if (this.options != null && this.options.length > this.selectedIndex) {
            return this.options[this.selectedIndex];
        }
        return null;
    }
}
