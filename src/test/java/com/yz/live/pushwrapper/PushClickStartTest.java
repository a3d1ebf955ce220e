package com.yz.live.pushwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalmelia.ui.recent.RecentContactsAct;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.logincp.ui.activity.LoginActivity;
import com.yz.live.receiver.WebActivity;
import com.yz.live.usercp.ui.activity.ExchangeCenterActivity;

import java.net.URISyntaxException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.rest.Accounts;

/**
 * Push clicks: the push service PushWrapperClient registers with (HMS) opens the app's launcher screen from the
 * push's intent URI, and its handler (HuaweiNotifyHandler) reads the live, chat or URL push from it: the room, the
 * recent chats, the page; a deep link, which carries no page, goes its own way (SplashActivity.handleUri).
 */
public class PushClickStartTest extends StartTestBase {

    @Test
    public void pushClicksOpenTheRoomTheRecentChatsAndThePageAndDeepLinksTheirScreens() throws Exception {
        // the member agreed to the terms (the app's deferred start registers with the push service)
        start(SplashActivity.class, null);
        LoginActivity login = (LoginActivity) follow("the login screen");
        login.checkBox.performClick();
        login.checkBox.performClick();
        startLoggedIn("8613800000023");
        Accounts.User anchor = rest.accounts.registerMobile("8613800000024");
        rest.live.openRoom(anchor);

        start(SplashActivity.class, click("type=1&roomId=" + anchor.id + "&nickname=Anchor"));
        assertEquals(LivePlayActivity.class.getName(), nextScreen("the room"));
        start(SplashActivity.class, click("type=2&roomId=" + anchor.id + "&nickname=Anchor"));
        assertEquals(RecentContactsAct.class.getName(), nextScreen("the recent chats"));
        String page = rest.putFile("pages/notice.html", "<p>notice</p>".getBytes());
        start(SplashActivity.class, click("type=3&url=" + page));
        WebActivity web = (WebActivity) follow("the page");
        assertTrue(web.url, web.url.startsWith(page + "?access_token="));
        assertEquals(web.url, shadowOf(web.web).getLastLoadedUrl());
        show(web, "push-page");

        // Deep links, which carry no page, go their own way: the room, the exchange centre.
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("yzlive://live/live/play?roomId=" + anchor.id)));
        assertEquals(LivePlayActivity.class.getName(), nextScreen("the linked room"));
        start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("yzlive://live/user/exchangeCenter")));
        assertEquals(ExchangeCenterActivity.class.getName(), nextScreen("the exchange centre"));
    }

    /** A push's click as HMS delivers it: the app's launcher screen started from the push's intent URI. */
    private static Intent click(String query) throws URISyntaxException {
        return Intent.parseUri("intent://com.yz.live/push?" + query
                + "#Intent;scheme=yzlive;component=com.yz.live/.SplashActivity;launchFlags=0x10000000;end", Intent.URI_INTENT_SCHEME);
    }
}
