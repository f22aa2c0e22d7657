/*
 * Builds the HTTP POST for the navigation list and hands the reply to a PlayerController.
 * createRequest puts the app name, channel and version into the URL query and asks for gzip.
 * handleResponse reads the body as UTF-8, extracts its JSON part and passes it on, recording
 * timestamps in TransferStats around the work.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class NavigationsRequest extends BaseRequest {
	private static final String TAG = NavigationsRequest.class.getSimpleName();
	private PlayerController listener;

	public NavigationsRequest(PlayerController listener) {
		super(null);
		this.listener = listener;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("appname", AppConstants.APP_NAME));
		params.add(new BasicNameValuePair("channel", AppInfo.CHANNEL));
		// StringBuilder turns the int version code into a string.
		params.add(new BasicNameValuePair("verCode", new StringBuilder()
				.append(AppInfo.VERSION_CODE).toString()));
		params.add(new BasicNameValuePair("verName", UrlUtils
				.urlEncode(AppInfo.VERSION_NAME)));

		String url = buildUrl(UrlConstants.NAV_URL, params);
		LogUtils.d(TAG, "url = " + url);

		// The request is stored in the inherited request field as well as returned.
		this.request = new HttpPost(url);
		this.request.addHeader("Accept-Encoding", "gzip");
		return this.request;
	}

	@Override
	public final boolean handleResponse(HttpResponse response) {
		LogUtils.d(TAG, "onReponse...");
		TransferStats.lastUpdateTime = System.currentTimeMillis();
		try {
			String responseStr = StringUtils3
					.readString(response, "UTF-8");
			LogUtils.d(TAG, "responseStr=" + responseStr);
			// Any failure while reading or parsing is reported to the callback as a parse
			// exception, and the method returns false.
			this.listener.parseJsonData(JsonStrings
					.extractJson(responseStr));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(TAG, "exception = " + e.toString());
			getCallback().onException(this,
					HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		TransferStats.lastSampleTime = System.currentTimeMillis();
		// The logged duration covers reading and handing off the body, because lastUpdateTime was
		// set before that work began.
		LogUtils.d("duration = "
				+ (TransferStats.lastSampleTime - TransferStats.lastUpdateTime));
		return true;
	}
}
