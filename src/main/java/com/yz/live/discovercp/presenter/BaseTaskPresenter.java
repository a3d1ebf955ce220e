/*
 * Loads tasks, sign-in data and progress awards for a BaseTaskView. Every request follows the same
 * chain. It builds the API service, lets RemoteTransformer unwrap the BaseResponse into its data,
 * ties the stream to the view's lifecycle with LifeCycleTransformer, and then delivers results
 * through a ToastObserver that calls the view only while it is attached. loadTaskList also
 * reshapes the raw list before it is unwrapped. It drops hidden entries, adds counts to some
 * titles, sets fixed totals for task type 6, sorts the list and records gift mappings in
 * TaskManager.
 */
package com.yz.live.discovercp.presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.entity.UserIdRequestBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.discovercp.annotation.TaskProgressAwardType;
import com.yz.live.discovercp.annotation.TaskType;
import com.yz.live.discovercp.apiservice.DiscoverApiService;
import com.yz.live.discovercp.bean.TaskProgressAwardResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BaseTaskPresenter extends BasePresenter<DiscoverContract.BaseTaskView> {

    /**
     * 领取进度奖励
     */
    public void receiveProgressAward2(@TaskProgressAwardType int awardType) {
        // Both callbacks capture the award type and hand it back, so the view can tell which award
        // a result belongs to.
        ServiceFactory.createService(DiscoverApiService.class).receiveProgressAward(awardType)
                .compose(new RemoteTransformer<TaskProgressAwardResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<TaskProgressAwardResponseBean>() {
                    @Override
                    public void onCatchNext(TaskProgressAwardResponseBean taskProgressAwardResponseBean) throws Exception {
                        if (isViewAttached()) {
                            getView().onReceiveProgressAwardSuccess(taskProgressAwardResponseBean, awardType);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // super.onError runs first so ToastObserver's own error handling still
                        // happens before the view is told.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().onReceiveProgressAwardFailed(awardType);
                        }
                    }
                });
    }

    /**
     * 获取任务列表
     */
    public void loadTaskList(@TaskType int taskType) {
        // doOnNext runs on the raw BaseResponse before RemoteTransformer, so the list edits below
        // are what onGetTaskListSuccess receives.
        ServiceFactory.createService(CommonApiService.class).getTaskList(taskType).doOnNext(new Consumer<BaseResponse<TaskListResponseBean>>() {
            @Override
            public void accept(BaseResponse<TaskListResponseBean> taskListResponseBeanBaseResponse) throws Exception {
                List<TaskListResponseBean.ListResponseBean> list =
                        taskListResponseBeanBaseResponse.data == null ? null : taskListResponseBeanBaseResponse.data.getList();
                if (taskListResponseBeanBaseResponse.data != null) {
                    taskListResponseBeanBaseResponse.data.getTaskProfit();
                }
                // isNotEmpty is false for a null list, so when data is null this whole block is
                // skipped and data is never dereferenced.
                if (ObjectUtils.isNotEmpty(list)) {
                    List<TaskListResponseBean.ListResponseBean> tempList = new ArrayList<>();
                    int signInLevel = 0;
                    for (TaskListResponseBean.ListResponseBean item : list) {
                        if (!item.isShowFlag()) continue;//根据服务器返回的标志进行手动屏蔽
                        // Ids 2 and 3 get the capped daily count appended to their titles and
                        // never reach the type 6 branch. With a stored count of 12 and title T, id
                        // 3 becomes T(10/10).
                        if (item.getId() == 2) {
                            signInLevel = getCappedLevelOf(BaseTaskPresenter.this);
                            item.setTitle(String.format(Locale.getDefault(), "%s(%d/1)", item.getTitle(), signInLevel));
                        }
                        else if (item.getId() == 3) {
                            signInLevel = getCappedLevelOf(BaseTaskPresenter.this);
                            item.setTitle(String.format(Locale.getDefault(), "%s(%d/10)", item.getTitle(), signInLevel));
                        }
                        //taskType 6：id 40-47 使用固定的进度总数
                        else if (taskType == 6) {
                            // Any other id in a type 6 list keeps a total of 0.
                            int total = 0;
                            switch (item.getId()) {
                                case 40:
                                case 41:
                                case 42:
                                case 43:
                                    total = 1;
                                    break;
                                case 44:
                                case 45:
                                case 47:
                                    total = 3;
                                    break;
                                case 46:
                                    total = 5;
                                    break;
                            }
                            // Status 3 forces progress to the full total; any other status reads
                            // TaskManager's saved progress. For example, id 46 with status 3 gets
                            // 5 of 5, while id 44 with another status gets its saved count over 3.
                            item.setProgress(item.getStatus() == 3 ? total : TaskManager.getInstance().getSavedProgress(item.getId()));
                            item.setTotal(total);
                        }
                        tempList.add(item);
                    }
                    // Sorts the kept items in place using ListResponseBean's own compareTo.
                    Collections.sort(tempList);
                    if (taskType == 6) {
                        for (TaskListResponseBean.ListResponseBean item : tempList) {
                            // Only the first taskDesc entry's gift id is registered per task;
                            // tasks with a null or empty taskDesc are skipped.
                            if (item.getTaskDesc() != null && item.getTaskDesc().size() > 0) {
                                TaskManager.putGiftTaskMapping(item.getId(), item.getTaskDesc().get(0).getGiftid(), false);
                            }
                        }
                    }
                    // data is non-null here because a non-empty list could only come from it; the
                    // filtered, sorted list replaces the original.
                    taskListResponseBeanBaseResponse.data.setList(tempList);
                }
            }
        }).compose(new RemoteTransformer<TaskListResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<TaskListResponseBean>() {
                    @Override
                    public void onCatchNext(TaskListResponseBean response) throws Exception {
                        if (isViewAttached()) getView().onGetTaskListSuccess(response);
                    }
                });
    }

    // 今日任务计数，最多为10
    public static int getCappedLevelOf(BaseTaskPresenter baseTaskPresenter) {
        return baseTaskPresenter.computeCappedLevel();
    }

    /**
     * Reads today's count from YzUserManager and caps it at 10: 7 stays 7, 15 becomes 10, and
     * values below zero are not raised.
     */
    private int computeCappedLevel() {
        int count = YzUserManager.getTodayTask2CountValue();
        if (count > 10) {
            return 10;
        }
        return count;
    }

    /**
     * 获取签到列表
     */
    public void loadSignInList(long userId) {
        // Builds the request body from the user id. Success and failure each map to one view
        // callback, and failure passes no error detail.
        ServiceFactory.createService(CommonApiService.class).getSignInList(new UserIdRequestBean(userId))
                .compose(new RemoteTransformer<SignInResponseBean>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<SignInResponseBean>() {
                    @Override
                    public void onCatchNext(SignInResponseBean signInResponseBean) throws Exception {
                        if (isViewAttached()) getView().onGetSignInListSuccess(signInResponseBean);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (isViewAttached()) getView().onGetSignInListFailed();
                    }
                });
    }
}
