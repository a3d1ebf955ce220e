/*
 * Fetches the ranking list for a user and passes the result to the view's success or failure
 * method. The chain matches GetNewestRoomPresenterImpl: the request, then RemoteTransformer, then
 * LifeCycleTransformer bound to the current view, then a ToastObserver.
 */
package com.yz.live.recommendcp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.recommendcp.apiservice.RecommendApiService;
import com.yz.live.recommendcp.bean.RankListBean;
import com.yz.live.recommendcp.contract.RecommendContract;

public class RankPresenterImpl extends BasePresenter<RecommendContract.RankView> implements RecommendContract.RankPresenter {
    @Override
    public void getRankList(String uid) {
        ServiceFactory.createService(RecommendApiService.class)
                .getRankList(uid)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<RankListBean>() {
                    @Override
                    public void onCatchNext(RankListBean bean) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onGetRankSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        // The failure callback receives no details; ee is only passed to the base
                        // handler.
                        super.onError(ee);
                        if (!isViewAttached()) return;
                        getView().onGetRankFailure();
                    }
                });
    }
}
