/*
 * Hosts the recent-contacts list as a child fragment, plus a voice-pairing entry and a
 * network-status banner. onInitView creates the presenter, binds the views, registers the state
 * receiver and adds RecentContactsFragment. onResume asks the presenter for call info, which comes
 * back through onGetUserCallInfoSuccess into userCallInfo, AppCache and the free-time label.
 * Tapping the pairing layout runs startVoicePair, which relies on that cached info. The receiver
 * registered in onInitView is unregistered in onDestroyView, and onResume depends on onInitView
 * having created the presenter.
 */
package com.dalmelia.ui.recent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.dalmelia.ui.primsg.SystemMessageActivity;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.basicres.entity.UserCallInfoBean;
import com.yz.live.basicres.presenter.VoicePairPresenterImpl;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.basicres.utils.MySoDownLoadHelper;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.cpservice.R;

import java.util.HashMap;
import java.util.Map;

public class MessageFragmentV2 extends BaseFragment implements CommonContract.VoicePairView {

    private View statusView;
    private ConstraintLayout voicePairLayout;
    private TextView freeTimeText;
    private VoicePairPresenterImpl voicePairPresenter;
    private TextView netStatusText;
    private RecentContactsFragment recentContactsFragment;
    /**
     * Last result of onGetUserCallInfoSuccess; stays null until the first successful fetch, which
     * makes startVoicePair do nothing.
     */
    UserCallInfoBean userCallInfo;

