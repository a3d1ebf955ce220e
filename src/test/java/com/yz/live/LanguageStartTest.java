package com.yz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.yz.live.basicres.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start, the user picks Chinese on the settings' language screen: the app starts again at
 * its main screen and its words are the Chinese ones (res/values-zh), as the settings' title shows;
 * the Me tab's income row opens the income page for Chinese, the user and the app.
 */
public class LanguageStartTest extends StartTestBase {

    @Test
    public void chineseChosenInTheSettingsShowsTheSettingsAndTheIncomePageInChinese() throws Exception {
        MainActivity main = startLoggedIn("8613800000023");
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", offScreen(main.findViewById(R.id.rl_setting)));
        main.findViewById(R.id.rl_setting).performClick();
        Activity settings = follow("the settings");
        assertEquals("", offScreen(settings.findViewById(R.id.rl_language)));
        settings.findViewById(R.id.rl_language).performClick();
        Activity language = follow("the language screen");
        assertEquals("", offScreen(language.findViewById(R.id.rl_chinses), language.findViewById(R.id.toolbarRightIcon)));
        language.findViewById(R.id.rl_chinses).performClick();
        // ButterKnife takes one click per main-loop pass.
        ShadowLooper.idleMainLooper();
        language.findViewById(R.id.toolbarRightIcon).performClick();
        // The app starts again at its main screen, whose Me tab leads to the settings, now titled in Chinese.
        MainActivity again = (MainActivity) follow("the main screen again");
        again.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.rl_setting).performClick();
        Activity chinese = follow("the settings in Chinese");
        show(chinese, "settings-zh");
        assertEquals("设置", ((TextView) chinese.findViewById(R.id.toolbarTitle)).getText().toString());
        again.findViewById(R.id.ll_incom).performClick();
        WebViewActivity income = (WebViewActivity) follow("the income page");
        show(income, "income-zh");
        String url = income.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("language=zh&uid=" + rest.accounts.userOfMobile("8613800000023").id) && url.contains("packageName="));
    }
}
