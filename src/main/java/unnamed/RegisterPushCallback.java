package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.video.push.PushRegisterService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Handles the device registration reply and always ends by stopping the service.
 */
public final class RegisterPushCallback implements HttpCallBack {

    @Override
    public final void onStart() {
        LogUtils.debug(PushRegisterService.getTag(),
                "mRegisterPushCallBack onStart()");
    }

    @Override
    public final void onSuccess(BaseHttpTask basehttptask,
            HttpResponse httpresponse) {
        try {
            LogUtils.debug(PushRegisterService.getTag(),
                    "mRegisterPushCallBack onSuccess()");
            String body = StringUtils3.readString(httpresponse, "UTF-8");
            // The register time, device id and start flag are saved only when the value is 0 and
            // the task is a DeviceStatTask.
            if (((ValueHolder) (new Gson()).fromJson(body, ValueHolder.class)).getValue() == 0
                    && (basehttptask instanceof DeviceStatTask)) {
                PushRegisterService.getPushConfig(ps).setTimestamp(
                        System.currentTimeMillis());
                DeviceStatTask devicestattask = (DeviceStatTask) basehttptask;
                PushRegisterService.getPushConfig(ps)
                        .setUrl(devicestattask.deviceId);
                PushRegisterService.getPushConfig(ps).setVisible(devicestattask.startFlag);
            }
        } catch (JsonSyntaxException jsonsyntaxexception) {
            jsonsyntaxexception.printStackTrace();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        } catch (NoSuchFieldError nserror) {
        } catch (Throwable throwable) {
            // Any other failure is printed and does not prevent the stop below.
            throwable.printStackTrace();
        }
        // The service stops after every reply, whether or not registration was saved.
        PushRegisterService.getHandler(ps).sendEmptyMessage(3);
    }

    @Override
    public final void onException(BaseHttpTask basehttptask,
            HttpCallBack.EXCEPTION_TYPE exception_type, Exception exception) {
        LogUtils.debug(PushRegisterService.getTag(),
                "mRegisterPushCallBack onException()");
        PushRegisterService.getHandler(ps).sendEmptyMessage(3);
    }

    final PushRegisterService ps;

    public RegisterPushCallback(PushRegisterService pushregisterservice) {
        ps = pushregisterservice;
    }
}
