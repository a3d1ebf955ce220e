/*
 * Fetches the notification count for a request bean and passes it to the GetNotificationNumView.
 * The UserApiService call runs through RemoteTransformer and a LifeCycleTransformer tied to the
 * view present when the method is called. A ToastObserver delivers either the
 * NotificationNumResponseBean or the error's code and message.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.NotificationNumRequestBean;
import com.yz.live.usercp.bean.NotificationNumResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class GetNotificationNumPresenterImpl extends BasePresenter<UserContract.GetNotificationNumView> implements UserContract.GetNotificationNumPresenten {

    @Override
    public void getNotificationNum(NotificationNumRequestBean requestBean) {
        // Each call builds a new service and a new subscription; repeated calls are not merged, so
        // each one produces its own callback.
        ServiceFactory.createService(UserApiService.class).getNotificationNum(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NotificationNumResponseBean>() {
                    @Override
                    public void onCatchNext(NotificationNumResponseBean notificationNumResponseBean) throws Exception {
                        // The result is dropped if the view detached while the request was
                        // pending.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetNotificationNumSuccess(notificationNumResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's error handling runs whether or not a view is
                        // attached; only the forwarding to the view is guarded.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetNotificationNumFailure(e.code, e.msg);
                    }
                });
    }
}
