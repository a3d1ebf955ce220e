/*
 * Sends a password-reset request built by the caller and reports the outcome to the attached
 * ForgetPasswordView. The request is created through ServiceFactory, passed through
 * RemoteTransformer and a LifeCycleTransformer built from the current view, and consumed by a
 * ToastObserver. Each of its two callbacks checks isViewAttached before calling the view, so a
 * response that arrives after the view is detached never reaches it.
 */
package com.yz.live.logincp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.logincp.apiservice.LoginApiService;
import com.yz.live.logincp.bean.ForgetPasswordRequestBean;
import com.yz.live.logincp.contract.LoginContract;

public class ForgetPasswordPresenterImpl extends BasePresenter<LoginContract.ForgetPasswordView> implements LoginContract.ForgetPasswordPresenter {

    /**
     * Each call sends its own asynchronous request; results come back only through
     * onResetPasswordSuccess or onResetPasswordFailure, never as a return value.
     */
    @Override
    public void doResetPassword(ForgetPasswordRequestBean bean) {
        ServiceFactory.createService(LoginApiService.class).forgetPassword(bean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {

                    @Override
                    public void onCatchNext(NoDataResponse bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onResetPasswordSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's error handling runs before the attach check, so it
                        // still happens when the view is gone; only the view callback is skipped.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onResetPasswordFailure();
                    }
                });
    }
}
