/*
 * Issues three kinds of request through a shared RequestQueue. Each reports through its own
 * callback, which posts a message to this model's handler: 1/2 for hot words, 3/4 for category,
 * 5/6 for suggestions. The category request is built once and re-queued on every call. Suggestion
 * and hot-words calls cancel any earlier request of that kind before queuing a new one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class SuggestionRequester extends BaseHandlerModel {
    private static final String TAG = SuggestionRequester.class
            .getSimpleName();

    private HotWordsTask categoryRequest;
    private SearchSuggestRequest suggestionRequest;
    private HotWordsRequest hotWordsRequest;

    private RequestQueue requestQueue;

    private ResultCallback categoryCallback = new CategoryRequestCallback(this);

    private ResultCallback suggestionCallback = new SuggestionRequestCallback(this);

    private ResultCallback hotWordsCallback = new HotWordsRequestCallback(this);


    protected SuggestionRequester(Context context, Handler handler) {
        super(context, handler);
        requestQueue = RequestQueue.getInstance(this.context);
    }

    public final void loadCategory(CategoryQuery categoryValues) {
        // Only the first call's query is kept; later calls re-queue the same request and ignore
        // their argument.
        if (categoryRequest == null) {
            categoryRequest = new HotWordsTask(categoryCallback,
                    categoryValues);
        }
        requestQueue.add(categoryRequest);
    }

    /**
     * 推荐搜索关键字
     *
     * @param keywords
     */
    public final void startRequestSuggestion(String keywords, SuggestResponse searchValues) {
        Logger.d(TAG, "startRequestSuggestion..keywords=" + keywords);

        if (suggestionRequest != null)
            requestQueue.cancel(suggestionRequest);


        // Writes the keyword into the caller's object, which the new request then carries.
        searchValues.keyword = keywords;
        suggestionRequest = new SearchSuggestRequest(
                suggestionCallback, searchValues);
        requestQueue.add(suggestionRequest);
    }


    public final void loadHotWords(HomeResult homeValues) {
        if (hotWordsRequest != null) {
            requestQueue.cancel(hotWordsRequest);
        }
        hotWordsRequest = new HotWordsRequest(
                hotWordsCallback, homeValues);
        // One timestamp is stored on both the request and the result object, so both record the
        // same load time.
        long currentTime = System.currentTimeMillis();
        hotWordsRequest.setTimestamp(currentTime);
        homeValues.setLoadTime(currentTime);


        requestQueue.add(hotWordsRequest);
    }
}
