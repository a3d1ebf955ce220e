package com.yz.live;

import static com.yz.live.AppStartForTests.sendFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.logincp.ui.activity.MobileLoginActivity;

import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Logging out, logging in again, and being kicked off by a login elsewhere: the settings' Log out
 * (LoginServiceImpl.doLogOut) ends the login here, on the IM link and at the server, and the main
 * screen leads back to login; a login again by phone keeps its new session.
 */
public class LogoutTest extends StartTestBase {

    @Test
    public void loggingOutOrBeingKickedOffLeadsBackToLogin() throws Exception {
        MainActivity main = startLoggedIn("8613800000013");
        long uid = YzUserManager.getUid();
        String accessToken = YzUserManager.getAccessToken();
        assertNotNull(rest.accounts.userOfAccessToken(accessToken));

        // Me > Settings > Log out
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_setting).performClick();
        follow("the settings").findViewById(R.id.tv_logout).performClick();
        assertFalse(YzUserManager.isLoggedIn());
        Activity welcome = follow("the login screen");
        assertTrue(main.isFinishing());
        await("the IM logout", () -> !im.isOnline(uid));
        await("the server's logout", () -> rest.accounts.userOfAccessToken(accessToken) == null);
        // the finished main screen is ended, as the system ends it
        toBackground();

        // Logged in again by phone and code: the new session's requests are answered, and the member stays on the main screen.
        welcome.findViewById(R.id.v_mobile).performClick();
        MobileLoginActivity login = (MobileLoginActivity) follow("the phone login");
        login.mTvCountry.performClick();
        RecyclerView countries = follow("the countries").findViewById(R.id.rv_country);
        await("the countries' rows", () -> countries.getChildCount() > 1);
        countries.getChildAt(0).findViewById(R.id.tv_country).performClick();
        await("the country code", () -> login.countryCode == 86);
        login.mEditMobile.setText("13800000013");
        ShadowLooper.idleMainLooper();
        login.mTvGetCode.performClick();
        await("the code sent", () -> rest.accounts.sentCode("8613800000013", "flogin") != null);
        login.mEditVerify.setText(rest.accounts.sentCode("8613800000013", "flogin"));
        ShadowLooper.idleMainLooper();
        login.mTvLogin.performClick();
        main = (MainActivity) follow("the main screen");
        await("the IM login", () -> im.isOnline(uid));
        main.findViewById(R.id.tab_mine).performClick();
        TextView id = main.findViewById(R.id.tv_id);
        await("the member's info", () -> id.getText().toString().equals("ID:" + uid));
        assertTrue(YzUserManager.isLoggedIn());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The same user logs in on another device: the IM server kicks this one off.
        try (Socket other = new Socket(System.getProperty("mars.longlink.host"), Integer.getInteger("mars.longlink.port"))) {
            sendFrame(new DataOutputStream(other.getOutputStream()), 1, Comm.PBMessage.newBuilder().setService(ServiceOuterClass.Service.gate.name())
                    .setPbCommData(Comm.PBCommData.newBuilder().setSrcId(uid).setServiceType(ServiceOuterClass.Service.gate))
                    .setPbName(Gate.LoginReq.getDescriptor().getFullName())
                    .setPbData(Gate.LoginReq.newBuilder().setToken(im.issueCheckToken(uid))
                            .setTokenType(Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA).build().toByteString())
                    .build());
            await("the kick-off", () -> !YzUserManager.isLoggedIn());
        }
        assertEquals("登陆状态异常，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", nextScreen("the login screen"));
        assertTrue(main.isFinishing());
    }
}
