/*
 * Sends a notification setting request and reports the outcome to the NotificationAllSettingView.
 * The request bean goes to UserApiService.notificationAllSetting and passes through
 * RemoteTransformer and a LifeCycleTransformer tied to the view present at call time. A
 * ToastObserver delivers the response bean on success, or the error's code and message on failure.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.NotificationAllSettingRequestBean;
import com.yz.live.usercp.bean.NotificationAllSettingResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class NotificationAllSettingPresenterImpl extends BasePresenter<UserContract.NotificationAllSettingView> implements UserContract.NotificationAllSettingPresenter {

    @Override
    public void notificationAllSetting(NotificationAllSettingRequestBean requestBean) {
        // Each call sends its own request; calls made in quick succession each produce their own
        // callback, in whatever order the responses arrive.
        ServiceFactory.createService(UserApiService.class).notificationAllSetting(requestBean)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<NotificationAllSettingResponseBean>() {
                    @Override
                    public void onCatchNext(NotificationAllSettingResponseBean notificationAllSettingResponseBean) throws Exception {
                        // The response is dropped if the view detached while the request was in
                        // flight.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onNotificationSettingSuccess(notificationAllSettingResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's handling runs first and is not skipped when the view
                        // is gone; only the view callback is guarded.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onNotificationSettingFailure(e.code, e.msg);
                    }
                });
    }
}
