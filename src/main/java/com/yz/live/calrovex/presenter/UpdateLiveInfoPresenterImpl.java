/*
 * Submits updated live-room info and forwards either the response bean or a failure signal to the
 * view. The view is checked for attachment before each callback.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.UpdateLiveInfoRequestBean;
import com.yz.live.calrovex.bean.UpdateLiveInfoResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class UpdateLiveInfoPresenterImpl extends BasePresenter<LiveApiContract.UpdateLiveInfoView> implements LiveApiContract.UpdateLiveInfoPresenter {

    @Override
    public void updateLiveInfo(UpdateLiveInfoRequestBean requestBean) {
        // The request bean is sent as given, with no checks or changes here; the lifecycle
        // transformer gets only the view.
        ServiceFactory.createService(LiveApiService.class).updateLiveInfo(requestBean).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UpdateLiveInfoResponseBean>() {
                    @Override
                    public void onCatchNext(UpdateLiveInfoResponseBean updateLiveInfoResponseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The whole unwrapped response goes to the view; nothing is stored by the
                        // presenter.
                        getView().onUpdateLiveInfoSuccess(updateLiveInfoResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Runs after ToastObserver's own error handling and passes no error
                        // details; the view only learns that the update failed.
                        getView().onUpdateLiveInfoFailure();
                    }
                });
    }
}
