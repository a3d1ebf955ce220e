package com.yz.live.usercp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.google.GooglePlayController;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.bean.RechargeResponseBean;
import com.yz.live.usercp.noble.open.NobleOpenAct;
import com.yz.live.usercp.ui.activity.BindPhoneActivity;
import com.yz.live.usercp.ui.activity.ClearAccountActivity;
import com.yz.live.usercp.ui.activity.LanguageActivity;
import com.yz.live.usercp.ui.activity.MyCoinsActivity;
import com.yz.live.usercp.ui.activity.PlayNotificationSettingActivity;
import com.yz.live.usercp.ui.activity.ProfileEditActivity;
import com.yz.live.usercp.ui.activity.RechargeActivity;
import com.yz.live.usercp.ui.fragment.MineFragment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Accounts;
import standin.rest.NobleServiceRoutes;
import standin.rest.RestServer;
import standin.rest.UserApiServiceRoutes;

/**
 * The user centre's jobs through its own screens and presenters against the stand-in REST server:
 * the Me tab, the nickname edit, follow and unfollow, a recharge that ends unpaid, the language
 * switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserCentreTest {

    private RestServer server;
    private Accounts.User user;
    private CommonContract.RelationView relationView;
    private final List<String> events = new CopyOnWriteArrayList<>();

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
    public void tearDown() {
        RestServer.stop();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void meTabShowsTheUsersProfileAndBalance() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> "Alice".contentEquals(fragment.tvName.getText()));
        assertEquals("ID:" + user.id, fragment.tvId.getText().toString());
        assertEquals("250", fragment.tvCoin.getText().toString());
    }

    @Test
    public void nicknameEditSavesOnTheServerAndRefusesAnEmptyOne() {
        Intent intent = new Intent(BaseApplication.getInstance(), ProfileEditActivity.class)
                .putExtra("type", 1).putExtra("content", "Alice");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        activity.editProfile.setText("  ");
        activity.toolbarRightTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.user_update_empty_nickname), ShadowToast.getTextOfLatestToast());

        activity.editProfile.setText("Nova");
        activity.toolbarRightTv.performClick();
        await(activity::isFinishing);
        assertEquals("Nova", user.nickName);
        assertEquals("Nova", YzUserManager.getUserInfo().getNickName());
    }

    @Test
    public void followAndUnfollowChangeTheRelation() {
        Accounts.User other = server.accounts.registerMobile("8613700000001");
        RelationPresenterImpl presenter = new RelationPresenterImpl();
        // The presenter holds its view weakly: the field keeps it for the whole test.
        presenter.attachView(relationView = new CommonContract.RelationView() {
            @Override
            public void onDoRelationOperationSuccess(RelationResponseBean response, int type, long userId) {
                events.add("relation " + response.getRelation());
            }

            @Override
            public void onDoRelationOperationFailure(int type) {
                events.add("failure");
            }
        });
        presenter.doRelationOperation(new RelationRequestBean(user.id, other.id, 1), -1);
        await(() -> events.size() == 1);
        assertTrue(server.user.isFollowing(user.id, other.id));

        presenter.doRelationOperation(new RelationRequestBean(user.id, other.id, 0), -1);
        await(() -> events.size() == 2);
        assertFalse(server.user.isFollowing(user.id, other.id));
        assertEquals("[relation 0, relation -1]", events.toString());
    }

    @Test
    public void walletShowsTheServersBalanceAndOnlyProductsTheStoreKnows() {
        server.user.products.add(new UserApiServiceRoutes.Product("coins_100", 100, "0.99", "$0.99"));
        MyCoinsActivity activity = Robolectric.buildActivity(MyCoinsActivity.class).setup().get();
        await(() -> "250".contentEquals(activity.balanceText.getText()));
        // The list waits for the store's prices; the Play Billing stand-in knows no product.
        assertTrue(activity.adapter.getData().isEmpty());
    }

    @Test
    public void rechargeStartsAnOrderThatStaysUnpaid() throws Exception {
        server.user.products.add(new UserApiServiceRoutes.Product("coins_100", 100, "0.99", "$0.99"));
        GooglePlayController.getInstance().skuDetailsList.add(
                new SkuDetails("{\"productId\":\"coins_100\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"));
        RechargeResponseBean.GoldMoneyListBean product = new RechargeResponseBean.GoldMoneyListBean();
        product.productId = "coins_100";
        product.goldAmount = 100;
        product.money = "0.99";
        product.displayPrice = "$0.99";
        Intent intent = new Intent(BaseApplication.getInstance(), RechargeActivity.class).putExtra("goldMoneyBean", product);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        activity.tvPay.performClick();
        await(() -> !server.user.orders.isEmpty());
        ShadowLooper.idleMainLooper();
        UserApiServiceRoutes.Order order = server.user.orders.values().iterator().next();
        assertEquals(user.id, order.userId);
        assertEquals(UserApiServiceRoutes.ORDER_UNPAID, order.status);
        assertEquals(250, user.chargeCoinBalance);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noblePrivilegesListAndOpeningStaysUnpaid() {
        server.noble.ranks.add(new NobleServiceRoutes.Rank(1, "Knight", 1000, Arrays.asList("badge", "entrance")));
        Intent intent = new Intent(BaseApplication.getInstance(), NobleOpenAct.class).putExtra("id", 1);
        NobleOpenAct activity = Robolectric.buildActivity(NobleOpenAct.class, intent).setup().get();
        await(() -> activity.nobles != null);
        assertTrue(activity.mTvText.getText().toString().startsWith("2"));
        assertEquals("0" + activity.getString(R.string.guizubi), activity.mTvBalance.getText().toString());
        // No noble coins were paid for: the open button does not take a tap.
        assertFalse(activity.mTvAction.isClickable());
        assertTrue(server.noble.heldRanks.isEmpty());
    }

    @Test
    public void doNotDisturbSwitchIsKeptByTheServer() {
        PlayNotificationSettingActivity activity = Robolectric.buildActivity(PlayNotificationSettingActivity.class).setup().get();
        await(activity.notDisturbView::isEnabled);
        assertFalse(activity.notDisturbSwitch.isChecked());
        activity.notDisturbView.performClick();
        await(activity.notDisturbSwitch::isChecked);
        assertTrue(server.user.reminders(user).get("notDisturb").getAsBoolean());
    }

    @Test
    public void bindPhoneWithTheCodeSentToIt() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.etPhone.setText("13800000009");
        activity.tvCode.performClick();
        await(() -> server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND) != null);
        activity.etCode.setText(server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND));
        activity.tvBind.performClick();
        await(activity::isFinishing);
        assertEquals("13800000009", user.mobile);
        assertEquals("13800000009", YzUserManager.getUserMobile());
    }

    @Test
    public void aWrongCodeBindsNoPhone() {
        server.accounts.sendCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.etPhone.setText("13800000009");
        activity.etCode.setText("000000".equals(server.accounts.sentCode("13800000009", UserApiServiceRoutes.CODE_TYPE_BIND)) ? "111111" : "000000");
        activity.tvBind.performClick();
        await(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(null, server.accounts.userOfMobile("13800000009"));
    }

    @Test
    public void clearAccountWithTheCodeSentToTheBoundMobile() {
        YzUserManager.saveUserMobile(user.mobile);
        ClearAccountActivity activity = Robolectric.buildActivity(ClearAccountActivity.class).setup().get();
        activity.tvCode.performClick();
        await(() -> server.accounts.sentCode(user.mobile, "logout_account") != null);
        activity.etCode.setText(server.accounts.sentCode(user.mobile, "logout_account"));
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> !YzUserManager.isLoggedIn());
        assertEquals(null, server.accounts.user(user.id));
        assertEquals(activity.getString(R.string.zhuxiao_scuess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchAppliesTheChosenLanguage() {
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity activity = controller.get();
        activity.findViewById(R.id.rl_english).performClick();
        // ButterKnife takes one click per main-loop pass.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.toolbarRightIcon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("en", LanguageUtil.getLanguage());
        assertEquals("en", BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.isFinishing());
    }
}
