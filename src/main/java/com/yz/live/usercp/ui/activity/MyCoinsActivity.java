/*
 * Shows the user's coin balance in a header above a three-column grid of recharge packages, and
 * runs the card-flip reward after a payment. doRequestData fires the recharge-list, balance and
 * first-charge requests, and the presenter callbacks fill the adapter and the header text. Tapping
 * a package opens RechargeActivity for a result. A returned order number triggers an award query
 * and a balance refresh. The balance is cached in YzUserManager and the header always shows the
 * cached value, so every update saves first and then reads it back. onDestroy clears pending
 * handler work and running animators before the presenters are detached.
 */
package com.yz.live.usercp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AwardResponse;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.UserFirstChargeInfoResultBean;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.presenter.AwardPresenterImpl;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.FirstChargePresenterImpl;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.RechargeResponseBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.RechargeListPresenterImpl;
import com.yz.live.usercp.ui.adapter.RechargeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * ARouter opens this screen through this path string, so callers depend on the path rather than
 * the class.
 */
@Route(path = "/user/myCoins")
public class MyCoinsActivity extends BaseActivity implements UserContract.RechargeListView, CommonContract.BalanceView, CommonContract.FirstChargeView, CommonContract.AwardView {

    /**
     * Found in initViews with findViewById rather than bound, so it is null until initViews runs.
     */
    public RecyclerView recyclerView;

    public GridLayoutManager layoutManager;
    /**
     * Created in initVariables; initListeners and initViews dereference it, so they rely on
     * initVariables running first.
     */
    public RechargeAdapter adapter;
    public View headerView;
    public View footerView;
    public TextView balanceText;

    @BindView(R2.id.view_status)
    public View viewStatus;

    public RechargeListPresenterImpl rechargeListPresenter;
    public BalancePresenterImpl balancePresenter;

    public FirstChargePresenterImpl firstChargePresenter;

    public String warnTip;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity;
     * onDestroy drops anything still queued on it.
     */
    public Handler handler = new Handler();

    public AlertDialog dialog ;

    public AwardPresenterImpl awardPresenter;

    public TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;

    /**
     * Every flip adds one animator, and the list is only emptied in onDestroy, which cancels any
     * that are still running.
     */
    public List<Animator> animators = new ArrayList<>();

