/*
 * Fetches the prohibit status for a request bean from LiveApiService and passes the reply to the
 * attached GetProhibitStatusView. If the request errors, it calls onGetProhibitStatusFail instead.
 * The chain runs from the service call through a retry step and the remote and lifecycle
 * transformers to a ToastObserver, whose callbacks report to the view.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.function.RetryFunction;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public class GetProhibitStatusPresenterImpl extends BasePresenter<LiveApiContract.GetProhibitStatusView> implements LiveApiContract.GetProhibitStatusPresenter {
    @Override
    public void getProhibitStatus(ProhibitStatusRequestBean bean) {
        // retryWhen sits before both transformers, so RetryFunction only decides whether to
        // resubscribe after errors from the raw service call. Errors raised by the transformers
        // composed after it are not retried.
        ServiceFactory.createService(LiveApiService.class)
                .getProhibitStatus(bean)
                .retryWhen(new RetryFunction())
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView(), true))
                .subscribe(new ToastObserver<ProhibitStatusResponseBean>() {
                    @Override
                    public void onCatchNext(ProhibitStatusResponseBean data) throws Exception {
                        // A response can arrive after the view has detached, so the check drops it
                        // instead of calling into a detached view.
                        if (!isViewAttached()) return;
                        getView().onGetProhibitStatus(data);
                    }

                    @Override
                    public void onError(ErrorException errorException) {
                        super.onError(errorException);
                        if (!isViewAttached()) return;
                        getView().onGetProhibitStatusFail();
                    }
                });
    }
}
