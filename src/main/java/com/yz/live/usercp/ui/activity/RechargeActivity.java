/*
 * Buys one coin package through Google Play billing and reports the paid order back to the caller.
 * initVariables reads the package from the intent, creates both presenters, registers the purchase
 * observers and picks the SkuDetails whose sku equals the package's product id. A pay tap disables
 * the button and asks the server for order parameters; onGetParamsSuccess stores orderNo and
 * launches the purchase flow. Each purchase result, success or failure, is sent with orderNo to
 * queryGoogleOrderStatus, and onGetOrderStatusSuccess either finishes with the order number or
 * shows failure toasts. orderNo and skuDetails are the state shared across these callbacks.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayRequestBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.google.GooglePlayController;
import com.yz.live.basicres.helper.WeChatH5PayHelper;
import com.yz.live.basicres.presenter.OrderStatusPresenterImpl;
import com.yz.live.basicres.presenter.PayPresenterImpl;
import com.yz.live.basicres.ui.adapter.PayChannelAdapter;
import com.yz.live.basicres.utils.Base64;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.cpservice.common.CommonServiceManager;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.RechargeResponseBean;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页
 */
@Route(path = "/user/Recharge")
public class RechargeActivity extends BaseActivity implements CommonContract.OrderStatusView, CommonContract.PayView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_recharge_hint)
    public TextView tvRechargeHint;
    @BindView(R2.id.tv_recharge_num)
    public TextView tvRechargeNum;
    @BindView(R2.id.unit)
    public View vUnit;
    @BindView(R2.id.iv_coin)
    public View vCoin;
    @BindView(R2.id.tv_recharge_coins_num)
    public TextView tvRechargeCoinsNum;
    @BindView(R2.id.tv_hint)
    public TextView tvHint;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.tv_pay_question)
    public TextView tvPayQuestion;
    @BindView(R2.id.tv_pay)
    public TextView tvPay;
    @BindView(R2.id.cl_fans_club_recharge_success)
    public View clRecharge;
    @BindView(R2.id.tv_fans_hint)
    public TextView tip;
    @BindView(R2.id.tv_fans_recharge_num)
    public TextView tvFansRechargeNum;
    @BindView(R2.id.llLoading)
    public View llLoading;

    /**
     * Both presenters are created in observeGooglePurchases and detached together in onDestroy.
     */
    public PayPresenterImpl payPresenter;
    public OrderStatusPresenterImpl orderStatusPresenter;

    //支付渠道
    public PayChannelAdapter payChannelAdapter;
    public String wxAppPayType = "WX_APP_PAY";
    public String aliAppPayType = "ALI_APP_PAY";
    public String wxH5PayType = "WX_H5_PAY";

    /**
     * Read from the intent extra "goldMoneyBean"; its money, product id, gold amount and
     * displayPrice feed the page text, the pay request and every status query.
     */
    public RechargeResponseBean.GoldMoneyListBean goldMoneyBean;
    public boolean isPayEnabled;
    public WeChatH5PayHelper wechatH5PayHelper;
    public boolean shouldLogEvent;
    public String eventId;
    public boolean isPaying;
    public String tipText;

    public Disposable subscription;
    /**
     * Set back to 0 both when an order succeeds and in showPayFailure.
     */
    public int retryCount;
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * Null until onGetParamsSuccess; the purchase observers send whatever value it holds at the
     * time a result arrives.
     */
    public String orderNo;
    /**
     * Stays null when the controller's list is null or has no sku equal to the package's product
     * id; startGooglePay reads its currency code and the purchase flow is launched with it.
     */
    public SkuDetails skuDetails;

    public String channelCode;
    public String productId;
    public boolean hasPurchased;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_recharge;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.pay);
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initVariables() {
        // The caller must put a serializable "goldMoneyBean" extra, since the lines below and
        // initViews read from it directly.
        goldMoneyBean = (RechargeResponseBean.GoldMoneyListBean)
                getIntent().getSerializableExtra("goldMoneyBean");

        // Runs before the sku lookup and creates the presenters that doRequestData later uses.
        observeGooglePurchases();

        if (GooglePlayController.getInstance().skuDetailsList != null) {
            // The loop does not stop at the first match, so if two entries share the sku the last
            // one is kept.
            for (SkuDetails skuDetail : GooglePlayController.getInstance().skuDetailsList) {
                if (goldMoneyBean.getProductId().equals(skuDetail.getSku())) {
                    this.skuDetails = skuDetail;
                }
            }
        }

    }

    @Override
    public void initViews() {
        // displayPrice is shown in both the main price view and the fans-club success view.
        tvRechargeNum.setText(goldMoneyBean.displayPrice);
        // Example: a package worth 100 gold fills the format string user_recharge_coins_hint with
        // 100.
        tvRechargeCoinsNum.setText(
                String.format(getString(R.string.user_recharge_coins_hint), goldMoneyBean.getGoldAmount()));
        tvFansRechargeNum.setText(goldMoneyBean.displayPrice);
        tvHint.setText(tipText);

        //支付列表渠道
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        payChannelAdapter = new PayChannelAdapter();
        // A tap only moves the highlighted channel; startGooglePay always sends "GOOGLE_PAY"
        // whatever is selected.
        payChannelAdapter.setOnItemClickListener((adapter, view, position) -> {
            payChannelAdapter.setSelectedPosition(position);
        });
        recyclerView.setAdapter(payChannelAdapter);
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        // 页面埋点
        if (shouldLogEvent) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", String.valueOf(YzUserManager.getUid()));
            MobclickAgent.onEvent(this, eventId, map);
        }

        // The result lands in onQueryCoinsSuccess, which rewrites the coin hint from
        // goldMoneyBean.
        orderStatusPresenter.queryCoins(goldMoneyBean.getMoney());
    }

    private void observeGooglePurchases() {
        payPresenter = new PayPresenterImpl();
        payPresenter.attachView(this);
        // Requests the channel list at once; the list is delivered through onPayChannelSuccess
        // into the adapter built in initViews.
        payPresenter.getPayChannel();

        orderStatusPresenter = new OrderStatusPresenterImpl();
        orderStatusPresenter.attachView(this);

        // observe(this, ...) binds the observer to this activity's lifecycle, so it is not called
        // after the activity is destroyed.
        GooglePlayController.getInstance()
                             .successPurchases.observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchase) {
                // 获取购买结果
                orderStatusPresenter.queryGoogleOrderStatus(String.valueOf(YzUserManager.getUid()),
                        orderNo, goldMoneyBean.getMoney(),
                        purchase.getSignature(),
                        purchase.getPackageName(),
                        purchase.getPurchaseState(),
                        purchase.getOriginalJson());// 获取订单状态
            }
        });

        // The loading overlay is hidden and the button re-enabled first, then the failed purchase
        // is still reported, so the server sees its state and a failure toast can follow from
        // onGetOrderStatusSuccess.
        GooglePlayController.getInstance()
                             .failedPurchases.observe(this, new Observer<Purchase>() {
            @Override
            public void onChanged(Purchase purchases) {
                llLoading.setVisibility(View.GONE);
                setPayButtonEnabled(true);
                orderStatusPresenter.queryGoogleOrderStatus(String.valueOf(YzUserManager.getUid()),
                        orderNo,
                        goldMoneyBean.getMoney(), purchases.getSignature(), purchases.getPackageName(), purchases.getPurchaseState(), purchases.getOriginalJson());
            }
        });

    }

    private void startGooglePay() {
        //禁用按钮
        setPayButtonEnabled(false);

        // The currency code comes from the matched SkuDetails, so the server order is priced in
        // the store's currency for this sku.
        PayRequestBean payRequestBean = new PayRequestBean(goldMoneyBean.getMoney(),
                String.valueOf(YzUserManager.getUid()),
                "GOOGLE_PAY",
                skuDetails.getPriceCurrencyCode());
        payPresenter.getPayParams(payRequestBean); // 通知服务器充值
        // The overlay stays until a failure path hides it or the activity finishes.
        llLoading.setVisibility(View.VISIBLE);
    }

    @OnClick({R2.id.tv_pay, R2.id.tv_pay_question})
    public void btnClick(View view) {
        int id = view.getId();
        // Taps on tv_pay_question also reach this method, but only tv_pay has a branch, so they do
        // nothing.
        if (id == R.id.tv_pay) {
            //支付
            if (ClickUtils.isRapidClick()) {
                return;
            }
            startGooglePay();
        }
    }

    private void setPayButtonEnabled(boolean isPayEnabled) {
        tvPay.setEnabled(isPayEnabled);
    }

    private String getSelectedChannel() {
        String selectedPayType = payChannelAdapter.getSelectedPayType();
        // Returns the adapter's selected pay type, or "" when none is selected.
        return payChannelAdapter != null && !TextUtils.isEmpty(selectedPayType) ? selectedPayType : "";
    }

    private void releasePresenters() {
        PresenterUtils.detachAll(orderStatusPresenter, payPresenter);
    }

    private void showPayFailure(String message) {
        // Resets the retry counter, restores the button and removes both the dialog and the
        // overlay; an empty message falls back to the generic pay_fail text.
        retryCount = 0;
        setPayButtonEnabled(true);
        MLoadingDialog.dismissDialog(this);
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getResources().getString(R.string.pay_fail));
        } else {
            ToastUtils.showToast(message);
        }

        llLoading.setVisibility(View.GONE);
    }

    private void finishWithOrderNo(String orderNo) {
        MLoadingDialog.dismissDialog(this);
        Intent intent = new Intent();
        // The caller reads the paid order from the "orderNo" extra of a RESULT_OK result.
        intent.putExtra("orderNo", orderNo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onRechargeSuccess(String orderNo) {
        // 充值
        CommonServiceManager.getInstance()
                             .postRechargeSuccessEvent();
        MLoadingDialog.dismissDialog(this);
        setPayButtonEnabled(true);
        finishWithOrderNo(orderNo);
    }

    // 拼接微信 H5 支付的 data 与 info 参数
    private String buildWxPayData(PayResponseBean.ThirdWXPayBean bean) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("data=");
            builder.append(URLEncoder.encode(Base64.encode(new Gson().toJson(bean).getBytes()), "UTF-8"));
            builder.append("&info=");
            builder.append(URLEncoder.encode(Base64.encode("{\"mch_name\":\"ExampleShop\"}".getBytes()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, not only on first start.
        GooglePlayController.getInstance()
                             .queryPurchases();// 恢复未完成的订单
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both presenters after the base teardown.
        releasePresenters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(Observable ob) {
        LogUtils.d("tag", new Object[]{" onGooglePayEvent "});
    }

    /**
     * 获取支付渠道列表
     *
     * @param channelList
     */
    @Override
    public void onPayChannelSuccess(List<PayChannelBean> channelList) {
        // setNewInstance swaps in the new list; the extra notifyDataSetChanged redraws every row.
        payChannelAdapter.setNewInstance(channelList);
        payChannelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetParamsSuccess(PayResponseBean response) {//拿到支付到单号，发起支付
        LogUtils.d(new Object[]{"google-pay    回调成功    view" + GsonUtils.toJson(response)});
        // orderNo must be stored before the purchase flow starts, because the purchase observers
        // read this field when the result comes back.
        orderNo = response.getOrderNo();
        LogUtils.d(new Object[]{"google-pay    kaiqi    " + GsonUtils.toJson(response)});
        GooglePlayController.getInstance()
                             .launchPurchaseFlow(this,
                skuDetails,
                orderNo);
    }

    @Override
    public void onGetParamsFailure() {
        // Only re-enables the pay button so the user can try again.
        setPayButtonEnabled(true);
    }

    @Override
    public void onGetOrderStatusSuccess(OrderResultBean response, String orderNo, String returnUrl, String callbackUrl) {
        // A status that arrives after the activity has started finishing is ignored, so finish and
        // setResult are not called twice.
        if (isFinishing()) {
            return;
        }

        final Integer status = response == null ? null : response.status;
        LogUtils.d(new Object[]{"支付" + "onGetOrderStatusSuccess->status=" + status});
        // A missing response or status returns without any toast and without restoring the button.
        if (status == null) {
            return;
        }

        // Status 0 counts as paid; 1 to 4 each show their own toast and then fall through to the
        // next case; any other value goes straight to showPayFailure.
        switch (status) {
            case 0: // 支付成功
                retryCount = 0;
                // The first-charge toast shows only while the saved flag is false; the flag and
                // the current time are then saved, so later successes show the normal toast.
                if (!YzUserManager.isFirstCharge()) {
                    ToastUtils.showToast(getResources().getString(R.string.shouchong));
                    YzUserManager.saveFirstCharge(true);
                    YzUserManager.saveFirstChargeTimeValue(System.currentTimeMillis());
                } else {
                    ToastUtils.toastRes(R.string.user_recharge_success);
                }

                onRechargeSuccess(orderNo);
                break;
            // 以下分支依次贯穿，最后统一按失败处理
            case 1:
                ToastUtils.showToast(getResources().getString(R.string.google_paying));
            case 2:
                ToastUtils.showToast(getResources().getString(R.string.google_jujue));
            case 3:
                ToastUtils.showToast(getResources().getString(R.string.google_order_success));
            case 4:
                ToastUtils.showToast(getResources().getString(R.string.google_jine_biyizhi));
            default:
                // response is non-null here because a null response gives a null status, which
                // returned earlier.
                showPayFailure(response.getMessage());
                break;
        }
    }

    @Override
    public void onGetOrderStatusFailure() {
        // Restores the button and hides the dialog and overlay, but shows no toast.
        MLoadingDialog.dismissDialog(this);
        setPayButtonEnabled(true);
        llLoading.setVisibility(View.GONE);
    }

    @Override
    public void onQueryCoinsSuccess(QueryCoinsResponseBean bean) {
        // The returned bean is not read; the hint is rebuilt from goldMoneyBean exactly as in
        // initViews.
        tvRechargeCoinsNum.setText(
                String.format(getString(R.string.user_recharge_coins_hint), goldMoneyBean.getGoldAmount()));
    }

    @Override
    public void onQueryCoinsFail() {
    }
}
