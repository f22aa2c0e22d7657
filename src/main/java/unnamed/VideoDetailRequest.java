package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** All of a video's episodes on the selected site (and year). */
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
