/*
 * Sends a heartbeat for a room by wrapping its id in a request bean, then passes the server's
 * reply to the attached HeartBeatView or signals failure. Each call of heartBeat sends exactly one
 * request; nothing here schedules repeats.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.HearBeatRequestBean;
import com.yz.live.calrovex.bean.HeartBeatResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class HeartBeatPresenterImpl extends BasePresenter<LiveApiContract.HeartBeatView> implements LiveApiContract.HeartBeatPresenter {
    @Override
    public void heartBeat(String roomId) {
        // The room id is the only input, and a fresh request bean is built for every call.
        ServiceFactory.createService(LiveApiService.class)
                .heartBeat(new HearBeatRequestBean(roomId))
                .compose(new RemoteTransformer<HeartBeatResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<HeartBeatResponseBean>() {
                    @Override
                    public void onCatchNext(HeartBeatResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onHeartBeatSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // The base observer handles the error first; onHeartBeatFailed is then
                        // called only if the view is still attached.
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onHeartBeatFailed();
                    }
                });
    }
}
