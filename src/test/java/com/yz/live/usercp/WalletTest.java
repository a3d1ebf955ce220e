package com.yz.live.usercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.ui.activity.ExchangeCenterActivity;
import com.yz.live.usercp.ui.activity.WithdrawActivity;
import com.yz.live.usercp.ui.fragment.MineFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.rest.UserApiServiceRoutes;

/**
 * The wallet's exchange centre and withdrawals against the stand-in REST server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WalletTest extends UserCentreTestBase {

    @Test
    public void exchangeCentreLoadsTheServersPageForTheMemberAndTakesTheBalanceItReports() throws Exception {
        YzUserManager.saveChargeCoinBalance(user.chargeCoinBalance);
        // The Me tab's charm entry opens the exchange centre on the page the app names.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_charm).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class, intent).setup().get();
        // The page loads from this server, which serves it.
        Uri page = Uri.parse(shadowOf(activity.web).getLastLoadedUrl());
        assertEquals(server.getBaseUrl(), page.getScheme() + "://" + page.getEncodedAuthority() + "/");
        HttpURLConnection served = (HttpURLConnection) new URL(page.buildUpon().fragment(null).build().toString()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentType().startsWith("text/html"));
        Uri query = Uri.parse("/?" + page.getFragment().split("\\?")[1]);
        assertEquals(String.valueOf(user.id), query.getQueryParameter("userId"));
        assertEquals(YzUserManager.getAccessToken(), query.getQueryParameter("access_token"));
        assertEquals("250", query.getQueryParameter("coins"));

        // What the page calls through the bridge once income was exchanged for coins, then to close.
        activity.web.call("dsBridgeCoinBalance", "{\"data\":\"400\"}");
        assertEquals(400, YzUserManager.getChargeCoinBalance());
        activity.web.call("dsBridgehidePage", "{\"data\":null}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawalSetsTheAccountAndMovesIncomeToPending() {
        user.receiveCoinBalance = 500;
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        await(() -> "0".contentEquals(activity.mTvForWithdraw.getText()));
        assertFalse(activity.mTvCommit.isEnabled());
        activity.mEditAccount.setText("alice@example.com");
        activity.mEditName.setText("Alice Liddell");
        activity.mTvCommit.performClick();
        await(() -> "100".contentEquals(activity.mTvForWithdraw.getText()));
        UserApiServiceRoutes.WithdrawAccount account = server.user.withdrawAccounts.get(user.id);
        assertEquals("alice@example.com", account.accountNo);
        assertEquals("Alice Liddell", account.realName);
        assertEquals(400, user.receiveCoinBalance);
        // The account is kept: the fields stay locked.
        assertFalse(activity.mEditAccount.isEnabled());
    }

    @Test
    public void withdrawalBeyondTheIncomeIsRefused() {
        user.receiveCoinBalance = 50;
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        await(() -> "0".contentEquals(activity.mTvForWithdraw.getText()));
        activity.mEditAccount.setText("alice@example.com");
        activity.mEditName.setText("Alice Liddell");
        activity.mTvCommit.performClick();
        // The refusal's message goes to a toast.
        await(() -> "Not enough income".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, user.receiveCoinBalance);
        assertEquals("0", activity.mTvForWithdraw.getText().toString());
    }
}
