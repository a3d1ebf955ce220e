/*
 * Submits a request to bind a mobile number and reports the outcome to the BindMobileView. The
 * request bean goes to UserApiService.bindMobile and passes through RemoteTransformer and a
 * LifeCycleTransformer bound to the current view. A ToastObserver then delivers either the
 * BindMobileResponseBean or the error's code and message.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.BindMobileRequestBean;
import com.yz.live.usercp.bean.BindMobileResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class BindMobilePresenterImpl extends BasePresenter<UserContract.BindMobileView> implements UserContract.BindMobilePresenter {

    @Override
    public void bindMobile(BindMobileRequestBean requestBean) {
        ServiceFactory.createService(UserApiService.class).bindMobile(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BindMobileResponseBean>() {
                    @Override
                    public void onCatchNext(BindMobileResponseBean bindMobileResponseBean) throws Exception {
                        // Skips the callback when the view was detached while the request was in
                        // flight.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onBindMobileSuccess(bindMobileResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs before the attachment check, so the base observer
                        // still handles the error when no view is left; e.code and e.msg then go
                        // to the view so it can react to each error separately.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onBindMobileFailure(e.code, e.msg);
                    }
                });
    }
}
