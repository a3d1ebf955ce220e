/*
 * Requests share information for a numeric actor id, then forwards the unwrapped bean or a failure
 * notice to the view, each only while the view is attached.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.ShareInfoResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class ShareInfoPresenterImpl extends BasePresenter<LiveApiContract.ShareInfoView> implements LiveApiContract.ShareInfoPresenter {
    @Override
    public void getShareInfo(long actorId) {
        // getShareInfo takes a long here, while most other presenters pass actor ids as strings;
        // the lifecycle transformer gets the view plus true, as in the room config requests.
        ServiceFactory.createService(LiveApiService.class).getShareInfo(actorId).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<ShareInfoResponseBean>() {
                    @Override
                    public void onCatchNext(ShareInfoResponseBean shareInfoResponseBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetShareInfoSuccess(shareInfoResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Called after ToastObserver's own error handling, so the view's failure
                        // method does not need to show the error again.
                        getView().onGetShareInfoFailure();
                    }
                });
    }
}
