/*
 * Fetches the end-of-live summary for a room and passes it to OverLiveView, with a separate
 * failure callback on error.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.OverLiveResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class OverLivePresenterImpl extends BasePresenter<LiveApiContract.OverLiveView> implements LiveApiContract.OverLivePresenter {

    @Override
    public void getOverLiveInfo(long roomId) {
        // The room id is a long here, while the other presenters in this package pass room ids as
        // strings.
        ServiceFactory.createService(LiveApiService.class)
                .getOverLiveInfo(roomId)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<OverLiveResponseBean>() {
                    @Override
                    public void onCatchNext(OverLiveResponseBean overLiveResponseBean) throws Exception {
                        if (!isViewAttached()) return;
                        // The bean is forwarded without a null check, unlike the noble and
                        // position-change presenters.
                        getView().onGetOverLiveInfoSuccess(overLiveResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) return;
                        // Runs after the base error handling and only while the view is still
                        // attached.
                        getView().onGetOverLiveInfoFailure();
                    }
                });
    }
}
