/*
 * Keeps the client-side state of one server task list: a lookup of tasks by id, the profit data
 * and a static map from gift id to task id. refreshTaskList fetches the list and setTaskList
 * rebuilds both maps and posts a refresh event. addStepProgress counts progress per user and task
 * in Hawk, and once the count reaches the task's target it asks the server to complete the task; a
 * successful reply updates profit, marks the task finished and posts a finish event. Lookups
 * return 0, "" or null until a list has loaded.
 */
package com.yz.live.basicres.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.blankj.utilcode.util.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardRequestBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardResponseBean;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.NewTaskStepChangeEvent;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TaskManager {

    /**
     * Filled only by setTaskList; while empty, the progress methods treat every task as absent.
     */
    public SparseArray<TaskListResponseBean.ListResponseBean> tasksById = new SparseArray<>();
    public TaskListResponseBean taskListResponse;
    public static TaskManager instance;
    /**
     * Static, so it is shared across the singleton and readable by the static getTaskIdForGift.
     */
    public static Map<Integer, Integer> giftToTaskId = new HashMap<>();

    /**
     * Creates the single instance on first call, locking only while it is still null.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private void requestCompleteTask(int taskId) {
        ServiceFactory.createService(CommonApiService.class).putTaskCompleteAndReceiveAward(new TaskCompleteAndReceiveAwardRequestBean(taskId, 3))
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<TaskCompleteAndReceiveAwardResponseBean>() {
                    @Override
                    public void onCatchNext(TaskCompleteAndReceiveAwardResponseBean bean) throws Exception {
                        // The reply counts as success only with a profit object and taskStatus 0;
                        // anything else leaves local state unchanged.
                        if (bean != null && bean.getTaskProfit() != null && bean.getTaskStatus() == 0) {
                            taskListResponse.setTaskProfit(bean.getTaskProfit());
                            checkPreviousActivity(taskId);
                            // An empty lookup means no list is loaded, so no task is marked and no
                            // finish event is posted, though the profit above was already updated.
                            if (tasksById.size() == 0) {
                                return;
                            }
                            TaskListResponseBean.ListResponseBean listResponseBean = tasksById.get(taskId);
                            if (listResponseBean != null) {
                                // Setting status 3 also makes later addStepProgress and
                                // getDisplayProgress calls return the full target, since they
                                // compare against AWARD_TYPE_3, which is also 3.
                                listResponseBean.setStatus(TaskUtils.Status.STATUS_3);
                            }
                            EventBus.getDefault().post(new NewTaskFinishEvent(taskId));
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Reads the top activity and, when it is the login screen, the activity beneath it in the
     * list; returns early when fewer than two are listed.
     */
    private void checkPreviousActivity(int taskId) {
        Activity mainActivity = ActivityUtils.getTopActivity();
        if (mainActivity.getClass() == ActivityClassUtils.loginActivityClass) {
            List<Activity> activities = ActivityUtils.getActivityList();
            if (activities.size() < 2) {
                return;
            }
            Activity previousActivity = activities.get(activities.size() - 2);
        }
    }

    public void completeTask(int taskId) {
        requestCompleteTask(taskId);
    }

    public boolean isWithdrawable() {
        return taskListResponse != null && taskListResponse.getTaskProfit() != null && taskListResponse.getTaskProfit().getWithdrawFlag() == 0;
    }

    /**
     * With clear set, the list and lookup are emptied before the request, so readers see no tasks
     * until the reply arrives; without it the old data stays until setTaskList replaces it.
     */
    public void refreshTaskList(boolean clear) {
        if (clear) {
            taskListResponse = null;
            tasksById.clear();
        }
        ServiceFactory.createService(CommonApiService.class).getTaskList(TaskUtils.Type.TYPE_6)
                .compose(new RemoteTransformer())
                .subscribe(new ToastObserver<TaskListResponseBean>() {
                    @Override
                    public void onCatchNext(TaskListResponseBean bean) throws Exception {
                        setTaskList(bean);
                    }
                });
    }

    public SparseArray<TaskListResponseBean.ListResponseBean> getTasksById() {
        return tasksById;
    }

    public TaskListResponseBean.TaskProfitBean getTaskProfit() {
        if (taskListResponse == null) return null;
        return taskListResponse.getTaskProfit();
    }

    public String getTaskTitle(int taskId) {
        TaskListResponseBean.ListResponseBean task = tasksById.get(taskId);
        return task == null ? "" : task.getTitle();
    }

    /**
     * Returns the step count needed for tasks 44 to 47 (3, 3, 5 and 3); any other id shows a toast
     * and returns 0, which the callers treat as no progress.
     */
    public int getTaskTarget(int taskId) {
        switch (taskId) {
            case TaskUtils.NewbieV2TaskId.TASK_44:
                return TaskUtils.NewbieV2TaskStep.STEP_FIVE;
            case TaskUtils.NewbieV2TaskId.TASK_45:
                return TaskUtils.NewbieV2TaskStep.STEP_SIX;
            case TaskUtils.NewbieV2TaskId.TASK_46:
                return TaskUtils.NewbieV2TaskStep.STEP_SEVEN;
            case TaskUtils.NewbieV2TaskId.TASK_47:
                return TaskUtils.NewbieV2TaskStep.STEP_EIGHT;
            default:
                ToastUtils.showToast("任务有误，该任务无进度");
                return 0;
        }
    }

    public int getSavedProgress(int taskId) {
        // Progress is stored per user under "uid-taskId", e.g. user 1001 and task 46 use
        // "1001-46", defaulting to 0.
        return Hawk.get(YzUserManager.getUid() + "-" + taskId, 0);
    }

    public int getDisplayProgress(int taskId) {
        if (tasksById.size() == 0) {
            return 0;
        }
        TaskListResponseBean.ListResponseBean task = tasksById.get(taskId);
        if (task == null) {
            return 0;
        }
        int target = getTaskTarget(taskId);
        if (target == 0) {
            return 0;
        }
        // A finished task shows its full target regardless of the stored count.
        if (task.getStatus() == TaskUtils.ProgressAwardType.AWARD_TYPE_3) {
            return target;
        }
        return getSavedProgress(taskId);
    }

    public int addStepProgress(int taskId, int step) {
        if (tasksById.size() == 0) {
            return 0;
        }
        TaskListResponseBean.ListResponseBean task = tasksById.get(taskId);
        if (task == null) {
            return 0;
        }
        int target = getTaskTarget(taskId);
        if (target == 0) {
            return 0;
        }
        if (task.getStatus() == TaskUtils.ProgressAwardType.AWARD_TYPE_3) {
            return target;
        }
        int savedProgress = Hawk.get(YzUserManager.getUid() + "-" + taskId, 0);
        // Example: task 46 has target 5; saved 3 plus step 2 stores 5, triggers completion and
        // returns 5, while saved 1 plus step 2 stores 3, posts a step change event and returns 3.
        savedProgress += step;
        Hawk.put(YzUserManager.getUid() + "-" + taskId, savedProgress);
        // The count is written before this check, so if completion fails the stored value stays at
        // or above target and the next step requests completion again.
        if (savedProgress >= target) {
            requestCompleteTask(taskId);
            return target;
        }
        EventBus.getDefault().post(new NewTaskStepChangeEvent(taskId));
        return savedProgress;
    }

    /**
     * Passing null clears the task lookup and profit but leaves the gift map as it was; a refresh
     * event is posted either way.
     */
    public void setTaskList(TaskListResponseBean taskList) {
        taskListResponse = taskList;
        tasksById.clear();
        if (taskList != null) {
            giftToTaskId.clear();
            for (TaskListResponseBean.ListResponseBean task : taskList.getList()) {
                tasksById.append(task.getId(), task);
                // When two tasks name the same gift, the later task in the list keeps the mapping.
                if (task.getTaskDesc() != null && task.getTaskDesc().size() > 0) {
                    // Only the first taskDesc gift is mapped. The map is cleared once before the
                    // loop, so after it every task with nonzero ids is mapped.
                    putGiftTaskMapping(task.getId(), task.getTaskDesc().get(0).getGiftid(), false);
                }
            }
        }
        EventBus.getDefault().post(new NewTaskRefreshEvent());
    }

    /**
     * Requires a loaded list, a stored mobile number and task 43 to be enabled.
     */
    public void autoCompleteDefaultTask() {
        if (taskListResponse != null
                && !TextUtils.isEmpty(YzUserManager.getUserMobile())
                && isTaskEnabled(TaskUtils.NewbieV2TaskId.TASK_43)) {
            completeTask(TaskUtils.NewbieV2TaskId.TASK_43);
        }
    }

    public void checkTask(int taskId) {
        if (isTaskEnabled(taskId)) {
            completeTask(taskId);
        }
    }

    /**
     * Every id reaches the default branch, so this returns false and neither checkTask nor
     * autoCompleteDefaultTask requests completion.
     */
    public boolean isTaskEnabled(int taskId) {
        switch (taskId) {
            default:
                return false;
        }
    }

    public static void putGiftTaskMapping(int taskId, int giftId, boolean clear) {
        // Zero ids are ignored entirely, so the clear request is skipped for them too.
        if (giftId == 0 || taskId == 0) return;
        if (clear) {
            giftToTaskId.clear();
        }
        giftToTaskId.put(giftId, taskId);
    }

    /**
     * Returns 0 for unmapped gifts and, through the catch, for null or non-numeric ids such as
     * "abc".
     */
    public static int getTaskIdForGift(String giftId) {
        try {
            int id = Integer.parseInt(giftId);
            if (giftToTaskId.get(id) == null) {
                return 0;
            }
            return giftToTaskId.get(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
