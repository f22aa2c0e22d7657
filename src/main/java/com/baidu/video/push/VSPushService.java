package com.baidu.video.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.LogUtils;

/**
 * The in-house push client, started by VSPushStarter when the server turns it on (video_vs_push)
 * and the user has push enabled. It keeps running until the system stops it.
 */
public class VSPushService extends Service {

    private static final String TAG = VSPushService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug(TAG, "vs push started");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
