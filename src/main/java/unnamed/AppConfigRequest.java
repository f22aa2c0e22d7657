/*
 * Fetches the topic list with a GET to UrlConstants.TOPICS_URL and hands the JSON extracted from
 * the body to BannerParser, which keeps the banners.
 */
package unnamed;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** The topic list: banners parsed by BannerParser. */
public class AppConfigRequest extends BaseRequest {
    private final BannerParser banners;

    public AppConfigRequest(ResultCallback callback, BannerParser banners) {
        super(reportTo(callback));
        this.banners = banners;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(UrlConstants.TOPICS_URL);
    }

    @Override
    protected void parse(String body) throws Exception {
        // An exception from extraction or parsing leaves parse for the base request to handle.
        this.banners.parseBanners(JsonStrings.extractJson(body));
    }
}
