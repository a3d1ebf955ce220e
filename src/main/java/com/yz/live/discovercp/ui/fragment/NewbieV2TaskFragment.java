/*
 * Task page that adds a fixed header with withdrawal progress and a withdraw button above a
 * ProgressTaskAdapter list. initHeadView finds the header views and starts the button in its
 * non-withdrawable style. bindTaskRate then fills progress and text from the task profit and
 * switches the button style. The button's selected state serves as the withdrawable flag that its
 * click handler reads. Task taps are routed to other screens, and EventBus subscribers reload the
 * list after phone binding and ask the parent to drop tab 6 after a withdrawal.
 */
package com.yz.live.discovercp.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.aop.TrackPoint;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.event.CheckMainDynamicTabEvent;
import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.WithdrawSuccessEvent;
import com.yz.live.basicres.ui.dialog.GuideDialog;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.annotation.TaskSource;
import com.yz.live.discovercp.ui.adapter.ProgressTaskAdapter;
import com.yz.live.discovercp.ui.adapter.TaskAdapter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewbieV2TaskFragment extends BaseTaskFragment {
    /**
     * Its selected state is set true only by postUnreceivedCountEvent and false by sortTaskList,
     * and the click handler branches on it.
     */
    private TextView withdrawView;
    private ProgressView progressView;
    private TextView haveGotView;
    private TextView residueView;

    @Override
    public TaskAdapter createAdapter(int taskCategory) {
        return new ProgressTaskAdapter(taskCategory);
    }

    @Override
    public void initHeadView() {
        progressView = mFlFixedHeadContainer.findViewById(R.id.progress_view);
        withdrawView = mFlFixedHeadContainer.findViewById(R.id.tv_withdraw);
        haveGotView = mFlFixedHeadContainer.findViewById(R.id.tv_have_got);
        residueView = mFlFixedHeadContainer.findViewById(R.id.tv_residue);
        withdrawView.setOnClickListener(new View.OnClickListener() {

            @TrackPoint(desc = "去提现", anno = "userwallet_incometask")
            @Override
            public void onClick(View v) {
                if (withdrawView.isSelected()) {//可提现
                    //不满足贵族条件时引导开通贵族
                    if (NobleUtil.isAtLeastLevel2(NobleUtil.getCurrentNobleId())) {
                        // Users at noble level 2 or higher go straight to the withdraw screen.
                        // Others get a guide dialog instead.
                        ARouter.getInstance().build("/user/withdraw").navigation(getContext());
                    } else {
                        // The dialog's dismiss callback opens the noble open page with id 2, so
                        // closing the dialog leads there.
                        GuideDialog.newInstance(getResources().getString(R.string.quxian_buzu),
                                getResources().getString(R.string.guizu_tixian1), getResources().getString(R.string.go_kaitong))
                                .setDismissCallback(new Runnable() {
                                    @Override
                                    public void run() {
                                        ARouter.getInstance().build("/user/noble/open")
                                                .withInt("id", 2)
                                                .navigation(getContext());
                                    }
                                })
                                .show3(getChildFragmentManager());
                    }
                } else {//未达到提现条件
                    ToastUtils.showShort(getResources().getString(R.string.manbai_tixian));
                }
            }
        });
        // The button stays non-withdrawable until bindTaskRate finds the conditions met.
        sortTaskList();
    }

    /**
     * 提现按钮设为不可提现样式
     */
    private void sortTaskList() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(15));
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.common_color_80_ffffff));
        withdrawView.setBackground(gradientDrawable);
        withdrawView.setTextColor(Color.parseColor("#ffc160"));
        withdrawView.setSelected(false);
    }

    public static NewbieV2TaskFragment locateTask(@TaskSource int taskType) {
        NewbieV2TaskFragment fragment = new NewbieV2TaskFragment();
        // The same value 6 is the tab index that inflateHeadView later removes from the parent.
        fragment.setTaskArguments(taskType, 6);
        return fragment;
    }

    @Override
    public void bindTaskRate(@NonNull TaskListResponseBean taskListResponseBean) {
        TaskListResponseBean.TaskProfitBean profitBean = taskListResponseBean.getTaskProfit();

        // The bar runs from 0 to the profit total, filled to the pending-withdrawn amount.
        progressView.setMaxProgress(profitBean.getProfitTotalNum());
        progressView.setProgress(profitBean.getPendingWithdrawn());

        haveGotView.setText(String.format(Locale.getDefault(), getResources().getString(R.string.huode), profitBean
                .getPendingWithdrawn()));

        // Example: total 10 and pending 7 give residue 3, which shows the remaining text and keeps
        // the button disabled. Total 10 and pending 10 give 0; withdrawFlag 0 then enables the
        // button, and any other flag shows the withdrawn text and keeps it disabled. A negative
        // residue takes the same path as 0.
        int residue = profitBean.getProfitTotalNum() - profitBean.getPendingWithdrawn();
        if (residue > 0) {
            residueView.setText(String.format(Locale.getDefault(), getResources().getString(R.string.ziyou_tixian), residue));
            sortTaskList();
        } else {
            if (profitBean.getWithdrawFlag() == 0) {
                residueView.setText(getResources().getString(R.string.ke_tixian));
                postUnreceivedCountEvent();
            } else {
                residueView.setText(getResources().getString(R.string.yi_tixian));
                sortTaskList();
            }
        }

    }

    /**
     * 提现按钮设为可提现样式
     */
    private void postUnreceivedCountEvent() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color
                .parseColor("#FFB743"), Color.parseColor("#FF3232")});
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(15));
        withdrawView.setBackground(gradientDrawable);
        withdrawView.setTextColor(Color.WHITE);
        withdrawView.setSelected(true);
    }

    @Override
    public void onGetTaskListSuccess(TaskListResponseBean data) {
        super.onGetTaskListSuccess(data);
        // After the base handling, the fresh list is also stored in the TaskManager singleton.
        TaskManager.getInstance().setTaskList(data);
    }

    @Override
    public void onTaskJump(int taskId) {
        // Ids 40–42 and 45–47 post a hot-tab event and close the activity. 43 opens phone binding.
        // 44 posts a dynamic-tab event and closes the activity. Any other id does nothing.
        switch (taskId) {
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
                Activity activity = getActivity();
                if (activity != null) {
                    EventBus.getDefault().post(new CheckMainHotTabEvent());
                    activity.finish();
                }
                break;
            case 43://绑定手机
                ARouter.getInstance().build("/user/bindPhone").navigation(getContext());
                break;
            case 44: {
                Activity mainHomeActivity = getActivity();
                if (mainHomeActivity != null) {
                    EventBus.getDefault().post(new CheckMainDynamicTabEvent());
                    mainHomeActivity.finish();
                }
            }
            default:
                break;
        }

    }

    /**
     * Reloads only when task 43, the phone binding that onTaskJump opens, reports completion.
     */
    @Subscribe
    public void onReceiveNewTaskFinishEvent(NewTaskFinishEvent event) {
        if (event.getTaskId() == 43) {
            //刷新：绑定手机
            loadTaskList();
        }
    }

    @Subscribe
    public void onReceiveWithdrawSuccessEvent(WithdrawSuccessEvent event) {
        inflateHeadView();
    }

    /**
     * Asks a TaskContainerFragment parent to remove tab 6. Any other parent, or none, leaves the
     * tabs unchanged.
     */
    private void inflateHeadView() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof TaskContainerFragment) {
            TaskContainerFragment parentFragment = (TaskContainerFragment) fragment;
            parentFragment.removeTab(6);
        }
    }

    @Override
    public int getHeadLayoutId() {
        // initHeadView looks up progress_view, tv_withdraw, tv_have_got and tv_residue in this
        // layout.
        return R.layout.discover_newbie_v2_task_fixed_head;
    }
}
