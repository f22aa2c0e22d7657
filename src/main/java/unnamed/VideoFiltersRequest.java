package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** The filter conditions and sort orders of a channel list, from the channel's filter URL. */
public class VideoFiltersRequest extends BaseRequest {
    private final VideoList list;

    public VideoFiltersRequest(ResultCallback callback, VideoList list) {
        super(reportTo(callback));
        this.list = list;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(this.list.getSortKey());
    }

    @Override
    protected void parse(String body) throws Exception {
        this.list.parseFilters(json(body));
    }
}
