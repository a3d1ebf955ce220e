package com.yz.live.usercp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * The user centre tests' start: the stand-in REST server, what the app's start sets up, and a
 * member (Alice, 250 coins) logged in as a login leaves her.
 */
public abstract class UserCentreTestBase {

    protected RestServer server;
    protected Accounts.User user;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        BaseApplication app = BaseApplication.getInstance();
        Hawk.init(app).build();
        // What App and the IM SDK's init do at the start: the utilities (which track the top
        // activity), storage, the route tables. ARouter's init reads the app's version.
        Utils.init(app);
        MMKV.initialize(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[] {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        ARouter.init(app);
        // A fresh Application: the app's HTTP client and services are built again for it.
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        user = server.accounts.registerMobile("8613700000000");
        user.nickName = "Alice";
        user.gender = "F";
        user.chargeCoinBalance = 250;
        // What a login leaves behind: the session, the uid and the login state.
        YzUserManager.saveAccessToken(server.accounts.openSession(user).accessToken);
        YzUserManager.saveUid(user.id);
        YzUserManager.saveLoginStatus(true);
        UserInfo userInfo = new UserInfo();
        userInfo.setId(user.id);
        userInfo.setNickName(user.nickName);
        YzUserManager.saveUserInfo(userInfo);
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        RestServer.stop();
        // The screens of this test stay registered with the default EventBus: the next test's App
        // installs it again, once per process as on a device.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
