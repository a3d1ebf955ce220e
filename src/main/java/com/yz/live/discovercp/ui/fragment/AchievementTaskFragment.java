/*
 * Shows an achievement task list whose fixed header holds a progress bar, a progress text and a
 * button for claiming the award. Server data enters through bindTaskRate, which copies the
 * achieved count, the total and the claimed flag into fields and then redraws the header through
 * postUnreceivedCountEvent. addProgress raises the same counter locally and redraws the same way.
 * Tapping the award button marks the award as claimed, redraws the header and asks the base class
 * to receive progress award type 3; onProgressAwardReset clears the claimed flag again. Task taps
 * go through onTaskJump, which opens a route page or sends the user back to the home hot tab.
 */
package com.yz.live.discovercp.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.annotation.TaskProgressAwardType;
import com.yz.live.discovercp.annotation.TaskSource;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AchievementTaskFragment extends BaseTaskFragment {

    /**
     * 进度文字
     */
    public TextView progressText;

    /**
     * 用于领取奖励
     */
    public ImageView awardButton;

    public ProgressView progressView;

    public long currentProgress;

    public long maxProgress;

    public boolean hasAchieveAward;


    /**
     * Builds the fragment for the given source, passing a fixed second argument of 2 to
     * setTaskArguments.
     */
    public static AchievementTaskFragment locateTask(@TaskSource int source) {
        AchievementTaskFragment taskFragment = new AchievementTaskFragment();
        taskFragment.setTaskArguments(source, 2);
        return taskFragment;
    }


    @Override
    public String getReceiveTips() {
        return getString(R.string.discover_receive_prop_progress_achievement_task_tips);
    }


    @Override
    public void onRechargeSuccess() {
        // Reloads the whole task list so that bindTaskRate refreshes the header with progress from
        // the server.
        loadTaskList();
    }


    @Override
    public void initHeadView() {
        progressText = mFlFixedHeadContainer.findViewById(R.id.tv_progress);
        awardButton = mFlFixedHeadContainer.findViewById(R.id.iv_award);
        // Stays disabled until inflateHeadView finds progress complete and the award unclaimed.
        awardButton.setEnabled(false);
        awardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request is sent, so inflateHeadView disables the
                // button and shows the claimed text at once, which blocks a second tap;
                // onProgressAwardReset clears the flag again.
                hasAchieveAward = true;
                inflateHeadView();
                receiveProgressAward(3);
            }
        });
        progressView = mFlFixedHeadContainer.findViewById(R.id.progress_view);
    }


    /**
     * 根据任务类型跳转到对应页面
     */
    @Override
    public void onTaskJump(int type) {
        // Types 11 to 15 open the coins page, 17 opens the shop at position 1, and every other
        // type returns to the home hot tab.
        switch (type) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                //跳转我的金币
                ARouter.getInstance()
                       .build("/user/myCoins")
                       .navigation(getContext());
                break;

            case 17:
                //跳转商城
                ARouter.getInstance()
                       .build("/discovery/shop")
                       .withInt("position", 1)
                       .navigation(getContext());
                break;

            default:
                // The activity is null when the fragment is detached; in that case the tap does
                // nothing.
                Activity activity = getActivity();
                if (activity != null) {
                    //通知首页切换到热门标签
                    EventBus.getDefault().post(new CheckMainHotTabEvent());
                    //退出页面
                    activity.finish();
                }
                break;
        }
    }


    /**
     * 根据奖励和进度，刷新当前可见的头部信息的UI
     */
    private void inflateHeadView() {
        // The award is claimable only when it is unclaimed and the progress is full. For example,
        // 5/5 unclaimed enables the button; 3/5 shows the completion text with "(3/5)"; 0/0 stays
        // disabled because of the zero check, so an empty total never counts as complete.
        boolean isAchieved = !hasAchieveAward && currentProgress != 0 && (currentProgress == maxProgress);
        awardButton.setEnabled(isAchieved);
        // Reads back the enabled state that was just set, so the text always matches the button.
        if (awardButton.isEnabled()) {
            progressText.setText(R.string.discover_click_receive_award);
        } else {
            progressText.setText(hasAchieveAward ?
                    getContext().getResources().getString(R.string.lingqu_jiangli) :
                    String.format(Locale.getDefault(), getContext().getResources().getString(R.string.wancheng_du) + "(%d/%d)", currentProgress, maxProgress));
        }
    }


    @Override
    public void onProgressAwardReset(@TaskProgressAwardType int awardType) {
        hasAchieveAward = false;
        inflateHeadView();
    }


    @Override
    public int getHeadLayoutId() {
        return R.layout.discover_achievement_task_fixed_head;
    }


    @Override
    public void bindTaskRate(@NonNull TaskListResponseBean taskListResponseBean) {
        TaskListResponseBean.TaskRateBean taskRateBean = taskListResponseBean.getTaskRate();
        // Without a rate bean the fields and header keep their previous values.
        if (taskRateBean == null) {
            return;
        }
        currentProgress = taskRateBean.getAchieveRate();
        maxProgress = taskRateBean.getAchieveTotalRate();
        hasAchieveAward = taskRateBean.isHasAchieveAward();

        postUnreceivedCountEvent();
    }


    /**
     * 设置当前固定头的进度信息
     */
    private void postUnreceivedCountEvent() {
        // Progress above the maximum is only logged, under the name "setFixedHeadView", and the
        // header and bar are left as they were, so the bar is never set past its maximum.
        if (currentProgress > maxProgress) {
            LiveRoomLogger.getInstance().logMethodTrace(
                    tag,
                    "setFixedHeadView",
                    "currentProgress > maxProgress " +
                            "  currentProgress=" + currentProgress +
                            "  maxProgress=" + maxProgress
            );
            return;
        }
        inflateHeadView();
        progressView.setMaxProgress(maxProgress);
        progressView.setProgress(currentProgress);
    }


    @Override
    public void addProgress(long progress) {
        // This is a local increment with no reload. For example, 4/5 plus 2 gives 6, which fails
        // the check in postUnreceivedCountEvent, so the header stays at its old values until the
        // next bindTaskRate.
        currentProgress += progress;
        postUnreceivedCountEvent();
    }

    @Override
    public void handleAwardResult(int taskType, long progress, int dailyMaxRate) {
        // For types 11 to 14 the list is reloaded instead of running the base class handling;
        // other types go to the superclass.
        switch (taskType) {
            case 11:
            case 12:
            case 13:
            case 14:
                this.loadTaskList();
                break;

            default:
                super.handleAwardResult(taskType, progress, dailyMaxRate);
                break;
        }
    }
}
