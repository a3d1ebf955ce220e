package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.logincp.ui.activity.MobileLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone login screen from a cold start logged out: each mode shows its own fields alone, the
 * country list's rows hold their section letters above them, and a login by code goes through
 * the fields on the screen to the main screen.
 */
public class MobileLoginTest extends StartTestBase {

    @Test
    public void eachModeShowsItsOwnFieldsAndTheCodeTypedLogsIn() throws Exception {
        start(SplashActivity.class, null);
        Activity welcome = follow("the login screen");
        View phone = welcome.findViewById(R.id.v_mobile);
        assertEquals("", offScreen(phone));
        phone.performClick();
        MobileLoginActivity login = (MobileLoginActivity) follow("the phone login");
        show(login, "mobile-login");
        assertEquals("", offScreen(login.iv_back, login.mTvCountry, login.mEditMobile, login.mEditVerify, login.mTvGetCode,
                login.mTvLogin, login.mTvPasswordLogin));
        assertFalse(login.mEditPassword.isShown() || login.mTvForget.isShown());

        login.mTvPasswordLogin.performClick();
        ShadowLooper.idleMainLooper();
        show(login, "mobile-login-password");
        assertEquals("", offScreen(login.iv_back, login.mEditMobile, login.mEditPassword, login.mTvLogin, login.mTvForget));
        assertFalse(login.mEditVerify.isShown() || login.mTvGetCode.isShown() || login.mTvPasswordLogin.isShown());
        login.iv_back.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(login.passwordLoginMode || login.mEditPassword.isShown());
        assertEquals("", offScreen(login.mEditVerify, login.mTvGetCode));

        // China, under the hot countries' letter
        login.mTvCountry.performClick();
        Activity countries = follow("the countries");
        RecyclerView list = countries.findViewById(R.id.rv_country);
        await("the countries' rows", () -> list.getChildCount() > 1);
        show(countries, "countries");
        View china = list.getChildAt(0);
        View letter = china.findViewById(R.id.tv_zimu);
        View name = china.findViewById(R.id.tv_country);
        assertEquals("", offScreen(letter, name, list.getChildAt(1).findViewById(R.id.tv_country)));
        Rect letterOnScreen = new Rect();
        Rect nameOnScreen = new Rect();
        letter.getGlobalVisibleRect(letterOnScreen);
        name.getGlobalVisibleRect(nameOnScreen);
        assertTrue(letterOnScreen.bottom <= nameOnScreen.top);
        name.performClick();
        await("the country code", () -> login.countryCode == 86);

        login.mEditMobile.setText("13800000077");
        ShadowLooper.idleMainLooper();
        login.mTvGetCode.performClick();
        await("the code sent", () -> rest.accounts.sentCode("8613800000077", "flogin") != null);
        login.mEditVerify.setText(rest.accounts.sentCode("8613800000077", "flogin"));
        ShadowLooper.idleMainLooper();
        assertTrue(login.mTvLogin.isEnabled());
        assertEquals("", offScreen(login.mTvLogin));
        login.mTvLogin.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));
        assertTrue(YzUserManager.isLoggedIn());
        assertNotEquals(0, YzUserManager.getUid());
    }
}
