/*
 * Marks tasks as complete and claims their rewards with one request type whose action code tells
 * them apart. The two public methods fix that code, 2 to complete and 3 to claim, and pass it to a
 * shared private method. That method sends the request through RemoteTransformer and a view-bound
 * LifeCycleTransformer, then uses the same code to pick the view callback.
 */
package com.yz.live.basicres.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardRequestBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

/**
 * 完成任务和领取任务奖励
 */
public class TaskCompleteAndReceiveAwardPresenterImpl extends BasePresenter<CommonContract.TaskCompleteAndReceiveAwardView> {

    /**
     * Action 2 is the code that both the request and the callback branches treat as completion.
     */
    public void completeTask(int taskId){
        doTaskAction(taskId, 2);
    }

    /**
     * Action 3 is the code for claiming the reward; on success the response body reaches the view.
     */
    public void receiveTaskAward(int taskId){
        doTaskAction(taskId, 3);
    }

    /**
     * The taskId and action parameters are final because the anonymous observer reads them once
     * the response arrives.
     */
    private void doTaskAction(final int taskId, final int action) {
        ServiceFactory.createService(CommonApiService.class)
                .putTaskCompleteAndReceiveAward(new TaskCompleteAndReceiveAwardRequestBean(taskId, action))
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<TaskCompleteAndReceiveAwardResponseBean>() {
                    @Override
                    public void onCatchNext(TaskCompleteAndReceiveAwardResponseBean taskCompleteAndReceiveAwardResponseBean) throws Exception {
                        if (isViewAttached()) {
                            // Only codes 2 and 3 reach the view; any other action gets neither a
                            // success callback nor a failure callback.
                            if(action == 2){
                                getView().onTaskCompleteSuccess(taskId);
                            }else if (action == 3){
                                getView().onReceiveTaskAwardSuccess(taskId, taskCompleteAndReceiveAwardResponseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // A completion failure does not pass the task id, while a reward
                            // failure does, so the view can only tell which claim failed.
                            if(action == 2){
                                getView().onTaskCompleteFailed();
                            }else if (action == 3){
                                getView().onReceiveTaskAwardFailed(taskId);
                            }
                        }
                    }
                });
    }

}
