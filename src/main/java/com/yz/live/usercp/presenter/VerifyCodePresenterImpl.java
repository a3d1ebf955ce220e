/*
 * Sends a phone number and a verification code to the user API and reports the server's check
 * result back to the attached VerifyCodeView. The request body is a JSON object built from a map.
 * The reply passes through RemoteTransformer and then a LifeCycleTransformer bound to the view. A
 * ToastObserver then delivers either the check status or the error code and message.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.VerifyCodeRequestBean;
import com.yz.live.usercp.contract.UserContract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 校验验证码
 */
public class VerifyCodePresenterImpl extends BasePresenter<UserContract.VerifyCodeView>
        implements UserContract.VerifyCodePresenter {

    @Override
    public void verifyCode(String phone, String code) {
        // For phone "13800000000" and code "1234" the body becomes
        // {"mobile":"13800000000","validateCode":"1234"}. The key order follows HashMap iteration
        // and is not guaranteed.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        paramsMap.put("validateCode", code);

        // The map is serialized with the shared YzUserManager.gson instance and sent as a UTF-8
        // JSON body, so the server receives named JSON fields.
        ServiceFactory.createService(UserApiService.class).verifyMobileCode(RequestBody.
                create(MediaType.parse("application/json;charset=UTF-8"), YzUserManager.gson.toJson(paramsMap)))
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<VerifyCodeRequestBean>() {
                    @Override
                    public void onCatchNext(VerifyCodeRequestBean checkBean) throws Exception {
                        // A reply that arrives when no view is attached is dropped instead of
                        // calling into the view.
                        if (!isViewAttached()) return;
                        getView().onVerifyCodeSuccess(checkBean.getCheckStatus());
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base observer's error handling runs first. The view then gets both
                        // the server's error code and its message, so it can tell failures apart.
                        super.onError(exception);
                        if (!isViewAttached()) return;
                        getView().onVerifyCodeFailure(exception.code, exception.msg);
                    }
                });

    }

}
