/*
 * Sends the given WXPayRequestBean to the user API's getWXPayParams endpoint and passes the
 * returned WXPayResponseBean to the attached WXPayView, or signals failure. The bean goes to the
 * service unchanged. The stream is unwrapped by RemoteTransformer and bound to the view's
 * lifecycle before the ToastObserver handles it.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.WXPayRequestBean;
import com.yz.live.usercp.bean.WXPayResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class WXPayPresenterImpl extends BasePresenter<UserContract.WXPayView> implements UserContract.WXPayPresenter {

    @Override
    public void getWXPayParams(WXPayRequestBean bean) {
        ServiceFactory.createService(UserApiService.class)
                .getWXPayParams(bean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<WXPayResponseBean>() {
                    @Override
                    public void onCatchNext(WXPayResponseBean wxPayResponseBean) {
                        // The response bean is handed over untouched, and only while a view is
                        // attached.
                        if (!isViewAttached()) return;
                        getView().onGetWXPayParamsSuccess(wxPayResponseBean);
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The failure callback carries no code or message, so the view cannot tell
                        // causes apart. Any further detail is handled only by the base observer.
                        super.onError(exception);
                        if (!isViewAttached()) return;
                        getView().onGetWXPayParamsFailure();
                    }
                });
    }
}
