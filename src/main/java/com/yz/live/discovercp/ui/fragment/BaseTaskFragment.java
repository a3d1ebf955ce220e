/*
 * Runs a task list with a fixed header whose layout and progress binding come from subclasses;
 * onInitView reads the source and type arguments, inflates the header, builds the adapter and both
 * presenters, then requests the list. Presenter callbacks and EventBus events change an item's
 * status (1 pending, 2 done but not collected, 3 collected) and re-sort the list, because
 * findTaskIndex locates items by binary search on that sorted order. A button tap sends a request
 * for the sign-in, jump or collect action and disables the button first; the result callbacks
 * re-enable it through locateTask. Subclasses add behaviour through no-op hooks such as
 * addProgress, onRechargeSuccess and the progress award callbacks.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.SignInDialogFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.SignInResponseBean;
import com.yz.live.basicres.entity.TaskCompleteAndReceiveAwardResponseBean;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.TaskCompleteEvent;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.annotation.TaskProgressAwardType;
import com.yz.live.discovercp.annotation.TaskSource;
import com.yz.live.discovercp.annotation.TaskType;
import com.yz.live.discovercp.bean.TaskProgressAwardResponseBean;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.BaseTaskPresenter;
import com.yz.live.discovercp.ui.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务基类Fragment
 */
