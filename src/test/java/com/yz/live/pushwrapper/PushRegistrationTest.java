package com.yz.live.pushwrapper;

import static org.junit.Assert.assertEquals;

import android.text.TextUtils;

import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;

import com.yz.live.SplashActivity;
import com.yz.live.StartTestBase;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.logincp.ui.activity.LoginActivity;
import com.yz.live.pushwrapper.push.HuaweiWrapper;

import org.junit.Test;

import standin.rest.CommonApiServiceRoutes;

/**
 * Push registration: once the user agrees on the login screen, the app's deferred start
 * (App.onAppInit) registers with the push vendor's stand-in through PushWrapperClient, and the
 * login uploads the token (PushServer.uploadPushData) to the server.
 */
public class PushRegistrationTest extends StartTestBase {

    @Test
    public void theAgreedStartRegistersForPushAndTheLoginUploadsTheToken() throws Exception {
        start(SplashActivity.class, null);
        LoginActivity login = (LoginActivity) follow("the login screen");
        // The agreement is unticked and ticked again.
        login.checkBox.performClick();
        login.checkBox.performClick();
        MultiProcessStorageImpl storage = MultiProcessStorageImpl.getInstance();
        await("the push registration", () -> !TextUtils.isEmpty(storage.getRegisterBrand()));
        String token = storage.getRegisterId();
        assertEquals(HuaweiWrapper.TYPE, storage.getRegisterBrand());

        logIn("8613800000020");
        long uid = YzUserManager.getUid();
        await("the token at the server", () -> rest.common.pushTargets.containsKey(uid));
        CommonApiServiceRoutes.PushTarget target = rest.common.pushTargets.get(uid);
        assertEquals(token, target.targetValue);
        assertEquals(HuaweiWrapper.TYPE, target.modelType);
    }
}
