package com.yz.live;

import static com.yz.live.AppStartForTests.sendFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.login.LoginService;

import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pb_msg_gate.Gate;
import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Logging out, and being kicked off by a login elsewhere: LoginServiceImpl.doLogOut ends the
 * login here, on the IM link and at the server, and the main screen leads back to login.
 */
public class LogoutTest extends StartTestBase {

    @Test
    public void loggingOutOrBeingKickedOffLeadsBackToLogin() throws Exception {
        MainActivity main = startLoggedIn("8613800000013");
        long uid = YzUserManager.getUid();
        String accessToken = YzUserManager.getAccessToken();
        assertNotNull(rest.accounts.userOfAccessToken(accessToken));

        RouterServiceManager.getInstance().getService(LoginService.class).doLogOut(null);
        assertFalse(YzUserManager.isLoggedIn());
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", nextScreen("the login screen"));
        assertTrue(main.isFinishing());
        await("the IM logout", () -> !im.isOnline(uid));
        await("the server's logout", () -> rest.accounts.userOfAccessToken(accessToken) == null);
        // the finished main screen is ended, as the system ends it
        toBackground();

        // Logged in again, the same user logs in on another device: the IM server kicks this one off.
        main = startLoggedIn("8613800000013");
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
