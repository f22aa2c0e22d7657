/*
 * Asks the suggest service about one typed keyword and fills the SuggestResponse it was given with
 * the answer; the same object supplies the keyword to createRequest and receives the parsed result
 * in parse.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** Suggested keywords for what has been typed (SuggestResponse.keyword). */
public class SearchSuggestRequest extends BaseRequest {
    private final SuggestResponse suggestions;

    public SearchSuggestRequest(ResultCallback callback, SuggestResponse suggestions) {
        super(reportTo(callback));
        this.suggestions = suggestions;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        // The keyword is URL-encoded before it becomes the wd query parameter.
        params.add(new BasicNameValuePair("wd", UrlUtils.urlEncode(this.suggestions.keyword)));
        return new HttpGet(buildUrl(UrlConstants.SUGGEST_URL, params));
    }

    @Override
    protected void parse(String body) throws Exception {
        this.suggestions.parseSuggestions(json(body));
    }
}
