/*
 * Requests one page of episodes with a GET to the episodes URL, built from the detail's id, site,
 * year and episode range. The reply is parsed back into the same VideoDetail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One page of a video's episodes on the selected site (and year): those numbered after begin up
 * to end. The reply's sites update the latest episode.
 */
public class VideoDetailPageRequest extends BaseRequest {
    final VideoDetail detail;

    public VideoDetailPageRequest(ResultCallback callback, VideoDetail detail) {
        super(reportTo(callback));
        this.detail = detail;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(buildUrl(UrlConstants.EPISODES_URL, params(this.detail)));
    }

    /**
     * Text values are URL-encoded here. begin and end are decimal numbers that need no encoding.
     * The method is static, so the same parameters can be built from a VideoDetail without a
     * request.
     */
    static List params(VideoDetail detail) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("id", UrlUtils.urlEncode(detail.getVideoId())));
        params.add(new BasicNameValuePair("site", UrlUtils.urlEncode(detail.getSelectedSite())));
        params.add(new BasicNameValuePair("year", UrlUtils.urlEncode(detail.getSelectedYear())));
        params.add(new BasicNameValuePair("begin", String.valueOf(detail.getBegin())));
        params.add(new BasicNameValuePair("end", String.valueOf(detail.getEnd())));
        return params;
    }

    @Override
    protected void parse(String body) throws Exception {
        // Both steps read the same parsed object: the episodes first, then the sites' latest
        // episode numbers.
        JSONObject json = json(body);
        this.detail.parseEpisodes(json);
        this.detail.updateSiteMaxEpisode(json);
    }
}
