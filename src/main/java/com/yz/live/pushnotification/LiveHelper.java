/*
 * Reacts to a live-start push in one of two ways: an in-app popup when the app is in front, or a
 * system notification whose tap comes back through NotificationClickReceiver. Both are skipped
 * while a live-play, web-view or splash screen is on top. The notification carries a
 * LiveNotificationBean as JSON in the "notification_content" extra. handleNotificationClick
 * forwards that JSON with intent_type "1" to SplashActivity or MainActivity, where
 * parseLiveNotification reads it back. The singleton holds the current popup in tipPopup.
 */
package com.yz.live.pushnotification;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.SplashActivity;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.basicres.widget.StartLiveTipPopupWindow;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.event.SplashClickNotificationEvent;
import com.yz.live.pushwrapper.PushWrapperClient;

import org.greenrobot.eventbus.EventBus;

import valnorex.LiveRoom;

public class LiveHelper {

    /**
     * RenewalHelper posts to the same channel id. NotificationHelper calls
     * ChannelUtil.createChannel before the first notify.
     */
    private static final String CHANNEL_ID = "ye_qu";

    public static LiveHelper instance;

    public StartLiveTipPopupWindow tipPopup;

    /**
     * Lazy singleton, created on first call without synchronization.
     */
    public static LiveHelper getInstance() {
        if (instance == null) {
            instance = new LiveHelper();
        }
        return instance;
    }

    /**
     * True only when the top activity is not live playback, not a web view and not SplashActivity.
     * The top activity is looked up again for each check.
     */
    public static boolean canShowLiveTip() {
        LiveService liveService = RouterServiceManager.getInstance().getService(LiveService.class);
        return !liveService.isLivePlayActivity(ActivityUtils.getTopActivity())
                && !liveService.isWebViewActivity(ActivityUtils.getTopActivity())
                && !(ActivityUtils.getTopActivity() instanceof SplashActivity);
    }

    public void handleLiveStart(LiveRoom.LiveStartNotify notify) {
        if (!canShowLiveTip()) {
            return;
        }
        // In front the user gets a popup; in the background, a system notification whose text is
        // the notify message.
        if (AppUtils.isAppForeground()) {
            showLiveTipPopup(notify);
        } else {
            showLiveNotification(notify.getMsg(), notify.getGroupId() + "", notify);
        }
    }

    private void showLiveTipPopup(LiveRoom.LiveStartNotify notify) {
        // The previous popup is dismissed through TryCatchUtils.callSafely before it is replaced,
        // so only the newest one is shown and referenced.
        if (tipPopup != null) {
            TryCatchUtils.callSafely(() -> dismissTipPopup());
        }
        tipPopup = new StartLiveTipPopupWindow(ActivityUtils.getTopActivity(), notify.getBigImageOriginal(), notify.getNickName(), notify.getGroupId(), notify.getBigImageOriginal());
    }

    /**
     * Dereferences tipPopup without a check, so showLiveTipPopup must have set it first.
     */
    public void dismissTipPopup() {
        tipPopup.dismiss();
    }

    /**
     * Builds the bean that the click receiver gets back as JSON. roomId must parse as an int,
     * because it is both the PendingIntent request code and the notification id. For group 1024
     * both are 1024, and a later start in the same room replaces its earlier notification. A group
     * id outside the int range throws NumberFormatException.
     */
    private void showLiveNotification(String content, String roomId, LiveRoom.LiveStartNotify notify) {
        Application application = Utils.getApp();
        LiveNotificationBean liveNotificationBean = new LiveNotificationBean();
        liveNotificationBean.setNickname(notify.getNickName());
        liveNotificationBean.setContent(notify.getMsg());
        liveNotificationBean.setBigImageOriginal(notify.getBigImageOriginal());
        liveNotificationBean.setHeaderImageOriginal(notify.getBigImageOriginal());
        liveNotificationBean.setRoomId(notify.getGroupId() + "");
        liveNotificationBean.setNotifyId(1);
        String intentContent = new Gson().toJson(liveNotificationBean);

        Intent intent = new Intent(application, NotificationClickReceiver.class);
        intent.setAction("notification_click_action");
        intent.putExtra("notification_content", intentContent);

        // From API 23 FLAG_IMMUTABLE is added; FLAG_UPDATE_CURRENT is set on every level.
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;

        // The room id is the request code, so each room keeps its own PendingIntent, since extras
        // are not compared. FLAG_UPDATE_CURRENT puts this bean into that room's one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, Integer.valueOf(roomId), intent,
                pendingFlags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle((CharSequence) Utils.getApp().getString(R.string.kaibotixing))
                .setContentText((CharSequence) content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(-1);
        NotificationHelper.getInstance().showNotification(Integer.valueOf(roomId), builder.build());
    }

    /**
     * Routes a tapped live notification by which screen is in front. When SplashActivity is in
     * front, or when it has to be relaunched, the JSON is wrapped in an intent with intent_type
     * "1" so that parseLiveNotification accepts it. When MainActivity is in front, the room is
     * opened directly.
     */
    public static void handleNotificationClick(String notificationContent) {
        Application application = Utils.getApp();
        if (SplashActivity.isForeground) {
            // SplashActivity 在前台，直接发送 EventBus 事件。
            SplashClickNotificationEvent event = new SplashClickNotificationEvent();
            Intent intent = new Intent();
            intent.putExtra("intent_type", "1");
            intent.putExtra("notification_content", notificationContent);
            event.setIntent(intent);
            EventBus.getDefault().post(event);
        } else if (MainActivity.isInForeground) {
            openLiveFromNotification(application, notificationContent);
        } else {
            // SplashActivity 不在前台，重新拉起 SplashActivity
            Intent intent = new Intent(application, SplashActivity.class);
            intent.putExtra("intent_type", "1");
            intent.putExtra("notification_content", notificationContent);
            // NEW_TASK is required because the activity is started from the Application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            application.startActivity(intent);
        }
    }

    /**
     * Uses the same top-activity gate as the popup, so a tap while watching a live room or on the
     * splash screen does nothing. In front, it parses the JSON and jumps by room id. Otherwise it
     * hands the payload to MainActivity in the same extras.
     */
    public static void openLiveFromNotification(Context context, String notificationContent) {
        if (!canShowLiveTip()) {
            return;
        }
        if (AppUtils.isAppForeground()) {

            LiveNotificationBean liveNotificationBean = new Gson().fromJson(notificationContent, LiveNotificationBean.class);
            CheckJumpUtils.checkJumpByRoomId(liveNotificationBean.getRoomId());
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("intent_type", "1");
            intent.putExtra("notification_content", notificationContent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static LiveNotificationBean parseLiveNotification(Intent intent) {
        if (intent == null) {
            return null;
        }
        LiveNotificationBean liveNotificationBean = PushWrapperClient.getLiveNotification(intent);
        if (liveNotificationBean != null) {
            return liveNotificationBean;
        }
        // Fallback for intents built by LiveHelper: intent_type "1" marks a live payload. Any
        // other value, or missing content, yields null.
        String intentType = intent.getStringExtra("intent_type");
        if (!"1".equals(intentType)) {
            return null;
        }
        String content = intent.getStringExtra("notification_content");
        if (content == null) {
            return null;
        }
        return new Gson().fromJson(content, LiveNotificationBean.class);
    }
}
