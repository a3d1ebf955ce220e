/*
 * Runs a payment dialog for a small first-charge purchase: it loads the available pay channels
 * into a list, then on confirm asks the server for payment parameters and starts the flow that
 * fits the returned channel. That flow may store an app id, open a WeChat H5 page in a helper, or
 * open a browser jump URL. Results come back by several routes: a WXPayResultEvent on the
 * EventBus, Alipay result maps, and onResume flags that open an H5 status dialog. Each route can
 * query order status through the presenter. The canPay flag is shared by all routes, and the
 * order-number fields tie a started payment to its later status query.
 */
package com.yz.live.calrovex.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.yz.live.basiclib.widget.MLoadingDialog;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AlipayResultBean;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.PayChannelBean;
import com.yz.live.basicres.entity.PayRequestBean;
import com.yz.live.basicres.entity.PayResponseBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.event.OneMoneyChargeSuccessEvent;
import com.yz.live.basicres.event.WXPayResultEvent;
import com.yz.live.basicres.helper.WeChatH5PayHelper;
import com.yz.live.basicres.presenter.OrderStatusPresenterImpl;
import com.yz.live.basicres.presenter.PayPresenterImpl;
import com.yz.live.basicres.ui.adapter.PayChannelYiYuanAdapter;
import com.yz.live.basicres.utils.Base64;
import com.yz.live.basicres.utils.EventBusInject;
import com.yz.live.basicres.utils.FirstChargeUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.basicres.widget.H5PayStatusDialogFragment;
import com.yz.live.calrovex.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe:一元首充支付弹框
 */
public class YiyuanGiftPayDialog extends BaseDialogFragmentV2 implements CommonContract.PayView, CommonContract.OrderStatusView {
    /**
     * What uiHandler handles: a query of order status for the channel selected at the time the
     * message runs, on the main looper.
     */
    public static final int MSG_QUERY_STATUS = 2;

    public ArrowView arrowBack;                 //返回/关闭调
    public RecyclerView recyclerView;           // 存放支付项
    public TextView confirmButton;              // 确认按钮

    public PayPresenterImpl payPresenter;      // 支付，调起支付参数获取
    public OrderStatusPresenterImpl orderStatusPresenter;

    public Disposable disposable;
    public PayChannelYiYuanAdapter payChannelAdapter;

    /**
     * Cleared by requestPay and set back to true by parameter failure, a missing Alipay jump URL,
     * cancels, retries and the failure and success paths, so confirm taps are ignored while an
     * order is in flight.
     */
    public boolean canPay = true;                  //防止重复点击使用，点击一次就设为false

    /**
     * In the shown code this is only ever reset to zero, in showPayFailure.
     */
    public int payAttempts;                        //支付尝试次数

    /**
     * Created on the first WX_H5_PAY order and reused for later ones; onResume resumes its web
     * view.
     */
    public WeChatH5PayHelper wechatH5Helper;//微信H5支付辅助类
    /**
     * Set true by the helper's callback and read then cleared in onResume, so returning to the app
     * can show the H5 status dialog.
     */
    public boolean wxH5Running;//微信H5支付是否处于进行中
    /**
     * Set just before the browser is opened for HUI_CHAO_ALI_APP_PAY, and cleared in onResume like
     * wxH5Running.
     */
    public boolean aliH5Running;//阿里H5支付是否处于进行中

    //订单号,用来查询状态的。 由后台生成的唯一标识
    public String orderNo;
    //微信支付的订单号
    public String pendingOrderNo;
    /**
     * These strings are compared with the adapter's selected pay type; WX_H5_PAY shares the
     * WX_APP_PAY order query and pendingOrderNo.
     */
    public String wxAppPayChannel = "WX_APP_PAY";
    public String aliAppPayChannel = "ALI_APP_PAY";
    public String wxH5PayChannel = "WX_H5_PAY";


