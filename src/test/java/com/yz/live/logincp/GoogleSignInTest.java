package com.yz.live.logincp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.yz.live.MainActivity;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.logincp.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.rest.Accounts;
import standin.signin.GoogleSignInService;

/**
 * Google sign-in from the login screen: the sign-in screen (a plain stand-in of Google's) answers
 * with an account and its ID token, the server logs the account in and the app leads on to the main
 * screen.
 */
public class GoogleSignInTest extends StartTestBase {

    private long signIn(String accountId) throws Exception {
        start(SplashActivity.class, null);
        LoginActivity login = (LoginActivity) follow("the login screen");
        login.findViewById(R.id.google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(login.requestCodeGoogleSignIn, signIn.requestCode);

        // No Google Play services here: the stand-in answers the sign-in the client starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInService.signIn(accountId, accountId + "@example.com"));
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));
        return YzUserManager.getUid();
    }

    @Test
    public void aGoogleAccountSignsInToItsMember() throws Exception {
        long uid = signIn("google-1001");
        Accounts.User user = rest.accounts.userOfExternalId("LOGIN_TYPE_4", "google-1001");
        assertNotNull(user);
        assertEquals(user.id, uid);
        assertTrue(YzUserManager.isLoggedIn());
    }
}
