package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.presenter.ResUnZipPresenter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

/**
 * The start: App, then the launcher SplashActivity, against the stand-in servers. Each test
 * prints the screen it reaches and writes a picture of it to target/start-*.png; the README's
 * start command runs this class.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // logged out first: the login is kept for the process
public class StartTest extends StartTestBase {

    @Test
    public void coldStartLoggedOutLeadsToLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = follow("the login screen");
        assertEquals("com.yz.live.logincp.ui.activity.LoginActivity", login.getClass().getName());
        // the splash's SenseTime licence fetch stays in force: the stand-in refuses it, none is kept
        assertNull(AppConstants.CACHED_VALUE_T5);
        // its effect package comes from the server, and the app's unzip takes it (the live preview needs it)
        await("the effect package", () -> ResUnZipPresenter.getInstance().isUnzipped());
        show(login, "login");
    }

    @Test
    public void thenAfterLoginTheStartLeadsToTheMainTabs() throws Exception {
        logIn("8613800000009");

        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = follow("the main screen");
        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("0"));
        // the login keeps the session alone: the main screen's start fetches and keeps the user's info
        await("the user's info", () -> YzUserManager.getUserInfo() != null);
        assertEquals(YzUserManager.getUid(), YzUserManager.getUserInfo().getId());
        assertEquals("N", YzUserManager.getUserInfo().getAuthAccess());
        show(main, "main");
    }
}
