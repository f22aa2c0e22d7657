/*
 * Starts VSPushService only when the player setting isRecording() is true, and otherwise only
 * logs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.baidu.video.push.VSPushService;

public class VSPushStarter {
	
    private static final String TAG = VSPushStarter.class.getSimpleName();

    public static void start(Context context) {
        if (((PlayerController) ConfigProvider.getInstance(context)).isRecording()) {
            LogUtils.debug(TAG, "vs push is enabled, start the service");
            context.startService(new Intent(context, VSPushService.class));
        } else {
            LogUtils.debug(TAG, "vs push is disabled, return");
        }
    }
}
