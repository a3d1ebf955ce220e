package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yz.live.basicres.YzUserManager;

import org.junit.Test;

/** A request the server answers "unauthorized" (a session it dropped) leads the main screen back to login. */
public class SessionDroppedStartTest extends StartTestBase {

    @Test
    public void aSessionTheServerDroppedLeadsBackToLogin() throws Exception {
        MainActivity main = startLoggedIn("8613800000014");
        rest.accounts.closeSession(YzUserManager.getAccessToken());
        // the Me tab asks the server for the member's info
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", nextScreen("the login screen"));
        assertFalse(YzUserManager.isLoggedIn());
        assertTrue(main.isFinishing());
    }
}
