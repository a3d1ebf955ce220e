/*
 * Sends follow and unfollow operations and relation queries through one endpoint and routes the
 * outcome to a RelationView. The request's flag picks the callback: flag 2 is treated as a query,
 * and every other flag as an operation on the list item at the given position. A follow (flag 1)
 * of a response marked as an actor can also advance step progress on task 45 in the shared
 * TaskManager.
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

/**
 * 关注/取消关注，及查询关注关系
 */
public class RelationPresenterImpl extends BasePresenter<CommonContract.RelationView> implements CommonContract.RelationPresenter {
    @Override
    public void doRelationOperation(final RelationRequestBean request, final int position) {
        // The request object is kept by both callbacks so that its flag and follow id can choose
        // and fill the view call after the response arrives.
        ServiceFactory.createService(CommonApiService.class)
                .doRelationOperation(request)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<RelationResponseBean>() {
                    @Override
                    public void onCatchNext(RelationResponseBean response) {
                        CommonContract.RelationView view = getView();
                        if (view != null) {
                            // Flag 2 reports the relation state for the follow id and ignores
                            // position.
                            if (request.getFlag() == 2) {
                                view.onQueryRelationOperationSuccess(response, request.getFollow_id());
                            } else {
                                // Progress is added only when the task is enabled and all three
                                // conditions hold; each such success adds one step.
                                if(request.getFlag() == 1 && response.isActorFlag() && TaskManager.getInstance().isTaskEnabled(45)){
                                    TaskManager.getInstance().addStepProgress(45,1);
                                }
                                // Position is echoed back so the view can update the list item
                                // that started the operation.
                                view.onDoRelationOperationSuccess(response, position, request.getFollow_id());
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                        CommonContract.RelationView view = getView();
                        if (view != null) {
                            // Failure is split by flag just as success is; only the operation
                            // failure carries the position.
                            if (request.getFlag() == 2) {
                                view.onQueryRelationOperationFailure();
                            } else {
                                view.onDoRelationOperationFailure(position);
                            }
                        }
                    }
                });
    }
}
