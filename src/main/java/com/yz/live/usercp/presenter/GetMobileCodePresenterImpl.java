/*
 * Requests a mobile code for the given request bean and tells the GetMobileCodeView whether the
 * call succeeded. The call goes through RemoteTransformer and a LifeCycleTransformer bound to the
 * current view. A ToastObserver then reports success with no data, or failure with the error's
 * code and message.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.GetMobileCodeRequestBean;
import com.yz.live.usercp.contract.UserContract;

public class GetMobileCodePresenterImpl extends BasePresenter<UserContract.GetMobileCodeView> implements UserContract.GetMobileCodePresenter {

    @Override
    public void getMobileCode(GetMobileCodeRequestBean requestBean) {
        ServiceFactory.createService(UserApiService.class).getMobileCode(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse noDataResponse) throws Exception {
                        // The NoDataResponse carries nothing the view needs, so success is
                        // signalled with a no-argument callback, and only while the view is still
                        // attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMobileCodeSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer handles the error first; the code and message reach
                        // the view only if it is still attached.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetMobileCodeFailure(e.code, e.msg);
                    }
                });
    }
}
