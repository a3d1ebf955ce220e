/*
 * Daily task page (task type 1) whose header shows week and month activity progress bars, each
 * with an award icon. bindTaskRate loads current value, maximum and an award flag from the list
 * response; addProgress raises both counters after a claim; refreshProgressViews and the
 * refresh*Award methods derive each icon's enabled state and label from those values. Tapping an
 * award icon sets the flag before requesting, which disables the icon; a failed or empty result
 * clears the flag again. onTaskJump opens the coins page or posts a main-tab event and closes the
 * host activity.
 */
package com.yz.live.discovercp.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.event.CheckMainDynamicTabEvent;
import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.annotation.TaskProgressAwardType;
import com.yz.live.discovercp.annotation.TaskSource;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  日常任务界面
 */
public class DailyTaskFragment extends BaseTaskFragment {

  /**
   * Each period keeps a current value, a maximum and a flag; while the flag is true the icon stays
   * disabled and the lingqu text is shown.
   */
  public ProgressView monthProgressView;
  public long  monthCurProgress;
  public long  monthMaxProgress;
  public boolean monthAwardAvailable;
  public ProgressView weekProgressView;
  public long weekCurProgress;
  public long weekMaxProgress;
  public boolean weekAwardAvailable;
  public ImageView  monthAwardView;
  public TextView   monthProgressText;
  public ImageView  weekAwardView;
  public TextView   weekProgressText;

  /**
   * 创建日常任务Fragment
   *
   * @param taskSource 任务来源
   * @return Fragment
   */
  @NonNull public static DailyTaskFragment newInstance(@TaskSource int taskSource) {
    DailyTaskFragment fragment = new DailyTaskFragment();
    // Fixes the task type to 1, which is also what postUnreceivedCountEvent reports.
    fragment.setTaskArguments(taskSource, 1);
    return fragment;
  }

  /**
   * A recharge event moves task 9 from status 1 to 2, if it is at status 1.
   */
  @Override public void onRechargeSuccess() {
    // 充值任务
    updateTaskStatus(9);
  }

  @Override public void onTaskJump(int taskId) {
    // Task 9 opens the "/user/myCoins" route; tasks 5 and 6 post CheckMainDynamicTabEvent, any
    // other task posts CheckMainHotTabEvent and then finishes the host activity, and nothing
    // happens when the fragment is detached.
    if (taskId == 9)
      ARouter.getInstance().build("/user/myCoins").navigation(getContext());
    else {
      Activity activity = getActivity();
      if (activity != null) {
        EventBus.getDefault().post((taskId == 5 || taskId == 6) ?
            new CheckMainDynamicTabEvent() : new CheckMainHotTabEvent());
        activity.finish();
      }
    }
  }

  @Override public int getHeadLayoutId() {
    return R.layout.discover_daily_task_fixed_head;
  }

