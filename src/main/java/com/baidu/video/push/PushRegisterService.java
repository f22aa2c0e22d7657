package com.baidu.video.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ActionLogger;
import unnamed.BaseHttpTask;
import unnamed.ConfigProvider;
import unnamed.DeviceStatTask;
import unnamed.LogUtils;
import unnamed.PlayerController;
import unnamed.VSPushConstants;
import unnamed.PushHandler;
import unnamed.RegisterPushCallback;
import unnamed.RequestQueue;
import unnamed.TokenCallback;
import unnamed.UrlConstants;

/**
 * Registers the device for push messages. ACTION_START asks the push server for an access token
 * (TokenCallback); with the token the device is registered (DeviceStatTask, RegisterPushCallback),
 * the registration is kept in the settings, and the service stops. A message from the push channel
 * (VSPushConstants.ACTION_MESSAGE, its text under "message") goes to PushMessageService as a
 * notification when the user has push on.
 */
public class PushRegisterService extends Service {

    private static final String TAG = PushRegisterService.class.getSimpleName();

    public static final String ACTION_START = "com.lixiangdong.fzk.action.PUSH_REGISTER";

    private PushHandler handler;

    private PlayerController settings;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new PushHandler(this);
        settings = (PlayerController) ConfigProvider.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            LogUtils.debug(TAG, "request the push token");
            RequestQueue.getInstance(this).add(new TokenRequest(new TokenCallback(this)));
        } else if (intent != null && VSPushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
            handler.obtainMessage(2, intent.getStringExtra("message")).sendToTarget();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String getTag() {
        return TAG;
    }

    public static Handler getHandler(PushRegisterService service) {
        return service.handler;
    }

    /** Where the registration is kept: its time, the registered device id and the push switch sent. */
    public static PlayerController getPushConfig(PushRegisterService service) {
        return service.settings;
    }

    /** Registers this device with the token the push server gave. */
    public static void onTokenReceived(PushRegisterService service, String token) {
        LogUtils.debug(TAG, "token received, register the device");
        RequestQueue.getInstance(service).add(new DeviceStatTask(service, token, new RegisterPushCallback(service)));
    }

    /**
     * A message (PushMessage JSON) becomes a notification, unless push is off (the server's
     * video_push_2 or the user's switch) or, for a page, the server's yingyin push is off.
     */
    public static void onMessageReceived(PushRegisterService service, String message) {
        LogUtils.debug(TAG, "push message: " + message);
        PushMessage msg = null;
        try {
            msg = new Gson().fromJson(message, PushMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (msg != null && msg.getBody() != null && service.settings.isScrolling()
                && (!"yingyin".equals(msg.getType()) || service.settings.isLoaded())) {
            ActionLogger.logPushAction(service, msg, msg.getType(), "recv");
            Intent intent = new Intent(service, PushMessageService.class);
            intent.putExtra(PushMessageService.KEY_PUSH_MESSAGE, msg);
            service.startService(intent);
        }
        service.handler.sendEmptyMessage(3);
    }

    /** The access token request: the app's push key, source name and protocol version. */
    private static final class TokenRequest extends BaseHttpTask {

        TokenRequest(TokenCallback callback) {
            super(callback);
        }

        @Override
        public HttpUriRequest createRequest() throws Exception {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("apikey", VSPushConstants.key));
            params.add(new BasicNameValuePair("source", VSPushConstants.sourceName));
            params.add(new BasicNameValuePair("version", String.valueOf(VSPushConstants.version)));
            HttpPost post = new HttpPost(UrlConstants.PUSH_TOKEN_URL);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            return post;
        }
    }
}
