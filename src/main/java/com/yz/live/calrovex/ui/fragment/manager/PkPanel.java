/*
 * Drives the two-sided PK overlay of a live room: it inflates its views once from a ViewStub,
 * shows the two scores as a split progress bar with floating wave text, runs a per-second
 * countdown and plays chained SVGA and ValueAnimator effects for the start, the result and the
 * exit. A session begins with startPk or startPkWithData, which inflates the views if needed and
 * then runs startPkSession. PkPlayAnimateEndEvent starts the scroll SVGA, and the main-thread
 * handler then chains the later steps through delayed MSG_* messages. showPkResult switches to
 * either the draw path or the MVP path, and in state 5 the end of the countdown calls endPk, which
 * fades the panel out, reports the result, then runs release and resetPanel. The methods share the
 * score fields, pkState (4 while running, 5 after the result, 0 after release), gameOverNotify and
 * the flags isViewReady, isPkModel, isPkRunning and isDestroyed.
 */
package com.yz.live.calrovex.ui.fragment.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.mars.xlog.Log;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.widget.PkProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.ContributeInfoBean;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.PkDataBean;
import com.yz.live.calrovex.event.PkExitEvent;
import com.yz.live.calrovex.event.PkPlayAnimateEndEvent;
import com.yz.live.calrovex.pkprop.ISmokeTransparentProvide;
import com.yz.live.calrovex.pkprop.PKPropCountdownHelper;
import com.yz.live.calrovex.utils.PkUtils;
import com.yz.live.calrovex.widget.WaveLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import pb_msg_pk_room.PkRoom;

/**
 * Holds the inflated views, every animator and a main-looper Handler as plain public fields.
 * Callers must eventually call destroy so queued messages, posted runnables and EventBus
 * registration do not outlive the panel.
 */
public class PkPanel {

    public static final String TAG = "PkPanel";

    /**
     * Chosen once when the class loads: 5 * 60_000 = 300000 ms when BaseApplication.isOnlineEnv()
     * is true, otherwise 3 * 60_000 = 180000 ms.
     */
    public static final long PK_COUNTDOWN_MILLIS = BaseApplication.isOnlineEnv() ? 5 * 60_000 : 3 * 60_000;
    /**
     * Same selection as above: 120000 ms on the online environment, 60000 ms otherwise.
     */
    public static final long PK_PUNISH_COUNTDOWN_MILLIS = BaseApplication.isOnlineEnv() ? 2 * 60_000 : 60_000;

    /**
     * Each message code is scheduled by the end of one animation and consumed in
     * handler.handleMessage. MSG_SCROLL_SHOW comes 330 ms after the scroll SVGA starts.
     * MSG_SLIDE_IN comes 1500 ms after the seat info slides in. MSG_MVP_HIDE comes 3000 ms after
     * the first-send banner arrives. MSG_PUNISH_START comes 3800 ms after the draw badge pops.
     * MSG_EXIT_PK comes 3700 ms after the MVP panel drops. release removes all of them at once.
     */
    public static final int MSG_SCROLL_SHOW = 11;
    public static final int MSG_SLIDE_IN = 22;
    public static final int MSG_MVP_HIDE = 33;
    public static final int MSG_PUNISH_START = 44;
    public static final int MSG_EXIT_PK = 55;

    /**
     * The stub is inflated at most once. After the inflate listener sets isViewReady, startPk
     * skips inflation and calls startPkSession directly.
     */
    public ViewStub viewStub;
    /**
     * Set in startPkSession and cleared when the exit fade ends and in resetPanel. While it is
     * true, startPk and startPkWithData refuse a second session, and endPk only acts while it is
     * true.
     */
    public boolean isPkModel;//是否在pk模式中
    /**
     * True only when a session starts in state 4. showPkResult and resetPanel clear it, and
     * applyPropUse drops prop events while it is false.
     */
    public boolean isPkRunning;//是否进行中
    /**
     * Set only in the inflate listener and never cleared, so after the first inflation every
     * score, countdown and result method runs. Before that, those methods return at once.
     */
    public boolean isViewReady;
    /**
     * Set last in destroy. The handler and the SVGA parse callbacks check it, so work that arrives
     * late is dropped.
     */
    public boolean isDestroyed;
    /**
     * Compared with pkContent.getUserId() to decide whether the local side is the content's user
     * or its target. It is also used to filter events and is parsed as the local id in
     * computeResult.
     */
    public String roomId;
    //左侧pk值
    public int selfPkValue;
    //右侧pk值
    public int opponentPkValue;
    public View root;
    public ImageView ivLeftAvatar;
    public TextView tvLeftNickname;
    public ImageView ivRightAvatar;
    public TextView tvRightNickname;
    /**
     * Its progress is the left side's share of the total score as a whole percent, computed in
     * updateScores.
     */
    public PkProgressView pkProgressView;
    //进度条动画
    public SVGAImageView svgaProgress;
    //倒计时视口
    public ConstraintLayout clCountDown;
    public TextView tvPkName;
    public View ivVs;
    public View ivSummitPk;
    public TextView tvCountDown;
    //左右两侧波浪视口
    public WaveLayout waveLeft;
    public WaveLayout waveRight;
    //首次送礼动画视口
    public ConstraintLayout clFirstSend;
    public ImageView ivFirstSendBg;
    public ImageView ivFirstSendAvatar;
    public TextView tvLeftPkValue;
    public TextView tvRightPkValue;
    //开始10秒倒计时动画视口
    public SVGAImageView svgaCountdown;
    //mvp视口
    public FrameLayout flMvpContainer;
    public SVGAImageView svgaMvp;
    public ImageView ivMvpAvatar;
    public ConstraintLayout clMvpTranslation;
    //平局
    public ImageView ivDogfall;
    //胜利动画
    public SVGAImageView svgaVictory;
    //pk结果展示视口
    public SVGAImageView svgaScroll;
    //左右两侧座位展开相关
    public View clLeftInfo;
    public View clRightInfo;
    public View clSeat;
    public TextView tvHotNumLeft;
    public TextView tvHotNumRight;
    /**
     * bindViews fills each of the seat, badge and number lists with exactly three views, in seat
     * order 1 to 3. resetSeatInfo and applyResultLevels address indices 0 to 2 directly.
     */
    public List<ImageView> seatAvatarsLeft;
    public List<ImageView> badgeLeft;
    public List<ImageView> seatAvatarsRight;
    public List<ImageView> badgeRight;
    //席位旁边的数字
    public List<ImageView> numLeft;
    public List<ImageView> numRight;
    public View ivFailLeft;
    public View ivFailRight;
    public SVGAImageView svgaWinLeft;
    public SVGAImageView svgaWinRight;
    //对方信息
    public View flOpponentInfo;
    public ImageView ivOpponentAvatar;
    public TextView tvOpponentNickname;
    public View ivOpponentAttention;
    public SVGAImageView svgaLeftGrading;
    public SVGAImageView svgaLeftTimes;
    public SVGAImageView svgaLeftTimesMark;

    public TextView tvLeftTime;
    public SVGAImageView svgaRightGrading;
    public SVGAImageView svgaRightTimes;
    public SVGAImageView svgaRightTimesMark;
    public TextView tvRightTime;

    public PkPanelListener listener;
    public SVGAImageView svgaSummit;
    public ContributeInfoBean contributeInfo;
    /**
     * Set from startPk and enterPunishment. 4 counts as running and 5 as finished, with a
     * punishment or interaction period. release sets it back to 0.
     */
    public int pkState;
    /**
     * A winnerId of 0 is read as a draw in both onReceivePkPlayAnimateEndEvent and
     * updateCountdown. release clears this field, so endPk computes the result before calling
     * release.
     */
    public PkRoom.PKGameOverNotify gameOverNotify;
    public CountDownTimer countDownTimer;
    public String pkRecordId;
    /**
     * Created lazily with the UTC zone, so a remaining duration formats as plain mm:ss. For
     * example, 125000 ms shows as 02:05 in any device time zone.
     */
    public SimpleDateFormat timeFormat;
    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;
    public ValueAnimator expandAnimator;
    public ValueAnimator alphaAnimator;
    public ValueAnimator dogfallScaleAnimator;
    public ValueAnimator firstSendScaleAnimator;
    public ValueAnimator winScaleAnimator;
    public ValueAnimator countDownAnimator;
    public ValueAnimator firstSendAnimator;
    public ValueAnimator mvpTranslateAnimator;
    public ValueAnimator dogfallSlideAnimator;
    /**
     * Only the instance built with side == 1 asks the listener for contribution refreshes and
     * countdown checks in the countdown tick.
     */
    public final int side;
    public Interpolator bounceInterpolator = new BounceInterpolator();

    /**
     * A punishment end time that arrived before the result. showPkResult subtracts
     * MsgHelper.getCurrentTime() from it and multiplies by 1000 to start the countdown. 0 means
     * nothing is pending.
     */
    public long pendingPunishMillis;

    /**
     * Prop events received before the views exist. startPkSession replays and drains them.
     */
    public List<PKPropUseBean> pendingPropBeans = new ArrayList<>();
    public PKContentBean pkContent;
    public PKPropCountdownHelper propCountdownHelper;

    public ISmokeTransparentProvide smokeProvider;

    /**
     * Only stores references. No view is touched until startPk inflates the stub.
     */
    public PkPanel(ViewStub stub, String mRoomId, int side, ISmokeTransparentProvide smokeProvider) {
        this.viewStub = stub;
        this.roomId = mRoomId;
        this.side = side;
        this.smokeProvider = smokeProvider;
    }

