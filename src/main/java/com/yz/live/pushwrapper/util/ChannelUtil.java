/*
 * Registers one high-importance notification channel, either through the application's
 * NotificationManager or through one passed in.
 */
package com.yz.live.pushwrapper.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

public class ChannelUtil {
    public static void createDefaultChannel() {
        NotificationManager systemService = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(systemService);
    }

    public static void createChannel(NotificationManager notificationManager) {
        // Channels exist only from API 26, so below that nothing is created. Registering the same
        // id again does not duplicate the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new  NotificationChannel("ye_qu", "HiLive", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
