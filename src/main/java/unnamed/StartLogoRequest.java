package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/** The splash config (md5 and image URL of the current splash), read by SplashLoader. */
public class StartLogoRequest extends BaseRequest {
    private final SplashData loader;

    public StartLogoRequest(Context context, SplashData loader) {
        super((HttpCallBack) null);
        this.loader = loader;
    }

    @Override
    public HttpUriRequest createRequest() {
        return new HttpGet(UrlConstants.SPLASH_URL);
    }

    @Override
    protected void parse(String body) throws Exception {
        this.loader.parseConfig(JsonStrings.extractJson(body));
    }
}
