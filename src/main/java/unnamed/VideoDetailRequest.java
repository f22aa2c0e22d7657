package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** A video's episodes on the selected site (and year) after a site change: the selected page, begin to end. */
public class VideoDetailRequest extends BaseRequest {
    private final VideoDetail detail;

    public VideoDetailRequest(ResultCallback callback, VideoDetail detail) {
        super(reportTo(callback));
        this.detail = detail;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(buildUrl(UrlConstants.EPISODES_URL, VideoDetailPageRequest.params(this.detail)));
    }

    @Override
    protected void parse(String body) throws Exception {
        this.detail.parseEpisodes(json(body));
    }
}
