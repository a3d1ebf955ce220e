package com.yz.live.usercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.ui.activity.BindedPhoneActivity;
import com.yz.live.usercp.ui.activity.ChangePhoneActivity;
import com.yz.live.usercp.ui.activity.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.UserApiServiceRoutes;

/**
 * The bound phone and the settings screens against the stand-in REST server.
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
}
