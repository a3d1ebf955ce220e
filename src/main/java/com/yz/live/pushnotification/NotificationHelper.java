/*
 * Keeps the app's NotificationManager in a lazy singleton and posts notifications through it. The
 * channel is created with ChannelUtil the first time a notification is shown.
 */
package com.yz.live.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.yz.live.pushwrapper.util.ChannelUtil;

public class NotificationHelper {

    public static NotificationHelper instance;

    public NotificationManager notificationManager;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Runs its body only while notificationManager is null, so the channel is set up once, before
     * the first notify.
     */
    private void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            ChannelUtil.createChannel(notificationManager);
        }
    }

    public void showNotification(int notificationId, Notification notification) {
        ensureNotificationManager();
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Does nothing if no notification was ever shown through this helper, because the manager is
     * only created at that point.
     */
    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