    /**
     * Checks in order: not already connected, resources enabled, call info loaded. An anchor
     * starts straight away, with no balance check. Anyone else starts only if their balance covers
     * one minute's price or they have free minutes left; otherwise a recharge dialog is shown.
     */
    private void startVoicePair() {
        if (CallUtils.isConnected()) {
            ToastUtils.showToast("您当前在等待接听状态");
            return;
        }
        if (!MySoDownLoadHelper.isEnabled()) {
            ToastUtils.showToast("资源下载中，请稍后再试");
            return;
        }
        // A tap before call info arrives is ignored, with no toast.
        if (userCallInfo == null) {
            return;
        }
        //1判断当前用户是否为蹲麦，如果是则开启联弹 2判断当前用户余额是否不足，不足则弹充值框
        if (userCallInfo.isAnchor()) {
            RouteHelper.startO2oTalkWithPermission(getContext(), 1, 0L, 0L);
            return;
        }

        // Example: balance 5, price 10, free time 0 shows the dialog; with free time 3 the call
        // starts even though 5 < 10.
        if (YzUserManager.getChargeCoinBalance() < userCallInfo.getPrice() && userCallInfo.getFreeTime() <= 0) {
            Map<String, String> map = new HashMap<>(2);
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            map.put("recharge", "pair");
            ConfirmDialog.newInstance()
                    .setTitle("语音通话每分钟消耗" + userCallInfo.getPrice() + "椰币，您的椰币不足，请充值")
                    .setConfirmText("前往充值")
                    .setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.common_color_ffc400))
                    .setConfirmListener((dialogFragment, view1) -> {
                        // Dismisses before navigating; dismissAllowingStateLoss avoids an
                        // IllegalStateException if the fragment's state is already saved.
                        dialogFragment.dismissAllowingStateLoss();
                        // Opens the coin screen through the ARouter path "/user/myCoins".
                        ARouter.getInstance()
                                .build("/user/myCoins")
                                .navigation(getContext());
                    })
                    .setCancelListener((dialogFragment, view1) -> dialogFragment.dismissAllowingStateLoss())
                    .showIfNotAdded(getChildFragmentManager());
        } else {
            // Same start call as the anchor branch, with the same arguments.
            RouteHelper.startO2oTalkWithPermission(getContext(), 1, 0L, 0L);
        }

    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_message_v2;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // Binds statusView as the status-bar placeholder and uses dark status-bar icons.
        mImmersionBar.statusBarView(statusView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so getContext is still available; pairs with the registration
        // in onInitView.
        registerStateReceiver(false);
        super.onDestroyView();
    }

    /**
     * Intentionally empty; data is loaded in onResume instead.
     */
    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onGetUserCallInfoSuccess(UserCallInfoBean bean) {
        // Cached for startVoicePair's balance and anchor checks.
        userCallInfo = bean;


        // Copies isOpen, free time and price into the AppCache setters as named here.
        AppCache.setMicMuted(bean.isOpen());
        AppCache.setChannelType(bean.getFreeTime());
        AppCache.setRoomType(bean.getPrice());


        // The label only changes when pairing is open and allowed; otherwise it keeps its previous
        // visibility.
        if (bean.isOpen() && bean.canPair()) {
            if (bean.isAnchor()) {
                freeTimeText.setVisibility(View.GONE);
            } else {
                // Example: free time 3 shows a label reading 3 free minutes; 0 hides it.
                if (bean.getFreeTime() > 0) {
                    //当前用户剩余免费时长
                    freeTimeText.setVisibility(View.VISIBLE);
                    freeTimeText.setText("免费" + bean.getFreeTime() + "分钟");
                } else {
                    freeTimeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void onInitView() {
        // Without a root view nothing is bound and no presenter is created.
        if (getView() == null) {
            return;
        }
        voicePairPresenter = new VoicePairPresenterImpl();
        // Attaching this view lets results return through onGetUserCallInfoSuccess.
        voicePairPresenter.attachView(this);
        statusView = getView().findViewById(R.id.view_status);
        voicePairLayout = getView().findViewById(R.id.voice_pair_layout);
        voicePairLayout.setOnClickListener(v -> startVoicePair());
        freeTimeText = getView().findViewById(R.id.free_time_tv);
        netStatusText = getView().findViewById(R.id.tv_net);

        // The ignore-all button delegates to the child fragment's checkNotBusy, once it exists.
        getView().findViewById(R.id.tv_ignore_all).setOnClickListener(v -> {
            if (recentContactsFragment != null) {
                recentContactsFragment.checkNotBusy();
            }
        });
        registerStateReceiver(true);
        initContactsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetched on every resume so balance, price and free time are current when the user
        // taps pairing.
        voicePairPresenter.getUserCallInfo();
    }

    public static MessageFragmentV2 newInstance() {
        Bundle args = new Bundle();
        MessageFragmentV2 fragment = new MessageFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    private void initContactsFragment() {

        // Created without anchor info.
        recentContactsFragment = RecentContactsFragment.newInstance((NimAnchorInfo) null);
        // Uses replace, so a second call swaps out any earlier child in frag_container.
        getChildFragmentManager().beginTransaction().replace(R.id.frag_container, recentContactsFragment).commitAllowingStateLoss();
        recentContactsFragment.setOnClickItemCallback(new RecentContactsFragment.OnClickItemCallback() {

            @Override
            public void onClickItem(long id, long type) {
                //类型为 8888 或 0 时进入私信界面，否则进入 P2P 消息界面
                if (type == 8888 || type == 0) {
                    PriMsgAct.launch(getContext(), id, null);
                    LogUtils.d("xiaoxi        PriMsgAct");
                    return;
                }
                // Other types open the P2P screen through ARouter with the target id.
                // CLEAR_TOP|SINGLE_TOP reuses an existing instance rather than stacking a new one.
                ARouter.getInstance().build("/p2p/P2PMsgAct")
                        .withLong("key_target_id", id)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(getContext());
                LogUtils.d("xiaoxi        P2PMsgAct");
            }

            @Override
            public void onClickSystem() {
                // The system-message row opens SystemMessageActivity directly.
                startActivity(new Intent(getContext(), SystemMessageActivity.class));
            }
        });

    }

    /**
     * Kept so the same instance can be passed to unregisterReceiver.
     */
    BroadcastReceiver stateReceiver;

    /**
     * true creates and registers a fresh receiver; false unregisters the stored one. A false call
     * must follow a true one, since Android throws IllegalArgumentException for a receiver that is
     * not registered.
     */
    private void registerStateReceiver(boolean isRegister) {
        if (isRegister) {
            IntentFilter filter = new IntentFilter("imsdk.com.action_state_change");
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context == null) {
                        return;
                    }
                    if (intent == null) {
                        return;
                    }
                    if (!"imsdk.com.action_state_change".equals(intent.getAction())) {
                        return;
                    }
                    // The connection state arrives in the "key_state" extra.
                    String state = intent.getStringExtra("key_state");
                    // CONNECTING shows the banner and CONNECTED hides it; any other state leaves
                    // the banner unchanged.
                    if (state.equals("STATE_CONNECTING")) {
                        netStatusText.setText("正在尝试连接中...");
                        netStatusText.setVisibility(View.VISIBLE);
                    }
                    if (state.equals("STATE_CONNECTED")) {
                        netStatusText.setVisibility(View.GONE);
                    }
                }
            };
            // Registered on the fragment's context, so the receiver lives only as long as this
            // view.
            getContext().registerReceiver(stateReceiver, filter);
        } else {
            getContext().unregisterReceiver(stateReceiver);
        }
    }
}
