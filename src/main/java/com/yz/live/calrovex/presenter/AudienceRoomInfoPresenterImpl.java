/*
 * Queries the hasTaskNotReceive endpoint with no parameters. While a view is attached, it hands
 * the reply bean unchanged to the view's onHasTaskNotReceiveSuccess.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.HasTaskNotReceiveResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class AudienceRoomInfoPresenterImpl extends BasePresenter<LiveApiContract.AudienceRoomInfoView> implements LiveApiContract.AudienceRoomInfoPresenter {
    public void hasTaskNotReceive() {
        ServiceFactory.createService(LiveApiService.class)
                .hasTaskNotReceive()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<HasTaskNotReceiveResponseBean>() {
                    // Only the success path is overridden. Failures stay with the ToastObserver
                    // handling, and the view gets no callback for them.
                    @Override
                    public void onCatchNext(HasTaskNotReceiveResponseBean data) throws Exception {
                        if (isViewAttached()) {
                            getView().onHasTaskNotReceiveSuccess(data);
                        }
                    }
                });
    }
}
