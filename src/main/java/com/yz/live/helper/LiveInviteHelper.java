/*
 * Waits out a countdown, then shows a live-invite dialog over the current activity, repeating the
 * wait while conditions block it. A lazily created singleton registers with EventBus.
 * startCountDown builds and starts a CountDownTimer, whose onFinish either shows LiveInviteDialog
 * or restarts the same timer. EventBus events keep the floating-window flag current and, when an
 * audience member exits a room, restart the timer or stop everything. The ticked flag, shared by
 * the timer and the exit handler, marks a countdown in progress.
 */
package com.yz.live.helper;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mars.xlog.Log;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.bussiness.LiveInviteDialog;
import com.yz.live.basicres.event.AudienceExitRoomEvent;
import com.yz.live.basicres.event.CloseFloatingWindowEvent;
import com.yz.live.basicres.event.ShowFloatingWindowEvent;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.cpservice.trends.TrendsService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:　　　视频邀请，计时 Helper
 */
public class LiveInviteHelper {

    /**
     * Created on the first getInstance() call and kept afterwards.
     */
    public static LiveInviteHelper instance;

    /**
     * Length of one countdown in seconds, set by startCountDown.
     */
    public long countDownSeconds;

    public CountDownTimer countDownTimer;

    /**
     * True once the timer has ticked, until it finishes or is stopped; the exit handler restarts
     * only when this is false.
     */
    public boolean ticked = false;

    /**
     * Follows the floating-window show and close events; while true, the invite is blocked.
     */
    public boolean floatingWindowShowing = false;

    public static LiveInviteHelper getInstance() {
        if (instance == null) {
            instance = new LiveInviteHelper();
        }
        return instance;
    }

    public LiveInviteHelper() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Registers again because stopCountDown unregisters this instance. The duration is
     * AppCache.getPageIndex() when positive, otherwise 30 s; a value of 45 gives a 45000 ms timer
     * with 1 s ticks.
     */
    public void startCountDown() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("sxq", "startDownTimer-----------");

        if (AppCache.getPageIndex() > 0) {
            countDownSeconds = AppCache.getPageIndex();
        } else {
            countDownSeconds = 30L;
        }

        // A timer is built only when none exists, so one left from an earlier start keeps its old
        // duration.
        initCountDownTimer();

        countDownTimer.start();
    }

    /**
     * After unregistering, exit and floating-window events are ignored until startCountDown runs
     * again. Dropping the timer makes the next start build one with the current duration.
     */
    public void stopCountDown() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ticked = false;
    }

    private void initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("sxq", TimeUtils.getFitTimeSpanByNow(millisUntilFinished, 1) + "millisUntilFinished:" + millisUntilFinished);
                    ticked = true;
                }

                @Override
                public void onFinish() {
                    ticked = false;
                    Log.e("sxq", "30秒结束");
                    // When blocked, the same timer restarts at full length, so the check repeats
                    // each period until it passes or the timer is stopped.
                    if (canShowInvite()) {
                        showInviteDialog();
                    } else {
                        Log.e("sxq", "校验不通过重新倒计时");
                        countDownTimer.start();
                    }
                }
            };
        }

    }

    private void showInviteDialog() {
        try {
            // The cast or the manager lookup fails when the top activity is null or not a
            // FragmentActivity; the catch logs that instead of letting it escape.
            FragmentActivity topActivity = (FragmentActivity) ActivityUtils.getTopActivity();
            BaseDialogFragmentV2.newBuilder().setDialogClass(LiveInviteDialog.class)
                    .show(topActivity.getSupportFragmentManager());
        } catch (Exception e) {
            LiveRoomLogger.getInstance().logMessage("打开直播邀请弹框失败：" + e.getMessage());

        }

    }

    /**
     * Allows the invite only when the top activity is neither a live play screen nor a trend
     * video, the login service's isLogin result (held as visitor) is false, and no floating window
     * is showing.
     */
    private boolean canShowInvite() {
        Activity topActivity = ActivityUtils.getTopActivity();
        RouterServiceManager routerServiceManager = RouterServiceManager.getInstance();
        boolean isLiveRoom = routerServiceManager.getService(LiveService.class).isLivePlayActivity(topActivity);
        boolean isTrendVideo = routerServiceManager.getService(TrendsService.class).isWatchTrend(topActivity);
        boolean visitor = routerServiceManager.getService(LoginService.class).isLogin(topActivity);
        return !isLiveRoom && !isTrendVideo && !visitor && !floatingWindowShowing;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloseFloatingWindowEvent(CloseFloatingWindowEvent event) {
        floatingWindowShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShowFloatingWindowEvent(ShowFloatingWindowEvent event) {
        floatingWindowShowing = true;
    }

    /**
     * Does nothing while a countdown is running. Otherwise YzUserManager.canShowLiveInvite chooses
     * between starting the timer again, rebuilding it if it was dropped, and stopping the
     * countdown with unregistration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(AudienceExitRoomEvent event) {
        Log.e("sxq", "接收到退出房间消息");
        if (!ticked) {
            if (YzUserManager.canShowLiveInvite()) {
                initCountDownTimer();
                Log.e("sxq", "用户视频邀请弹框出现小于2次，重新开始计时");
                countDownTimer.start();
            } else {
                Log.e("sxq", "已经弹了2次邀请");
                stopCountDown();
            }
        }
    }
}
