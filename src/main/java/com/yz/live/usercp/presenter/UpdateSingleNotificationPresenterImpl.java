/*
 * Updates one notification setting on the server and reports the result to the view, together with
 * the notification type the caller passed. Failures report the error's code and message instead.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.UpdateSingleNotificationRequestBean;
import com.yz.live.usercp.bean.UpdateSingleNotificationResponseBean;
import com.yz.live.usercp.contract.UserContract;

public class UpdateSingleNotificationPresenterImpl extends BasePresenter<UserContract.UpdateSingleNotificationView> implements UserContract.UpdateSingleNotificationPresenter {


    @Override
    public void updateSingleNotification(UpdateSingleNotificationRequestBean body, int notificationType) {
        ServiceFactory.createService(UserApiService.class)
                .updateSingleNotification(body)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<UpdateSingleNotificationResponseBean>() {
                    @Override
                    public void onCatchNext(UpdateSingleNotificationResponseBean updateSingleNotificationResponseBean) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The type echoed here lets the view match the response to the
                        // notification the caller changed.
                        getView().onUpdateSingleNotificationSuccess(updateSingleNotificationResponseBean,notificationType);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        // On failure the type is not passed on, only the error's code and message,
                        // after the base observer has run.
                        getView().onUpdateSingleNotificationFailure(e.code,e.msg);
                    }
                });
    }

}