  @Override public void initHeadView() {
    // 修改月进度的礼包图标
    ((ImageView) mFlFixedHeadContainer.findViewById(R.id.iv_month_award)).setImageResource(
        LanguageUtil.isChinese() ? R.drawable.discover_selector_enable_barrage :
            R.drawable.discover_selector_enable_barrage_en);
    // One listener serves both icons; setting the flag and refreshing disables the icon before the
    // request, so the award cannot be requested twice.
    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_week_award) {
          weekAwardAvailable = true;
          refreshWeekAwardOf(DailyTaskFragment.this);
          receiveProgressAward(1);
        } else if (id == R.id.iv_month_award) {
          monthAwardAvailable = true;
          refreshMonthAwardOf(DailyTaskFragment.this);
          receiveProgressAward(2);
        }
      }
    };

    // ======周进度======
    weekProgressText = mFlFixedHeadContainer.findViewById(R.id.tv_week_progress);
    weekAwardView = mFlFixedHeadContainer.findViewById(R.id.iv_week_award);
    // 此处禁用，当进度满的时候会重新设为可用
    weekAwardView.setEnabled(false);
    weekAwardView.setOnClickListener(onClickListener);
    weekProgressView = mFlFixedHeadContainer.findViewById(R.id.week_progress_view);

    // ======月进度======
    monthProgressText = mFlFixedHeadContainer.findViewById(R.id.tv_month_progress);
    monthAwardView = mFlFixedHeadContainer.findViewById(R.id.iv_month_award);
    // 此处禁用，当进度满的时候会重新设为可用
    monthAwardView.setEnabled(false);
    monthAwardView.setOnClickListener(onClickListener);
    monthProgressView = mFlFixedHeadContainer.findViewById(R.id.month_progress_view);
  }

  /**
   * Static helpers that let the anonymous listener call the private refresh methods.
   */
  private static void refreshWeekAwardOf(DailyTaskFragment fragment) {
    fragment.refreshWeekAward();
  }

  private static void refreshMonthAwardOf(DailyTaskFragment fragment) {
    fragment.refreshMonthAward();
  }

  @Override public void bindTaskRate(@NonNull TaskListResponseBean taskListResponseBean) {
    final TaskListResponseBean.TaskRateBean rateBean =
        taskListResponseBean.getTaskRate();
    // Without rate data the header keeps its current values.
    if (rateBean == null)
      return;
    // All six values are assigned before the single refresh, so both bars reflect the same
    // response.
    weekCurProgress = rateBean.getWeekRate();
    weekMaxProgress = rateBean.getWeekTotalRate();
    weekAwardAvailable = rateBean.isHasWeekAward();
    monthCurProgress = rateBean.getMonthRate();
    monthMaxProgress = rateBean.getMonthTotalRate();
    monthAwardAvailable = rateBean.isHasMouthAward();
    refreshProgressViews();
  }

  /**
   * Adds the same claim value to both periods; e.g. week 40/100 and month 300/1000 with a value of
   * 20 become 60/100 and 320/1000.
   */
  @Override public void addProgress(long activityValue) {
    weekCurProgress+=activityValue;
    monthCurProgress+=activityValue;
    refreshProgressViews();
  }

  private void refreshProgressViews() {
    // When the current value exceeds the maximum, this period's bar and icon are left unchanged
    // and only a trace is logged.
    if (weekCurProgress <= weekMaxProgress) {
      refreshWeekAward();
      weekProgressView.setMaxProgress(weekMaxProgress);
      weekProgressView.setProgress(weekCurProgress);
    } else {
      LiveRoomLogger.getInstance()
          .logMethodTrace(tag, "setFixedHeadView", "weekCurProgress > weekMaxProgress   " +
              "weekCurProgress=" + weekCurProgress + "  weekMaxProgress=" + weekMaxProgress);
    }

    if (monthCurProgress <= monthMaxProgress) {
      refreshMonthAward();
      monthProgressView.setMaxProgress(monthMaxProgress);
      monthProgressView.setProgress(monthCurProgress);
    } else {
      LiveRoomLogger.getInstance()
          .logMethodTrace(tag, "setFixedHeadView", "monthCurProgress > monthMaxProgress   " +
              "monthCurProgress=" + monthCurProgress + "  monthMaxProgress=" + monthMaxProgress);
    }
  }

  @Override public void handleAwardResult(int taskId, long activityValue, int index) {
    // Task 2 reloads the whole list, so the new response rebinds progress and statuses; this path
    // skips the local progress update and onTaskCompleted.
    if (taskId == 2) {
      // 该任务获得进度后需要重新请求任务列表来更新进度
      loadTaskList();
    }else {
      super.handleAwardResult(taskId, activityValue, index);
    }
  }

  @Override public void onProgressAwardReset(@TaskProgressAwardType int type) {
    // Type 1 resets the week icon and type 2 the month icon; other values are ignored.
    if (type == 1) {
      weekAwardAvailable = false;
      refreshWeekAward();
    } else if (type == 2) {
      monthAwardAvailable = false;
      refreshMonthAward();
    }
  }

  /**
   * The icon is enabled only when the flag is false, the value is nonzero and it equals the
   * maximum; e.g. 100/100 shows the click-to-receive text, 60/100 shows the huoyue_yue text plus
   * "(60/100)", and a true flag shows lingqu_yue; the zero check stops 0/0 from counting as full.
   */
  private void refreshMonthAward() {
    // 如果进度满了且未领取奖品，则设置可点击状态
    monthAwardView.setEnabled(!monthAwardAvailable && monthCurProgress != 0L &&
        monthCurProgress == monthMaxProgress);
    if (monthAwardView.isEnabled()) {
      // 如果可以点击则显示领取奖励
      monthProgressText.setText(R.string.discover_click_receive_award);
    } else {
      // 如果已经领取奖品则显示已领取，否则显示进度
      monthProgressText.setText(!monthAwardAvailable ?
          String.format(Locale.getDefault(),
              getResources().getString(R.string.huoyue_yue) + "(%d/%d)",
              monthCurProgress,
              monthMaxProgress) :
          getResources().getString(R.string.lingqu_yue));
    }
  }

  /**
   * Same rule for the week: e.g. 50/50 with the flag false is enabled; 0/0, 30/50 or a true flag
   * leave the icon disabled.
   */
  private void refreshWeekAward() {
    // 如果进度满了且未领取奖品，则设置可点击状态
    weekAwardView.setEnabled(!weekAwardAvailable && weekCurProgress != 0L &&
        weekCurProgress == weekMaxProgress);
    if (weekAwardView.isEnabled()) {
      // 如果可以点击则显示领取奖励
      weekProgressText.setText(R.string.discover_click_receive_award);
    } else {
      // 如果已经领取奖品则显示已领取，否则显示进度
      weekProgressText.setText(!weekAwardAvailable ?
          String.format(Locale.getDefault(),
              getResources().getString(R.string.huoyue_zhou) + "(%d/%d)",
              weekCurProgress,
              weekMaxProgress) :
          getResources().getString(R.string.lingqu_zhou));
    }
  }

}
