/*
 * Builds a GET for one ranking page from the RankingList's category and page, and parses the reply
 * back into that same RankingList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** One page (20 rows) of the ranking of a category. */
public class RankingRequest extends BaseRequest {
    private final RankingList rankings;

    public RankingRequest(ResultCallback callback, RankingList rankings) {
        super(reportTo(callback));
        this.rankings = rankings;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("type", this.rankings.getCategory()));
        // A page below 1, such as 0, is sent as page 1.
        params.add(new BasicNameValuePair("page", String.valueOf(Math.max(1, this.rankings.getPage()))));
        return new HttpGet(buildUrl(UrlConstants.RANKING_URL, params));
    }

    @Override
    protected void parse(String body) throws Exception {
        this.rankings.parseRankings(body, 2);
    }
}
