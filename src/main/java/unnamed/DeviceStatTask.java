/*
 * Builds the push-registration request as a form POST to UrlConstants.PUSH_REGISTER_URL. The form
 * carries the access token, the device id, a push flag, the device model, the OS version, the app
 * version, the channel and the network type. The constructor reads the device id and the flag
 * once, so every createRequest sends those captured values. The model, versions, channel and
 * network are read anew each time the request is built. The reply goes to the HttpCallBack handed
 * to BaseHttpTask.
 */
package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers this device for push with the access token: its id, whether the user has push on, and
 * what the device and app are. RegisterPushCallback keeps deviceId and startFlag when it is accepted.
 */
public class DeviceStatTask extends BaseHttpTask {

    final String token;
    final String deviceId;
    final boolean startFlag;
    private final Context context;

    public DeviceStatTask(Context context, String token, HttpCallBack callback) {
        super(callback);
        this.context = context;
        this.token = token;
        this.deviceId = ScreenUtils.getDeviceId(context);
        // Read from PlayerController.isPlaying() at construction time, not at send time; it is
        // sent as push_enable, with the text "true" or "false".
        this.startFlag = ((PlayerController) ConfigProvider.getInstance(context)).isPlaying();
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("access_token", token));
        params.add(new BasicNameValuePair("device_id", deviceId));
        params.add(new BasicNameValuePair("push_enable", String.valueOf(startFlag)));
        params.add(new BasicNameValuePair("machine", ScreenUtils.getDeviceModel()));
        params.add(new BasicNameValuePair("osversion", ScreenUtils.getOsVersion()));
        params.add(new BasicNameValuePair("appversion", AppInfo.version));
        params.add(new BasicNameValuePair("channel", AppInfo.channel));
        params.add(new BasicNameValuePair("network", ScreenUtils.getNetworkType(context)));
        HttpPost post = new HttpPost(UrlConstants.PUSH_REGISTER_URL);
        // The form is URL-encoded as UTF-8, so non-ASCII values are sent intact.
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        return post;
    }
}
