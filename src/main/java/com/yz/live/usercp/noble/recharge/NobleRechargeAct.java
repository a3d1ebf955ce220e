/*
 * Lets the user pick one of six fixed noble-coin amounts and handles pay-parameter and
 * order-status callbacks from the attached OrderStatusPresenterImpl for several payment channels.
 * The channel in effect is read each time from payChannelAdapter's selected pay type. That string
 * decides which stored order number, wxOrderNo or orderNo, gets queried. Payment results arrive
 * through handleAliPayResult, a WXPayResultEvent, onNewIntent, or, for H5 pages started in
 * onGetParamsSuccess, a running flag that onResume turns into a status dialog. Every order-status
 * query sends selectedAmount, which the grid click listener keeps in step with selectedPosition.
 */
package com.yz.live.usercp.noble.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AlipayResultBean;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.event.WXPayResultEvent;
import com.yz.live.basicres.helper.WeChatH5PayHelper;
import com.yz.live.basicres.presenter.OrderStatusPresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.ui.adapter.PayChannelAdapter;
import com.yz.live.basicres.utils.Base64;
import com.yz.live.basicres.utils.GridDecoration;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.H5PayStatusDialogFragment;
import com.yz.live.cpservice.common.CommonServiceManager;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.noble.NobleRechargeEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered under this ARouter path, so the screen can be opened by path as well as through
 * launch().
 */
@Route(path = "/user/NobleRecharge")
public class NobleRechargeAct extends BaseActivity implements CommonContract.PayView, CommonContract.OrderStatusView {

    /**
     * Assigned by NobleRechargeAct_ViewBinding and set back to null by its unbind(), like mRv
     * below.
     */
    @BindView(R2.id.tv_mine)
    public TextView mTvMine;
    @BindView(R2.id.rv)
    public RecyclerView mRv;

    /**
     * The handler answers this code by querying the order status of the current channel.
     */
    public static final int MSG_QUERY_ORDER_STATUS = 0x02;
    public NobleRechargeAdapter adapter;
    /**
     * Index of the highlighted amount; it starts at 0 to match the only item created with selected
     * set to true.
     */
    public int selectedPosition;

