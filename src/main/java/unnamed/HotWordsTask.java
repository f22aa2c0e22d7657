/*
 * Fetches the hot search words with a fixed GET and refills a CategoryQuery: hotTopics gets each
 * word in reply order, and queryMap maps each word to its query.
 */
package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/** The hot search words: each word shown, and the query it stands for. */
public class HotWordsTask extends BaseRequest {
    private final CategoryQuery query;

    public HotWordsTask(ResultCallback callback, CategoryQuery query) {
        super(reportTo(callback));
        this.query = query;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(UrlConstants.HOT_WORDS_URL);
    }

    @Override
    protected void parse(String body) throws Exception {
        JSONArray words = json(body).getJSONArray("hotwords");
        // Both collections are cleared before the loop, so a reply that fails partway leaves only
        // the words read before the failure.
        this.query.hotTopics.clear();
        this.query.queryMap.clear();
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            this.query.hotTopics.add(word.getString("word"));
            // An entry without "query" uses the word itself; a repeated word keeps the last query
            // in the map but shows twice in hotTopics.
            this.query.queryMap.put(word.getString("word"), word.optString("query", word.getString("word")));
        }
    }
}
