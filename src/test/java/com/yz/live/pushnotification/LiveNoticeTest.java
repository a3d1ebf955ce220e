package com.yz.live.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.blankj.utilcode.util.AppUtils;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sollelio.ServiceOuterClass;
import standin.rest.Accounts;
import valnorex.LiveRoom;

/**
 * A live-start notice over IM while the app is in the background becomes a local notification
 * (LiveHelper, NotificationHelper); tapping it (NotificationClickReceiver) opens the room through
 * the splash.
 */
public class LiveNoticeTest extends StartTestBase {

    @Test
    public void aLiveStartNoticeInTheBackgroundIsNotifiedAndItsTapOpensTheRoom() throws Exception {
        startLoggedIn("8613800000015");
        long uid = YzUserManager.getUid();
        Accounts.User anchor = rest.accounts.registerMobile("8613800000016");
        rest.live.openRoom(anchor);
        toBackground();
        assertFalse(AppUtils.isAppForeground());

        im.notifyUser(uid, ServiceOuterClass.Service.live_room, LiveRoom.LiveStartNotify.newBuilder()
                .setGroupId(anchor.id).setNickName("Anchor").setMsg("Anchor is live").build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        await("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Anchor is live", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        assertEquals(SplashActivity.class, follow("the splash").getClass());
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity", nextScreen("the room"));
    }
}
