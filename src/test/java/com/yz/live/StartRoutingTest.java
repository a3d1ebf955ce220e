package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.Accounts;

/**
 * A cold start logged in with a deep link or a tapped notification (live or chat) in its intent.
 */
public class StartRoutingTest extends StartTestBase {

    @Test
    public void aDeepLinkOrANotificationAtTheStartOpensItsScreen() throws Exception {
        logIn("8613800000011");
        // A deep link to a route: the main screen, and the route's screen over it (the last started comes first).
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("yzlive://live/discover/taskCenter"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        assertEquals("com.yz.live.discovercp.ui.activity.TaskCenterActivity", nextScreen("the linked screen"));
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));

        // A live notification tapped while the app was not running: the main screen, then the room if it is live.
        Accounts.User anchor = rest.accounts.registerMobile("8613800000012");
        rest.live.openRoom(anchor);
        LiveNotificationBean notice = new LiveNotificationBean();
        notice.setRoomId(String.valueOf(anchor.id));
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("intent_type", "1").putExtra("notification_content", new Gson().toJson(notice));
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        follow("the main screen");
        assertEquals("com.yz.live.calrovex.ui.activity.LivePlayActivity", nextScreen("the room"));

        // With the main screen open, a tapped chat notification leads straight to the recent chats.
        ChatNotificationBean chat = new ChatNotificationBean();
        chat.setRoomId(String.valueOf(anchor.id));
        Intent chatTapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("intent_type", "2").putExtra("notification_content", new Gson().toJson(chat));
        Robolectric.buildActivity(SplashActivity.class, chatTapped).setup();
        assertEquals("com.dalmelia.ui.recent.RecentContactsAct", nextScreen("the recent chats"));
    }

    @Test
    public void aDeepLinkToARouteLinksDoNotOpenOpensOnlyTheMainScreen() throws Exception {
        logIn("8613800000099");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("yzlive://live/user/withdraw"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        await("the splash to close", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
