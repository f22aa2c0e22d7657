/*
 * Builds the GET for one topic page from its NativeParams and hands the reply body back to those
 * same params to parse, so the caller reads the page from the object it passed in. The command on
 * the params decides caching: REFRESH adds a no-cache header, and any other command leaves it out.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.model.NetRequestCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** A topic page, by the page key of its NativeParams; a refresh asks past any cache. */
public class NativeAdTask extends BaseRequest {
    private final NativeParams params;

    public NativeAdTask(Context context, ResultCallback callback, NativeParams params) {
        super(reportTo(callback));
        this.params = params;
    }

    @Override
    public HttpUriRequest createRequest() {
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("name", UrlUtils.urlEncode(this.params.getPageKey())));
        HttpGet get = new HttpGet(buildUrl(UrlConstants.TOPIC_URL, pairs));
        if (this.params.getCommand() == NetRequestCommand.REFRESH) {
            get.addHeader("Cache-Control", "no-cache");
        }
        return get;
    }

    @Override
    protected void parse(String body) throws Exception {
        // The parse method declares Exception, so a JSON failure is thrown out of here rather than
        // caught.
        this.params.parse(json(body));
    }
}
