package com.yz.live.calrovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.yz.live.MainActivity;
import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.bussiness.YouthTipDialog;
import com.yz.live.recommendcp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** While the server offers youth mode, the main screen reminds of it once a day; the reminder's button opens it. */
public class YouthTipStartTest extends StartTestBase {

    @Test
    public void theMainScreenRemindsOfYouthModeOnceADayAndTheReminderOpensIt() throws Exception {
        rest.common.putConfiguration("youthMode", "1");
        logIn("8613800000019");
        start(SplashActivity.class, null);
        await("the server's youth switch", AppCache::isScreenShare);
        MainActivity main = (MainActivity) follow("the main screen");
        YouthTipDialog tip = (YouthTipDialog) main.getSupportFragmentManager().findFragmentByTag("YouthTipDialog");
        ShadowLooper.idleMainLooper();
        show(tip.getDialog().getWindow().getDecorView(), "youth-tip");
        View setting = tip.getView().findViewById(R.id.tv_setting);
        assertEquals("", offScreen(setting));
        setting.performClick();
        assertEquals(YouthDescriptionActivity.class.getName(), nextScreen("youth mode"));

        // the same day's next start: no reminder
        toBackground();
        start(SplashActivity.class, null);
        MainActivity again = (MainActivity) follow("the main screen again");
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("YouthTipDialog"));
    }
}
