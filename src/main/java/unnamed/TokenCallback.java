/*
 * Handles the push token request. A reply holding access_token sends message 1 with the token to
 * the handler from PushRegisterService.getHandler; in PushHandler, code 1 is the token case. A
 * reply without the key, an exception, or a read or JSON error sends message 3 instead, which
 * PushHandler treats as stopping the service.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;
import com.baidu.video.push.PushRegisterService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCallback implements HttpCallBack {

    @Override
    public final void onStart() {
        LogUtils.debug(PushRegisterService.getTag(),
                "mPushTokenCallBack onStart()");
    }

    @Override
    public final void onSuccess(BaseHttpTask task,
            HttpResponse response) {
        try {
            LogUtils.debug(PushRegisterService.getTag(),
                    "mPushTokenCallBack onSuccess");
            Message message;
            JSONObject obj;
            String body = StringUtils3.readString(response, "UTF-8");
            obj = new JSONObject(body);
            // E.g. the reply {"access_token":"abc"} sends message 1 with obj "abc", while {} sends
            // message 3.
            if (obj.has("access_token")) {
                String token = obj.getString("access_token");
                message = Message.obtain();
                message.what = 1;
                message.obj = token;
                PushRegisterService.getHandler(ps).sendMessage(message);
            } else {
                PushRegisterService.getHandler(ps).sendEmptyMessage(3);
            }
        } catch (IOException e) {
            // Read or parse errors are printed here and, as in onException, a stop message is
            // sent.
            e.printStackTrace();
            PushRegisterService.getHandler(ps).sendEmptyMessage(3);
        } catch (JSONException e) {
            e.printStackTrace();
            PushRegisterService.getHandler(ps).sendEmptyMessage(3);
        }
    }

    @Override
    public final void onException(BaseHttpTask task,
            HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
        LogUtils.debug(PushRegisterService.getTag(),
                "mPushTokenCallBack onException");
        PushRegisterService.getHandler(ps).sendEmptyMessage(3);
    }

    final PushRegisterService ps;

    public TokenCallback(PushRegisterService pushregisterservice) {
        ps = pushregisterservice;
    }
}