    /**
     * Runs once, from the inflate listener. It caches every view, builds the prop helper from the
     * prop views and ends with bindListeners, so the listeners only ever see views that are
     * already bound.
     */
    private void bindViews(View inflated) {
        root = inflated.findViewById(R.id.root);
        ivLeftAvatar = inflated.findViewById(R.id.iv_left_avatar);
        tvLeftNickname = inflated.findViewById(R.id.tv_left_nickname);
        ivRightAvatar = inflated.findViewById(R.id.iv_right_avatar);
        tvRightNickname = inflated.findViewById(R.id.tv_right_nickname);
        pkProgressView = inflated.findViewById(R.id.progress_view);
        svgaProgress = inflated.findViewById(R.id.iv_svga_progress);
        clCountDown = inflated.findViewById(R.id.cl_count_down);
        tvPkName = inflated.findViewById(R.id.tv_pk_name);
        ivVs = inflated.findViewById(R.id.iv_vs);
        ivSummitPk = inflated.findViewById(R.id.iv_summit_pk);
        tvCountDown = inflated.findViewById(R.id.tv_count_down);
        waveLeft = inflated.findViewById(R.id.wl_left);
        // The wave height is set in code before the first layout pass, so it does not depend on
        // the XML height.
        ViewGroup.LayoutParams params = waveLeft.getLayoutParams();
        // 36% of ScreenUtils.getScreenHeight(), truncated to int.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.36D);
        waveLeft.setLayoutParams(params);
        waveRight = inflated.findViewById(R.id.wl_right);
        clFirstSend = inflated.findViewById(R.id.cl_first_send);
        ivFirstSendBg = inflated.findViewById(R.id.iv_first_send_bg);
        ivFirstSendAvatar = inflated.findViewById(R.id.iv_first_send_avatar);
        tvLeftPkValue = inflated.findViewById(R.id.tv_left_pk_value);
        tvRightPkValue = inflated.findViewById(R.id.tv_right_pk_value);
        svgaCountdown = inflated.findViewById(R.id.iv_svga_countdown);
        flMvpContainer = inflated.findViewById(R.id.fl_mvp_container);
        svgaMvp = inflated.findViewById(R.id.iv_svga_mvp);
        ivMvpAvatar = inflated.findViewById(R.id.iv_mvp_avatar);
        clMvpTranslation = inflated.findViewById(R.id.cl_mvp_translation);
        svgaVictory = inflated.findViewById(R.id.iv_svga_victory);
        ivDogfall = inflated.findViewById(R.id.iv_dogfall);
        svgaScroll = inflated.findViewById(R.id.iv_svga_scroll);
        vSeatL = inflated.findViewById(R.id.v_seat_l);
        svgaLeftGrading = inflated.findViewById(R.id.left_grading_svga);
        svgaLeftTimes = inflated.findViewById(R.id.left_times_svga);
        svgaLeftTimesMark = inflated.findViewById(R.id.left_times_mark);
        tvLeftTime = inflated.findViewById(R.id.left_time_tv);
        svgaRightGrading = inflated.findViewById(R.id.right_grading_svga);
        svgaRightTimes = inflated.findViewById(R.id.right_times_svga);
        svgaRightTimesMark = inflated.findViewById(R.id.right_times_mark);
        tvRightTime = inflated.findViewById(R.id.right_time_tv);

        // Reports the local room together with the pkRecordId most recently taken from
        // contribution data, which is an empty string after a reset.
        vSeatL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickPkSeat(roomId, pkRecordId);
                }
            }
        });
        //跟另一个人pk时，需要从pk内容中去对手roomId
        vSeatR = inflated.findViewById(R.id.v_seat_r);
        vSeatR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickPkSeat(pkContent.getTargetRoomIdByRoomId(roomId), pkRecordId);
                }
            }
        });
        clLeftInfo = inflated.findViewById(R.id.cl_left_info);
        clRightInfo = inflated.findViewById(R.id.cl_right_info);
        clSeat = inflated.findViewById(R.id.cl_seat);
        tvHotNumLeft = inflated.findViewById(R.id.tv_hot_num_l);
        tvHotNumRight = inflated.findViewById(R.id.tv_hot_num_r);
        // The drawing cache is turned on for every seat avatar so that grayAvatar can later read a
        // bitmap of the loaded avatar and draw a gray copy of it.
        seatAvatarsLeft = new ArrayList<>();
        ImageView ivAvatar1L = inflated.findViewById(R.id.iv_avatar_1_l);
        ivAvatar1L.setDrawingCacheEnabled(true);
        seatAvatarsLeft.add(ivAvatar1L);
        ImageView ivAvatar2L = inflated.findViewById(R.id.iv_avatar_2_l);
        ivAvatar2L.setDrawingCacheEnabled(true);
        seatAvatarsLeft.add(ivAvatar2L);
        ImageView ivAvatar3L = inflated.findViewById(R.id.iv_avatar_3_l);
        ivAvatar3L.setDrawingCacheEnabled(true);
        seatAvatarsLeft.add(ivAvatar3L);
        seatAvatarsRight = new ArrayList<>();
        ImageView ivAvatar1R = inflated.findViewById(R.id.iv_avatar_1_r);
        ivAvatar1R.setDrawingCacheEnabled(true);
        seatAvatarsRight.add(ivAvatar1R);
        ImageView ivAvatar2R = inflated.findViewById(R.id.iv_avatar_2_r);
        ivAvatar2R.setDrawingCacheEnabled(true);
        seatAvatarsRight.add(ivAvatar2R);
        ImageView ivAvatar3R = inflated.findViewById(R.id.iv_avatar_3_r);
        ivAvatar3R.setDrawingCacheEnabled(true);
        seatAvatarsRight.add(ivAvatar3R);

        // These number images and the badges below are switched by image level: applyResultLevels
        // sets levels 2 and 1, and resetSeatInfo returns them to 0.
        numLeft = new ArrayList<>();
        numLeft.add((ImageView) inflated.findViewById(R.id.iv_num_1_l));
        numLeft.add((ImageView) inflated.findViewById(R.id.iv_num_2_l));
        numLeft.add((ImageView) inflated.findViewById(R.id.iv_num_3_l));
        numRight = new ArrayList<>();
        numRight.add((ImageView) inflated.findViewById(R.id.iv_num_1_r));
        numRight.add((ImageView) inflated.findViewById(R.id.iv_num_2_r));
        numRight.add((ImageView) inflated.findViewById(R.id.iv_num_3_r));

        badgeLeft = new ArrayList<>();
        badgeLeft.add((ImageView) inflated.findViewById(R.id.iv_badge_1_l));
        badgeLeft.add((ImageView) inflated.findViewById(R.id.iv_badge_2_l));
        badgeLeft.add((ImageView) inflated.findViewById(R.id.iv_badge_3_l));
        badgeRight = new ArrayList<>();
        badgeRight.add((ImageView) inflated.findViewById(R.id.iv_badge_1_r));
        badgeRight.add((ImageView) inflated.findViewById(R.id.iv_badge_2_r));
        badgeRight.add((ImageView) inflated.findViewById(R.id.iv_badge_3_r));

        ivFailLeft = inflated.findViewById(R.id.iv_fail_l);
        ivFailRight = inflated.findViewById(R.id.iv_fail_r);
        svgaWinLeft = inflated.findViewById(R.id.iv_svga_win_l);
        svgaWinRight = inflated.findViewById(R.id.iv_svga_win_r);
        svgaSummit = inflated.findViewById(R.id.svga_summit);
        //道具与烟雾特效视图
        SVGAImageView svgaImageViewSelfSmoke = inflated.findViewById(R.id.svga_self_smoke);
        SVGAImageView svgaImageViewOpponentSmoke = inflated.findViewById(R.id.svga_opponent_smoke);
        SVGAImageView svgaImageViewSelfProp = inflated.findViewById(R.id.svga_self_prop);
        SVGAImageView svgaImageViewOpponentProp = inflated.findViewById(R.id.svga_opponent_prop);

        LinearLayout layoutSelfContainer = inflated.findViewById(R.id.ll_self_prop);
        LinearLayout layoutOpponentContainer = inflated.findViewById(R.id.ll_opponent_prop);
        ImageView bgSelfSmoke = inflated.findViewById(R.id.iv_self_smoke_cover);
        ImageView bgOpponentProp = inflated.findViewById(R.id.iv_opponent_smoke_cover);

        // PKPropCountdownHelper receives the views by position. The layouts and backgrounds list
        // self before opponent, and the SVGA array holds self smoke, opponent smoke, self prop and
        // opponent prop in that order.
        LinearLayout[] layouts = new LinearLayout[]{layoutSelfContainer, layoutOpponentContainer};
        SVGAImageView[] svgas = new SVGAImageView[]{svgaImageViewSelfSmoke,
                svgaImageViewOpponentSmoke, svgaImageViewSelfProp, svgaImageViewOpponentProp};
        ImageView[] backgrounds = new ImageView[]{bgSelfSmoke, bgOpponentProp};
        propCountdownHelper = new PKPropCountdownHelper(roomId, backgrounds, layouts, svgas,
                smokeProvider);

        flOpponentInfo = inflated.findViewById(R.id.fl_opponent_info);
        ivOpponentAvatar = inflated.findViewById(R.id.iv_opponent_avatar);
        tvOpponentNickname = inflated.findViewById(R.id.tv_opponent_nickname);
        ivOpponentAttention = inflated.findViewById(R.id.iv_opponent_attention);
        bindListeners();
    }


    //绑定事件
    private void bindListeners() {
        // One listener serves three views and dispatches on the view id. The right wave opens the
        // card of whichever content id is not roomId. The attention view parses the target id with
        // parseLongOrZero, so text that does not parse becomes 0.
        View.OnClickListener userCardClickLisntener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (v.getId() == R.id.wl_left) {
                        listener.showUserCardInfo(roomId);
                    } else if (v.getId() == R.id.wl_right) {
                        listener.showUserCardInfo(roomId.equals(pkContent.getUserId()) ? pkContent.getTargetUserId() : pkContent.getUserId());
                    } else if (v.getId() == R.id.iv_opponent_attention) {
                        listener.doRelation(FormatUtils.parseLongOrZero(pkContent.getTargetUserId()));
                    }
                }
            }
        };

        waveLeft.setOnClickListener(userCardClickLisntener);
        waveRight.setOnClickListener(userCardClickLisntener);
        ivOpponentAttention.setOnClickListener(userCardClickLisntener);

        //胜利动画回调
        bindVictoryCallback();

        //进度条变化监听
        pkProgressView.setOnProgressChangeListener(new PkProgressView.OnProgressChangeListener() {
            @Override
            public void onProgressChange(int curLeftProgress) {
                // Keeps the progress SVGA moving with the left fill edge, shifted back by
                // SizeUtils.dp2px(22.5F).
                svgaProgress.setTranslationX(curLeftProgress - SizeUtils.dp2px(22.5F));
            }

            @Override
            public void onProgressClear() {
                // When the progress is cleared, the panel is hidden and its alpha is put back to
                // 1, so a later show is not left transparent by the endPk fade.
                if (root != null) {
                    if (root.getVisibility() != View.GONE) {
                        root.setVisibility(View.GONE);
                    }
                    root.setAlpha(1.0F);
                }
            }

            @Override
            public void onProgressFirstChangeEnd(int curLeftProgress) {
                // The first fill has settled, so the moving SVGA is placed at the fill edge before
                // it becomes visible. The countdown bar then slides down from above.
                LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                        "->method=" + "onProgressFirstChangeEnd->this=" + PkPanel.this
                );
                svgaProgress.setTranslationX(curLeftProgress - SizeUtils.dp2px(22.5F));
                svgaProgress.setVisibility(View.VISIBLE);
                svgaProgress.startAnimation();
                slideCountdownLayout(true);
            }
        });
    }

    /**
     * The callback is attached only if none is present. stopSvgas sets it to null during release,
     * so startPkSession calls this again for every new session.
     */
    private void bindVictoryCallback() {
        if (svgaVictory.getCallback() == null) {
            svgaVictory.setCallback(svgaCallback);
        }
    }

    /**
     * When the victory SVGA finishes once, it is shrunk and moved down by startFirstSendAnimation
     * instead of being hidden.
     */
    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            startFirstSendAnimation();
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Runs on the main thread. It starts the scroll SVGA, fills in names and avatars, and then
     * catches up with the current state, which covers a viewer who joins after the contest has
     * ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePkPlayAnimateEndEvent(PkPlayAnimateEndEvent event) {
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "onReceivePkPlayAnimateEndEvent" +
                "->this=" + PkPanel.this +
                "->mRoomId=" + roomId +
                "->event.getRoomId()=" + event.getRoomId()
        );
        // Every panel in the room receives the event, and only the matching room proceeds. roomId
        // must not be null here.
        if (!roomId.equals(event.getRoomId())) {
            //非当前房间event，过滤
            return;
        }
        SVGAParser parser = new SVGAParser(root.getContext());
        // PK type 4 plays a different scroll asset. The parse completes asynchronously, so the
        // isDestroyed check inside the callback drops a late result.
        parser.decodeFromAssets(pkContent != null && Integer.valueOf(4).equals(pkContent.getPkType()) ?
                "anim/pkscroll2.svga" : "anim/pkscroll.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (isDestroyed) {
                    return;
                }
                if (svgaScroll.getVisibility() != View.VISIBLE) {
                    svgaScroll.setVisibility(View.VISIBLE);
                }
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaScroll.setImageDrawable(drawable);
                svgaScroll.startAnimation();
                // The seat info slide-in starts 330 ms into the scroll animation rather than when
                // it ends.
                Message msg = handler.obtainMessage(MSG_SCROLL_SHOW);
                handler.sendMessageDelayed(msg, 330);
            }

            @Override
            public void onError() {

            }
        });
        bindPkUsers();

        // State 4 only needs the current scores. State 5 shows the result straight away without
        // going through showPkResult.
        if (pkState == 4) {
            //直接显示pk值
            updateScores(selfPkValue, opponentPkValue);
        } else if (pkState == 5) {
            // A missing notify is treated the same as winnerId 0, meaning a draw.
            if (gameOverNotify == null || gameOverNotify.getWinnerId() == 0) {
                //平局动画
                startPunishAnimation();
                updateScores(selfPkValue, opponentPkValue);
            } else {
                //胜利动画对齐到胜方一侧
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svgaVictory.getLayoutParams();
                // The winning side is chosen by comparing the scores, not by winnerId. For
                // example, 120 against 80 anchors the victory SVGA to the left wave, and equal
                // scores anchor it to the right.
                layoutParams.startToStart = selfPkValue > opponentPkValue ?
                        R.id.wl_left : R.id.wl_right;
                layoutParams.endToEnd = selfPkValue > opponentPkValue ?
                        R.id.wl_left : R.id.wl_right;
                svgaVictory.setLayoutParams(layoutParams);
                if (svgaVictory.getVisibility() != View.VISIBLE) {
                    svgaVictory.setVisibility(View.VISIBLE);
                }
                svgaVictory.startAnimation();
                //直接显示pk值
                updateScores(selfPkValue, opponentPkValue);
                showWinLoseResult(selfPkValue, opponentPkValue);

            }
        }

        // Only PK types 1 and 3 show the grading and streak views, which resetPanel hides again at
        // the end of a session.
        if (Integer.valueOf(1).equals(pkContent.getPkType()) || Integer.valueOf(3).equals(pkContent.getPkType())) {
            tvLeftTime.setVisibility(View.VISIBLE);
            svgaLeftTimesMark.setVisibility(View.VISIBLE);
            tvRightTime.setVisibility(View.VISIBLE);
            svgaRightTimesMark.setVisibility(View.VISIBLE);
            updateStreakBadges(pkContent.getUserScore(),
                    pkContent.getMyVictoryTimes(),
                    pkContent.getTargetUserScore(),
                    pkContent.getTargetVictoryTimes()
            );
        }

    }

    /**
     * Bound to the main looper, so every chained step runs on the UI thread. Messages that arrive
     * after destroy are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL_SHOW:
                    //播放进场动画
                    startSlideInAnimation();

                    //更新top user
                    updateContribution(contributeInfo);
                    break;
                // startSlideOutAnimation and startPkProgressExpand only build their animators.
                // This AnimatorSet is what starts them, so the info panels leave while the seat
                // strip expands.
                case MSG_SLIDE_IN:
                    startSlideOutAnimation();
                    startPkProgressExpand();
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(slideOutAnimator, expandAnimator);
                    set.start();
                    break;
                // Fired 3000 ms after the first-send banner arrives, this message slides the
                // banner out to the left.
                case MSG_MVP_HIDE:
                    slideFirstSend(false);
                    break;
                case MSG_PUNISH_START:
                    startDogfallSlide();
                    break;
                case MSG_EXIT_PK:
                    LogUtils.d(TAG ,"mvp离场收到消息->" + TimeUtils.getNowString());

                    slideMvpPanel(false);
                    break;
            }
        }
    };

    //播放平局动画
    private void startDogfallSlide() {
        // Slide distance is half the wave height, minus half the badge height, minus
        // SizeUtils.dp2px(18F). For example, 600, 100 and 54 give 196. It reads measured heights and
        // runs 3800 ms after the badge appears.
        dogfallSlideAnimator = ValueAnimator.ofInt(0, waveLeft.getHeight() / 2 - ivDogfall.getHeight() / 2 - SizeUtils.dp2px(18F))
                .setDuration(300);
        // The distance is read from measured heights, so this must run after layout. It does,
        // because the message is delayed 3800 ms after the badge appears.
        dogfallSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int translationY = (Integer) animation.getAnimatedValue();
                ivDogfall.setTranslationY(translationY);
            }
        });
        dogfallSlideAnimator.start();
    }

    private void startSlideInAnimation() {
        // Integer half of ScreenUtils.getScreenWidth(). The slide-out and the first-send banner use the same
        // distance.
        int halfOfScreenWidth = ScreenUtils.getScreenWidth() / 2;
        slideInAnimator = ValueAnimator.ofFloat(halfOfScreenWidth, 0).setDuration(170);
        slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                clLeftInfo.setTranslationX(-animatedValue);
                clRightInfo.setTranslationX(animatedValue);
            }
        });
        // If a panel still sits at translation 0, it is moved off screen before it becomes
        // visible, so it does not flash at its resting position for a frame.
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (clLeftInfo.getTranslationX() == 0) {
                    clLeftInfo.setTranslationX(-halfOfScreenWidth);
                }
                if (clLeftInfo.getVisibility() != View.VISIBLE) {
                    clLeftInfo.setVisibility(View.VISIBLE);
                }
                if (clRightInfo.getTranslationX() == 0) {
                    clRightInfo.setTranslationX(halfOfScreenWidth);
                }
                if (clRightInfo.getVisibility() != View.VISIBLE) {
                    clRightInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The info panels stay in place for 1500 ms before MSG_SLIDE_IN sends them back
                // out.
                Message msg = handler.obtainMessage(MSG_SLIDE_IN);
                handler.sendMessageDelayed(msg, 1500);
            }
        });

        slideInAnimator.setInterpolator(bounceInterpolator);
        slideInAnimator.start();
    }

    /**
     * Shrinks svgaVictory to scale 0.73 (1 - 0.27) and moves it down by SizeUtils.dp2px(75) over 200
     * ms; halfway it is at 0.865. Any earlier run is cancelled first so two runs never drive the
     * same view.
     */
    private void startFirstSendAnimation() {
        cancelFirstSendScaleAnimator();
        int translateDistance = SizeUtils.dp2px(75);
        firstSendScaleAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(200);
        firstSendScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                svgaVictory.setTranslationY(percent * translateDistance);
                float scale = 1 - (percent * 0.26999998f);
                svgaVictory.setScaleX(scale);
                svgaVictory.setScaleY(scale);

            }
        });
        firstSendScaleAnimator.start();

    }

    //初始化用户信息
    private void bindPkUsers() {
        if (pkContent == null) {
            return;
        }
        boolean isSelfLeft = pkContent.getUserId().equals(roomId);
        GlideApp.with(ivLeftAvatar.getContext())
                .load(isSelfLeft ? pkContent.getUserHeaderImageUrl() : pkContent.getTargetUserHeaderImageUrl())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivLeftAvatar);
        tvLeftNickname.setText(isSelfLeft ? pkContent.getUserName() : pkContent.getTargetUserName());
        GlideApp.with(ivRightAvatar.getContext())
                .load(isSelfLeft ? pkContent.getTargetUserHeaderImageUrl() : pkContent.getUserHeaderImageUrl())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivRightAvatar);
        tvRightNickname.setText(isSelfLeft ? pkContent.getTargetUserName() : pkContent.getUserName());
    }

    /**
     * Slides the countdown bar between -SizeUtils.dp2px(20F) and 0 over 300 ms, and show=false ends
     * with GONE. The previous animator is cancelled first so its end action cannot hide the bar
     * after a new show starts.
     */
    private void slideCountdownLayout(boolean show) {
        cancelCountDownAnimator();
        int countdownHeight = SizeUtils.dp2px(20F);
        int startPosition = show ? -countdownHeight : 0;
        // The start position is forced on every call, so a show always begins fully hidden at
        // -20dp even if an earlier slide was cut off halfway.
        if (clCountDown.getTranslationY() != startPosition) {
            clCountDown.setTranslationY(startPosition);
        }
        if (clCountDown.getVisibility() != View.VISIBLE) {
            clCountDown.setVisibility(View.VISIBLE);
        }
        countDownAnimator = ValueAnimator.ofInt(startPosition, show ? 0 : -countdownHeight).setDuration(300);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int translationY = (int) animation.getAnimatedValue();
                clCountDown.setTranslationY(translationY);
            }
        });
        countDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show && clCountDown.getVisibility() != View.GONE) {
                    clCountDown.setVisibility(View.GONE);
                }
            }
        });
        countDownAnimator.start();
    }

    /**
     * The listeners are removed before cancel because ValueAnimator.cancel also calls
     * onAnimationEnd. Without this, a cancelled hide could still set the bar to GONE after a new
     * show has begun. The other cancel helpers follow the same order.
     */
    private void cancelCountDownAnimator() {
        if (countDownAnimator != null) {
            countDownAnimator.removeAllUpdateListeners();
            countDownAnimator.removeAllListeners();
            countDownAnimator.cancel();
        }
    }

    /**
     * Built here but started by the AnimatorSet in the handler. With an even screen width of 1080
     * px, the panels travel 540 px outward, and an odd width of 1081 px also gives 540 through
     * integer division.
     */
    private void startSlideOutAnimation() {
        //从0平移到屏幕宽度的一半
        slideOutAnimator = ValueAnimator
                .ofFloat(0F, ScreenUtils.getScreenWidth() / 2)
                .setDuration(170);
        slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                Log.d(TAG, "update animatedValue:" + animatedValue);
                clLeftInfo.setTranslationX(-animatedValue);

                clRightInfo.setTranslationX(animatedValue);
            }
        });

        // The panels are snapped back to 0 and made visible first, so the slide-out starts from
        // the resting position even if the slide-in was interrupted.
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (clLeftInfo.getTranslationX() != 0) {
                    clLeftInfo.setTranslationX(0);
                }
                if (clLeftInfo.getVisibility() != View.VISIBLE) {
                    clLeftInfo.setVisibility(View.VISIBLE);
                }
                if (clRightInfo.getTranslationX() != 0) {
                    clRightInfo.setTranslationX(0);
                }
                if (clRightInfo.getVisibility() != View.VISIBLE) {
                    clRightInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (clLeftInfo.getVisibility() != View.GONE) {
                    clLeftInfo.setVisibility(View.GONE);
                }
                if (clRightInfo.getVisibility() != View.GONE) {
                    clRightInfo.setVisibility(View.GONE);
                }

            }

        });
    }

    /**
     * Integer arithmetic is used: a 1080 px width gives 1080 * 52 / 375 = 149 px (149.76
     * truncated) of downward travel over 330 ms. Like the slide-out, it is only built here.
     */
    private void startPkProgressExpand() {
        //座位区域向下平移展开
        expandAnimator = ValueAnimator.ofFloat(0, ScreenUtils.getScreenWidth() * 52 / 375).setDuration(330);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                Log.d(TAG, "update animatedValue : " + animatedValue);
                clSeat.setTranslationY(animatedValue);
            }
        });

        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.d(TAG, "onAnimationStart : " + clSeat.getTranslationY() + " " + clSeat.getVisibility());
                if (clSeat.getTranslationY() != 0) {
                    clSeat.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If the result arrived before the seats finished expanding, the win and lose
                // marks are applied over the expanded seats. Draws are excluded.
                if (pkState == 5 && selfPkValue != opponentPkValue) {
                    //在此处显示胜负
                    showWinLoseResult(selfPkValue, opponentPkValue);
                }
            }
        });
    }

    //是否在pk模式
    public boolean isPkModel() {
        return isPkModel;
    }

    //是否进行中
    public boolean isPkStarted() {
        return isPkRunning;
    }

    /**
     * 开始pk
     *
     * @param state      pk状态
     * @param pkLeftTime 剩余时间
     */
    public void startPk(final int state, final long pkLeftTime, PKContentBean pkContent) {
        // Null content, or a session that is already active, is rejected. The state and content
        // are stored before inflation because the listener's startPkSession reads them.
        if (pkContent == null || isPkModel) {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk" +
                    "->PKContentBean==" + pkContent +
                    "->isPkModel=" + isPkModel +
                    "->this=" + PkPanel.this
            );
            return;
        }
        pkState = state;
        this.pkContent = pkContent;
        if (viewStub != null && !isViewReady) {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk->viewStub.inflate" +
                    "->this=" + PkPanel.this
            );
            // ViewStub.inflate calls this listener before it returns, so the binding and the
            // session start happen inside the inflate call.
            viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    isViewReady = true;
                    bindViews(inflated);
                    startPkSession(pkLeftTime);
                }
            });
            viewStub.inflate();
        } else {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk->init" +
                    "->this=" + PkPanel.this
            );
            startPkSession(pkLeftTime);
        }
    }

    /**
     * Converts a server snapshot into a session. whichPkStatus 1 maps to state 4. Any other value
     * maps to state 5, with a game-over notify built here that has the NATURAL end type and both
     * scores. For example, self 300 against opponent 500 sets the winner to the target user id,
     * and equal scores leave winnerId 0, which means a draw.
     */
    public void startPkWithData(PkDataBean data, PKContentBean pkContentBean) {
        if (data == null || isPkModel) {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk" +
                    "->PkDataBean==" + data +
                    "->isPkModel=" + isPkModel +
                    "->this=" + PkPanel.this
            );
            return;
        }
        PkDataBean.PkValueBean pkValueBean = data.getPkValue();
        if (pkValueBean == null) {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk" +
                    "->PkDataBean.PkValueBean==null" +
                    "->this=" + PkPanel.this
            );
            LogUtils.d( "测试播放->Panel->PkValueBean=null");
            return;
        }
        selfPkValue = pkValueBean.getSelf();
        opponentPkValue = pkValueBean.getOpponent();
        contributeInfo = data.getPkValueContribution();
        // The initial 4 is only a default, because both branches below assign the status.
        int status = 4;
        if (data.getWhichPkStatus() == 1) {
            status = 4;
        } else {
            status = 5;
            PkRoom.PKGameOverNotify.Builder builder = PkRoom.PKGameOverNotify.newBuilder()
                    .setEndType(PkRoom.END_TYPE.NATURAL)
                    .setPeerPKScore(opponentPkValue)
                    .setPkScore(selfPkValue);
            if (opponentPkValue > selfPkValue) {
                builder.setWinnerId(FormatUtils.parseLongOrZero(pkContentBean.getTargetUserId()));
            } else if(opponentPkValue < selfPkValue){
                builder.setWinnerId(FormatUtils.parseLongOrZero(pkContentBean.getUserId()));
            }
            gameOverNotify = builder.build();
        }
        startPk(status, data.getPkLeftTime(), pkContentBean);
    }

    /**
     * INVISIBLE keeps the space the opponent block takes in the layout. The views must already be
     * inflated.
     */
    public void setFlOpponentVisible(boolean flOpponentVisible) {
        flOpponentInfo.setVisibility(flOpponentVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public int getSelfScore() {
        return selfPkValue;
    }

    public int getOpponentScore() {
        return opponentPkValue;
    }

    //设置双方分数
    public void setScores(int self, int opponent) {
        if (!isViewReady) {
            return;
        }
        selfPkValue = self;
        opponentPkValue = opponent;

        updateScores(selfPkValue, opponentPkValue);
    }

    //设置自己分数
    public void setSelfScore(@NonNull String increase) {

        if (!isViewReady) {
            return;
        }
        int increaseInt = FormatUtils.parseIntOrZero(increase);
        if (increaseInt == 0) {
            return;
        }
        int diff = increaseInt - selfPkValue;
        selfPkValue = increaseInt;

        updateScores(selfPkValue, opponentPkValue);
        if (diff > 0) {
            waveLeft.addWaveText("+" + diff);
        }
    }

    //设置对手分数
    public void setOpponentScore(@NonNull String increase) {
        if (!isViewReady) {
            return;
        }
        int increaseInt = FormatUtils.parseIntOrZero(increase);
        if (increaseInt == 0) {
            return;
        }
        int diff = increaseInt - opponentPkValue;
        opponentPkValue = increaseInt;

        updateScores(selfPkValue, opponentPkValue);
        if (diff > 0) {
            waveRight.addWaveText("+" + diff);
        }
    }

    //增加自己pk分数，生成波浪效果
    public void addSelfScore(@NonNull String increase) {
        if (!isViewReady) {
            return;
        }
        int increaseInt = FormatUtils.parseIntOrZero(increase);
        if (increaseInt == 0) {
            return;
        }
        selfPkValue += increaseInt;
        updateScores(selfPkValue, opponentPkValue);
        waveLeft.addWaveText("+" + increase);
    }

    //增加对方pk分数，生成波浪效果
    public void addOpponentScore(@NonNull String increase) {
        if (!isViewReady) {
            return;
        }
        int increaseInt = FormatUtils.parseIntOrZero(increase);
        if (increaseInt == 0) {
            return;
        }
        opponentPkValue += increaseInt;
        updateScores(selfPkValue, opponentPkValue);
        waveRight.addWaveText("+" + increase);
    }

    /**
     * 更新左右pk值显示
     *
     * @param self
     * @param opponent
     */
    public void updateScores(final int self, final int opponent) {
        if (!isViewReady) {
            return;
        }
        int totalValue = self + opponent;
        if (totalValue == 0) {
            pkProgressView.setProgress(50);
        } else {
            pkProgressView.setProgress((int) (self * 1.0F / totalValue * 100));
        }

        String left = Utils.getApp().getResources().getString(R.string.self) + " " + self;
        SpannableString spannableString = new SpannableString(left);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 2, left.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvLeftPkValue.setText(spannableString);
        String right =
                opponent + " " + Utils.getApp().getResources().getString(R.string.other);
        SpannableString ss2 = new SpannableString(right);
        ss2.setSpan(new StyleSpan(Typeface.ITALIC), 0, right.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRightPkValue.setText(ss2);
    }

    //展示首次送礼
    public void updateFirstSend(boolean me, String imgUrl, boolean isMystery) {
        if (!isViewReady) {
            return;
        }
        MysteryPrivilege.loadAvatar(isMystery ? MysteryPrivilege.getMysteryKey() : imgUrl, ivFirstSendAvatar);
        ivFirstSendBg.setImageResource(me ? LanguageUtil.isChinese() ? R.mipmap.live_ic_pk_pic_firstwe : R.mipmap.live_ic_pk_pic_firstwe_en :
                LanguageUtil.isChinese() ? R.mipmap.live_ic_pk_pic_firstother : R.mipmap.live_ic_pk_pic_firstother_en);
        slideFirstSend(true);
    }

    //pk开始
    private void startPkSession(final long pkLeftTime) {

        // The order matters here. The root is made visible at full alpha because an earlier endPk
        // fade left it at 0. The victory callback is rebound because release set it to null.
        // isPkRunning is set before the queued props replay, since applyPropUse drops props while
        // it is false.
        isPkModel = true;
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "startPk" +
                "->开始pk" +
                "->this=" + PkPanel.this +
                "->pkState=" + pkState
        );

        if (!EventBus.getDefault().isRegistered(this)) {
            LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                    "->method=" + "startPk" +
                    "->EventBus注册" +
                    "->this=" + PkPanel.this
            );
            EventBus.getDefault().register(this);
        }

        root.setAlpha(1F);
        if (root.getVisibility() != View.VISIBLE) {
            root.setVisibility(View.VISIBLE);
        }

        bindVictoryCallback();

        if (pkState == 4) {
            isPkRunning = true;
        }

        // The position is read in a posted runnable so that root has been laid out and getTop can
        // be real. positionRunnable falls back when it still reads 0.
        root.post(positionRunnable);

        //显示倒计时
        updateCountdown(pkLeftTime);

        //道具队列处理
        if (!pendingPropBeans.isEmpty()) {
            // The pending props are drained with iterator.remove, so each one is applied at most
            // once. Props that arrive for a session starting in state 5 are discarded by
            // applyPropUse.
            Iterator<PKPropUseBean> iterator = pendingPropBeans.iterator();
            while (iterator.hasNext()) {
                PKPropUseBean bean = iterator.next();
                applyPropUse(bean);
                iterator.remove();
            }
        }

        //查询对方关系
        if (pkContent != null) {
            if (listener != null) {
                listener.queryRelation(FormatUtils.parseLongOrZero(pkContent.getTargetUserId()));
            }
            GlideApp.with(ivOpponentAvatar).load(pkContent.getTargetUserHeaderImageUrl()).placeholder(R.mipmap.ic_default_header).into(ivOpponentAvatar);
            tvOpponentNickname.setText(pkContent.getTargetUserName());

        }

        // Only PK type 4 plays this remotely loaded SVGA, which hides itself when it finishes. A
        // new callback is set every session because stopSvgas removes it.
        if (pkContent != null && Integer.valueOf(4).equals(pkContent.getPkType())) {
            svgaSummit.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    if (svgaSummit != null) {
                        svgaSummit.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
            // The URL constructor declares the checked MalformedURLException, and that is the only
            // exception caught here.
            try {
                SVGAParser parser = new SVGAParser(root.getContext());
                parser.decodeFromURL(new URL("https://static.example/idCardPath/360268fd-ba25-445b-82f5-d3db284c6ea9.svga"), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        if (isDestroyed) {
                            return;
                        }
                        if (svgaSummit.getVisibility() != View.VISIBLE) {
                            svgaSummit.setVisibility(View.VISIBLE);
                        }
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaSummit.setImageDrawable(drawable);
                        svgaSummit.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A top of 0 is taken as not yet placed, and the fallback SizeUtils.dp2px(82F) + BarUtils.getStatusBarHeight() is
     * used instead. Both paths add SizeUtils.dp2px(30F).
     */
    public Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            if (root != null) {
                int top = root.getTop();
                if (top == 0) {
                    LiveRoomLogger.getInstance().logMethodTrace(TAG,
                            "run",
                            "第一次获取pk窗口位置失败,top==0->this=" + PkPanel.this
                    );
                    // For example, a dp2px(82F) of 246 px and a 72 px status bar give 318, and the
                    // listener then receives 318 + dp2px(30F).
                    int height = SizeUtils.dp2px(82F) + BarUtils.getStatusBarHeight();//总头部高度。
                    if (listener != null) {
                        listener.getPlayLocationYOnScreen(height + SizeUtils.dp2px(30F));
                    }
                } else {
                    if (listener != null) {
                        LiveRoomLogger.getInstance().logMethodTrace(TAG,
                                "run",
                                "第一次获取pk窗口位置成功,top=" + top + "->this=" + PkPanel.this
                        );
                        listener.getPlayLocationYOnScreen(top + SizeUtils.dp2px(30F));
                    }
                }
            } else {
                LiveRoomLogger.getInstance().logMethodTrace(TAG,
                        "run",
                        "获取pk窗口位置失败,mRoot==null->this=" + PkPanel.this
                );
            }
        }
    };

    private void cancelFirstSendScaleAnimator() {
        if (firstSendScaleAnimator != null) {
            firstSendScaleAnimator.removeAllUpdateListeners();
            firstSendScaleAnimator.removeAllListeners();
            firstSendScaleAnimator.cancel();
        }
    }

    /**
     * Sets the hot number to seat.getSize() and draws billboard entry i into seat view i, so the
     * first entry lands in seat 1. A null seat, text view or list leaves the seats as they are. A
     * privileged entry shows the mystery drawable instead of its avatar.
     */
    private void updateSeats(ContributeInfoBean.ContributeSeatBean seat, List<ImageView> seatAvatars, List<ImageView> badges, TextView tvHotNum) {
        if (seat == null) {
            return;
        }
        if (tvHotNum == null) {
            return;
        }
        tvHotNum.setText(String.valueOf(seat.getSize()));
        List<ContributeInfoBean.CommonBillboardVosBean> commonBillboardVos = seat.getCommonBillboardVos();
        if (commonBillboardVos == null) {
            return;
        }
        int size = commonBillboardVos.size();
        for (int i = 0; i < size; i++) {
            ContributeInfoBean.CommonBillboardVosBean topBean = commonBillboardVos.get(i);
            int borderPadding = SizeUtils.dp2px(1f);
            seatAvatars.get(i).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
            GlideApp.with(seatAvatars.get(i)).load(topBean.isLevelPrivilegeOpen() ? (Object) Integer.valueOf(com.yz.live.basicres.R.drawable.ic_mystery_with_bg) : (Object) topBean.getHeaderImageOriginal()).dontAnimate().error(com.yz.live.basicres.R.mipmap.ic_default_header).into(seatAvatars.get(i));
            ImageView iv = badges.get(i);
            int guardFlag = topBean.getGuardFlag();
            int resId = 0;
            // Guard flag 1 picks silver and 2 picks gold, each with a Chinese or non-Chinese
            // variant, and 3 picks diamond. Any other flag falls back to the fans badge when
            // isFansFlag is true, and otherwise the badge is cleared so an earlier entry's badge
            // does not linger.
            switch (guardFlag) {
                case 1:
                    if (LanguageUtil.isChinese()) {
                        resId = R.drawable.live_pk_seat_badge_silver;
                    } else {
                        resId = R.drawable.live_pk_seat_badge_silver_en;
                    }
                    break;
                case 2:
                    if (LanguageUtil.isChinese()) {
                        resId = R.drawable.live_pk_seat_badge_gold;
                    } else {
                        resId = R.drawable.live_pk_seat_badge_gold_en;
                    }
                    break;
                case 3:
                    resId = R.drawable.live_pk_seat_badge_diamond;
                    break;
            }
            if (resId == 0 && topBean.isFansFlag()) {
                resId = R.drawable.live_pk_seat_badge_fans;
            }
            if (resId != 0) {
                iv.setImageResource(resId);
            } else {
                iv.setImageDrawable(null);
            }
        }
    }

    //1-胜利 2-平局 3-失败 4-无结果
    public static int computeResult(PkRoom.PKGameOverNotify result, long selfId,
                              boolean leftPkValueTimeOut) {
        if (result == null) {
            return 4;
        }
        if (result.getWinnerId() == selfId) {
            return 1;
        }
        if (result.getWinnerId() != 0) {
            return 3;
        }
        return 2;
    }

    /**
     * A left score strictly greater than the right wins, and a tie takes the right branch. The
     * winner's SVGA plays, the scroll view switches to a static result image, the loser's fail
     * mark pops in and the loser's seats are grayed.
     */
    private void showWinLoseResult(long leftPkValue, long rightPkValue) {
        if (leftPkValue > rightPkValue) {
            if (svgaWinLeft.getVisibility() != View.VISIBLE) {
                svgaWinLeft.setVisibility(View.VISIBLE);
            }
            svgaWinLeft.startAnimation();
            svgaScroll.setImageResource(R.drawable.live_pk_seat_result_l);
            playWinScale(ivFailRight);
            applyResultLevels(numLeft, seatAvatarsRight, badgeRight, numRight);
        } else {
            if (svgaWinRight.getVisibility() != View.VISIBLE) {
                svgaWinRight.setVisibility(View.VISIBLE);
            }
            svgaWinRight.startAnimation();
            svgaScroll.setImageResource(R.drawable.live_pk_seat_result_r);
            playWinScale(ivFailLeft);
            applyResultLevels(numRight, seatAvatarsLeft, badgeLeft, numLeft);

        }
    }

    //失败标识缩放渐显
    private void playWinScale(View view) {
        winScaleAnimator = ValueAnimator.ofFloat(1.5F, 1.0F).setDuration(200);
        winScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha((1.5F - scale) * 2.0F);
            }
        });
        winScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setScaleX(1.5F);
                view.setScaleY(1.5F);
                view.setAlpha(0.0F);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        winScaleAnimator.start();
    }

    //胜方第一名高亮，败方头像置灰
    private void applyResultLevels(List<ImageView> winnerNums, List<ImageView> loserAvatars,
                                   List<ImageView> loserBadges, List<ImageView> loserNums) {
        ImageView firstNum = winnerNums.get(0);
        firstNum.setImageLevel(2);
        firstNum.requestLayout();
        grayAvatar(loserAvatars.get(0));
        grayAvatar(loserAvatars.get(1));
        grayAvatar(loserAvatars.get(2));
        loserBadges.get(0).setImageLevel(1);
        loserBadges.get(1).setImageLevel(1);
        loserBadges.get(2).setImageLevel(1);
        loserNums.get(0).setImageLevel(1);
        loserNums.get(1).setImageLevel(1);
        loserNums.get(2).setImageLevel(1);
    }

    //将头像转为灰度，无缓存时显示灰色空座
    private void grayAvatar(ImageView avatar) {
        Bitmap cache = avatar.getDrawingCache(true);
        Bitmap drawingCache = cache != null ? Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888) : null;
        if (drawingCache != null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0F);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(drawingCache).drawBitmap(cache, 0F, 0F, paint);
            avatar.setPadding(0, 0, 0, 0);
            avatar.setImageBitmap(drawingCache);
        } else {
            avatar.setBackgroundResource(R.drawable.live_pk_seat_empty_gray);
        }
    }

    /**
     * Levels 1 to 4 map to their own asset. 5, anything higher and anything unknown, including 0
     * or negative levels, fall through to the level 5 asset.
     */
    private String getLevelSvgaPath(int level) {
        String path = "";
        switch (level) {
            case 1:
                path = "anim/live_pk_level1.svga";
                break;
            case 2:
                path = "anim/live_pk_level2.svga";
                break;
            case 3:
                path = "anim/live_pk_level3.svga";
                break;
            case 4:
                path = "anim/live_pk_level4.svga";
                break;
            case 5:
            default:
                path = "anim/live_pk_level5.svga";
                break;
        }
        return path;
    }

    /**
     * Below 20 wins there is no ribbon, and the empty path makes loadTimeSvga do nothing. 20 to 49
     * picks the 20 asset and 50 or more picks the 50 asset, so 35 gives the 20 asset.
     */
    private String getTimePath(int victoryTimes) {
        if (victoryTimes < 20) {
            return "";
        } else if (victoryTimes >= 20 && victoryTimes < 50) {
            return "anim/live_pk_time_20.svga";
        } else {
            return "anim/live_pk_time_50.svga";
        }
    }

    private String getTimeMarkPath(int victoryTimes) {
        if (victoryTimes < 20) {
            return "";
        } else if (victoryTimes >= 20 && victoryTimes < 50) {
            return "anim/live_pk_time_mark_20.svga";
        } else {
            return "anim/live_pk_time_mark_50.svga";
        }
    }

    /**
     * A null score skips that side's grading SVGA. Below 20 wins, the count goes into the plain
     * text view beside a static localized tag. From 20 up, the text is cleared and the count is
     * drawn into the mark SVGA instead.
     */
    public void updateStreakBadges(Long userScore, int myVictoryTimes, Long targetScore, int targetVictoryTimes) {

        if (userScore != null) {
            int leftLevel = PkUtils.getLevelByExp(userScore);
            loadSvgaAsset(svgaLeftGrading, getLevelSvgaPath(leftLevel));
        }
        if (targetScore != null) {
            int rightLevel = PkUtils.getLevelByExp(targetScore);
            loadSvgaAsset(svgaRightGrading, getLevelSvgaPath(rightLevel));
        }
        String leftPath = getTimePath(myVictoryTimes);//左侧飘带图片
        String rightPath = getTimePath(targetVictoryTimes);
        // The key names the SVGA image slot that the count bitmap replaces. It differs between the
        // 20-tier asset and every other path, and it has no effect when the path is empty.
        loadTimeSvga(svgaLeftTimes, leftPath, leftPath.equals("anim/live_pk_time_20.svga") ? "img_117" : "img_93", myVictoryTimes);
        loadTimeSvga(svgaRightTimes, rightPath, rightPath.equals("anim/live_pk_time_20.svga") ? "img_117" : "img_93", targetVictoryTimes);

        if (TextUtils.isEmpty(getTimeMarkPath(myVictoryTimes))) {
            tvLeftTime.setText(String.valueOf(myVictoryTimes));
            svgaLeftTimesMark.setImageDrawable(ContextCompat
                    .getDrawable(root.getContext(), LanguageUtil.isChinese() ?
                            R.mipmap.pk_ico_streaktag : R.mipmap.pk_ico_streaktag_en));
        } else {
            tvLeftTime.setText("");
            String leftMarkPath = getTimeMarkPath(myVictoryTimes);
            loadTimeSvga(svgaLeftTimesMark, leftMarkPath, leftMarkPath.equals("anim/live_pk_time_mark_20.svga") ? "img_191" : "img_157", myVictoryTimes);
        }
        if (TextUtils.isEmpty(getTimeMarkPath(targetVictoryTimes))) {
            tvRightTime.setText(String.valueOf(targetVictoryTimes));
            svgaRightTimesMark.setImageDrawable(ContextCompat.getDrawable(root.getContext(), LanguageUtil.isChinese() ? R.mipmap.pk_ico_streaktag : R.mipmap.pk_ico_streaktag_en));
        } else {
            tvRightTime.setText("");
            String rightMarkPath = getTimeMarkPath(targetVictoryTimes);
            loadTimeSvga(svgaRightTimesMark, rightMarkPath, rightMarkPath.equals("anim/live_pk_time_mark_20.svga") ? "img_191" : "img_157", targetVictoryTimes);
        }
    }

    /**
     * An empty path skips parsing. Otherwise the asset is parsed asynchronously and plays as soon
     * as it is ready.
     */
    private void loadSvgaAsset(SVGAImageView svgaImageView, String path) {
        if (!TextUtils.isEmpty(path)) {
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }

    }

    /**
     * The text layout depends on the path: mark assets use offsets of 21 and ribbons 30. Font
     * heights are 31 and 47 for the 20 and 50 marks and 46 and 70 for the 20 and 50 ribbons.
     * contains("20") does not match the 50 paths, so those get the larger sizes.
     */
    private void loadTimeSvga(SVGAImageView svgaImageView, String assetPath, String dynamicKey,
                              int times) {
        if (!TextUtils.isEmpty(assetPath)) {
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromAssets(assetPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    int xOffset = assetPath.contains("mark") ? 21 : 30;
                    int yOffset = !assetPath.contains("mark") ? 30 : 21;
                    int fontHeight = assetPath.contains("mark") ? assetPath.contains("20") ? 31 : 47 : assetPath.contains("20") ? 46 : 70;
                    Bitmap bitmap = LevelUtils.createTextBitmap(String.valueOf(times), Color.parseColor("#fcd51d"), yOffset, fontHeight, xOffset);

                    dynamicEntity.setDynamicImage(bitmap, dynamicKey);
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }

    }

    /**
     * show=true starts the victory SVGA, drops the MVP panel from -SizeUtils.dp2px(132) to 0 in 300 ms
     * and schedules MSG_EXIT_PK after 3700 ms. show=false raises the panel, hides the container
     * and brings the countdown bar back.
     */
    private void slideMvpPanel(final boolean show) {
        // A new slide cancels the previous one, so its end action cannot schedule a second
        // MSG_EXIT_PK.
        cancelVictoryAnimator();
        if (show) {
            if (svgaVictory.getVisibility() != View.VISIBLE) {
                svgaVictory.setVisibility(View.VISIBLE);
            }
            svgaVictory.startAnimation();
        }

        int mvpPanelHeight = -SizeUtils.dp2px(132);
        int startPosition = show ? mvpPanelHeight : 0;
        if (clMvpTranslation.getTranslationY() != startPosition) {
            clMvpTranslation.setTranslationY(startPosition);
        }
        if (flMvpContainer.getVisibility() != View.VISIBLE) {
            flMvpContainer.setVisibility(View.VISIBLE);
        }

        // The MVP SVGA restarts in both directions, so it is animating while the panel drops in
        // and while it leaves.
        svgaMvp.startAnimation();

        mvpTranslateAnimator = ValueAnimator.ofInt(startPosition, show ? 0 : mvpPanelHeight).setDuration(300);
        mvpTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int translationY = (int) (animation.getAnimatedValue());
                clMvpTranslation.setTranslationY(translationY);
            }
        });
        mvpTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    // The MVP stays in view for 3700 ms before MSG_EXIT_PK slides it back up.
                    Message msg = handler.obtainMessage(MSG_EXIT_PK);
                    handler.sendMessageDelayed(msg, 3700);
                    LogUtils.d(TAG ,"mvp离场发送消息->" + TimeUtils.getNowString());

                } else {
                    if (flMvpContainer.getVisibility() != View.GONE) {
                        flMvpContainer.setVisibility(View.GONE);

                    }
                    // showPkResult hid the countdown bar before the MVP panel came in, so it is
                    // brought back here once the panel has left.
                    slideCountdownLayout(true);
                }
            }
        });
        mvpTranslateAnimator.start();
    }

    //首次送礼视口滑入滑出
    private void slideFirstSend(final boolean show) {
        cancelTranslationAnimator();
        int screenWidth = ScreenUtils.getScreenWidth() / 2;
        int startPosition = show ? screenWidth
                : 0;
        int targetPosition = show ? 0 : -screenWidth;
        if (clFirstSend.getTranslationX() != startPosition) {
            clFirstSend.setTranslationX(startPosition);
        }

        if (clFirstSend.getVisibility() != View.VISIBLE) {
            clFirstSend.setVisibility(View.VISIBLE);
        }

        firstSendAnimator = ValueAnimator.ofInt(startPosition, targetPosition).setDuration(200);
        firstSendAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int translationX = (int) animation.getAnimatedValue();
                clFirstSend.setTranslationX(translationX);
            }
        });
        firstSendAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the show direction schedules the automatic hide. The hide direction ends by
                // removing the banner from layout.
                if (show) {
                    Message msg = handler.obtainMessage(MSG_MVP_HIDE);
                    handler.sendMessageDelayed(msg, 3000);
                } else {
                    if (clFirstSend.getVisibility() != View.GONE) {
                        clFirstSend.setVisibility(View.GONE);
                    }
                }
            }
        });
        firstSendAnimator.start();
    }

    //惩罚时间
    public void enterPunishment(int pkState, long pkTime) {
        this.pkState = pkState;
        if (gameOverNotify != null) {
            updateCountdown((pkTime - MsgHelper.getCurrentTime()) * 1000);
        } else {
            LiveRoomLogger.getInstance().logMessage("当前还未取得PK结果，无法进入惩罚倒计时");
            pendingPunishMillis = pkTime;
        }
    }

    //获取自己的座位区域
    public View vSeatL;
    //获取对手的座位区域
    public View vSeatR;

    public void setListener(PkPanelListener listener) {
        this.listener = listener;
    }

    public interface PkPanelListener {
        //点击座位
        void clickPkSeat(String roomId, String pkRecordId);

        //打开道具弹框
        void openPropDialog();

        //回传pk面板在屏幕上的位置
        void getPlayLocationYOnScreen(int y);

        //检查倒计时
        void checkPkCountdownMillis(long millis);

        //获取用户贡献信息
        void fetchPkContributeInfo();

        //查看对方关系
        void queryRelation(long targetId);

        //pk关注
        void doRelation(long targetId);

        //pk结束，结束退场回调
        void onExitPkStart();

        //返回pk结果
        //result: 1-自己胜利 2-平局 3-自己失败 4-无结果
        void onPkEnd(int result);

        /**
         * The left wave passes roomId, and the right wave passes whichever content user id is not
         * roomId.
         */
        void showUserCardInfo(String userId);
    }

    /**
     * The draw badge pops from scale 0 to 1 in 200 ms. Then, 3800 ms later, MSG_PUNISH_START
     * slides it down.
     */
    private void startPunishAnimation() {
        dogfallScaleAnimator = ValueAnimator.ofFloat(0, 1F).setDuration(200);
        dogfallScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                ivDogfall.setScaleX(scale);
                ivDogfall.setScaleY(scale);
            }
        });
        dogfallScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivDogfall.setScaleX(0F);
                ivDogfall.setScaleY(0F);
                if (ivDogfall.getVisibility() != View.VISIBLE) {
                    ivDogfall.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message msg = handler.obtainMessage(MSG_PUNISH_START);
                handler.sendMessageDelayed(msg, 3800);
            }
        });
        dogfallScaleAnimator.start();
    }

    //更新倒计时
    public void updateCountdown(long millis) {
        if (!isViewReady) {
            return;
        }
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "updateCountdown" +
                "->this=" + PkPanel.this +
                "->millis=" + millis
        );
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timeFormat == null) {
            // Because "mm" wraps every hour, a duration of an hour or more shows only the minutes
            // within that hour.
            timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (pkState == 4) {
            // PK type 4 shows the summit mark in place of the VS mark and the topic.
            if (Integer.valueOf(4).equals(pkContent.getPkType())) {
                ivSummitPk.setVisibility(View.VISIBLE);
                ivVs.setVisibility(View.GONE);
                tvPkName.setVisibility(View.GONE);
            } else {
                ivSummitPk.setVisibility(View.GONE);
                ivVs.setVisibility(View.VISIBLE);
                tvPkName.setVisibility(View.VISIBLE);
                tvPkName.setText(pkContent != null ? pkContent.getPkTopic() : null);
            }
        } else if (pkState == 5) {
            ivSummitPk.setVisibility(View.GONE);
            ivVs.setVisibility(View.VISIBLE);
            tvPkName.setVisibility(View.VISIBLE);
            // A draw, or a missing result, shows the interaction label, and a decided result shows
            // the punishment label.
            if (gameOverNotify == null || gameOverNotify.getWinnerId() == 0) {
                tvPkName.setText(R.string.interaction);
            } else {
                tvPkName.setText(R.string.punishment);
            }

        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countDown = TimeUtils.millis2String(millisUntilFinished, timeFormat);
                tvCountDown.setText(countDown);
                if (pkState == 4) {
                    long remainSeconds = millisUntilFinished / 1000;
                    if (remainSeconds % 10 == 0 && side == 1) {
                        listener.fetchPkContributeInfo();
                    }
                    // At exactly 10 seconds left the countdown SVGA plays, and the minute check is
                    // skipped for that tick.
                    if (remainSeconds == 10) {
                        playCountdownSvga();
                    } else {
                        if (side == 1 && remainSeconds % 60 == 0) {
                            if (listener != null) {
                                listener.checkPkCountdownMillis(remainSeconds * 1000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Only the punishment countdown ends the session. When a state 4 countdown reaches
                // zero, nothing happens until the result arrives.
                if (pkState == 5) {
                    endPk();
                }
            }
        };
        countDownTimer.start();
    }

    //结束pk
    public void endPk() {
        if (!isPkModel) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (listener != null) {
            listener.onExitPkStart();
        }
        EventBus.getDefault().post(new PkExitEvent());
        alphaAnimator = ValueAnimator.ofFloat(1F, 0F).setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                root.setAlpha(alpha);
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PkPanel.this.isPkModel = false;
                if (listener != null) {
                    LogUtils.d( "测试pk结果：---" +
                            " isPkProceed : " + isPkRunning + "---" +
                            " leftPkValue : " + selfPkValue + "---" +
                            " rightPkValue : " + opponentPkValue);

                    LogUtils.d( "测试pk结果NORMAL_EXIT：");
                    // The result must be computed before release, because release sets
                    // gameOverNotify to null. roomId is parsed as the local id, so text that does
                    // not parse becomes 0.
                    int result = PkPanel.computeResult(gameOverNotify,
                            FormatUtils.parseLongOrZero(roomId), false);
                    LogUtils.d( "测试pk结果result：" + result);
                    listener.onPkEnd(result);
                }
                // release stops the work still in flight, and resetPanel then returns the views to
                // their state before the session.
                release();
                resetPanel();
            }
        });
        alphaAnimator.start();
    }

    //开始播放10秒倒计时svga
    private void playCountdownSvga() {
        if (svgaCountdown.getVisibility() != View.VISIBLE) {
            svgaCountdown.setVisibility(View.VISIBLE);
        }
        svgaCountdown.startAnimation();
    }

    //贡献榜座位
    public void updateContribution(ContributeInfoBean bean) {
        if (!isViewReady) {
            return;
        }
        if (bean == null) {
            return;
        }

        pkRecordId = bean.getPkRecordId();
        ContributeInfoBean.ContributeSeatBean selfContribute = bean.getSelf();
        ContributeInfoBean.ContributeSeatBean opponentContribute = bean.getOpponent();

        updateSeats(selfContribute, seatAvatarsLeft, badgeLeft, tvHotNumLeft);
        updateSeats(opponentContribute, seatAvatarsRight, badgeRight, tvHotNumRight);
    }

    //展示pk结果
    public void showPkResult(PkRoom.PKGameOverNotify notify) {
        if (!isViewReady) {
            return;
        }
        this.gameOverNotify = notify;
        // A non-zero value means enterPunishment ran before the result arrived, so its stored time
        // starts the punishment countdown now.
        if (pendingPunishMillis != 0) {
            LiveRoomLogger.getInstance().logMessage("说明已经获取到需要惩罚的倒计时时间，进入惩罚时间");
            updateCountdown((pendingPunishMillis - MsgHelper.getCurrentTime()) * 1000);
            pendingPunishMillis = 0;
        }
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "showPkResult" +
                "->this=" + PkPanel.this
        );
        isPkRunning = false;
        if (svgaCountdown.getVisibility() != View.GONE) {
            svgaCountdown.setVisibility(View.GONE);
        }
        // Prop effects stop as soon as a result is known.
        cancelPropHelper();
        if (selfPkValue == opponentPkValue) {
            startPunishAnimation();
        } else {
            slideCountdownLayout(false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) svgaVictory.getLayoutParams();
            layoutParams.startToStart = selfPkValue > opponentPkValue ? R.id.wl_left : R.id.wl_right;
            layoutParams.endToEnd = selfPkValue > opponentPkValue ? R.id.wl_left : R.id.wl_right;
            svgaVictory.setLayoutParams(layoutParams);
            LogUtils.d(TAG, "startMvpAnimate(true)->" + TimeUtils.getNowString());

            MysteryPrivilege.loadAvatar(notify.getMvp().getLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : notify.getMvp().getHeaderImageOriginal(), ivMvpAvatar);

            slideMvpPanel(true);
            showWinLoseResult(selfPkValue, opponentPkValue);
        }
    }

    /**
     * Props are applied only while the contest is running, and are otherwise dropped.
     */
    private void applyPropUse(PKPropUseBean bean) {
        if (isPkRunning) {
            propCountdownHelper.onPropUsed(bean);
        }
    }

    private void cancelPropHelper() {
        if (propCountdownHelper != null) {
            propCountdownHelper.release();
        }
    }

    /**
     * Before inflation there is no prop helper, so the event is queued for startPkSession to
     * replay.
     */
    public void queuePropUse(PKPropUseBean bean) {
        if (isViewReady) {
            applyPropUse(bean);
        } else {
            pendingPropBeans.add(bean);
        }
    }

    /**
     * Returns false until the views, and with them the prop helper, exist.
     */
    public boolean isPropActive(int propType) {
        if (propCountdownHelper != null) {
            return propCountdownHelper.hasPendingProp(propType);
        }
        return false;
    }

    /**
     * Returns 0 without content or when the target id does not parse.
     */
    public long getTargetUserIdAsLong() {
        return pkContent == null ? 0 : FormatUtils.parseLongOrZero(pkContent.getTargetUserId());
    }

    public int getPkState() {
        return pkState;
    }

    /**
     * Stops all running work but leaves the views as they are, which resetPanel handles. Removing
     * every handler message means no chained step can start after this, and unregistering means
     * further PkPlayAnimateEndEvent events are not received.
     */
    private void release() {
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "release" +
                "->this=" + PkPanel.this
        );
        if (pendingPropBeans != null) {
            pendingPropBeans.clear();
        }
        cancelPropHelper();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        cancelAllAnimators();
        cancelCountDownAnimator();
        cancelTranslationAnimator();
        cancelDogfallScaleAnimator();
        cancelDogfallSlideAnimator();

        cancelVictoryAnimator();
        cancelFirstSendScaleAnimator();
        cancelAlphaAnimator();

        // stopSvgas also sets each callback to null, which is why startPkSession rebinds the
        // victory callback.
        stopSvgas(svgaCountdown, svgaProgress, svgaMvp, svgaVictory, svgaSummit);

        pkState = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (pkProgressView != null) {
            pkProgressView.cancelAnimation();
        }
        LogUtils.d(TAG ,"移除所有消息");
        handler.removeCallbacksAndMessages(null);

        pendingPunishMillis = 0;
        gameOverNotify = null;

    }

    //重置面板状态
    private void resetPanel() {
        LiveRoomLogger.getInstance().logMessage("pk_log:className=" + TAG +
                "->method=" + "reset" +
                "->this=" + PkPanel.this
        );
        selfPkValue = 0;
        opponentPkValue = 0;
        isPkRunning = false;
        isPkModel = false;
        if (waveLeft != null) {
            waveLeft.resetWave();
        }
        if (waveRight != null) {
            waveRight.resetWave();
        }
        if (pkProgressView != null) {
            pkProgressView.reset();
        }
        if (tvLeftPkValue != null) {
            tvLeftPkValue.setText(null);
        }
        if (tvRightPkValue != null) {
            tvRightPkValue.setText(null);
        }
        if (tvPkName != null) {
            tvPkName.setText(null);
        }
        if (clCountDown != null) {
            clCountDown.setVisibility(View.GONE);
            clCountDown.setTranslationY(0F);
        }
        if (svgaProgress != null) {
            svgaProgress.setVisibility(View.GONE);
        }
        if (svgaVictory != null) {
            svgaVictory.setVisibility(View.GONE);
            svgaVictory.setTranslationY(0F);
            svgaVictory.setScaleY(1F);
            svgaVictory.setScaleX(1F);
        }
        if (ivDogfall != null) {
            ivDogfall.setVisibility(View.GONE);
            ivDogfall.setTranslationY(0F);
            ivDogfall.setScaleY(1F);
            ivDogfall.setScaleX(1F);
        }
        if (flMvpContainer != null) {
            flMvpContainer.setVisibility(View.GONE);
        }
        if (clMvpTranslation != null) {
            clMvpTranslation.setTranslationY(0F);
        }
        if (svgaCountdown != null) {
            svgaCountdown.setVisibility(View.GONE);
        }
        if (clFirstSend != null) {
            clFirstSend.setVisibility(View.GONE);
            clFirstSend.setTranslationX(0F);
        }
        // The streak views are hidden here and shown again only by onReceivePkPlayAnimateEndEvent
        // for PK types 1 and 3.
        resetSeatInfo();
        tvLeftTime.setVisibility(View.GONE);
        svgaLeftTimesMark.setVisibility(View.GONE);
        tvRightTime.setVisibility(View.GONE);
        svgaRightTimesMark.setVisibility(View.GONE);
    }

    //重置座位区域
    private void resetSeatInfo() {
        // After this, a seat click sends an empty record id until new contribution data arrives.
        pkRecordId = "";
        contributeInfo = null;
        if (svgaScroll != null) {
            svgaScroll.setVisibility(View.GONE);
            svgaScroll.setImageDrawable(null);
        }
        if (clLeftInfo != null) {
            clLeftInfo.setVisibility(View.GONE);
            clLeftInfo.setTranslationX(0F);
        }
        if (clRightInfo != null) {
            clRightInfo.setVisibility(View.GONE);
            clRightInfo.setTranslationX(0F);
        }
        if (clSeat != null) {
            clSeat.setTranslationY(0F);
        }
        tvHotNumLeft.setText("0");
        tvHotNumRight.setText("0");
        int borderPadding = SizeUtils.dp2px(1F);
        // grayAvatar may have removed the padding and set a gray background, so both are restored
        // on every seat.
        seatAvatarsLeft.get(0).setBackgroundResource(R.drawable.live_pk_seat_empty);
        seatAvatarsLeft.get(0).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        seatAvatarsLeft.get(1).setBackgroundResource(R.drawable.live_pk_seat_empty);
        seatAvatarsLeft.get(1).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        seatAvatarsLeft.get(2).setBackgroundResource(R.drawable.live_pk_seat_empty);
        seatAvatarsLeft.get(2).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        seatAvatarsRight.get(0).setBackgroundResource(R.drawable.live_pk_seat_empty_r);
        seatAvatarsRight.get(0).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        seatAvatarsRight.get(1).setBackgroundResource(R.drawable.live_pk_seat_empty_r);
        seatAvatarsRight.get(1).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        seatAvatarsRight.get(2).setBackgroundResource(R.drawable.live_pk_seat_empty_r);
        seatAvatarsRight.get(2).setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        // Clearing the Glide requests keeps an avatar load still in flight from landing on a seat
        // that has been reset.
        GlideApp.with(seatAvatarsLeft.get(0)).clear(seatAvatarsLeft.get(0));
        GlideApp.with(seatAvatarsLeft.get(1)).clear(seatAvatarsLeft.get(1));
        GlideApp.with(seatAvatarsLeft.get(2)).clear(seatAvatarsLeft.get(2));
        GlideApp.with(seatAvatarsRight.get(0)).clear(seatAvatarsRight.get(0));
        GlideApp.with(seatAvatarsRight.get(1)).clear(seatAvatarsRight.get(1));
        GlideApp.with(seatAvatarsRight.get(2)).clear(seatAvatarsRight.get(2));
        badgeLeft.get(0).setImageDrawable(null);
        badgeLeft.get(0).setImageLevel(0);
        badgeLeft.get(1).setImageDrawable(null);
        badgeLeft.get(1).setImageLevel(0);
        badgeLeft.get(2).setImageDrawable(null);
        badgeLeft.get(2).setImageLevel(0);
        badgeRight.get(0).setImageDrawable(null);
        badgeRight.get(0).setImageLevel(0);
        badgeRight.get(1).setImageDrawable(null);
        badgeRight.get(1).setImageLevel(0);
        badgeRight.get(2).setImageDrawable(null);
        badgeRight.get(2).setImageLevel(0);
        numLeft.get(0).setImageLevel(0);
        numLeft.get(1).setImageLevel(0);
        numLeft.get(2).setImageLevel(0);
        numRight.get(0).setImageLevel(0);
        numRight.get(1).setImageLevel(0);
        numRight.get(2).setImageLevel(0);
        if (svgaWinLeft.getVisibility() != View.GONE) {
            svgaWinLeft.setVisibility(View.GONE);
        }
        if (svgaWinRight.getVisibility() != View.GONE) {
            svgaWinRight.setVisibility(View.GONE);
        }
        ivFailLeft.setVisibility(View.GONE);
        ivFailRight.setVisibility(View.GONE);
    }

    private void cancelDogfallScaleAnimator() {
        if (dogfallScaleAnimator != null) {
            dogfallScaleAnimator.removeAllUpdateListeners();
            dogfallScaleAnimator.removeAllListeners();
            dogfallScaleAnimator.cancel();
        }
    }

    private void cancelDogfallSlideAnimator() {
        if (dogfallSlideAnimator != null) {
            dogfallSlideAnimator.removeAllUpdateListeners();
            dogfallSlideAnimator.removeAllListeners();
            dogfallSlideAnimator.cancel();
        }
    }

    private void cancelTranslationAnimator() {
        if (firstSendAnimator != null) {
            firstSendAnimator.removeAllUpdateListeners();
            firstSendAnimator.removeAllListeners();
            firstSendAnimator.cancel();
        }
    }

    private void cancelAlphaAnimator() {
        if (alphaAnimator != null) {

            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
        }
    }

    private void cancelVictoryAnimator() {
        if (mvpTranslateAnimator != null) {
            mvpTranslateAnimator.removeAllUpdateListeners();
            mvpTranslateAnimator.removeAllListeners();
            mvpTranslateAnimator.cancel();
        }
    }

    /**
     * Null arrays and null entries are skipped. Each view loses its callback before it stops.
     */
    private void stopSvgas(SVGAImageView... svgaImageViews) {
        if (svgaImageViews != null) {
            for(SVGAImageView svgaImageView:svgaImageViews){
                if (svgaImageView != null) {
                    svgaImageView.setCallback(null);
                    svgaImageView.stopAnimation();
                }
            }
        }
    }
    private void cancelAnimators(ValueAnimator... animators) {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                    animator.cancel();
                }
            }
        }
    }
    /**
     * Covers the seat-slide, expand and win-scale animators and the three result SVGAs. release
     * cancels the other animators with their own helpers.
     */
    private void cancelAllAnimators() {
        cancelAnimators(slideInAnimator, slideOutAnimator,
                expandAnimator,  winScaleAnimator);
        stopSvgas(svgaScroll,  svgaWinLeft, svgaWinRight);
    }



    /**
     * The pending position runnable is removed and the listener dropped before release.
     * isDestroyed is set last, so parse callbacks and messages that arrive afterwards are ignored.
     */
    public void destroy() {
        if (root != null) {
            root.removeCallbacks(positionRunnable);
        }
        listener = null;
        release();
        isDestroyed = true;
    }



}
