/*
 * Sends an anchor notification list request and reports the result to the attached
 * AnchorNotificationListView. The single method builds a UserApiService call and passes it through
 * RemoteTransformer and then a LifeCycleTransformer tied to the current view. A ToastObserver then
 * forwards either the response bean or the error's code and message to the view.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.AnchorNotificationRequestBean;
import com.yz.live.usercp.bean.AnchorNotificationResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class AnchorNotificationListPresenterImpl extends BasePresenter<UserContract.AnchorNotificationListView> implements UserContract.AnchorNotificationListPresenter {

    @Override
    public void getAnchorNotificationList(AnchorNotificationRequestBean requestBean) {
        // getView() is evaluated once, while the chain is built, so the lifecycle binding uses
        // whichever view is attached at call time.
        ServiceFactory.createService(UserApiService.class).getAnchorNotificationList(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AnchorNotificationResponseBean>() {
                    @Override
                    public void onCatchNext(AnchorNotificationResponseBean anchorNotificationResponseBean) throws Exception {
                        // The response arrives asynchronously, so the view may have been detached
                        // in the meantime; the result is then dropped instead of reaching a
                        // missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAnchorNotificationListSuccess(anchorNotificationResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's error handling runs first, even when no view is left
                        // to receive the failure.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAnchorNotificationListFailure(e.code, e.msg);
                    }
                });
    }
}
