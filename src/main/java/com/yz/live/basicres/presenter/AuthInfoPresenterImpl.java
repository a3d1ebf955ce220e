/*
 * Loads authentication info for a user id, passes it to the attached view, and records its live
 * type in YzUserManager. The id is wrapped in an AuthInfoRequestBean and sent through the service.
 * The reply goes through RemoteTransformer and a view-bound LifeCycleTransformer before reaching
 * the observer.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AuthInfoRequestBean;
import com.yz.live.basicres.entity.AuthInfoResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 获取主播身份认证信息实现类
 *
 */
public class AuthInfoPresenterImpl extends BasePresenter<CommonContract.AuthInfoView> implements CommonContract.AuthInfoPresenter {

    @Override
    public void getAuthInfo(long userId) {
        // The service method takes a request bean rather than the raw long, so the id is wrapped
        // here first.
        AuthInfoRequestBean bean = new AuthInfoRequestBean(userId);
        ServiceFactory.createService(CommonApiService.class).getAuthInfo(bean)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AuthInfoResponseBean>() {
                    @Override
                    public void onCatchNext(AuthInfoResponseBean data) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAuthInfoSuccess(data);
                        // Saving the live type comes after the view callback and sits behind the
                        // attachment check. A reply that lands after detach therefore neither
                        // updates the view nor stores the live type.
                        YzUserManager.saveLiveType(data.getLiveType());
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAuthInfoFailure();
                    }
                });
    }
}
