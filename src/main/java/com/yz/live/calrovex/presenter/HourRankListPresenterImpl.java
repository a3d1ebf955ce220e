/*
 * Requests the hour rank list for a room and forwards the bean to the attached HourRankListView.
 * If the request errors, it calls the view's failure method after the base observer handles the
 * error. Each call makes one request, and no result is kept.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.HourRankListBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class HourRankListPresenterImpl extends BasePresenter<LiveApiContract.HourRankListView> implements LiveApiContract.HourRankListPresenter {
    @Override
    public void getHourRankList(String roomId) {
        // The first argument is always the string "0", produced by String.valueOf(0); only the
        // room id varies between calls.
        ServiceFactory.createService(LiveApiService.class)
                .getHourRankList(String.valueOf(0), roomId)
                .compose(new RemoteTransformer<HourRankListBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<HourRankListBean>() {
                    @Override
                    public void onCatchNext(HourRankListBean data) throws Exception {
                        // Drops the result when the view has detached, since the response can
                        // outlive it.
                        if (!isViewAttached()) return;
                        getView().onGetHourRankListSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onGetHourRankListFailed();
                    }
                });
    }
}
