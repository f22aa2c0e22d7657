package com.baidu.video.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

import unnamed.LogUtils;

/**
 * Turns push messages into notifications. A tap on one starts VideoActivity with one of the actions
 * below and the PushMessage under "KEY_PUSH_MESSAGE" (ACTION_UPDATE does not read it).
 */
public class PushMessageService extends Service {

    private static final String TAG = PushMessageService.class.getSimpleName();

    public static final String KEY_PUSH_MESSAGE = "KEY_PUSH_MESSAGE";

    /** Opens the detail page of the message's video. */
    public static final String ACTION_GENUINE = "com.baidu.video.push.action.GENUINE";

    /** Opens the in-app browser on the message's page. */
    public static final String ACTION_YINGYIN = "com.baidu.video.push.action.YINGYIN";

    /** Checks for a new version of the app at once. */
    public static final String ACTION_UPDATE = "com.baidu.video.push.action.UPDATE";

    /** Plays the message's short clip. */
    public static final String ACTION_SHORT_VIDEO = "com.baidu.video.push.action.SHORT_VIDEO";

    /** Each message its own notification (and its own pending intent). */
    private static int nextId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushMessage message = intent == null ? null : (PushMessage) intent.getSerializableExtra(KEY_PUSH_MESSAGE);
        if (message != null) {
            notify(message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The action that opening a message of this type takes, or null for a type the app does not know. */
    static String getAction(String type) {
        if ("genuine".equals(type)) {
            return ACTION_GENUINE;
        } else if ("yingyin".equals(type)) {
            return ACTION_YINGYIN;
        } else if ("update".equals(type)) {
            return ACTION_UPDATE;
        } else if ("short".equals(type)) {
            return ACTION_SHORT_VIDEO;
        }
        return null;
    }

    private void notify(PushMessage message) {
        String action = getAction(message.getType());
        if (action == null) {
            LogUtils.debug(TAG, "unknown push type " + message.getType());
            return;
        }
        int id = nextId++;
        Intent open = new Intent(this, VideoActivity.class);
        open.setAction(action);
        open.putExtra(KEY_PUSH_MESSAGE, message);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message.getBody().getTitle())
                .setTicker(message.getBody().getTitle())
                .setContentIntent(PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, id, notification);
    }
}
