/*
 * Loads the fans ranking for a member in a live room and reports it to FansRankView.
 * getFansRankList passes both ids unchanged to LiveApiService. On error the base handler runs
 * first and then onGetFansRankListFailure; on success the reply goes to onGetFansRankListSuccess.
 * Both view calls are skipped once the view is detached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.FansRankListBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class FansRankPresenterImpl extends BasePresenter<LiveApiContract.FansRankView> implements LiveApiContract.FansRankPresenter {


    @Override
    public void getFansRankList(String memberId, String liveId) {
        ServiceFactory.createService(LiveApiService.class)
                .getFansRankList(memberId, liveId)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<FansRankListBean>() {

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetFansRankListFailure();
                    }

                    @Override
                    public void onCatchNext(FansRankListBean data) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // No null check is made here; the reply goes to the view exactly as the
                        // observer delivers it.
                        getView().onGetFansRankListSuccess(data);
                    }
                });
    }

}
