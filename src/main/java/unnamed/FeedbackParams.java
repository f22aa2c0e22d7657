package unnamed;

import android.content.Context;

/**
 * What a feedback sends: the user's text and contact, with the app version, device and system it
 * was written on.
 */
public class FeedbackParams {
    public String content = "";
    public String contact = "";
    final String version;
    final String device;
    final String system;
    final String deviceId;

    public FeedbackParams(Context context) {
        this.version = AppInfo.version;
        this.device = ScreenUtils.getDeviceModel();
        this.system = ScreenUtils.getOsVersion();
        this.deviceId = ScreenUtils.getDeviceId(context);
    }
}
