/*
 * Requests the play URL for a room and passes the response bean to the attached LivePlayUrlView.
 * Only success reaches the view; with no onError override, errors are left entirely to the
 * ToastObserver base class.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.LivePlayUrlResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LivePlayUrlPresenterImpl extends BasePresenter<LiveApiContract.LivePlayUrlView> implements LiveApiContract.LivePlayUrlPresenter {


    /**
     * Each call issues a fresh request, and nothing is kept between calls.
     */
    public void fetchLivePlayUrl(String roomId) {
        ServiceFactory.createService(LiveApiService.class)
                .getLivePlayUrl(roomId)
                .compose(new RemoteTransformer<LivePlayUrlResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<LivePlayUrlResponseBean>() {
                    @Override
                    public void onCatchNext(LivePlayUrlResponseBean livePlayUrlResponseBean) throws Exception {
                        // The callback is skipped when the view has detached, because the response
                        // may come after teardown.
                        if (isViewAttached()) {
                            getView().onGetLivePlayUrl(livePlayUrlResponseBean);
                        }
                    }
                });
    }
}
