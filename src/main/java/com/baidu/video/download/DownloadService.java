/*
 * The download notice is built each time a start command arrives and is then posted as this
 * service's foreground notice. On API 26 and later, a low-importance channel is created first, and
 * the builder is tied to that channel. The service exposes no binding.
 */
package com.baidu.video.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

/**
 * Keeps the app running while it downloads after the main screen was left: a foreground service
 * whose notice opens the downloading tab (VideoActivity's extra "DownloadFragement" 1).
 */
public class DownloadService extends Service {
    private static final String CHANNEL = "download";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent open = new Intent(this, VideoActivity.class);
        open.putExtra("DownloadFragement", 1);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extras; FLAG_IMMUTABLE keeps the receiver from changing it.
        PendingIntent pending = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not make a second one, so this can run
            // on every start command.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.download_running_notify))
                .setContentIntent(pending)
                .build();
        // On API 26 and later, a service started by startForegroundService must call
        // startForeground soon after, or the system ends the app.
        startForeground(1, notification);
        // If the system kills the service, it is not restarted on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
