/*
 * Requests an attention or fans list from an endpoint chosen by the caller and hands the result to
 * the AttentionAndFansView. The URL and a map of long values go straight to CommonApiService. The
 * observable passes through RemoteTransformer and a view-bound LifeCycleTransformer, and a
 * ToastObserver forwards the response bean on success.
 */
package com.yz.live.usercp.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.usercp.contract.UserContract;

import java.util.Map;

public class AttentionAndFansPresenterImpl extends BasePresenter<UserContract.AttentionAndFansView> implements UserContract.AttentionAndFansPresenter {

    @Override
    public void getAttentionOrFansList(String url, Map<String, Long> bodyMap) {
        // One method serves both lists: which one comes back depends only on the url argument, and
        // bodyMap is sent unchanged.
        ServiceFactory.createService(CommonApiService.class).getAttentionOrFansList(url, bodyMap)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AttentionAndFansResponseBean>() {
                    @Override
                    public void onCatchNext(AttentionAndFansResponseBean attentionAndFansResponseBean) throws Exception {
                        // Guards against a view detached while the request was in flight.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAttentionOrFansSuccess(attentionAndFansResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The ErrorException is seen only by the base observer; the view's failure
                        // callback receives no code or message, just the fact that the request
                        // failed.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onGetAttentionOrFansFailure();
                    }
                });
    }
}
