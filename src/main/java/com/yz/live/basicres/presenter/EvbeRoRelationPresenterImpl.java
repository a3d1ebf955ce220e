/*
 * Sends one relation operation request and reports the outcome to the view. The caller's index and
 * tag are handed back with the result, so the view can match the reply to the item that started
 * it. The request passes through the remote and lifecycle transformers before the observer sees
 * it. On success, a task step may be credited before the view is told.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.TaskManager;

public class EvbeRoRelationPresenterImpl extends BasePresenter<CommonContract.EvbeRoRelationView> implements CommonContract.EvbeRoRelationPresenter {


    @Override
    public void doRelationOperation(final RelationRequestBean request, final int index, final String tag) {
        ServiceFactory.createService(CommonApiService.class)
                .doRelationOperation(request)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<RelationResponseBean>() {
                    @Override
                    public void onCatchNext(RelationResponseBean response) {
                        // A reply can arrive after the view has detached, so each callback checks
                        // first and drops the result if no view is attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Advance task 45 by one step when it is enabled
                        if(request.getFlag()== 1 && response.isActorFlag() && TaskManager.getInstance().isTaskEnabled(
                            45)){
                            TaskManager.getInstance().addStepProgress(45,1);
                        }
                        getView().onDoRelationOperationSuccess(response, index, request.getFollow_id(), tag);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The base observer's error handling runs even when the view is gone; only
                        // the view callback is skipped.
                        super.onError(e);
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().onDoRelationOperationFailure(index);
                    }
                });
    }


}
