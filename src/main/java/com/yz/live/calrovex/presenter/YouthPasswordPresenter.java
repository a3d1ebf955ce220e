/*
 * Checks and sets the youth-mode password through LiveApiService and reports each outcome to
 * YouthPasswordView. The reply carries no payload (NoDataResponse), so reaching onCatchNext is the
 * success signal. Both chains compose only RemoteTransformer, with no LifeCycleTransformer, and
 * each callback checks isViewAttached() before it calls the view.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.entity.NoDataResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.contract.LiveApiContract;

/**
 * 青少年模式密码
 */
public class YouthPasswordPresenter extends BasePresenter<LiveApiContract.YouthPasswordView> {

    public void checkPassword(String password) {
        // The password is sent exactly as given, with no local validation.
        ServiceFactory.createService(LiveApiService.class)
                .checkYouthPassword(password)
                .compose(new RemoteTransformer<>())
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onCheckPasswordSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // This handler skips super.onError and goes straight to the attachment
                        // check, so onCheckPasswordFailed is the only reaction to a failed check.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onCheckPasswordFailed();
                    }
                });
    }

    public void setPassword(String password) {
        ServiceFactory.createService(LiveApiService.class)
                .setYouthPassword(password)
                .compose(new RemoteTransformer<>())
                .subscribe(new ToastObserver<NoDataResponse>() {
                    @Override
                    public void onCatchNext(NoDataResponse response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onSetPasswordSuccess();
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Unlike checkPassword, base error handling runs here before the failure
                        // callback.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onSetPasswordFailed();
                    }
                });
    }
}
