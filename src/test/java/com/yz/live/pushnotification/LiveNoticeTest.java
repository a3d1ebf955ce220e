package com.yz.live.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.LiveBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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

        Accounts.User later = rest.accounts.registerMobile("8613800000017");
        rest.live.openRoom(later);
        for (Accounts.User live : new Accounts.User[] {anchor, later}) {
            im.notifyUser(uid, ServiceOuterClass.Service.live_room, LiveRoom.LiveStartNotify.newBuilder()
                    .setGroupId(live.id).setNickName("Anchor").setMsg(live.id + " is live").build());
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        await("the notifications", () -> shadowOf(manager).getAllNotifications().size() == 2);
        // the earlier one still opens its own room, not the later one's
        Notification notification = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> (anchor.id + " is live").equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())).findFirst().get();

        notification.contentIntent.send();
        assertEquals(SplashActivity.class, follow("the splash").getClass());
        Intent[] room = new Intent[1];
        await("the room", () -> (room[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity", room[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<LiveBean> rooms = (List<LiveBean>) room[0].getSerializableExtra("beans");
        assertEquals(String.valueOf(anchor.id), rooms.get(room[0].getIntExtra("pos", -1)).getRoomId());
    }
}
