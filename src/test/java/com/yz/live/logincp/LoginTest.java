package com.yz.live.logincp;

import static com.yz.live.AppStartForTests.REAL_WAIT_MILLIS;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;

import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.contract.LoginContract;
import com.yz.live.logincp.help.LoginHelper;
import com.yz.live.logincp.presenter.VerificationCodePresenterImpl;
import com.yz.live.logincp.ui.activity.ForgetPswdActivity;
import com.yz.live.logincp.ui.activity.MobileLoginActivity;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.UserInfoPresenterImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackEnd;
import standin.im.ImServer;
import standin.rest.Accounts;
import standin.rest.RestServer;

/**
 * Login by phone and code as MobileLoginActivity does it: VerificationCodePresenterImpl sends the
 * code, LoginHelper logs in over REST and the IM link, and UserInfoPresenterImpl reads the user
 * back, all against the stand-in REST and IM servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = "cn.brivovia.im.sdk")
public class LoginTest {

    private static final String MOBILE = "8613800000000";

    private BackEnd backEnd;
    private RestServer server;
    private UserContract.UserInfoView userInfoView;
    private ImServer imServer;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final LoginContract.VerificationCodeView codeView = new LoginContract.VerificationCodeView() {
        @Override
        public void onGetVerificationCodeSuccess() {
            events.add("code sent");
        }

        @Override
        public void onGetVerificationCodeFailure() {
            events.add("code refused");
        }
    };

    private final LoginHelper.OnLoginStateChangeListener loginListener = new LoginHelper.OnLoginStateChangeListener() {
        @Override
        public void onLoginSuccess() {
            events.add("logged in");
        }

        @Override
        public void onLoginFailed() {
            events.add("login failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        server = backEnd.rest;
        imServer = backEnd.im;
        BaseApplication app = startWhatTheAppStarts();
        ServiceFactory.initWithBaseUrl(ServiceFactory.getAppSource());
        // What App does for the IM link at its start.
        IMClient.init(app);
        IMClient.getInstance().setHttpClient(ServiceFactory.httpClient);
        IMClient.getInstance().setClientInfoProvider(() -> {
            ClientInfoProviderBean bean = new ClientInfoProviderBean();
            bean.packageName = app.getPackageName();
            bean.systemName = "android";
            bean.phoneModel = "robolectric";
            return bean;
        });
        IMClient.getInstance().initialize(false, new LoginCallback() {
            @Override
            public void loginSuccess(long uid) {
            }

            @Override
            public void loginFail(String msg) {
            }
        });
        // The app's toasts go to its top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        IMClient.getInstance().logout();
        ShadowLooper.idleMainLooper();
        MarsServiceProxy.inst = null;
        backEnd.stop();
        forgetTheDefaultEventBus();
    }

    private void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + REAL_WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; events: " + events, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private String sendCode() throws Exception {
        VerificationCodePresenterImpl presenter = new VerificationCodePresenterImpl();
        presenter.attachView(codeView);
        presenter.getVerificationCode(MOBILE, "flogin");
        await(() -> !events.isEmpty());
        return server.accounts.sentCode(MOBILE, "flogin");
    }

    private void logIn(LoginHelper helper, String code) throws Exception {
        events.clear();
        helper.login(new LoginRequestBean(MOBILE, code, "SYS", "Y"), loginListener);
        await(() -> !events.isEmpty());
    }

    @Test
    public void logsInByPhoneAndCodeAndReadsTheUserBack() throws Exception {
        String code = sendCode();
        assertEquals("[code sent]", events.toString());

        logIn(new LoginHelper(), code);
        assertEquals("[logged in]", events.toString());
        long uid = YzUserManager.getUid();
        assertEquals(server.accounts.userOfMobile(MOBILE).id, uid);
        assertTrue(imServer.isOnline(uid));

        List<UserInfo> read = new CopyOnWriteArrayList<>();
        UserInfoPresenterImpl userInfoPresenter = new UserInfoPresenterImpl();
        // The presenter holds its view weakly: the field keeps it for the whole test.
        userInfoPresenter.attachView(userInfoView = new UserContract.UserInfoView() {
            @Override
            public void onGetUserInfoSuccess(UserInfo userInfo) {
                read.add(userInfo);
            }

            @Override
            public void onFetUserInfoFailure() {
                events.add("user info failed");
            }
        });
        server.accounts.user(uid).chargeCoinBalance = 25;
        userInfoPresenter.getUserInfo(uid, uid);
        await(() -> !read.isEmpty());
        assertEquals(uid, read.get(0).getId());
        assertEquals("user" + uid, read.get(0).getNickName());
        // The balance is only told to the member's own session: the login's cookies went along.
        assertEquals(25, read.get(0).getChargeCoinBalance());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessageAndTheNextLoginIsTaken() throws Exception {
        String code = sendCode();
        LoginHelper helper = new LoginHelper();

        logIn(helper, code.equals("000000") ? "111111" : "000000");
        assertEquals("[login failed]", events.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(helper.loggingIn);

        logIn(helper, code);
        assertEquals("[logged in]", events.toString());
    }

    @Test
    public void aSecondCodeWithinTheMinuteIsRefused() throws Exception {
        assertNotNull(sendCode());
        events.clear();

        sendCode();
        assertEquals("[code refused]", events.toString());
        ShadowLooper.idleMainLooper();
        assertEquals("A code was sent less than a minute ago", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeAskedWithNoCountryPickedGoesToChinasNumber() throws Exception {
        MobileLoginActivity screen = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        screen.mEditMobile.setText("13800000002");
        screen.mTvGetCode.performClick();
        await(() -> server.accounts.sentCode("8613800000002", "flogin") != null);
        assertEquals("+86", screen.mTvCountry.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        String mobile = "13800000001";
        Accounts.User user = server.accounts.registerMobile(mobile);
        ForgetPswdActivity screen = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
        screen.editPhone.setText(mobile);
        assertTrue(screen.tvCode.isEnabled());
        screen.tvCode.performClick();
        // The screen's word that the code is sent, whose toast would otherwise follow the reset's.
        await(() -> screen.getString(R.string.common_get_verification_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = server.accounts.sentCode(mobile, "pwd");

        // A wrong code: the server refuses and the password stays unset.
        screen.editCode.setText(code.equals("000000") ? "111111" : "000000");
        screen.editPswd.setText("secret123");
        screen.tvReset.performClick();
        await(() -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.password);

        screen.editCode.setText(code);
        screen.tvReset.performClick();
        await(screen::isFinishing);
        assertEquals("secret123", user.password);
        assertEquals(screen.getString(R.string.login_reset_password_success), ShadowToast.getTextOfLatestToast());
    }
}
