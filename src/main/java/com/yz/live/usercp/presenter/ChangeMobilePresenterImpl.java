/*
 * Submits a change of mobile number and reports the outcome to the ChangeMobileView. The request
 * bean goes to UserApiService.changeMobile and passes through RemoteTransformer and a
 * LifeCycleTransformer bound to the view present at call time. A ToastObserver then delivers
 * either the ChangeMobileResponseBean or the error's code and message.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.ChangeMobileRequestBean;
import com.yz.live.usercp.bean.ChangeMobileResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class ChangeMobilePresenterImpl extends BasePresenter<UserContract.ChangeMobileView> implements UserContract.ChangeMobilePresenter {

    @Override
    public void changeMobile(ChangeMobileRequestBean requestBean) {
        ServiceFactory.createService(UserApiService.class).changeMobile(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<ChangeMobileResponseBean>() {
                    @Override
                    public void onCatchNext(ChangeMobileResponseBean changeMobileResponseBean) throws Exception {
                        // The view can detach before the response arrives; in that case the result
                        // is discarded.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onChangeMobileSuccess(changeMobileResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Calling super first keeps the base observer's handling of every failure;
                        // only forwarding e.code and e.msg depends on a view still being attached.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onChangeMobileFailure(e.code, e.msg);
                    }
                });
    }
}
