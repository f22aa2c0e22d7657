/*
 * Fetches the navigation list with a GET and passes the JSON taken from the reply body to the
 * provider's load. BaseRequest gets no callback.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** The navigation list the server offers, stored by NavigationManager.load. */
public class VersionCheckTask extends BaseRequest {
    private final DataProvider provider;

    public VersionCheckTask(DataProvider provider) {
        super((HttpCallBack) null);
        this.provider = provider;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(UrlConstants.NAVIGATION_URL);
    }

    @Override
    protected void parse(String body) throws Exception {
        this.provider.load(JsonStrings.extractJson(body));
    }
}
