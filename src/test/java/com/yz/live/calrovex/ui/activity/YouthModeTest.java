package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.yz.live.MainActivity;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Youth mode: a password set twice on YouthPasswordActivity turns it on (kept by the server), the
 * start then leads to the youth screens only, and the password turns it off again; a wrong one is
 * refused.
 */
public class YouthModeTest extends StartTestBase {

    private static YouthPasswordActivity passwordScreen(boolean enable) {
        return start(YouthPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), YouthPasswordActivity.class)
                .putExtra("enable_youth_model", enable));
    }

    /** The youth screen YouthHelper picks by the hour: the main one by day, the description at night. */
    private static String youthScreen() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (hour >= 6 && hour < 22 ? YouthMainActivity.class : YouthDescriptionActivity.class).getName();
    }

    @Test
    public void aPasswordTurnsYouthModeOnRestrictsTheStartAndOnlyItTurnsItOff() throws Exception {
        // The server offers youth mode (its configuration's youthMode switch).
        rest.common.putConfiguration("youthMode", "1");
        startLoggedIn("8613800000017");
        long uid = YzUserManager.getUid();

        YouthPasswordActivity set = passwordScreen(true);
        set.mPasswordView.editText.setText("1234");
        set.mPasswordView.editText.setText("1234");
        await("youth mode on", YzUserManager::isYouthModelEnabled);
        assertEquals("1234", rest.youth.password(uid));
        assertEquals(youthScreen(), nextScreen("the youth screen"));

        // The next start leads to the youth screens, not the main one.
        toBackground();
        start(SplashActivity.class, null);
        assertEquals(youthScreen(), nextScreen("the youth screen at the start"));

        YouthPasswordActivity unlock = passwordScreen(false);
        unlock.mPasswordView.editText.setText("4321");
        await("the refusal", () -> unlock.mTvPasswordHint.getVisibility() == View.VISIBLE);
        assertTrue(YzUserManager.isYouthModelEnabled());
        unlock.mPasswordView.editText.setText("1234");
        await("youth mode off", () -> !YzUserManager.isYouthModelEnabled());
        assertEquals(MainActivity.class.getName(), nextScreen("the main screen"));
    }
}
