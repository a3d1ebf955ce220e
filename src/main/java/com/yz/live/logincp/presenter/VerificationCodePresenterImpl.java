/*
 * Requests a verification code for a phone number and tells the attached VerificationCodeView
 * whether the request succeeded. The request bean is built from the two arguments and sent through
 * the shared RemoteTransformer, LifeCycleTransformer and ToastObserver chain. View callbacks are
 * skipped once the view is detached.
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
import com.yz.live.logincp.bean.GetVerificationCodeRequestBean;
import com.yz.live.logincp.contract.LoginContract;

public class VerificationCodePresenterImpl extends BasePresenter<LoginContract.VerificationCodeView> implements LoginContract.VerificationCodePresenter {

    @Override
    public void getVerificationCode(String mobile, String sendDeliverType) {
        // sendDeliverType is passed through unchanged; ForgetPswdActivity passes "pwd".
        GetVerificationCodeRequestBean bean = new GetVerificationCodeRequestBean(mobile, sendDeliverType);
        ServiceFactory.createService(LoginApiService.class).getVerificationCode(bean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetVerificationCodeSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base handling runs first and always; the view then gets only a bare
                        // failure notice, with no code or message.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetVerificationCodeFailure();
                    }
                });
    }
}
