/*
 * Foreground Service that runs LocationHelper's single location fix: creating it starts the fix
 * and moves the service to the foreground with a notification. LocationHelper.startLocationService
 * starts it and stopLocationService stops it, and it cannot be bound.
 */
package com.yz.live.basicres.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.yz.live.basicres.R;

public class LocationService extends Service {

    public int notificationId = 1323;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started before the notification is built; the first getInstance call also creates the
        // helper and its client.
        LocationHelper.getInstance().startLocation();
        Intent nfIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With no launch intent there is no tap action; FLAG_IMMUTABLE from API 23 meets the rule
        // on newer Android versions that a PendingIntent must state its mutability.
        PendingIntent pendingIntent = nfIntent == null ? null : PendingIntent.getActivity(this, 0, nfIntent,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = null;
        // Notification channels exist from API 26, and the builder is tied to this channel through
        // the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.yz.live",
                    "HiLive",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setChannelId("com.yz.live");
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);

        }
        notificationBuilder.setContentTitle((CharSequence) "定位开启")
                .setContentText((CharSequence) "位置已经定位")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon))
                .setContentIntent(pendingIntent)
                .build();
        Notification notification = notificationBuilder.build();

        // After startForegroundService the service must call startForeground promptly or the
        // system stops the app; the notification is posted under id 1.
        startForeground(1, notification);

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


}