    public ChargeListener chargeListener;
    /**
     * An Alipay app selection queries with orderNo; a WeChat app or H5 selection queries with
     * pendingOrderNo under "WX_APP_PAY". Any other selection, including an empty one, does
     * nothing.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_QUERY_STATUS:
                    String channel = getCurrentChannel();
                    //根据选择的支付通道来查询提示订单的结果 WX_APP_PAY 微信, ALI_APP_PAY阿里
                    if (aliAppPayChannel.equals(channel)) {
                        orderStatusPresenter.queryOrderStatus(orderNo, "ALI_APP_PAY", "0.1");
                    } else if (wxAppPayChannel.equals(channel) || wxH5PayChannel.equals(channel)) {
                        orderStatusPresenter.queryOrderStatus(pendingOrderNo, "WX_APP_PAY", "0.1");
                    }
                    break;
            }
        }
    };

    /**
     * Returns "" rather than null when nothing is selected, so callers can call equals on the
     * result directly.
     */
    private String getCurrentChannel() {
        String currentChannel = payChannelAdapter.getSelectedPayType();
        if (payChannelAdapter != null && !TextUtils.isEmpty(currentChannel)) {
            return currentChannel;
        }
        return "";
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_yiyuan_pay;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(260.0F);
    }

    @Override
    public void initView(View view) {
        arrowBack = view.findViewById(R.id.av_back);
        recyclerView = view.findViewById(R.id.recycler_view);
        confirmButton = view.findViewById(R.id.tv_confirm);
        arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The canPay check drops repeated taps until the current attempt ends and sets the flag
        // back.
        confirmButton.setOnClickListener(v -> {
            if (!canPay) {
                return;
            }
            requestPay();
        });

        // Starts the channel-list request; its result lands in onPayChannelSuccess, which fills
        // payChannelAdapter.
        initPresenters();

        payChannelAdapter = new PayChannelYiYuanAdapter();
        // A tap only records the position; the pay type is read later through getSelectedPayType.
        payChannelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            payChannelAdapter.setSelectedPosition(position);
        });
        recyclerView.setAdapter(payChannelAdapter);
    }

    private void initPresenters() {
        payPresenter = new PayPresenterImpl();
        payPresenter.attachView(this);

        payPresenter.getPayChannel();

        orderStatusPresenter = new OrderStatusPresenterImpl();
        orderStatusPresenter.attachView(this);
    }

    @Override
    public void onQueryCoinsSuccess(QueryCoinsResponseBean queryCoinsResponseBean) {

    }

    @Override
    public void onQueryCoinsFail() {

    }

    /**
     * 获取支付参数
     */
    private void requestPay() {
        // Returns before canPay is cleared, so a detached dialog does not lock the confirm button.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // Cleared before the asynchronous request; onGetParamsFailure or a cancel path must set it
        // back.
        canPay = false;
        //支付金额
        String paySum = BaseApplication.isAppEnabled() ? "0.1" : "0.01";
        PayRequestBean payRequestBean = new PayRequestBean(paySum, String.valueOf(YzUserManager.getUid()), getCurrentChannel());
        payRequestBean.setChargeUse(3);
        payPresenter.getPayParams(payRequestBean);

    }

    /**
     * A null response, or a status other than "SUCCESS", shows a toast and dismisses. The message
     * comes from the server when present, else a default. On success the branch follows the
     * channel the server returned, not the selection, and a channel not listed below takes no
     * action and leaves canPay false.
     */
    @Override
    public void onGetParamsSuccess(PayResponseBean data) {
        if (data == null) {
            com.blankj.utilcode.util.ToastUtils.showShort("下单失败");
            dismiss();
            return;
        }

        if (data.getOrderStatus() != null && data.getOrderStatus().equals("SUCCESS")) {
            String payChannel = data.getPayChannel();
            if (TextUtils.isEmpty(payChannel)) {
                com.blankj.utilcode.util.ToastUtils.showShort("支付方式有误，下单失败");
                dismiss();
                return;
            }
            switch (payChannel) {
                case "ALI_APP_PAY":
                    handlePayResponse(data);
                    break;
                //微信app支付
                case "WX_APP_PAY":
                    // Stores the order number that later WeChat status queries use, and puts the
                    // app id in AppCache.wechatAppId.
                    PayResponseBean.NativeWXPayBean nativeWXPayBean = data.getNativeWXPayBean();
                    pendingOrderNo = data.getOrderNo();
                    AppCache.wechatAppId = nativeWXPayBean.getAppid();
                    break;
                //乐云付微信支付
                case "LEYUNFU_WX_APP_PAY":
                    // Stores the order number in pendingOrderNo, but the handler and the WeChat
                    // event only act when the selection is a WX channel.
                    PayResponseBean.ThirdWXPayBean thirdWXPayBean = data.getThirdWXPayBean();
                    pendingOrderNo = data.getOrderNo();
                    AppCache.wechatAppId = thirdWXPayBean.getAppId();
                    break;
                //微信H5支付
                case "WX_H5_PAY":
                    PayResponseBean.NativeWXPayBean nativeWXPayBean1 = data.getNativeWXPayBean();
                    pendingOrderNo = data.getOrderNo();
                    AppCache.wechatAppId = nativeWXPayBean1.getAppid();
                    // The helper's callback marks the H5 flow as running, so the next onResume can
                    // open the status dialog.
                    String mwebUrl = nativeWXPayBean1.getWxWebUrl();
                    if (wechatH5Helper == null) {
                        wechatH5Helper = new WeChatH5PayHelper(getContext());
                        wechatH5Helper.setCallback(() -> wxH5Running = true);
                    }
                    wechatH5Helper.loadPayUrl(mwebUrl);
                    break;
                //汇潮支付通道
                case "HUI_CHAO_ALI_APP_PAY": {
                    PayResponseBean.NativeAliPayBean nativeAliPayBean =
                            data.getNativeAliPayBean();
                    // orderNo is set before the URL check, so it keeps the new value even on the
                    // error path below.
                    orderNo = data.getOrderNo();
                    if (nativeAliPayBean == null || nativeAliPayBean.getJumpUrl() == null) {
                        LiveRoomLogger.getInstance().logMessage("阿里H5支付有错误");
                        com.blankj.utilcode.util.ToastUtils.showShort("获取支付状态异常");
                        // Re-enables confirm and leaves the dialog open, so the user can try
                        // again.
                        canPay = true;
                        return;
                    }
                    // Set before leaving the app, so onResume after returning from the browser
                    // shows the status dialog.
                    aliH5Running = true;
                    //用户使用浏览器打开url，跳转阿里完成支付，调回到APP
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(nativeAliPayBean.getJumpUrl())));
                    break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(data.getMessage())) {
                com.blankj.utilcode.util.ToastUtils.showShort(data.getMessage());
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("下单失败");
            }
            dismiss();
        }
    }

    @Override
    public void onGetParamsFailure() {
        // Only re-enables confirm; the dialog stays open with no toast.
        canPay = true;
    }

    @Override
    public void onPayChannelSuccess(List<PayChannelBean> data) {
        // Replaces the adapter's items with the server list, then redraws them.
        payChannelAdapter.setNewInstance(data);
        payChannelAdapter.notifyDataSetChanged();
    }

    private void handlePayResponse(PayResponseBean response) {
    }

    /**
     * 阿里app支付操作完成
     */
    private void handleAlipayResult(Map<String, String> data) {
        // For "9000" it shows a loading message and queries by out_trade_no. For "6001" it
        // re-enables confirm with a cancel toast. Any other status still queries when the JSON
        // parsed; if it did not, nothing runs and canPay stays false. For example, status "4000"
        // with a parsed response queries that order.
        AlipayResultBean bean = new AlipayResultBean(data);
        String resultInfo = bean.getResult();     // 同步返回需要验证的信息
        String resultStatus = bean.getResultStatus();
        Gson gson = new Gson();
        AlipayResultBean.AliAppResponse aliAppResponse = gson.fromJson(resultInfo, AlipayResultBean.AliAppResponse.class);
        if (TextUtils.equals(resultStatus, "9000")) {
            MLoadingDialog.showMessage(getContext(), "正在查询支付结果");
            AlipayResultBean.AliAppResponse.AlipayTradeAppPayResponseBean alipayTradeAppPayResponseBean = aliAppResponse.getAlipay_trade_app_pay_response();
            orderStatusPresenter.queryOrderStatus(alipayTradeAppPayResponseBean.getOut_trade_no(), "ALI_APP_PAY", "0.1");
            orderNo = alipayTradeAppPayResponseBean.getOut_trade_no();
        } else if (TextUtils.equals(resultStatus, "6001")) {

            canPay = true;
            com.blankj.utilcode.util.ToastUtils.showShort("取消支付");
        } else {
            if (aliAppResponse != null) {
                MLoadingDialog.showMessage(getContext(), "正在查询支付结果");
                AlipayResultBean.AliAppResponse.AlipayTradeAppPayResponseBean alipayTradeAppPayResponseBean = aliAppResponse.getAlipay_trade_app_pay_response();
                //通过查询订单返回的状态
                orderStatusPresenter.queryOrderStatus(alipayTradeAppPayResponseBean.getOut_trade_no(), "ALI_APP_PAY", "0.1");
                //查询订单历史纪录 必须的支付订单号
                orderNo = alipayTradeAppPayResponseBean.getOut_trade_no();
            }
        }
    }

    /**
     * 未知原因的支付失败
     */
    private void showPayFailure(String errMsg) {
        // Resets the attempt counter and canPay, and closes the loading dialog. It then shows
        // errMsg, or "支付失败" when errMsg is empty, and dismisses.
        payAttempts = 0;
        canPay = true;
        //取消唤醒框框
        MLoadingDialog.dismissDialog(getContext());
        if (TextUtils.isEmpty(errMsg)) {
            com.blankj.utilcode.util.ToastUtils.showShort("支付失败");
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(errMsg);
        }
        dismiss();
    }

    /**
     * 支付成功
     */
    private void notifyChargeSuccess() {
        //通知一元充值成功事件
        EventBus.getDefault().post(new OneMoneyChargeSuccessEvent());
        MLoadingDialog.dismissDialog(getContext());
        FirstChargeUtils.setOneMoneyGift(true);
        canPay = true;
        if (chargeListener != null) {
            chargeListener.chargeSuccess();
        }
        dismiss();
    }


    @Override
    public void onGetOrderStatusSuccess(OrderResultBean data, String orderNo, String payChannel, String totalFee) {

    }

    @Override
    public void onGetOrderStatusFailure() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView; the isRegistered check there keeps
        // the unregister call to a registered subscriber.
        EventBusInject.registerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wechatH5Helper != null) {
            wechatH5Helper.resumeWebView();
        }
        LogUtils.d(new Object[]{"测试H5支付onResume->wxH5Running=" + wxH5Running});
        // For example, with WX_H5_PAY selected and the helper callback fired, coming back from the
        // WeChat page opens the status dialog once. The flag is cleared on every resume, so the
        // dialog appears only once per launch.
        if (wxH5Running && "WX_H5_PAY".equals(getCurrentChannel())) {
            showH5PayStatus();
        }
        wxH5Running = false;
        if (aliH5Running && "HUI_CHAO_ALI_APP_PAY"
                .equals(getCurrentChannel())) {
            showH5PayStatus();
        }
        aliH5Running = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(YiyuanGiftPayDialog.this)) {
            EventBus.getDefault().unregister(YiyuanGiftPayDialog.this);
        }
    }


    /**
     * Acts only when WX_APP_PAY is selected; H5 results come in through the status dialog instead.
     */
    @Subscribe
    public void onWXPayResultEvent(WXPayResultEvent event) {
        // 收到远程消息，微信返回的消息
        if (wxAppPayChannel.equals(getCurrentChannel())) {
            handleWxPayResult(event.getCode(), event.getErrStr());
        }
    }

    /**
     * 微信app支付完成
     */
    private void handleWxPayResult(int code, String errStr) {
        // Code 0 shows a loading message and queries pendingOrderNo; -2 is a user cancel. Any
        // other code, e.g. -1, shows "支付失败，code = -1,error=…" and re-enables confirm.
        switch (code) {
            case 0:
                MLoadingDialog.showMessage(getContext(), "正在查询支付结果");
                orderStatusPresenter.queryOrderStatus(pendingOrderNo, "WX_APP_PAY", "0.1");
                break;
            case -2:
                com.blankj.utilcode.util.ToastUtils.showShort("取消支付");
                canPay = true;
                break;
            default:
                com.blankj.utilcode.util.ToastUtils.showShort("支付失败，" + "code = " + code + "," + "error=" + errStr);
                canPay = true;
                break;
        }
    }

    /**
     * Builds "data=" with the bean's Gson JSON, Base64-encoded and then URL-encoded, followed by
     * "&info=" with a fixed merchant-name JSON encoded the same way. UTF-8 is a charset every Java
     * platform must support.
     */
    private String buildWxPayParams(PayResponseBean.ThirdWXPayBean result) {
        StringBuilder buffer = new StringBuilder();
        try {
            buffer.append("data=").append(URLEncoder.encode(Base64
                    .encode(new Gson().toJson(result).getBytes()), "UTF-8"));
            buffer.append("&info=").append(URLEncoder.encode(Base64
                    .encode(("{\"mch_name\":\"HiLive直播\"}").getBytes()), "UTF-8"));
        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
        }
        return buffer.toString();
    }

    private void showH5PayStatus() {
        // The status dialog's type code is 1 for HUI_CHAO_ALI_APP_PAY and 0 for WX_H5_PAY; any
        // other selection logs, shows a toast and returns without a dialog.
        int ctype = 0;
        String channel = getCurrentChannel();
        if (channel.equals("HUI_CHAO_ALI_APP_PAY")) {
            ctype = 1;
        } else if (channel.equals("WX_H5_PAY")) {
            ctype = 0;
        } else {
            LiveRoomLogger.getInstance().logMessage("选择了H5支付，但是无法获取对应支付方式，记录此异常");
            com.blankj.utilcode.util.ToastUtils.showShort("支付方式异常，可能无法获取支付结果");
            return;
        }
        H5PayStatusDialogFragment.newInstance(ctype)
                .setStatusListener(new H5PayStatusDialogFragment.OnStatusChangeListener() {
                    @Override
                    public void onPaySuccess(int payChannelType) {
                        //0微信H5支付，1汇潮阿里支付
                        if (payChannelType == 0) {
                            handleWxPayResult(0, null);
                        } else if (payChannelType == 1) {
                            MLoadingDialog.showMessage(getContext(), "正在查询支付结果");
                            orderStatusPresenter.queryOrderStatus(orderNo, "WX_APP_PAY", "0.1");
                        }
                    }

                    @Override
                    public void onCancel(int payChannelType) {
                        //取消一元首充支付后，重新赋值
                        canPay = true;
                    }

                    @Override
                    public void onAgainPay(int payChannelType) {
                        if (payChannelType == 0) {
                            requestPay();
                        } else if (payChannelType == 1) {
                            canPay = true;
                        }
                    }
                }).showSafely(getChildFragmentManager());
    }

    /**
     * 设置充值成功回调
     */
    public YiyuanGiftPayDialog setChargeListener(ChargeListener chargeListener) {
        this.chargeListener = chargeListener;
        return this;
    }

    //充值成功回调
    public interface ChargeListener {
        /**
         * Called from notifyChargeSuccess before the dialog is dismissed.
         */
        void chargeSuccess();
    }
}
