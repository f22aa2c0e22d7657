/*
 * Builds a search GET from the state of a HomeResult and hands the parsed JSON reply back to that
 * same result. The result both shapes the request and takes its answer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** The search: one page of results for the keyword, of the kind the result's command asks for. */
public class HotWordsRequest extends BaseRequest {
    private final HomeResult result;

    public HotWordsRequest(ResultCallback callback, HomeResult result) {
        super(reportTo(callback));
        this.result = result;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("wd", UrlUtils.urlEncode(this.result.getKeyword())));
        params.add(new BasicNameValuePair("key", this.result.getRequestKey()));
        // The offset pn comes from the result's current count and rn from the shared page size, so
        // the page asked for moves only when that count changes.
        params.add(new BasicNameValuePair("pn", String.valueOf(this.result.getCurrentCount())));
        params.add(new BasicNameValuePair("rn", String.valueOf(HomeResult.getPageSize())));
        return new HttpGet(buildUrl(UrlConstants.SEARCH_URL, params));
    }

    @Override
    protected void parse(String body) throws Exception {
        this.result.parseResponse(json(body));
    }
}
