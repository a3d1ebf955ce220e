package com.yz.live;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmelia.ui.recent.MessageFragmentV2;
import com.dalmelia.ui.recent.RecentContactsAct;
import com.yz.live.basiclib.widget.StopPlayDialog;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.ComeBackRewardDialog;
import com.yz.live.basicres.bussiness.SignInDialogFragment;
import com.yz.live.basicres.bussiness.YouthTipDialog;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.MainShownTipWrapperBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.UserSignInInfosBean;
import com.yz.live.basicres.event.AnchorConnectFailedEvent;
import com.yz.live.basicres.event.CheckMainDynamicTabEvent;
import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.event.LogoutEvent;
import com.yz.live.basicres.event.PerformLogoutEvent;
import com.yz.live.basicres.event.RefreshUserInfoEvent;
import com.yz.live.basicres.event.ShowFloatingWindowEvent;
import com.yz.live.basicres.pushnotification.ChatNotificationBean;
import com.yz.live.basicres.presenter.QueryMainShownTipPresenterImpl;
import com.yz.live.basicres.pushnotification.LiveNotificationBean;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.discover.DiscoverService;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.cpservice.recommend.RecommendService;
import com.yz.live.cpservice.trends.TrendsService;
import com.yz.live.cpservice.user.UserService;
import com.yz.live.pushnotification.ChatNotificationHelper;
import com.yz.live.pushnotification.LiveHelper;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.UserInfoPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 主页：首页、发现、动态、消息、我的 五个 tab。
 * SplashActivity and the login screens open it through "/app/main"; a live or chat notification
 * arrives in its intent as "intent_type" "1" or "2" with "notification_content".
 * At its start it fetches and keeps the user's info (as the Me tab does), which every screen reads,
 * and shows the tips the back end holds for the user: the day's sign-in and the come-back reward.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity implements UserContract.UserInfoView, CommonContract.QueryMainShownTipView {
    /** LiveHelper opens a live notification directly while this screen is in front. */
    public static boolean isInForeground;

    private final Fragment[] tabs = new Fragment[5];
    private final TextView[] tabViews = new TextView[5];
    private int currentTab = -1;
    private final UserInfoPresenterImpl userInfoPresenter = new UserInfoPresenterImpl();
    private final QueryMainShownTipPresenterImpl tipPresenter = new QueryMainShownTipPresenterImpl();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initViews() {
        RouterServiceManager services = RouterServiceManager.getInstance();
        tabs[0] = services.getService(RecommendService.class).getRecommendFragment();
        tabs[1] = services.getService(DiscoverService.class).getDiscoverFragment();
        tabs[2] = services.getService(TrendsService.class).getTrendsFragment();
        tabs[3] = new MessageFragmentV2();
        tabs[4] = services.getService(UserService.class).getUserFragment();
        for (int i = 0; i < tabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                tabs[i] = restored;
            }
        }
        int[] ids = {R.id.tab_home, R.id.tab_discover, R.id.tab_trends, R.id.tab_message, R.id.tab_mine};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            tabViews[i] = findViewById(ids[i]);
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        openNotification(getIntent());
        long uid = YzUserManager.getUid();
        userInfoPresenter.attachView(this);
        userInfoPresenter.getUserInfo(uid, uid);
        tipPresenter.attachView(this);
        tipPresenter.queryMainShownTip(uid, false, true, true, null);
        showYouthTip();
    }

    /** Once a day while the back end's youth switch is on and youth mode is off; its button opens youth mode. */
    private void showYouthTip() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (AppCache.isScreenShare() && !YzUserManager.isYouthModelEnabled() && !today.equals(YzUserManager.getEnableYouthModelTipDate())) {
            YzUserManager.saveYouthModelTipDate(today);
            YouthTipDialog.newInstance().show(getSupportFragmentManager(), "YouthTipDialog");
        }
    }

    /** Kept as MineFragment keeps it; the screens that wait for it hear RefreshUserInfoEvent. */
    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        YzUserManager.saveUserInfo(userInfo);
        YzUserManager.saveUsername(TextUtils.isEmpty(userInfo.getNickName()) ? "椰粉" : userInfo.getNickName());
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    @Override
    public void onFetUserInfoFailure() {
    }

    /** The sign-in while a day is left to sign today, and the come-back reward while one is held. */
    @Override
    public void onQueryMainShownTipSuccess(MainShownTipWrapperBean wrapperBean, String type) {
        if (wrapperBean.getSignInData() != null && wrapperBean.getSignInData().getUserSignInInfos() != null) {
            for (UserSignInInfosBean day : wrapperBean.getSignInData().getUserSignInInfos()) {
                if (day.getCurDay() == 1 && day.getAwardStatus() == 0) {
                    SignInDialogFragment.newInstance(wrapperBean.getSignInData()).show3(getSupportFragmentManager());
                    break;
                }
            }
        }
        if (wrapperBean.getComeBackRewardData() != null && wrapperBean.getComeBackRewardData().getComebackRewards() != null
                && !wrapperBean.getComeBackRewardData().getComebackRewards().isEmpty()) {
            ComeBackRewardDialog.newInstance(wrapperBean.getComeBackRewardData()).show3(getSupportFragmentManager());
        }
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabViews[i].setSelected(i == index);
            if (i == index) {
                if (tabs[i].isAdded()) {
                    transaction.show(tabs[i]);
                } else {
                    transaction.add(R.id.main_container, tabs[i], String.valueOf(i));
                }
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotification(intent);
    }

    /** Opens the room of a live notification, or the recent chats of a chat notification. */
    private void openNotification(Intent intent) {
        LiveNotificationBean liveBean = LiveHelper.parseLiveNotification(intent);
        if (liveBean != null) {
            CheckJumpUtils.checkJumpByRoomId(liveBean.getRoomId());
            return;
        }
        ChatNotificationBean chatBean = ChatNotificationHelper.parseChatNotification(intent);
        if (chatBean != null) {
            startActivity(new Intent(this, RecentContactsAct.class));
        }
    }

    /** Logged out (LoginServiceImpl.doLogOut: by the user, or kicked off by another login): back to the login screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        ARouter.getInstance().build("/login/login").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    /** A request answered "unauthorized" (ErrorCheckerTransformer): logged out as the IM kick-off does (App). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPerformLogoutEvent(PerformLogoutEvent event) {
        RouterServiceManager.getInstance().getService(LoginService.class).doLogOut("登陆状态异常，请重新登陆");
    }

    /** The anchor's live ended while away too long (LivePublishFragment): the screen landed on tells why. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorConnectFailedEvent(AnchorConnectFailedEvent event) {
        StopPlayDialog.showDialog(getSupportFragmentManager(), event.message);
    }

    /** A task's "go" in the task centre: Moments, or Home (whose RecommendFragment picks its hot column). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckMainDynamicTabEvent(CheckMainDynamicTabEvent event) {
        selectTab(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckMainHotTabEvent(CheckMainHotTabEvent event) {
        selectTab(0);
    }

    /** A room left with the small window on (LivePlayActivity), or switched to the global window in the settings: its stream plays on in the floating window. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShowFloatingWindowEvent(ShowFloatingWindowEvent event) {
        FloatWindow.show(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isInForeground = false;
    }
}
