package com.yz.live.basicres.presenter;

import static com.yz.live.AppStartForTests.REAL_WAIT_MILLIS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import cn.brivovia.im.sdk.IMClient;

import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.event.PerformLogoutEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * A basicres presenter's request through ServiceFactory against the stand-in REST server: the
 * BaseResponse's data reaches the view, a refusal the view's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class BalancePresenterTest {

    private RestServer server;
    private Accounts.User user;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final CommonContract.BalanceView view = new CommonContract.BalanceView() {
        @Override
        public void onGetBalanceSuccess(BalanceResponseBean response) {
            events.add("balance " + response.getChargeCoinBalance());
        }

        @Override
        public void onGetBalanceFailure() {
            events.add("failure");
        }
    };

    @Subscribe
    public void onLogout(PerformLogoutEvent event) {
        events.add("logout");
    }

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        Hawk.init(BaseApplication.getInstance()).build();
        // As App does at its start: the IM SDK's storage, which the app's requests read.
        IMClient.init(BaseApplication.getInstance());
        // A fresh Application: the app's HTTP client and services are built again for it.
        ServiceFactory.serviceCache.clear();
        ServiceFactory.httpClient = null;
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        user = server.accounts.registerMobile("8613900000000");
        user.chargeCoinBalance = 42;
        // The session the app's cookie jar sends.
        YzUserManager.saveAccessToken(server.accounts.openSession(user).accessToken);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RestServer.stop();
    }

    private void requestBalance(long userId) throws Exception {
        events.clear();
        BalancePresenterImpl presenter = new BalancePresenterImpl();
        presenter.attachView(view);
        presenter.getBalance(userId);
        long end = System.currentTimeMillis() + REAL_WAIT_MILLIS;
        while (!events.contains("balance " + user.chargeCoinBalance) && !events.contains("failure")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSessionsBalanceReachesTheView() throws Exception {
        requestBalance(user.id);
        assertEquals("[balance 42]", events.toString());
    }

    @Test
    public void refusalsReachTheErrorPathAndOnlyUnauthorizedLogsOut() throws Exception {
        requestBalance(user.id + 1);
        assertEquals("[failure]", events.toString());
        assertEquals("Not your account", ShadowToast.getTextOfLatestToast());

        server.accounts.closeSession(YzUserManager.getAccessToken());
        requestBalance(user.id);
        assertEquals("[logout, failure]", events.toString());
        assertEquals("unauthorized", ShadowToast.getTextOfLatestToast());
    }
}
