/*
 * Holds two independent requests against LiveApiService: one reads the guarder for a request bean
 * and one updates it. Each goes through the remote and lifecycle transformers to a ToastObserver.
 * They share no state beyond the attached GuardView, so they may be called in any order. Each
 * reports either success with its response bean or its own failure callback.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.GetGuarderRequestBean;
import com.yz.live.calrovex.bean.GuarderResponseBean;
import com.yz.live.calrovex.bean.UpdateGuarderRequestBean;
import com.yz.live.calrovex.bean.UpdateGuarderResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class GuardPresenterImpl extends BasePresenter<LiveApiContract.GuardView> implements LiveApiContract.GuardPresenter {

    /**
     * Reads the guarder and hands the raw response bean to onGetGuarderSuccess. onGetGuarderFail
     * takes no arguments, so the view never sees the ErrorException itself.
     */
    @Override
    public void getGuarder(GetGuarderRequestBean bean) {
        ServiceFactory.createService(LiveApiService.class)
                .getGuarder(bean)
                .compose(new RemoteTransformer<GuarderResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<GuarderResponseBean>() {
                    @Override
                    public void onCatchNext(GuarderResponseBean data) throws Exception {
                        if (!isViewAttached()) return;
                        getView().onGetGuarderSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onGetGuarderFail();
                    }
                });
    }

    /**
     * Sends the update and passes the UpdateGuarderResponseBean to the view unchanged on success.
     * On error, onUpdateGuardFail follows the base observer's own handling.
     */
    @Override
    public void updateGuarder(UpdateGuarderRequestBean bean) {
        ServiceFactory.createService(LiveApiService.class)
                .updateGuarder(bean)
                .compose(new RemoteTransformer<UpdateGuarderResponseBean>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<UpdateGuarderResponseBean>() {
                    @Override
                    public void onCatchNext(UpdateGuarderResponseBean data) throws Exception {
                        // Both success callbacks check attachment first because the reply may come
                        // after the view has detached.
                        if (!isViewAttached()) return;
                        getView().onUpdateGuardSuccess(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onUpdateGuardFail();
                    }
                });
    }
}
