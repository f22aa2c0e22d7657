/*
 * Fetches one page of a channel's clips by GET, using the page number and URL held by the
 * ChannelPager, and parses the reply back into that same pager.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** One page (18 clips) of a short-video channel, from the channel's URL. */
public class CachedVideoRequest extends BaseRequest {
    private final ChannelPager pager;

    public CachedVideoRequest(ResultCallback callback, ChannelPager pager) {
        super(reportTo(callback));
        this.pager = pager;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        // For a channel URL ending in "/", buildUrl adds the page query after "?"; for one with no
        // "?" or trailing "/", it adds "/?".
        params.add(new BasicNameValuePair("page", String.valueOf(this.pager.getPage())));
        return new HttpGet(buildUrl(this.pager.getChannelUrl(), params));
    }

    @Override
    protected void parse(String body) throws Exception {
        this.pager.parseChannel(json(body), 2);
    }
}
