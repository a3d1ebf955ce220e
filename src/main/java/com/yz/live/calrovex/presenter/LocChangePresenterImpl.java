/*
 * Asks the server for the position-change settlement of a user in a room and passes a non-null
 * result to the LocChangeView; a failure gets only the base observer's handling.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LocChangeSettleBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LocChangePresenterImpl extends BasePresenter<LiveApiContract.LocChangeView> implements LiveApiContract.LocChangePresenter{
    /**
     * 房间内位置变动信息
     */
    @Override
    public void locChange(String roomId, int userId) {
        // Passes only the view to LifeCycleTransformer, without the true flag that many other
        // presenters pass.
        ServiceFactory.createService(LiveApiService.class)
                .getLocChangeSettle(roomId, userId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<LocChangeSettleBean>() {
                    @Override
                    public void onCatchNext(LocChangeSettleBean systemMessageBeans) {
                        if (!isViewAttached()) return;
                        // A null result is ignored, so in that case the view gets no callback at
                        // all.
                        if (systemMessageBeans != null) {
                            getView().onLocChangeSettle(systemMessageBeans);
                        }
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // The error path has no view callback: after the base handling and the
                        // attachment check nothing else runs, so the view never hears that the
                        // lookup failed.
                        if (!isViewAttached()) return;
                    }
                });
    }

}