    /**
     * Source of the selected pay type for getCurrentPayChannel. While it is null, every channel
     * check sees an empty string and onPayChannelSuccess drops the list it receives.
     */
    public PayChannelAdapter payChannelAdapter;
    public OrderStatusPresenterImpl presenter;
    public int payStatus;
    /**
     * Order number taken from WX_APP_PAY, WX_H5_PAY and LEYUNFU_WX_APP_PAY responses; each WeChat
     * status query sends it under the channel name WX_APP_PAY.
     */
    public String wxOrderNo;
    /**
     * Order number for Alipay queries, taken from a HUI_CHAO_ALI_APP_PAY response or from
     * out_trade_no in an app-pay result.
     */
    public String orderNo;
    public Disposable disposable;
    public WeChatH5PayHelper wxH5PayHelper;
    /**
     * Raised when an H5 payment page starts (wxH5Running through the helper callback); onResume
     * reads and clears both flags, so the status dialog appears at most once per return to the
     * screen.
     */
    public boolean wxH5Running;
    public boolean aliH5Running;
    /**
     * Bound to the main looper so queries start on the UI thread; onDestroy removes its pending
     * messages and nulls it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUERY_ORDER_STATUS:
                    // A channel other than these three, including the empty string returned while
                    // payChannelAdapter is null, sends no query.
                    if (aliAppPayChannel.equals(getCurrentPayChannel())) {
                        //发送查询支付的请求
                        presenter.queryOrderStatus(orderNo, "ALI_APP_PAY", selectedAmount);
                    } else if (wxAppPayChannel.equals(getCurrentPayChannel()) || wxH5PayChannel.equals(getCurrentPayChannel())) {
                        // H5 WeChat orders are queried under the WX_APP_PAY name, with the same
                        // wxOrderNo as app pay.
                        presenter.queryOrderStatus(wxOrderNo, "WX_APP_PAY", selectedAmount);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts at "100" to match the preselected first grid item; it is kept as a string because
     * queryOrderStatus receives it that way.
     */
    public String selectedAmount = String.valueOf(100);
    public String wxAppPayChannel = "WX_APP_PAY";//微信app
    public String aliAppPayChannel = "ALI_APP_PAY";//阿里app
    public String wxH5PayChannel = "WX_H5_PAY";//微信H5

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_noble_recharge_act;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).init();
    }

    @Override
    public void initVariables() {
        super.initVariables();
        // The presenter is created and attached here and detached in onDestroy; every order query
        // in this class goes through it.
        presenter = new OrderStatusPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // The balance label is set once here from the cached user info.
        mTvMine.setText(getResources().getString(R.string.my_guizubi) + YzUserManager.getUserInfo().getNobilityBalance());
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new GridDecoration(3, SizeUtils.dp2px(8.0F), false));
        // Exactly one entry starts selected; its amount and index match the initial selectedAmount
        // and selectedPosition.
        List<NobleRechargeBean> data = new ArrayList<NobleRechargeBean>() {{
            add(new NobleRechargeBean(true, 100));
            add(new NobleRechargeBean(false, 500));
            add(new NobleRechargeBean(false, 2000));
            add(new NobleRechargeBean(false, 5000));
            add(new NobleRechargeBean(false, 10000));
            add(new NobleRechargeBean(false, 30000));
        }};
        adapter = new NobleRechargeAdapter(data);
        // The old highlight is cleared before the new one is set, so one item stays selected;
        // tapping the current item just sets it false, then true again. Example: with 100 at index
        // 0 selected, tapping index 2 unselects 0, selects 2, and selectedAmount becomes "2000".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ((NobleRechargeBean) adapter.getData().get(selectedPosition)).setSelected(false);
            adapter.notifyItemChanged(selectedPosition);
            ((NobleRechargeBean) adapter.getData().get(position)).setSelected(true);
            adapter.notifyItemChanged(position);

            selectedPosition = position;
            selectedAmount = String.valueOf(((NobleRechargeBean) adapter.getData().get(position)).getAmount());
        });
        mRv.setAdapter(adapter);
    }


    @OnClick({R2.id.iv_title_l, R2.id.tv_title_r, R2.id.tv_action})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_l) {
            finish();
        } else if (view.getId() == R.id.tv_title_r) {
            // Opens a titled WebViewActivity on AppConstants.CHARGE_PAGE_URL.
            WebViewActivity.start(this, "微信充值限额", AppConstants.CHARGE_PAGE_URL);
        } else if (view.getId() == R.id.tv_action) {
            // Rapid repeat taps on the action view return here before anything else runs.
            if (ClickUtils.isRapidClick()) {
                return;
            }
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NobleRechargeAct.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the subscription, drop queued handler messages, release the H5 web
        // helper, then detach the presenter so no view callbacks arrive after destroy.
        if (disposable != null) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (wxH5PayHelper != null) {
            wxH5PayHelper.release();
            wxH5PayHelper = null;
        }
        presenter.detachView();
    }

    @Override
    public void onGetOrderStatusSuccess(OrderResultBean resultBean, String orderNo,
                                        String amount, String payChannel) {

    }

    @Override
    public void onGetOrderStatusFailure() {
        // A failed status query only closes the "querying" loading dialog; no toast is shown.
        MLoadingDialog.dismissDialog(this);
    }

    @Override
    public void onGetParamsFailure() {

    }

    @Override
    public void onPayChannelSuccess(List<PayChannelBean> data) {
        if (payChannelAdapter == null) {
            return;
        }
        // The new channel list replaces the old one in full, followed by a full redraw.
        payChannelAdapter.setNewInstance(data);
        payChannelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryCoinsSuccess(QueryCoinsResponseBean result) {

    }

    @Override
    public void onQueryCoinsFail() {

    }

    @Override
    public void onGetParamsSuccess(PayResponseBean responseBean) {
        // payChannel stays null for a null response, so the emptiness check below also covers that
        // case.
        String payChannel = null;
        if (responseBean != null) {
            payChannel = responseBean.getPayChannel();
        }
        if (TextUtils.isEmpty(payChannel)) {
            return;
        }

        // The WeChat cases each store the order number in wxOrderNo and copy the app id into the
        // shared AppCache.wechatAppId.
        switch (payChannel) {
            case "WX_APP_PAY"://微信APP支付
                PayResponseBean.NativeWXPayBean nativeWXPayBean = responseBean.getNativeWXPayBean();
                wxOrderNo = responseBean.getOrderNo();
                AppCache.wechatAppId = nativeWXPayBean.getAppid();
                break;
            case "WX_H5_PAY"://微信H5支付
                PayResponseBean.NativeWXPayBean nativeWXPayBean1 = responseBean.getNativeWXPayBean();
                wxOrderNo = responseBean.getOrderNo();
                AppCache.wechatAppId = nativeWXPayBean1.getAppid();
                String wxWebUrl = nativeWXPayBean1.getWxWebUrl();
                //加载H5支付
                if (wxH5PayHelper == null) {
                    wxH5PayHelper = new WeChatH5PayHelper(this);
                    wxH5PayHelper.setCallback(() -> wxH5Running = true);
                }
                wxH5PayHelper.loadPayUrl(wxWebUrl);
                break;
            case "ALI_APP_PAY"://阿里APP支付
                startAliAppPay(responseBean);
                break;
            case "HUI_CHAO_ALI_APP_PAY"://阿里H5支付
                PayResponseBean.NativeAliPayBean nativeAliPayBean = responseBean.getNativeAliPayBean();
                // orderNo is stored before the null check, so it is kept even when the jump URL is
                // missing and the method returns.
                orderNo = responseBean.getOrderNo();
                if (nativeAliPayBean == null || nativeAliPayBean.getJumpUrl() == null) {
                    LiveRoomLogger.getInstance().logMessage("阿里H5支付有错误");
                    ToastUtils.showToast("获取支付状态异常");
                    return;
                }
                // The flag is raised before the external page opens, so the onResume that follows
                // the user's return can show the status dialog.
                aliH5Running = true;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAliPayBean.getJumpUrl())));
                break;
            case "LEYUNFU_WX_APP_PAY"://第三方微信APP支付
                PayResponseBean.ThirdWXPayBean thrdWXPayBean = responseBean.getThirdWXPayBean();
                wxOrderNo = responseBean.getOrderNo();
                // The third-party bean supplies the app id through getAppId rather than getAppid.
                AppCache.wechatAppId = thrdWXPayBean.getAppId();
                break;
            default:
                break;
        }

    }

    private void startAliAppPay(PayResponseBean responseBean) {
    }

    /**
     * Returns "data=<x>&info=<y>", where x is the Gson JSON of the bean and y is a fixed JSON
     * object, each Base64-encoded and then URL-encoded, since Base64 output can hold '+', '/' and
     * '='. The strings are turned into bytes with the platform default charset. If encoding
     * throws, whatever has been appended so far is returned.
     */
    private String buildThirdWXPayQuery(PayResponseBean.ThirdWXPayBean thirdWXPayBean) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("data=");
            builder.append(URLEncoder.encode(Base64.encode(new Gson().toJson(thirdWXPayBean).getBytes()), "UTF-8"));

            builder.append("&info=");
            builder.append(URLEncoder.encode(Base64.encode("{\"mch_name\":\"ExampleMerchant\"}".getBytes()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with fromWX3rd set to true is handled as a WeChat result with code 0, which
        // starts an order query.
        boolean isFromWX3rd = intent.getBooleanExtra("fromWX3rd", false);
        if (isFromWX3rd) {
            handleWxPayResult(0, null);
        }
    }

    //处理阿里支付结果
    private void handleAliPayResult(Map<String, String> result) {
        // The result string is parsed as JSON into AliAppResponse. Status 9000 shows the querying
        // dialog and queries by out_trade_no. Status 6001 only shows a toast. Any other status
        // also queries when the parse gave a response object. In both query branches the query is
        // sent first, and orderNo is updated afterwards.
        AlipayResultBean alipayResultBean = new AlipayResultBean(result);
        String aliPayResult = alipayResultBean.getResult();
        String resultStatus = alipayResultBean.getResultStatus();
        AlipayResultBean.AliAppResponse aliAppResponse = new Gson().fromJson(aliPayResult, AlipayResultBean.AliAppResponse.class);
        if (TextUtils.equals(resultStatus, "9000")) {
            //显示正在查询的dialog
            MLoadingDialog.showMessage(this, "正在查询支付结果");
            AlipayResultBean.AliAppResponse.AlipayTradeAppPayResponseBean alipay_trade_app_pay_response = aliAppResponse.getAlipay_trade_app_pay_response();
            presenter.queryOrderStatus(alipay_trade_app_pay_response.getOut_trade_no(), "ALI_APP_PAY", selectedAmount);
            orderNo = alipay_trade_app_pay_response.getOut_trade_no();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            //取消支付
            ToastUtils.showToast("取消支付");
        } else if (aliAppResponse != null) {
            MLoadingDialog.showMessage(this, "正在查询支付结果");
            AlipayResultBean.AliAppResponse.AlipayTradeAppPayResponseBean alipay_trade_app_pay_response = aliAppResponse.getAlipay_trade_app_pay_response();
            presenter.queryOrderStatus(alipay_trade_app_pay_response.getOut_trade_no(), "ALI_APP_PAY", selectedAmount);
            orderNo = alipay_trade_app_pay_response.getOut_trade_no();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wxH5PayHelper != null) {
            // Keeps the H5 payment web view in step with the activity lifecycle; onResume resumes
            // it below.
            wxH5PayHelper.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wxH5PayHelper != null) {
            wxH5PayHelper.resumeWebView();
        }

        LogUtils.d("测试H5支付onResume->wxH5Running=" + wxH5Running);
        // A flag leads to a dialog only if the selected channel still matches its H5 channel; both
        // flags are cleared either way.
        if (wxH5Running && "WX_H5_PAY".equals(getCurrentPayChannel())) {
            showH5PayStatusDialog();
        }
        wxH5Running = false;

        if (aliH5Running && "HUI_CHAO_ALI_APP_PAY".equals(getCurrentPayChannel())) {
            showH5PayStatusDialog();
        }
        aliH5Running = false;
    }


    private void onPayFailed(String code) {
        // Resets payStatus and closes the loading dialog; an empty code shows a generic failure
        // toast, and any other code is shown as the toast text.
        payStatus = 0;
        MLoadingDialog.dismissDialog(this);
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("支付失败");
        } else {
            ToastUtils.showToast(code);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen's name in the shared AppCache.defaultText each time the activity
        // starts.
        AppCache.defaultText = "NobleRechargeAct";
    }

    @Subscribe
    public void onWXPayResultEvent(WXPayResultEvent event) {
        // Events are ignored unless the selected channel is WX_APP_PAY, so H5 and third-party
        // WeChat flows do not handle them.
        if (wxAppPayChannel.equals(getCurrentPayChannel())) {
            handleWxPayResult(event.getCode(), event.getErrStr());
        }
    }

    private void handleWxPayResult(int code, String err) {
        // 0 shows the querying dialog and queries wxOrderNo; -2 only shows a toast; any other code
        // shows a toast with the code and error text.
        switch (code) {
            case 0://成功
                //显示正在查询的dialog
                MLoadingDialog.showMessage(this, "正在查询支付结果");
                presenter.queryOrderStatus(wxOrderNo, "WX_APP_PAY", selectedAmount);
                break;
            case -2://取消
                ToastUtils.showToast("取消支付");
                break;
            default:
                ToastUtils.showToast("支付失败，code = " + code + ",error=" + err);
                break;
        }
    }

    private void onRechargeSuccess() {
        // Order matters: notify the common service, close the dialog, then post NobleRechargeEvent
        // and finish, so the event is posted before this screen goes away.
        CommonServiceManager.getInstance().postRechargeSuccessEvent();
        MLoadingDialog.dismissDialog(this);
        finishWithRechargeEvent();
    }

    private void finishWithRechargeEvent() {
        EventBus.getDefault().post(new NobleRechargeEvent());
        finish();
    }

    /**
     * Never returns null: a missing adapter or an empty pay type both give "", so callers can call
     * equals on the result directly.
     */
    private String getCurrentPayChannel() {
        String payType = payChannelAdapter == null ? null : payChannelAdapter.getSelectedPayType();

        String payChannel;
        if (payChannelAdapter == null || TextUtils.isEmpty(payType)) {
            payChannel = "";
        } else{
            payChannel = payType;
        }

        return payChannel;
    }

    private void showH5PayStatusDialog() {
        // HUI_CHAO_ALI_APP_PAY maps to type 1 and WX_H5_PAY to type 0. Any other channel logs the
        // mismatch, shows a toast and returns without a dialog.
        int payType =-1;
        if (getCurrentPayChannel().equals("HUI_CHAO_ALI_APP_PAY")) {
            payType = 1;
        } else if(getCurrentPayChannel().equals("WX_H5_PAY")){
            payType = 0;
        }else {
            LiveRoomLogger.getInstance().logMessage("选择了H5支付，但是无法获取对应支付方式，记录此异常");
            ToastUtils.showToast("支付方式异常，可能无法获取支付结果");
            return;
        }

        H5PayStatusDialogFragment fragment = H5PayStatusDialogFragment.newInstance(payType);
        fragment.setStatusListener(new H5PayStatusDialogFragment.OnStatusChangeListener() {
            @Override
            public void onPaySuccess(int type) {
                // Type 0 reuses the WeChat success path with wxOrderNo; type 1 queries orderNo
                // under ALI_APP_PAY with the dialog shown.
                if(type == 0){
                    handleWxPayResult(0, null);
                }else if(type ==1){
                    MLoadingDialog.showMessage(NobleRechargeAct.this, "正在查询支付结果");
                    presenter.queryOrderStatus(orderNo, "ALI_APP_PAY", selectedAmount);

                }
            }

            @Override
            public void onAgainPay(int type) {

            }

            @Override
            public void onCancel(int type) {
            }
        });
        fragment.showSafely(getSupportFragmentManager());
    }
}
