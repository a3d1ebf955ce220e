/*
 * Logs a user in and hands either the server's LoginResponseBean or the error's code and message
 * to the attached LoginView. It uses the same ServiceFactory, RemoteTransformer,
 * LifeCycleTransformer and ToastObserver chain as the other presenters here, and checks
 * isViewAttached before each view call.
 */
package com.yz.live.logincp.presenter;

import android.text.TextUtils;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.logincp.apiservice.LoginApiService;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.bean.LoginResponseBean;
import com.yz.live.logincp.contract.LoginContract;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Override
    public void doLogin(LoginRequestBean bean) {
        // The endpoint name comes from the bean: a null or empty mobile selects "login", any other
        // mobile selects "fast-login". For example, a bean whose mobile is "" goes to "login".
        ServiceFactory.createService(LoginApiService.class).doLogin(TextUtils.isEmpty(bean.getMobile())?"login":"fast-login",bean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(getView()))
                .subscribe(new ToastObserver<LoginResponseBean>() {
                    @Override
                    public void onCatchNext(LoginResponseBean bean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onLoginSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the reset and code presenters, the failure callback gets the
                        // ErrorException's code and msg, so the view can react to the specific
                        // error.
                        getView().onLoginFailure(e.code, e.msg);
                    }
                });
    }
}
