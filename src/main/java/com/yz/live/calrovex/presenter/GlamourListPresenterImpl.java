/*
 * Loads the glamour list for a room and actor from LiveApiService and reports it to the attached
 * GlamourListView. On error it reports failure after the base observer's own handling. Unlike most
 * sibling presenters, it builds its lifecycle transformer from the view alone, with no boolean
 * flag.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.GlamourListBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class GlamourListPresenterImpl extends BasePresenter<LiveApiContract.GlamourListView> implements
        LiveApiContract.GlamourListPresenter {
    @Override
    public void getGlamourList(String roomId,String actorId) {
        ServiceFactory.createService(LiveApiService.class)
                .getGlamourList(roomId,actorId)
                .compose(new RemoteTransformer<GlamourListBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<GlamourListBean>() {
                    @Override
                    public void onCatchNext(GlamourListBean data) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onGetGlamourListSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // super.onError runs before the attachment check, so the base observer
                        // handles the error even when there is no view left to notify.
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onGetGlamourListFailed();
                    }
                });
    }
}
