/*
 * Sends a summon request for the actorIds string. The reply type BaseResponse.ErrorResponse is not
 * read, so the view only learns that the request succeeded.
 */
package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.contract.LiveApiContract;

public class SummonPresenterImpl extends BasePresenter<LiveApiContract.SummonView> implements LiveApiContract.SummonPresenter {
    @Override
    public void summon(String actorIds) {
        ServiceFactory.createService(LiveApiService.class).summon(actorIds).compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                    @Override
                    public void onCatchNext(BaseResponse.ErrorResponse errorResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The success callback carries no data; the body of errorResponse is
                        // ignored.
                        getView().onSummonSuccess();
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // Only the base observer's handling runs on error; the view gets no
                        // failure callback, so it cannot tell a failed summon from one still
                        // pending.
                        super.onError(exception);
                    }
                });
    }
}
