/*
 * Receives taps on notifications the app posts itself and dispatches them by action. Live-start
 * taps go to LiveHelper with their JSON payload; renewal taps go to RenewalHelper.
 */
package com.yz.live.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.im.sdk.util.Lg;

public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationClickReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // These action strings must match the ones set in LiveHelper and RenewalHelper; any other
        // action is ignored.
        if ("notification_click_action".equals(action)) {
            Lg.debug(TAG, "自己弹出的通知被点击");
            LiveHelper.handleNotificationClick(intent.getStringExtra("notification_content"));
        } else if ("notification_renewal_click_action".equals(action)) {
            Lg.debug(TAG, "自己弹出的续费通知被点击");
            RenewalHelper.openSplashIfBackground();
        }
    }
}
