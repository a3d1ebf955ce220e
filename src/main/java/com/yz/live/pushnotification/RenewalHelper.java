/*
 * Posts the fan-club renewal reminder as a system notification. Its tap reaches
 * NotificationClickReceiver with the renewal action, which brings the app up at SplashActivity if
 * it is in the background.
 */
package com.yz.live.pushnotification;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.R;
import com.yz.live.SplashActivity;
import com.yz.live.basicres.entity.FansClubPushContentBean;

public class RenewalHelper {

  /**
   * 弹出自己的续费通知
   */
  public static void showRenewalNotification(FansClubPushContentBean bean) {
    Application application = Utils.getApp();

    Intent intent = new Intent(application, NotificationClickReceiver.class);
    intent.setAction("notification_renewal_click_action");

    // On API 23 and above only FLAG_IMMUTABLE is set, so an existing matching PendingIntent is
    // reused as it is. The intent carries no extras, so there is nothing to refresh.
    int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0, intent, pendingFlags);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "ye_qu")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(bean.getTitle())
            .setContentText(bean.getMsg())
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults(-1);

    // The id is fixed at 1, so each renewal notice replaces the previous one. Live notifications
    // use the room id as their id, so room 1 shares this id.
    NotificationHelper.getInstance().showNotification(1, builder.build());
  }

  /**
   * Starts SplashActivity from the Application context, hence NEW_TASK. The other AppUtils.isAppForeground()
   * branch does nothing.
   */
  public static void openSplashIfBackground() {
    if (!AppUtils.isAppForeground()) {
      Application application = Utils.getApp();
      Intent intent = new Intent(application, SplashActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      application.startActivity(intent);
    }
  }
}