public abstract class BaseTaskFragment extends BaseFragment
    implements DiscoverContract.BaseTaskView, CommonContract.TaskCompleteAndReceiveAwardView {

  /**
   * Simple class name of the concrete subclass; it is used in the missing-arguments message and in
   * subclass log traces.
   */
  public final String               tag = getClass().getSimpleName();
  @BindView(R2.id.fl_fixed_head_container) public FrameLayout mFlFixedHeadContainer;
  @BindView(R2.id.recycler_view) public RecyclerView mRecyclerView;

  /**
   * 当前任务来源{@link TaskSource}
   */
  @TaskSource public int taskSource;
  /**
   * 任务类型 {@link TaskType}
   */
  public       int                 taskType;

  /**
   * 当前任务列表适配器
   */
  public TaskAdapter                          adapter;
  /**
   * Handles list loading, sign-in list loading and progress award requests; it is created and
   * attached in onInitView, so it is null before that.
   */
  public BaseTaskPresenter                    presenter;
  /**
   * Handles completing a task and collecting a task's award; its callbacks land in
   * onTaskCompleteSuccess and onReceiveTaskAward*.
   */
  public TaskCompleteAndReceiveAwardPresenterImpl awardPresenter;

  /**
   * Static accessor used inside the sign-in success lambda to read the fragment's adapter at the
   * time the dialog reports success.
   */
  public static TaskAdapter getAdapter(BaseTaskFragment fragment) {
    return fragment.adapter;
  }

  /**
   * 设置任务Fragment持有的参数
   *
   * @param taskSource 当前任务来源
   * @param taskType   任务类型
   */
  public void setTaskArguments(@TaskSource int taskSource, @TaskType int taskType) {
    // Stores the values under the keys "source" and "type", which onInitView reads back; e.g.
    // DailyTaskFragment.newInstance passes its source with type 1.
    Bundle bundle = new Bundle();
    bundle.putInt("source", taskSource);
    bundle.putInt("type", taskType);
    super.setArguments(bundle);
  }

  @Override public int getContentViewLayoutID() {
    return R.layout.discover_fragment_task_base;
  }

  @Override public void onInitLazyData() {
  }

  /**
   * 是否订阅事件
   *
   * @return true 订阅  false 不订阅
   */
  @Override public boolean shouldBindEvent() {
    return true;
  }

  @Override public void onInitView() {
    Bundle arguments = getArguments();
    // Without setTaskArguments there is no Bundle, so the fragment fails fast here instead of
    // loading with default values.
    if (arguments == null)
      throw new NullPointerException(tag + " must setArguments");
    // Bundle.getInt returns 0 for an absent key, so a Bundle set some other way yields source 0
    // and type 0.
    taskSource = arguments.getInt("source");
    taskType = arguments.getInt("type");

    // The header must exist before the list loads, because bindTaskRate writes into views that
    // initHeadView looks up.
    inflateHeadView();

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = createAdapter(taskSource);
    // Only taps on the tv_btn child of a row are forwarded; the lambda's adapter parameter shadows
    // the field.
    adapter.setOnItemChildClickListener((adapter, view, i) -> {
      if (view.getId() == R.id.tv_btn)
        onTaskButtonClick(i);
    });
    mRecyclerView.setAdapter(adapter);

    presenter = new BaseTaskPresenter();
    // Both presenters are attached before loadTaskList, because the list response calls back into
    // this view.
    presenter.attachView(this);

    awardPresenter = new TaskCompleteAndReceiveAwardPresenterImpl();
    awardPresenter.attachView(this);

    loadTaskList();
  }

  /**
   * 加载任务列表
   */
  public void loadTaskList() {
    presenter.loadTaskList(taskType);
  }

  @Override public void onTaskCompleteSuccess(int taskId) {
    updateTaskStatus(taskId);
  }

  /**
   * 更新任务状态  之前状态是 未收集  现在是已完成
   */
  public void updateTaskStatus(int taskId) {
    // The task is looked up only with status 1, so an event for a task that is already at status 2
    // or 3, or absent from the list, gives a negative index and changes nothing.
    int index = findTaskIndex(taskId, 1);
    LogUtils.d(new Object[] {"updateUnreceivedTaskStatus,index=" + index});
    if (index < 0)
      return;
    markTaskCompleted(index);
  }

  @Override public void onReceiveTaskAwardFailed(int taskId) {
    // Only re-enables the task's button; its status stays at 2, so the user can tap to collect
    // again.
    locateTask(taskId);
  }

  @Override public void onReceiveTaskAwardSuccess(int taskId,
      TaskCompleteAndReceiveAwardResponseBean data) {
    // The item is still at status 2 here, so locateTask finds it; onTaskCompleted later moves it
    // to 3.
    int index = locateTask(taskId);
    LogUtils.d(new Object[] {"onReceiveTaskAwardSuccess,index=" + index});
    if (index < 0)
      return;
    TaskListResponseBean.ListResponseBean item =
        adapter.getData().get(index);
    List<TaskListResponseBean.ListResponseBean.TaskAwards> taskAwards = item.getTaskAwards();
    // The dialog appears only when the task lists awards, but progress, experience and status are
    // still handled below.
    if (ObjectUtils.isNotEmpty(taskAwards))
      createAwardDialog(taskAwards).show3(getChildFragmentManager());
    handleAwardResult(taskId, item.getActivityValue(), index);
  }

  /**
   * Finds a task at status 2 and re-enables its button; it returns the binarySearch result, which
   * is negative when there is no match.
   */
  private int locateTask(int taskId) {
    int index = findTaskIndex(taskId, 2);
    if (index >= 0)
      setTaskButtonEnabled(index, true);
    return index;
  }

  @Override public void onGetTaskListSuccess(TaskListResponseBean responseBean) {
    if (responseBean == null)
      return;
    // The server list replaces the adapter data and is sorted into the order findTaskIndex
    // expects. The unreceived count and header progress are recomputed from it.
    adapter.setNewInstance(responseBean.getList());
    // Sorting must follow setNewInstance so that the later findTaskIndex calls search a sorted
    // list.
    sortTaskList();
    postUnreceivedCountEvent();
    bindTaskRate(responseBean);
  }

  @Override public void onGetSignInListSuccess(SignInResponseBean responseBean) {
    // The sign-in task has id 1 and is looked up at status 2; if it is not found, no dialog is
    // shown.
    int index = locateTask(1);
    LogUtils.d(new Object[] {"onGetSignInListSuccess,index=" + index});
    if (index < 0)
      return;
    if (ObjectUtils.isNotEmpty((Object) responseBean))
      SignInDialogFragment.newInstance(responseBean).setOnSignInSuccessListener(() -> {
            TaskListResponseBean.ListResponseBean item =
                getAdapter(this).getData().get(index);
            handleAwardResult(1, item.getActivityValue(), index);
          }).show3(getChildFragmentManager());
  }

  /**
   * 处理任务领取奖品成功的结果
   *
   * @param index 成功任务的下标
   */
  public void handleAwardResult(int taskId, long activityValue, int index) {
    // Only a positive activity value reaches addProgress; the experience award and the move to
    // status 3 happen in either case.
    if(activityValue>0)addProgress(activityValue);
    onTaskCompleted(index);
  }

  /**
   * Hook with no effect here; DailyTaskFragment adds the value to its week and month counters.
   */
  public void addProgress(long activityValue) {
  }

  @Override public void onGetSignInListFailed() {
    // A failed sign-in list only restores the sign-in task's button.
    locateTask(1);
  }

  /**
   * 任务点击事件
   *
   * @param position 任务位置
   */
  private void onTaskButtonClick(int position) {
    final TaskListResponseBean.ListResponseBean data =
        adapter.getData().get(position);
    int status = data.getStatus();
    int taskId = data.getId();
    // Routing: task 1 opens sign-in unless already collected (status 3); another task at status 1
    // jumps only if the adapter accepts its id for this source; status 2 sends a collect request;
    // anything else does nothing.
    if (taskId == 1) {
      if (status != 3) {
        // The button is disabled until a sign-in callback re-enables it through locateTask, which
        // blocks repeated requests.
        setTaskButtonEnabled(position, false);
        presenter.loadSignInList(YzUserManager.getUid());
      }
    } else if (status == 1) {
      if (adapter.matchesSource(taskId))
        onTaskJump(taskId);
    } else if (status == 2) {
      // Disabled for the same reason; onReceiveTaskAwardSuccess or onReceiveTaskAwardFailed
      // re-enables it.
      setTaskButtonEnabled(position, false);
      awardPresenter.receiveTaskAward(taskId);
    }
  }

  @Override public void onReceiveProgressAwardFailed(@TaskProgressAwardType int type) {
    onProgressAwardReset(type);
  }

  @Override
  public void onReceiveProgressAwardSuccess(TaskProgressAwardResponseBean data,
      @TaskProgressAwardType int progressType) {
    // A null body is treated like a failure, so the subclass can restore its award icon through
    // onProgressAwardReset.
    if (data != null) {
      ArrayList<ReceiveAwardDialogFragment.AwardBean> dialogBeans = new ArrayList<>(1);
      dialogBeans.add(new ReceiveAwardDialogFragment.AwardBean(data.getImageUrl(), data
          .getAwardName()));
      // Shows a single-item dialog using the overridable tip text and this fragment's task type.
      ReceiveAwardDialogFragment.newInstance(dialogBeans, getReceiveTips(), taskType)
          .show3(getChildFragmentManager());
      onProgressAwardSuccess(progressType);
    } else {
      onProgressAwardReset(progressType);
    }
  }

  /**
   * 进度奖励领取成功
   *
   * @param type {@link TaskProgressAwardType}
   */
  public void onProgressAwardSuccess(@TaskProgressAwardType int type) {
  }

  /**
   * 进度奖励领取失败或者无奖品可领
   *
   * @param type {@link TaskProgressAwardType}
   */
  public void onProgressAwardReset(@TaskProgressAwardType int type) {
  }

  /**
   * 领取提示语
   *
   * @return 领取提示语
   */
  public String getReceiveTips() {
    // Default tip text; subclasses may override it.
    return getString(R.string.discover_receive_prop_progress_task_tips);
  }

  /**
   * 任务完成
   *
   * @param index 完成的item的位置
   */
  private void onTaskCompleted(int index) {
    // Posts an AddExperienceEvent only when the task's award is positive, marks the item
    // collected, re-sorts, and posts the new unreceived count.
    final TaskListResponseBean.ListResponseBean data = adapter.getData().get(index);
    int exp = data.getAward();
    if (exp > 0)
      // 发送等级经验事件
      EventBus.getDefault().post(new AddExperienceEvent(exp));
    // The status must change before sortTaskList so the item moves to its new place in the order.
    data.setStatus(3);// 已完成任务奖励的
    sortTaskList();
    postUnreceivedCountEvent();
  }

  /**
   * 设置任务按钮的是否可点击
   *
   * @param bEnabled 是否可点击
   */
  private void setTaskButtonEnabled(int position, boolean bEnabled) {
    // When the adapter returns null for this position, the enabled state is left as it was.
    View view = adapter.getViewByPosition(position, R.id.tv_btn);
    if (view != null)
      view.setEnabled(bEnabled);
  }

  /**
   * Delivered on the main thread so the adapter can be changed directly; the task id is narrowed
   * to int before the status 1 lookup.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveTaskCompleteEvent(TaskCompleteEvent e) {
    LogUtils.d(new Object[] {"onReceiveTaskCompleteEvent->taskId=" + e.getTaskId()});
    updateTaskStatus((int) e.getTaskId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveRechargeSuccessEvent(RechargeSuccessEvent e) {
    LogUtils.d(new Object[] {"onReceiveRechargeSuccessEvent.."});
    onRechargeSuccess();
  }

  /**
   * 充值成功
   */
  public void onRechargeSuccess() {
  }

  /**
   * 完成任务
   *
   * @param taskId 任务Id
   */
  public void receiveTaskAward(int taskId) {
    // Asks the presenter to complete the task; onTaskCompleteSuccess then moves the task from
    // status 1 to 2.
    awardPresenter.completeTask(taskId);
  }

  /**
   * 领取进度奖励  {@link TaskProgressAwardType}
   *
   * @param progressType 进度奖励类型
   */
  public void receiveProgressAward(@TaskProgressAwardType int progressType) {
    // The result arrives at onReceiveProgressAwardSuccess or onReceiveProgressAwardFailed with the
    // same type.
    presenter.receiveProgressAward2(progressType);
  }

  /**
   * 将指定位置的任务标记为已完成未领取
   *
   * @param position 任务的位置
   */

  public void markTaskCompleted(int position) {
    final TaskListResponseBean.ListResponseBean listResponseBean =
        adapter.getData().get(position);
    // Sets status 2 and re-sorts so later binary searches still work; this path does not post the
    // unreceived count.
    listResponseBean.setStatus(2);
    sortTaskList();
  }

  /**
   * 任务跳转响应事件
   *
   * @param taskId 任务Id
   */
  public abstract void onTaskJump(int taskId);

  /**
   * 任务列表排序方法
   */
  private void sortTaskList() {
    // Sorts the adapter's own list in place by the items' natural order, then redraws every row.
    List<TaskListResponseBean.ListResponseBean> list = adapter.getData();
    Collections.sort(list);
    adapter.setNewInstance(list);
    adapter.notifyDataSetChanged();
  }

  /**
   * 创建任务列表中的适配器
   *
   * @param taskSource 当前任务来源
   */
  public TaskAdapter createAdapter(@TaskSource int taskSource) {
    // Default adapter built from the task source; subclasses may return another one.
    return new TaskAdapter(taskSource);
  }

  /**
   * 动态生成固定头部View
   */
  private void inflateHeadView() {
    // attachToRoot is true, so the header is added straight into the container, and initHeadView
    // can find its children right after.
    LayoutInflater.from(getContext())
        .inflate(getHeadLayoutId(), mFlFixedHeadContainer, true);
    initHeadView();
  }

  /**
   * 发送任务状态为未领取的事件 {@link TaskUnreceivedCountEvent}
   */
  private void postUnreceivedCountEvent() {
    // 仅在任务来源为2时统计并发送
    if (taskSource != 2)
      return;
    // Counts items at status 2; e.g. statuses 2, 2, 1, 3 post a count of 2 together with this
    // fragment's task type.
    int count = 0;
    List<TaskListResponseBean.ListResponseBean> data =
        adapter.getData();
    for (TaskListResponseBean.ListResponseBean bean : data)
      if (bean.getStatus() == 2)
        count++;
    EventBus.getDefault().post(new TaskUnreceivedCountEvent(taskType, count));
  }

  /**
   * 获取任务Fragment固定头部的布局Id
   */
  public abstract int getHeadLayoutId();

  /**
   * 初始化头部View
   */
  public abstract void initHeadView();

  /**
   * 子类通过该方法将任务相关进度，以及当前头部文本等和UI绑定
   *
   * @param taskListResponseBean 任务列表响应数据
   */
  public abstract void bindTaskRate(@NonNull TaskListResponseBean taskListResponseBean);

  /**
   * 查找任务下标
   *
   * @param taskId 任务Id
   * @param status 任务状态
   */
  public int findTaskIndex(int taskId, int status) {
    final List<TaskListResponseBean.ListResponseBean> list =
        adapter.getData();
    // Search key carrying both id and status; the bean's compareTo decides how the two are
    // matched.
    TaskListResponseBean.ListResponseBean key =
        new TaskListResponseBean.ListResponseBean();
    key.setId(taskId);
    key.setStatus(status);
    // Collections.binarySearch needs the list sorted by that same ordering, which sortTaskList
    // keeps after each change.
    return Collections.binarySearch(list, key);
  }

  public BaseDialogFragmentV2 createAwardDialog(List<TaskListResponseBean.ListResponseBean.TaskAwards> awards) {
    // Converts each award into an image and name pair for the dialog, keeping the list order.
    final ArrayList<ReceiveAwardDialogFragment.AwardBean> dialogBeans =
        new ArrayList<>(awards.size());
    for (TaskListResponseBean.ListResponseBean.TaskAwards award : awards) {
      dialogBeans.add(new ReceiveAwardDialogFragment.AwardBean(award.getImageUrl(),
          award.getAwardName()));
    }
    return ReceiveAwardDialogFragment.newInstance(dialogBeans, taskType);
  }
}
