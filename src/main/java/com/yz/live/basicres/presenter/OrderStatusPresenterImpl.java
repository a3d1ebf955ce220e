/*
 * Queries coins and order status for payments and reports the results to the view. The coin query
 * and the plain order query each make one request. The Google order query re-sends itself on error
 * and counts attempts in the public retryCount field. That counter lives on the presenter
 * instance, so every Google query this instance runs shares it.
 */
package com.yz.live.basicres.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.OrderQueryBean;
import com.yz.live.basicres.entity.OrderResultBean;
import com.yz.live.basicres.entity.QueryCoinsResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class OrderStatusPresenterImpl extends BasePresenter<CommonContract.OrderStatusView> implements CommonContract.OrderStatusPresenter {

    /**
     * Incremented once per retried Google order query. Nothing in this class sets it back to 0, so
     * the count carries over between queries on the same instance.
     */
    public int retryCount = 0;

    @Override
    public void queryCoins(String orderId) {
        ServiceFactory.createService(CommonApiService.class)
                .getCoins(YzUserManager.getUid(), orderId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<QueryCoinsResponseBean>() {
                    @Override
                    public void onCatchNext(QueryCoinsResponseBean coinsResponseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryCoinsSuccess(coinsResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onQueryCoinsFail();
                    }
                });
    }

    @Override
    public void queryOrderStatus(String orderId, String channel, String packageName) {
        ServiceFactory.createService(CommonApiService.class)
                .getOrderStatus(orderId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<OrderResultBean>() {
                    @Override
                    public void onCatchNext(OrderResultBean orderDepositBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetOrderStatusSuccess(orderDepositBean, orderId, channel, packageName);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetOrderStatusFailure();
                    }
                });
    }

    public void queryGoogleOrderStatus(String orderId, String purchaseCode, String itemId, String packageId, String body, int longDeviceId, String accessToken) {
        // Logs all arguments at debug level before each attempt, including each retry.
        LogUtils.d("开始查询订单状态：" + orderId + " " + purchaseCode + "  " + itemId + "   " + packageId + "   " + body +
                "     " + longDeviceId + "    " + accessToken);
        ServiceFactory.createService(CommonApiService.class)
                .getOrderStatusGoogle(
                        new OrderQueryBean(orderId, purchaseCode, itemId, packageId, body, longDeviceId, accessToken)
                )
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<OrderResultBean>() {
                    @Override
                    public void onCatchNext(OrderResultBean orderDepositBean) {
                        // Success passes GOOGLE_PAY as the channel and the purchase code in the
                        // package-name position of the same callback that queryOrderStatus uses.
                        getView().onGetOrderStatusSuccess(orderDepositBean, orderId, "GOOGLE_PAY", purchaseCode);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // Retry the query up to 30 times before reporting failure
                        if (retryCount >= 30) {
                            getView().onGetOrderStatusFailure();
                            return;
                        }

                        retryCount++;
                        // Each retry is issued straight from the error callback with the same
                        // arguments and no delay, through a new service and a new subscription.
                        queryGoogleOrderStatus(orderId, purchaseCode, itemId, packageId, body, longDeviceId, accessToken);
                    }
                });
    }
}
