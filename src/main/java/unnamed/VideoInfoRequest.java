/*
 * Fetches a video's detail with a GET on the detail URL, passing the video's id (URL-encoded) and
 * its site type as query parameters. The reply fills the same VideoDetail that supplied the query:
 * first its main fields, then its years.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** The detail of a video (by its id and type), with its sites and years. */
public class VideoInfoRequest extends BaseRequest {
    private final VideoDetail detail;

    public VideoInfoRequest(ResultCallback callback, VideoDetail detail) {
        super(reportTo(callback));
        this.detail = detail;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("id", UrlUtils.urlEncode(this.detail.getVideoId())));
        params.add(new BasicNameValuePair("type", String.valueOf(this.detail.getSiteType())));
        return new HttpGet(buildUrl(UrlConstants.DETAIL_URL, params));
    }

    @Override
    protected void parse(String body) throws Exception {
        // The body is turned into JSON once, and both readers get that same object.
        JSONObject json = json(body);
        this.detail.parse(json);
        this.detail.parseYears(json);
    }
}
