/*
 * Asks the user API for the status of every notification setting and hands the view either the
 * response or the error's code and message. The request passes through RemoteTransformer and then
 * a LifeCycleTransformer bound to the current view before ToastObserver receives it.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.NotificationAllStatusRequestBean;
import com.yz.live.usercp.bean.NotificationAllStatusResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class NotificationAllStatusPresenterImpl extends BasePresenter<UserContract.NotificationAllStatusView> implements UserContract.NotificationAllStatusPresenter {


    @Override
    public void getNotificationAllStatus(NotificationAllStatusRequestBean body) {
        ServiceFactory.createService(UserApiService.class)
                .getNotificationAllStatus(body)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NotificationAllStatusResponseBean>() {
                    @Override
                    public void onCatchNext(NotificationAllStatusResponseBean notificationAllStatusResponseBean) throws Exception {
                        // The response may arrive after the view has detached, so returning here
                        // keeps the callback from reaching a view that is gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetNotificationAllStatusSuccess(notificationAllStatusResponseBean);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        // Calling super first lets the base observer run its own error handling
                        // before the view is told.
                        super.onError(errorException);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only the code and message of the error are passed on, not the exception
                        // itself.
                        getView().onGetNotificationAllStatusFailure(errorException.code,errorException.msg);
                    }
                });
    }

}
