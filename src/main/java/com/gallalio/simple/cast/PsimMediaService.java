/*
 * Started service that becomes a foreground service with a notification and offers no binding.
 * onCreate calls startNotification, which builds the notification, registers its channel and calls
 * startForeground; before Android O it returns early and the service stays a plain started
 * service.
 */
package com.gallalio.simple.cast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import ka.ee.srr.R;

/**
 * 投屏前台服务
 */
public class PsimMediaService extends Service {

    /**
     * The channel ID links the notification built below to the channel created after it; name and
     * description are shown to the user in system settings.
     */
    private final String NOTIFICATION_CHANNEL_ID = "com.cast.MediaService";
    private final String NOTIFICATION_CHANNEL_NAME = "com.cast.channel_name";
    private final String NOTIFICATION_CHANNEL_DESC = "com.cast.channel_desc";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        startNotification();
    }

    public void startNotification() {
        // Notification channels only exist from Android O on, so older versions skip the
        // foreground setup entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Intent intent = new Intent(this, PsimMediaService.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this,  (NOTIFICATION_CHANNEL_ID))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo_psim))
                .setSmallIcon(R.mipmap.logo_psim)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("投屏服务运行中")
                .setContentIntent(pendingIntent)
                .build();
        NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists does not add a second one, so repeated
        // onCreate calls reuse the same channel.
        notificationManager.createNotificationChannel(notificationChannel);

        // From TIRAMISU on the special-use foreground type is passed, while older versions use the
        // two-argument call; in both cases notification ID 1 identifies it while the service runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(1, notification);
        } else {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }

    }


}
