/*
 * Completes the push registration request. On success it parses the reply, and when the value is 0
 * and the task is a DeviceStatTask, it stores the current time and that task's deviceId and
 * startFlag in the push config. Message 3 is sent afterwards on success and on exception alike;
 * PushHandler treats it as stopping the service.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.video.push.PushRegisterService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;

public final class RegisterPushCallback implements HttpCallBack {

    @Override
    public final void onStart() {
        LogUtils.debug(PushRegisterService.getTag(),
                "mRegisterPushCallBack onStart()");
    }

    @Override
    public final void onSuccess(BaseHttpTask task,
            HttpResponse response) {
        try {
            LogUtils.debug(PushRegisterService.getTag(),
                    "mRegisterPushCallBack onSuccess()");
            String body = StringUtils3.readString(response, "UTF-8");
            // Only a value of 0 from a DeviceStatTask leads to the config being saved.
            if ((new Gson()).fromJson(body, ValueHolder.class).getValue() == 0
                    && (task instanceof DeviceStatTask)) {
                PushRegisterService.getPushConfig(ps).setTimestamp(
                        System.currentTimeMillis());
                DeviceStatTask deviceStatTask = (DeviceStatTask) task;
                PushRegisterService.getPushConfig(ps)
                        .setUrl(deviceStatTask.deviceId);
                PushRegisterService.getPushConfig(ps).setVisible(deviceStatTask.startFlag);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchFieldError nserror) {
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        PushRegisterService.getHandler(ps).sendEmptyMessage(3);
    }

    @Override
    public final void onException(BaseHttpTask task,
            HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
        LogUtils.debug(PushRegisterService.getTag(),
                "mRegisterPushCallBack onException()");
        PushRegisterService.getHandler(ps).sendEmptyMessage(3);
    }

    final PushRegisterService ps;

    public RegisterPushCallback(PushRegisterService service) {
        ps = service;
    }
}
