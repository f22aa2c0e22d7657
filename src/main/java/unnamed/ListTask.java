/*
 * Sends one GET for a page of a ListParams list, adding the page number and the fixed page size to
 * its URL, and lets the ListParams parse the reply.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** Fetches one page of the whole-city video list into its ListParams. */
public class ListTask extends BaseRequest {
    private final ListParams params;

    public ListTask(ResultCallback callback, ListParams params) {
        super(reportTo(callback));
        this.params = params;
    }

    @Override
    public HttpUriRequest createRequest() {
        List pairs = new ArrayList();
        // nextPage is read here and again inside parsePage, so the command must not change between
        // sending and parsing, or the stored page count goes wrong.
        pairs.add(new BasicNameValuePair("page", String.valueOf(params.nextPage())));
        pairs.add(new BasicNameValuePair("size", String.valueOf(ListParams.PAGE_SIZE)));
        return new HttpGet(buildUrl(params.getUrl(), pairs));
    }

    @Override
    protected void parse(String body) throws Exception {
        params.parsePage(json(body));
    }
}
