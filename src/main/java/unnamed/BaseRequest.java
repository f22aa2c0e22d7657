package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to one of the app's servers: builds its URL from a base and parameters, and by default
 * reads the reply and hands it to parse, reporting a failure to read or parse as PARSE_EXCEPTION.
 */
public abstract class BaseRequest extends BaseHttpTask {
    private static final String TAG = BaseRequest.class.getSimpleName();

    protected HttpUriRequest request;

    public BaseRequest(HttpCallBack callback) {
        super(callback);
    }

    /** Adds the parameters after "?", "&" or "/?" as the base URL needs. */
    public static String buildUrl(String url, List params) {
        if (params == null || params.size() == 0) {
            return url;
        }
        String query = UrlParamUtils.toQueryString(params);
        if (url.endsWith("?")) {
            return url + query;
        } else if (url.indexOf('?') != -1) {
            return url + "&" + query;
        } else if (url.endsWith("/")) {
            return url + "?" + query;
        }
        return url + "/?" + query;
    }

    @Override
    public boolean handleResponse(HttpResponse response) {
        try {
            String body = StringUtils3.readString(response, "UTF-8");
            LogUtils.d(TAG, getClass().getSimpleName() + " body=" + body);
            parse(body);
        } catch (Exception e) {
            LogUtils.d(TAG, "parse failed: " + e);
            getCallback().onException(this, HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, e);
            return false;
        }
        return true;
    }

    /** Takes the reply's body into the request's model. */
    protected void parse(String body) throws Exception {
    }

    /** The reply's outer JSON object, without any text around it. */
    static JSONObject json(String body) throws JSONException {
        return new JSONObject(JsonStrings.extractJson(body));
    }
}
