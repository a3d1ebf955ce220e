/*
 * Queries an order's amount and then claims the award tied to that order, reporting each step to
 * the attached view. queryOrderAmount stores the order number in the public orderId field before
 * sending its request. getOrderAward later reads that field, so the two calls must happen in that
 * order. Both requests go through RemoteTransformer and a view-bound LifeCycleTransformer.
 */
package com.yz.live.basicres.presenter;

import android.view.View;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AwardResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

public class AwardPresenterImpl extends BasePresenter<CommonContract.AwardView> implements CommonContract.AwardPresenter {
    /**
     * Written by queryOrderAmount and read by getOrderAward. It stays null until the first amount
     * query and keeps the last order number even if that query failed.
     */
    public String orderId;

    @Override
    public void getOrderAward(final View view) {
        // With no order number yet, no request is sent and the failure callback runs at once,
        // without an attachment check. The View argument is handed back unchanged to
        // onGetOrderAwardSuccess.
        if (orderId != null) {
            ServiceFactory.createService(CommonApiService.class).get618Award(orderId)
                    .compose(new RemoteTransformer<AwardResponse>())
                    .compose(new LifeCycleTransformer<>(getView()))
                    .subscribe(new ToastObserver<AwardResponse>() {
                        @Override
                        public void onCatchNext(AwardResponse data) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().onGetOrderAwardSuccess(data, view);
                        }

                        @Override
                        public void onError(ErrorException exception) {
                            super.onError(exception);
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().onGetOrderAwardFail();
                        }
                    });
        } else {
            getView().onGetOrderAwardFail();
        }

    }

    @Override
    public void queryOrderAmount(final String orderNo) {
        // Stored before the request, so a later getOrderAward uses this number whatever the
        // outcome of the amount query.
        orderId = orderNo;
        ServiceFactory.createService(CommonApiService.class).get618Amount(orderNo)
                .compose(new RemoteTransformer<AwardResponse>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AwardResponse>() {
                    @Override
                    public void onCatchNext(AwardResponse data) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetOrderAmountSuccess(data, orderNo);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // A failed amount query gets only the base error handling; the view
                        // receives no callback.
                        super.onError(exception);
                    }
                });
    }

}
