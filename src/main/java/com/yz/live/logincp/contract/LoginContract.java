/*
 * Pairs each account flow (login, registration, password reset, verification code and basic user
 * info) with a presenter that starts the request and a view that receives its outcome. Each
 * presenter is bound through IPresenter to its matching view type, so a screen implements the view
 * and drives the flow through the presenter.
 */
package com.yz.live.logincp.contract;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.logincp.bean.ForgetPasswordRequestBean;
import com.yz.live.logincp.bean.LoginRequestBean;
import com.yz.live.logincp.bean.LoginResponseBean;
import com.yz.live.logincp.bean.RegisterRequestBean;
import com.yz.live.logincp.bean.UserBaseInfoBean;

public interface LoginContract {

    interface LoginPresenter extends IPresenter<LoginView> {
        void doLogin(LoginRequestBean requestBean);
    }

    interface LoginView extends BaseView {
        void onLoginSuccess(LoginResponseBean responseBean);
        /**
         * The failure arguments differ by flow: login reports the numeric code first and a string
         * error code second, while registration passes the message first and the code second.
         */
        void onLoginFailure(int code, String errorCode);
    }

    interface RegisterPresenter extends IPresenter<RegisterView> {
        void doRegister(RegisterRequestBean requestBean);
    }

    interface RegisterView extends BaseView {
        void onRegisterSuccess();
        void onRegisterFailure(String message, int code);
    }

    interface ForgetPasswordPresenter extends IPresenter<ForgetPasswordView> {
        void doResetPassword(ForgetPasswordRequestBean requestBean);
    }

    interface ForgetPasswordView extends BaseView {
        void onResetPasswordSuccess();
        /**
         * This is an empty default, so a view with nothing to show on a failed reset does not have
         * to override it.
         */
        default void onResetPasswordFailure() {
        }
    }

    interface VerificationCodePresenter extends IPresenter<VerificationCodeView> {
        /**
         * The type string is passed through unchanged, so the caller picks which flow the code is
         * for.
         */
        void getVerificationCode(String phoneNum, String type);
    }

    interface VerificationCodeView extends BaseView {
        void onGetVerificationCodeSuccess();
        void onGetVerificationCodeFailure();
    }

    interface UserBaseInfoPresenter extends IPresenter<UserBaseInfoView> {
        void getUserBaseInfo();
    }

    interface UserBaseInfoView extends BaseView {
        void onGetUserBaseInfoFailure();
        void onGetUserBaseInfoSuccess(UserBaseInfoBean user);
    }

}
