/*
 * Parses a JSON object's "s" array into a list of suggestion strings, emptying the list first;
 * without the key the list stays empty.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestResponse{
	
	public String keyword;
	public ArrayList suggestions = new ArrayList();

	public final void parseSuggestions(JSONObject json) throws JSONException {
		this.suggestions.clear();
		if (json.has("s")) {
			JSONArray keywords = json.getJSONArray("s");
			for (int i=0;i<keywords.length(); i++) {
				String keyword = keywords.getString(i);
				this.suggestions.add(keyword);				
			}
		}
	}

}
