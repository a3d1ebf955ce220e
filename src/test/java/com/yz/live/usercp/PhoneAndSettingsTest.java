package com.yz.live.usercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.UpdateDialog;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.usercp.ui.activity.AboutActivity;
import com.yz.live.usercp.ui.activity.BindedPhoneActivity;
import com.yz.live.usercp.ui.activity.ChangePhoneActivity;
import com.yz.live.usercp.ui.activity.GameListActivity;
import com.yz.live.usercp.ui.activity.SettingActivity;
import com.yz.live.usercp.ui.activity.VerifyPhoneActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.CommonApiServiceRoutes;
import standin.rest.UserApiServiceRoutes;

/**
 * The bound phone, the settings' version check, the About screen's log upload and the game list
 * against the stand-in REST server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhoneAndSettingsTest extends UserCentreTestBase {

    @Test
    public void changingThePhoneTakesACodeToTheOldOneAndOneToTheNew() {
        server.accounts.bindMobile(user, "13700000000");
        YzUserManager.saveUserMobile(user.mobile);
        BindedPhoneActivity binded = Robolectric.buildActivity(BindedPhoneActivity.class).setup().get();
        assertEquals(YzUserManager.getUserArea() + " 137****0000", binded.tvPhone.getText().toString());
        binded.tvChangePhone.performClick();
        ShadowLooper.idleMainLooper();

        // The code sent to the bound phone proves it is the member's.
        Intent verifyIntent = shadowOf(binded).getNextStartedActivityForResult().intent;
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent).setup().get();
        verify.tvCode.performClick();
        await(() -> server.accounts.sentCode("13700000000", UserApiServiceRoutes.CODE_TYPE_CHANGE) != null);
        verify.etCode.setText(server.accounts.sentCode("13700000000", UserApiServiceRoutes.CODE_TYPE_CHANGE));
        verify.tvChange.performClick();
        await(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);

        // Then the code sent to the new phone binds it.
        Intent changeIntent = shadowOf(verify).getNextStartedActivityForResult().intent;
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, changeIntent).setup().get();
        change.etPhone.setText("13800000009");
        change.tvCode.performClick();
        await(() -> server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_CHANGE) != null);
        change.etCode.setText(server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_CHANGE));
        change.tvChange.performClick();
        await(change::isFinishing);
        assertEquals("13800000009", user.mobile);
        assertEquals(null, server.accounts.userOfMobile("13700000000"));
        assertEquals("13800000009", YzUserManager.getUserMobile());
    }

    @Test
    public void aboutUploadsTheAppsLogsOnceItsHiddenRowIsShown() throws Exception {
        String base = server.getBaseUrl();
        System.setProperty("oss.endpoint", base.substring(0, base.length() - 1));
        // What the app's logger writes on its own thread: the day's log.
        LiveRoomLogger.writeDailyLog("a day in the user centre", LiveRoomLogger.getLogDir());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, activity.mRlUploadLog.getVisibility());
        activity.mTestPk.performLongClick();
        assertEquals(View.VISIBLE, activity.mRlUploadLog.getVisibility());
        activity.mRlUploadLog.performClick();
        await(() -> !server.common.logUploads.isEmpty());
        CommonApiServiceRoutes.LogUpload upload = server.common.logUploads.get(0);
        assertEquals(user.id, upload.userId);
        assertNotNull("the file on OSS", server.file("live/" + upload.objectName));
        assertFalse(activity.mRlUploadLog.isEnabled());
    }

    @Test
    public void gameListOpensAGameAndReportsIt() {
        server.user.games.add(new UserApiServiceRoutes.Game("Lucky Wheel", server.getBaseUrl() + "games/wheel", "wheel"));
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class).setup().get();
        await(() -> !activity.adapter.getData().isEmpty());
        assertEquals("Lucky Wheel", activity.adapter.getData().get(0).name);
        activity.gameRy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.gameRy.layout(0, 0, 1080, 1920);
        activity.gameRy.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("url").startsWith(server.getBaseUrl() + "games/wheel"));
        await(() -> server.user.gamesOpened.contains(user.id + ":wheel"));
    }

    @Test
    public void settingsVersionCheckOffersTheNewerRelease() {
        server.user.releases.put("HiLive/Android", new UserApiServiceRoutes.Release("1.1.0", 22, false,
                Arrays.asList("Faster rooms"), server.getBaseUrl() + "apk/1.1.0.apk"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1.1.0", AppCache.getChannel());
    }
}