    /**
     * The clicked view is passed through getOrderAward and comes back in onGetOrderAwardSuccess as
     * the card to flip, so it must be a RelativeLayout with at least four children.
     */
    public View.OnClickListener awardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancelAction();
            awardPresenter.getOrderAward(v);
        }
    };

    public View.OnClickListener noActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancelAction();
        }
    };

    /**
     * Each presenter gets this activity as its view, so results arrive through the interface
     * callbacks below.
     */
    private void initPresenters() {
        rechargeListPresenter = new RechargeListPresenterImpl();
        rechargeListPresenter.attachView(this);
        balancePresenter = new BalancePresenterImpl();
        balancePresenter.attachView(this);
        firstChargePresenter = new FirstChargePresenterImpl();
        firstChargePresenter.attachView(this);
        awardPresenter = new AwardPresenterImpl();
        awardPresenter.attachView(this);
    }

    private void detachPresenters() {
        // Detaches the same four presenters that initPresenters attached.
        PresenterUtils.detachViews(rechargeListPresenter, balancePresenter, firstChargePresenter, awardPresenter);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // One loading dialog covers all three requests. Only the recharge-list callbacks
        // dismiss it.
        MLoadingDialog.showLoading(this);
        rechargeListPresenter.getRechargeList();
        balancePresenter.getBalance(YzUserManager.getUid());
        firstChargePresenter.getFirstChargeInfo();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_my_coins;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.my_yebi);
    }

    @Override
    public String getToolbarRightText() {
        return "";
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The callback parameter named adapter shadows the field, so the field is reached through
        // MyCoinsActivity.this; position indexes its data list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openRechargeActivity(MyCoinsActivity.this.adapter.getData().get(position));
            }
        });
    }

    @Override
    public void initVariables() {
        // A span count of 3 lays the packages out three per row.
        layoutManager = new GridLayoutManager(this, 3);
        adapter = new RechargeAdapter(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.user_item_coins_header, null, false);
        // 点击头部布局去 h5账单页面
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session token value is sent under the query key refresh_token, next to the
                // uid and the access token.
                BannerWebViewActivity.start(MyCoinsActivity.this, getResources().getString(R.string.yebi_zhangdan),
                        AppConstants.ACCOUNT_PAGE_URL + "?uid=" + YzUserManager.getUid() + "&access_token=" + YzUserManager.getAccessToken() + "&refresh_token=" + YzUserManager.getSessionToken());
            }
        });
        // The balance text belongs to the header, so it exists once the header is inflated and
        // before initViews sets its text.
        balanceText = headerView.findViewById(R.id.tv_balance);
        footerView = LayoutInflater.from(this).inflate(R.layout.user_item_coins_foot, null, false);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        initPresenters();

        // The optional "event" extra is reported as an analytics event id tagged with the user id;
        // a null or empty extra reports nothing.
        String activityId = getIntent().getStringExtra("event");
        if (!TextUtils.isEmpty(activityId)) {

            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("user_id", String.valueOf(YzUserManager.getUid()));
            MobclickAgent.onEvent(this,activityId,hashMap);
        }
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv_recharge);
        toolbarRightTv.setOnClickListener(v -> {
            if (adapter.getData().size() <= 0) {
                return;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        YzLogUtils.log("椰币余额"+ YzUserManager.getChargeCoinBalance());
        // Shows the cached balance at once; onGetBalanceSuccess overwrites it when the network
        // value arrives.
        balanceText.setText(YzUserManager.getChargeCoinBalance() + "");
    }

    private void openRechargeActivity(RechargeResponseBean.GoldMoneyListBean goldMoneyListBean) {
        Intent intent = new Intent(MyCoinsActivity.this, RechargeActivity.class);
        intent.putExtra("goldMoneyBean", goldMoneyListBean);
        // This request code must match the check in onActivityResult, or the post-payment refresh
        // never runs.
        startActivityForResult(intent, 10086);
    }

    @Override
    public void onGetRechargeListSuccess(RechargeResponseBean body) {
        // Dismissed here and in the failure callback only, so the dialog stays up until the
        // recharge list answers, whatever the other two requests do.
        MLoadingDialog.dismissDialog(this);
        if (body != null) {
            // A null or empty tip is stored as "" rather than null.
            if (!TextUtils.isEmpty(body.getWarnTip())) {
                warnTip = body.getWarnTip();
            } else {
                warnTip = "";
            }
            // A null list leaves the grid's current items in place.
            if (body.getGoldMoneyList() != null) {
                adapter.setList(body.getGoldMoneyList());
            }
            if (body.getFlopInfo() != null) {
                if (!TextUtils.isEmpty(body.getFlopInfo().getWaterMarkImage())) {

                }
            }
        }
    }

    @Override
    public void onGetRechargeListFailure() {
        MLoadingDialog.dismissDialog(this);
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean body) {
        // Saves first and then reads back from YzUserManager, so the header always matches the
        // cached balance.
        YzUserManager.saveChargeCoinBalance(body.getChargeCoinBalance());
        balanceText.setText(YzUserManager.getChargeCoinBalance() + "");
    }

    @Override
    public void onGetBalanceFailure() {

    }

    @Override
    public void onFirstChargeCallBack(UserFirstChargeInfoResultBean resultBean) {

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token matches every callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
        for (Animator animator : animators) {
            if (animator.isRunning()) {
                // Cancelling a ValueAnimator also delivers onAnimationEnd, so the end listener in
                // playFlipAnimation still runs.
                animator.cancel();
            }
        }
        animators.clear();

        super.onDestroy();
        detachPresenters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or a result without data skips the refresh.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK && data != null) {
            String orderNo = data.getStringExtra("orderNo");
            if (orderNo != null) {
                // 支付成功, 刷新奖励状态
                awardPresenter.queryOrderAmount(orderNo);
                balancePresenter.getBalance(YzUserManager.getUid());
            }
        }
    }

    /**
     * EventBus calls this on the posting thread, because no threadMode is given.
     */
    @Subscribe
    public void onRechargeSuccessEvent(RechargeSuccessEvent rechargeSuccessEvent) {
        // 刷新余额
        balancePresenter.getBalance(YzUserManager.getUid());
        firstChargePresenter.getFirstChargeInfo();
    }

    @Override
    public void onGetOrderAmountSuccess(AwardResponse response, String orderNo) {

    }

    @Override
    public void onGetOrderAwardFail() {

    }

    /**
     * 领取翻牌奖励的响应
     */
    @Override
    public void onGetOrderAwardSuccess(AwardResponse response, View view) {
        // A zero award changes nothing and plays no flip. For example, with a cached balance of
        // 120 and an award of 30, the value 150 is saved and then shown.
        if (response != null && response.getChargeAward().getAwardNum() != 0) {
            // 修改内存中余额
            YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + response.getChargeAward().getAwardNum());
            balanceText.setText(YzUserManager.getChargeCoinBalance() + "");

            // 显示获得的奖励数量
            ((TextView)((RelativeLayout) view).getChildAt(1)).setText(response.getChargeAward().getAwardNum() + "");
            playFlipAnimation(view);

        }
    }

    /**
     * 翻卡动画, view的子节点里第二项view显示获得的奖励
     */
    private void playFlipAnimation(View view) {
        // Progress runs from 0 to 1 over 680 ms, and each frame maps it to a rotation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        valueAnimator.setDuration(680l); // 680ms 用于做翻牌动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float progress = (float) animator.getAnimatedValue();
                // 模拟翻卡的动画效果
                if(progress < 0.5){
                    // 折卡动画
                    view.setRotationY(progress * -180);
                }else{
                    // 隐藏遮罩层
                    ((RelativeLayout)view).getChildAt(3).setVisibility(View.GONE);
                    // 展卡动画
                    view.setRotationY((1 - progress) * 180);
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onDismissAction();
            }
        });
        // Registered before start so onDestroy can cancel it mid-flight.
        animators.add(valueAnimator);
        valueAnimator.start();
    }


    private void onCancelAction(){
    }

    private void onDismissAction(){
    }

    private void refreshHeader(){
    }

    private void refreshBalance(){
    }

    private void playGainTranslationAnimation(){
    }

    private void runDelayed(final long time, final Consumer<Long> listener) {
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(listener, e -> {});
    }

    private void refreshFlopGainText(){
    }
}
