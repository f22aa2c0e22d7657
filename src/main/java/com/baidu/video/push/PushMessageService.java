package com.baidu.video.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Turns push messages into notifications. A tap on one starts VideoActivity with one of the actions
 * below and, except for ACTION_UPDATE, the PushMessage under "KEY_PUSH_MESSAGE".
 */
public class PushMessageService extends Service {

    /** Opens the detail page of the message's video. */
    public static final String ACTION_GENUINE = "com.baidu.video.push.action.GENUINE";

    /** Opens the in-app browser on the message's page. */
    public static final String ACTION_YINGYIN = "com.baidu.video.push.action.YINGYIN";

    /** Checks for a new version of the app at once. */
    public static final String ACTION_UPDATE = "com.baidu.video.push.action.UPDATE";

    /** Plays the message's short clip. */
    public static final String ACTION_SHORT_VIDEO = "com.baidu.video.push.action.SHORT_VIDEO";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
