/*
 * Each start request is handled by onStartCommand alone. Both branches use the fixed
 * NOTIFICATION_ID, so a repeated "start" replaces the notification and "intoApp" removes that same
 * one. onBind returns null, so clients cannot bind to the service.
 */
package com.vr9.cv62.tvl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

/**
 * Keep-alive service: "start" shows an ongoing notification with App's keep-alive texts,
 * "intoApp" removes it and stops the service.
 */
public class KeepAliveService extends Service {
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "keep_alive";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null command, which matches neither branch.
        String command = intent == null ? null : intent.getStringExtra("command");
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        if ("start".equals(command)) {
            // The channel has to exist before notify on Android 8 and later, so it is created on
            // every "start".
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.app_name)).build());
            // The notification is ongoing, so the user cannot swipe it away.
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_default_wechat_avatar_1)
                    .setContentTitle(App.getInstance().keepAliveTitleText)
                    .setContentText(App.getInstance().keepAliveContentText)
                    .setOngoing(true)
                    .build());
        } else if ("intoApp".equals(command)) {
            manager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
        // Not sticky: if the process is killed, the service is not recreated until another command
        // is sent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
