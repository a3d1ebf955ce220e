/*
 * Runs a two-person paid voice room: it reads a SecretRoomParameter from its arguments, draws the
 * two users' header, a paid-time countdown, a chat list, danmaku, a gift runway and gift
 * animations, and joins a Zego audio room shared by the pair. Room events arrive through
 * secretRoomReceiver, which onInitView registers with ChatRoomMsgReceiver under the room id and
 * onDestroyView removes. Server updates never edit parameter in place; each one rebuilds it
 * through newBuilder and replaces the field. Gift sends come from GiftDialogFragment through
 * giftSenderListener into SendGiftPresenterImpl. A 30-second ObjectAnimator and a main-looper
 * Handler drive the repeat-send (combo) button. Almost every method reads parameter, so
 * readArguments must run before anything else.
 */
package com.yz.live.calrovex.secret;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.msg.receiver.handler.impl.ISecretRoomReceiver;
import com.dalmelia.msg.secret.task.ChatMessageReqTask;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.primsg.ReadEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basiclib.widget.danmu.DanMuParentView;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basiclib.zego.adapter.IZegoLivePublisherCallbackAdapter;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.ComplaintRequestBean;
import com.yz.live.basicres.entity.ComplaintResponseBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.event.KickOutEvbeRoEvent;
import com.yz.live.basicres.event.EvbeRoRedPointChangeEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.ComplaintPresenterImpl;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.utils.YzNimUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoSVGAHelper;
import com.yz.live.calrovex.bean.GiftCarStateBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.SecretRoomParameter;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.BackpackGiftCountChangeEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.LuckyEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.presenter.SendGiftPresenterImpl;
import com.yz.live.calrovex.secret.im.SecretRoomReq;
import com.yz.live.calrovex.ui.adapter.chatroom.CommentCompatAdapter;
import com.yz.live.calrovex.ui.fragment.GiftDialogFragment;
import com.yz.live.calrovex.ui.fragment.manager.WinningManager;
import com.yz.live.calrovex.ui.widget.CircularProgressDrawable;
import com.yz.live.calrovex.ui.widget.InputDialog;
import com.yz.live.calrovex.ui.widget.NoticeQueueView;
import com.yz.live.calrovex.ui.widget.PaymentRemindDialog;
import com.yz.live.calrovex.ui.widget.SendRedPacketDialog;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.utils.RewardLayoutAdapterHelper;
import com.yz.live.calrovex.utils.SVGAHelper;
import com.yz.live.calrovex.utils.danmu.DanMuHelper;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.utils.gift.GiftSortUtils;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb_msg_gate.Gate;

import valnorex.LiveRoom;
import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.YxMsg;

/**
 * Implements the send-gift, balance and complaint view contracts, so the three presenters built in
 * initPresenters call back into this fragment. onDestroyView detaches all three.
 */
public class SecretRoomFrag extends BaseFragment implements LiveApiContract.SendGiftView,
        CommonContract.BalanceView, CommonContract.ComplaintView {

    /**
     * Handler message codes. 1 re-sends pendingRepeatGift through the gift-market path. 2 hides
     * the repeat button. 3 posts 1 and re-posts itself every 200 ms. 4 lowers the remaining count
     * and re-sends through the backpack path. 5 posts 4 and re-posts itself every 200 ms.
     */
    public static final int MSG_GIFT_MARKET_SEND = 1;
    public static final int MSG_REPEAT_END = 2;
    public static final int MSG_BACKPACK_TICK = 3;
    public static final int MSG_BACKPACK_SEND = 4;
    public static final int MSG_TOUCH_REPEAT_TICK = 5;
    /**
     * Set only in initZegoRoom, which runs from initRoomHeader. It stays null until the room
     * header is set up, and leaveRoom and the mute button depend on it.
     */
    private ZegoLiveRoom zegoLiveRoom;
    /**
     * When a countdown tick reports this many milliseconds or fewer, the away warning and the
     * renewal prompts fire once per countdown.
     */
    public static final int LOW_TIME_THRESHOLD_MS = 30000;
    /**
     * The luxury-car streak length that handleEffectGift replaces with a single car-team
     * animation.
     */
    public static final int MAX_COMBO_COUNT = 9;

    /**
     * The fields below are injected by ButterKnife from the ids in secret_room_frag. mTvLeft and
     * mTvRight are the "away" labels, and isAnyUserLeft reads their visibility.
     */
    @BindView(R.id.ll_union)
    public ViewGroup mRootView;
    @BindView(R.id.reward_layout)
    public GiftRunwayLayout mReward;
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.iv_quit)
    public ImageView mIvQuit;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    @BindView(R.id.dm_view)
    public DanMuView mDmView;
    @BindView(R.id.dm_parent)
    public DanMuParentView mDmParent;
    @BindView(R.id.id_rv)
    public RecyclerView mRv;
    @BindView(R.id.iv_red_point)
    public TextView mRedPoint;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_left)
    public RoundedImageView mIvLeft;
    @BindView(R.id.tv_left)
    public TextView mTvLeft;
    @BindView(R.id.tv_countdown)
    public TextView mTvCountdown;
    @BindView(R.id.iv_right)
    public RoundedImageView mIvRight;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.room_notice_queue)
    public NoticeQueueView mNoticeQueueView;
    @BindView(R.id.iv_mute)
    public ImageView mIvMute;
    @BindView(R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(R.id.v_repeat_progress)
    public View mVRepeatProgress;
    @BindView(R.id.iv_repeat_num)
    public ImageView mIvRepeatNum;
    @BindView(R.id.cl_repeat)
    public ConstraintLayout mClRepeat;
    @BindView(R.id.tv_repeat_num)
    public TextView mTvRepeatNum;
    @BindView(R.id.iv_gift)
    public ImageView mIvGift;
    @BindView(R.id.iv_left_anim)
    public SVGAImageView mIvLeftAnim;
    @BindView(R.id.iv_right_anim)
    public SVGAImageView mIvRightAnim;
    @BindView(R.id.iv_yz_anim_gift)
    public YzAnimationView ivYzAnimGift;
    @BindView(R.id.giftFrameLayout)
    public FrameLayout giftFrameLayout;


    private EvbeRoSVGAHelper svgaHelper;
    private PaymentRemindDialog paymentRemindDialog;
    /**
     * Luxury-car streak state. Each key is the sender id joined to the actor id, and each entry
     * holds the last send time and the streak count. It is created on first use and cleared in
     * onDestroyView.
     */
    private HashMap<String, GiftCarStateBean> carStateMap;
    /**
     * Records which path started the current repeat streak. True means the gift market and false
     * means the backpack. handleRepeatGift reads it to choose the balance test or the
     * remaining-count test, and onViewTouched reads it to choose which ticker to start.
     */
    private boolean repeatFromGiftMarket;
    /**
     * Running total of gift numbers sent in the current streak. It sizes the combo digits and the
     * next target, and resetRepeatState returns it to zero.
     */
    private int repeatCount;
    /**
     * The bean that handler ticks send again. Null means no streak is active, and the handler
     * cases return early on null.
     */
    private SendGiftBean pendingRepeatGift;
    private CircularProgressDrawable progressDrawable;
    private ObjectAnimator repeatAnimator;
    /**
     * Set by onGiftSelectionChanged so that the next animator cancel also ends the streak. An
     * ordinary cancel, made when a new send restarts the animator, does not end it.
     */
    private boolean repeatInterrupted;
    private DanMuHelper danMuHelper;
    private MsgDialogFrag msgDialog;
    private InputDialog inputDialog;
    /**
     * Input text kept between input dialogs. It is restored with setInitialText and emptied when
     * the text held @-mentions.
     */
    private String draftText;
    private ComplaintPresenterImpl complaintPresenter;
    private MyKeyboardUtils.OnSoftInputChangedListener softInputListener;
    /**
     * Last keyboard height above zero. softHideInputDialog passes it to expandRecordArea when the
     * keyboard closes.
     */
    private int softInputHeight;
    /**
     * Becomes true in initRoomHeader. Until then every button except quit and close only shows a
     * toast.
     */
    private boolean roomInitialized;
    private SecretRoomReq secretRoomReq = null;
    private SecretRoomRechargeDialog rechargeDialog;

    private SVGAParser svgaParser;
    private SecretRoomParameter parameter;

    /**
     * Runs on the main looper, so every case touches views directly. onDestroyView removes all of
     * its messages and callbacks.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GIFT_MARKET_SEND:
                    // A touch can start a ticker when no streak exists, so a null bean makes the
                    // tick do nothing.
                    if (pendingRepeatGift == null) return;
                    giftSenderListener.clickGiftMarketSend(pendingRepeatGift, mVRepeatProgress);
                    break;
                case MSG_REPEAT_END:
                    repeatCount = 0;
                    mClRepeat.setVisibility(View.GONE);
                    break;
                case MSG_BACKPACK_TICK:
                    sendEmptyMessage(MSG_GIFT_MARKET_SEND);
                    sendEmptyMessageDelayed(MSG_BACKPACK_TICK, 200L);
                    break;
                case MSG_BACKPACK_SEND:
                    if (pendingRepeatGift == null) return;
                    // Lowers the remaining count by one gift number before sending.
                    // handleRepeatGift then stops the streak once remain drops below twice the
                    // gift number. Example: remain 5 and number 2 give 3 after this tick, and 3 <
                    // 4 ends the streak.
                    pendingRepeatGift.setRemain(pendingRepeatGift.getRemain() - FormatUtils.parseIntOrZero(pendingRepeatGift.getGiftNumber()));
                    giftSenderListener.clickBackpackSend(pendingRepeatGift, mVRepeatProgress);
                    break;
                case MSG_TOUCH_REPEAT_TICK:
                    sendEmptyMessage(MSG_BACKPACK_SEND);
                    sendEmptyMessageDelayed(MSG_TOUCH_REPEAT_TICK, 200L);
                    break;
            }
        }
    };


    private boolean isInputDialogShowing() {
        return inputDialog != null && inputDialog.isShowing();
    }

    /**
     * Called when the keyboard height reports zero. It passes the last known height to the dialog
     * before closing it, so the record area takes the keyboard's space.
     */
    private void softHideInputDialog() {
        LogUtils.d("inputDialog->softHide->" + inputDialog);
        if (inputDialog != null) {
            inputDialog.expandRecordArea(softInputHeight);
            inputDialog.closeDialog();
        }
    }

    /**
     * The parameter is stored under "object", the same key readArguments reads, so
     * SecretRoomParameter must be Serializable.
     */
    public static SecretRoomFrag newInstance(SecretRoomParameter args) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", args);
        SecretRoomFrag fragment = new SecretRoomFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mViewStatus).keyboardEnable(false, 19).init();
    }

    /**
     * One-shot flags for the current countdown. hostWarned covers the away toast and isLowTime
     * covers the sender's renewal prompt. startCountdown clears both.
     */
    private boolean isLowTime;
    private boolean hostWarned;
    private CountDownTimer countDownTimer;
    /**
     * True while the local mic is off. The mute click reads it before flipping it.
     */
    private boolean micMuted;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.secret_room_frag;
    }

    /**
     * Reads the two away labels rather than parameter, so the answer follows whatever
     * onSetLeaveState and initRoomHeader last displayed.
     */
    private boolean isAnyUserLeft() {
        return mTvLeft.getVisibility() == View.VISIBLE || mTvRight.getVisibility() == View.VISIBLE;
    }

    /**
     * Room callbacks registered per room id. Several of them return early until isInitialize is
     * true, so events that arrive before the view is ready are dropped.
     */
    private ISecretRoomReceiver secretRoomReceiver = new ISecretRoomReceiver() {
        @Override
        public void onChatCloseNotify(long closeUserId, long operatorId,
                                      SecretRoom.CHAT_CLOSE_TYPE type) {
            // 小黑屋被关闭
            if (type == SecretRoom.CHAT_CLOSE_TYPE.BY_HOST) {
                ToastUtils.showShort("派对房已被关闭");
            } else {
                ToastUtils.showShort("小黑屋已被关闭");
            }
            // Leaves the Zego room before finishing the activity, so publishing and playback stop
            // even if onDestroyView runs later.
            leaveRoom();
            getActivity().finish();
        }

        @Override
        public void onHostCloseSoonNotify(SecretRoom.HostCloseSoonNotify hostCloseSoonNotify) {
            ToastUtils.showShort("派对房将在30s后关闭，小黑屋也将随之关闭");
        }

        @Override
        public void onSetLeaveState(SecretRoom.SetLeaveState setLeaveState) {
            // 1 表示暂离
            boolean isLeft = setLeaveState.getState() == 1;
            // When the local user is the sender, the update toggles the right (receiver) side.
            // Otherwise it toggles the left (sender) side. The away label and the talking
            // animation are shown so that exactly one of them is visible.
            if (YzUserManager.getUid() == parameter.getSenderProp().getUserId()) {
                mTvRight.setVisibility(isLeft ? View.VISIBLE : View.GONE);
                mIvRightAnim.setVisibility(isLeft ? View.GONE : View.VISIBLE);
            } else {
                mTvLeft.setVisibility(isLeft ? View.VISIBLE : View.GONE);
                mIvLeftAnim.setVisibility(isLeft ? View.GONE : View.VISIBLE);
            }

        }

        @Override
        public void onSetMicrophoneState(SecretRoom.SetMicrophoneState state) {
        }


        @Override
        public void onDeadlineChangeNotify(long deadline, long currentTime) {
            // Remaining time is deadline minus server time, and startCountdown treats it as
            // seconds. Example: deadline 1000 and current 880 restart the timer at 120 s, which
            // shows "02:00".
            parameter = parameter.newBuilder().restTime(deadline - currentTime).build();
            startCountdown((int) parameter.getRestTime());
        }

        @Override
        public void onReceiveRoomAction(LiveRoom.RoomAction action) {
            // The "1".equals test also returns when the privateRoom key is missing. Only actions
            // whose user id matches the room's sender are added to the chat list.
            Map<String, String> expMap = action.getExpMap();
            // 1为私信房送礼
            if (!"1".equals(expMap.get("privateRoom"))) {
                return;
            }
            // 本人发送
            LiveRoom.UserProp userProp = action.getUserProp();
            if (userProp == null || userProp.getUserId() != parameter.getSenderProp().getUserId()) {
                return;
            }
            addMessage(MessageBean.createActionMsg(action, getFansCardName(), false));
        }

        @Override
        public void onReceive(YxMsg.YXCommMsg yxCommMsg, Long aLong) {
            // A null message or an empty body returns early, so gson is never handed empty input.
            String messageBody = yxCommMsg == null ? null : yxCommMsg.getMessageBody();

            if (!isInitialize || TextUtils.isEmpty(messageBody)) {
                return;
            }

            RoomMessage message = YzUserManager.gson.fromJson(messageBody, RoomMessage.class);


            // Only this one type and broadcast-type pair is handled. Every other room message is
            // parsed and then dropped.
            if (message.getType() == 26 && message.getBroadType() == 12) {
                handleAllSiteJump(message, yxCommMsg.getMessageBody());
            }
        }

        @Override
        public void onReceiveChatMessage(Gate.ChatMessage message, long receiverId) {
            // receiverId is passed as the speaker id. addChatMessage shows the text only when that
            // id matches the sender or the receiver in parameter.
            addChatMessage(message.getText().getText(), receiverId);
        }

        @Override
        public void onChatRoomInfo(SecretRoom.ChatRoomInfo chatRoomInfo, long currentTime) {
            // Replaces parameter from the server snapshot: the caller becomes the sender, the
            // callee becomes the receiver, and a leave state of 1 means away. initRoomHeader then
            // restarts the countdown and runs initZegoRoom again, so each snapshot also logs in to
            // Zego again.
            parameter = parameter.newBuilder()
                    .senderLeaveState(chatRoomInfo.getCaller().getLeaveState() == 1L)
                    .receiverLeaveState(chatRoomInfo.getCallee().getLeaveState() == 1L)
                    .senderProp(chatRoomInfo.getCaller().getUserProp())
                    .receiverProp(chatRoomInfo.getCallee().getUserProp())
                    .channelId(chatRoomInfo.getChannelId())
                    .restTime(chatRoomInfo.getDeadline() - currentTime)
                    .autoRenewal(chatRoomInfo.getAutoRenewal())
                    .price(chatRoomInfo.getPrice())
                    .interval(chatRoomInfo.getInterval())
                    .oneMore(chatRoomInfo.getOneMore())
                    .build();
            initRoomHeader();
        }

        @Override
        public void onReceiveRoomBarrage(LiveRoom.RoomBarrage barrage, boolean isGrand) {
            if (!isInitialize) return;
            if (barrage == null) return;
            // Only barrages of type 2 reach the danmaku view.
            if (barrage.getType() != 2) return;
            addBarrage(LiveRoomMessageHelper.buildDanmakuFromBarrage(barrage));
        }

        @Override
        public void onReceiveMultibleGift(MultibleGiftBean multibleGiftBean, long receiverId) {
            if (!isInitialize) return;
            if (multibleGiftBean == null) return;
            // Multi-gifts go through the level-up check before being split and shown one by one in
            // handleGift.
            afterInjectLevelUpInfo(multibleGiftBean);
        }
    };

    @Override
    public void onInitView() {
        // Must come first, because creating SecretRoomReq and every later step read parameter.
        readArguments();
        secretRoomReq = new SecretRoomReq(parameter.getEvbeRoId());
        // Without a channel id the header, countdown and Zego login wait for onChatRoomInfo.
        // Meanwhile a leave-state request with state 0 is sent for this pair, and roomInitialized
        // stays false.
        if (!TextUtils.isEmpty(parameter.getChannelId())) {
            initRoomHeader();
        } else {
            secretRoomReq.setLeaveStateReq(parameter.getReceiverProp().getUserId(),
                    parameter.getSenderProp().getUserId(), 0);
        }
        // Loads a fixed remote background image, showing the bundled party-room drawable until it
        // arrives.
        GlideApp.with(mIvBg)
                .load("http://static.example/idCardPath/e1b74ec2-1215-414e-8986-eaa2b62c8e0a.jpg")
                .placeholder(R.drawable.live_ic_party_room_bg)
                .into(mIvBg);

        // The keyboard listener needs an Activity, so the context is unwrapped first. If none is
        // found, keyboard height is never tracked and softHideInputDialog is never triggered.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            softInputListener = new MyKeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // A positive height is stored for later. Zero means the keyboard closed, so
                    // the input dialog is closed too.
                    if (height > 0) {
                        setSoftInputHeight(height);
                    } else {
                        softHideInputDialog();
                    }
                }
            };
            MyKeyboardUtils.addOnSoftInputChangedListener(activity, softInputListener);
        }
        // Order matters here. initCommentList must run before addAudienceSystemMsg, because
        // addMessage adds to commentAdapter. The runway and winning manager must exist before any
        // gift event can arrive.
        initPresenters();
        initWinningManager();
        initSvgaHelper();
        initCommentList();
        addAudienceSystemMsg();
        initRewardRunway();
        initChatAndGiftState();

        // Registered last, after every helper that the receiver's callbacks use has been created.
        ChatRoomMsgReceiver.addRoomHandler(parameter.getEvbeRoId(), secretRoomReceiver);
    }

    private void addAudienceSystemMsg() {
        addMessage(MessageBean.createAudienceSystemMsg());
    }

    /**
     * Walks down ContextWrapper base contexts until it reaches an Activity. It returns null for
     * contexts such as the application context.
     */
    @Nullable
    private Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private void initChatAndGiftState() {
        MsgReceiver.addReceiveCallback(msgReceiveCallback);
        refreshUnreadRedPoint();
        // Only the sender sees the gift and close buttons. The receiver can neither send gifts nor
        // close the room from here.
        mIvGift.setVisibility(isSenderSelf() ? View.VISIBLE : View.GONE);
        mIvClose.setVisibility(isSenderSelf() ? View.VISIBLE : View.GONE);
    }

    private void initRewardRunway() {
        // When a combo ends, the winning entry for that runway id is cleared and the gift is
        // passed to the presenter. Lucky-gift status 2 is reported only for gifts that did not
        // come from an all-site notice.
        mReward.setOnComboStateChangeListener(new GiftRunwayLayout.OnComboStateChangeListener() {
            @Override
            public void onComboUpdate(GiftRunwayLayout.GiftEntity entity) {
                handleComboUpdateEntity(entity);
            }

            @Override
            public void onComboEnd(GiftRunwayLayout.GiftEntity entity) {
                winningManager.clearUser(entity.getRoomId());
                GiftBean bean = GiftUtils.entityToGift(entity);
                sendGiftPresenter.handleGiftEnd(bean);
                if (!bean.isAllSiteNotify()) {
                    RewardLayoutAdapterHelper.reportLuckyGiftStatus(bean, 2);
                }
            }
        });
    }

    // 连击每跨过一个档位播放一次特效
    private void handleComboUpdateEntity(GiftRunwayLayout.GiftEntity entity) {
        // Counts how many multiples of rank the latest batch crossed. With a total of zero, the
        // count is sendNum / rank. Example: rank 10, total 25 and send 7 give 25/10 - 18/10 = 2 -
        // 1 = 1 effect. A null or non-positive rank plays nothing.
        Integer batterNum = entity.getRank();
        int effectCount;
        if (batterNum != null && batterNum > 0) {
            if (entity.getTotalCount() == 0) {
                effectCount = entity.getSendNum() / batterNum;
            } else {
                effectCount = entity.getTotalCount() / batterNum
                        - (entity.getTotalCount() - entity.getSendNum()) / batterNum;
            }
        } else {
            effectCount = 0;
        }
        for (int i = 0; i < effectCount; i++) {
            SendGiftBean bean = GiftUtils.toSendGiftBean(GiftUtils.entityToGift(entity));
            // A failed conversion stops the loop, so the remaining effects for this update are
            // skipped.
            if (bean == null) {
                return;
            }
            svgaHelper.playGift(bean);
        }
    }


    /**
     * Single listener given to every GiftDialogFragment. It gates privileged gifts, records each
     * send, and starts or extends the repeat streak.
     */
    private GiftDialogFragment.GiftDialogSenderClickListener giftSenderListener = new GiftDialogFragment.GiftDialogSenderClickListener() {

        @Override
        public boolean checkPrivilige(String giftId) {
            // Returns false to block a send. Most cases also show a toast. The level-40 and
            // level-70 gifts pass on user level or on a noble id above 3. Any gift not listed
            // passes.
            GiftUtils.SuperGift byIdValue = GiftUtils.SuperGift.findByIdValue(giftId);

            switch (byIdValue) {
                // 检测特权礼物
                case ROMANTIC_SWING://浪漫秋千
                    boolean isNobleEnough = NobleUtil.getCurrentNobleId() >= 2;
                    if (!isNobleEnough) {
                        ToastUtils.showShort("伯爵及以上贵族才能赠送哦~");
                    }
                    return isNobleEnough;
                case PRIVILEGE_40:
                    return (YzUserManager.getUserLevel() >= 40) ||
                            NobleUtil.getCurrentNobleId() > 3;
                case PRIVILEGE_70:
                    return (YzUserManager.getUserLevel() >= 70) ||
                            NobleUtil.getCurrentNobleId() > 3;
                case LAMBORGHINI:
                    boolean isPrinceEnough = NobleUtil.getCurrentNobleId() >= 5;
                    if (!isPrinceEnough) {
                        ToastUtils.showShort("亲王及以上贵族才能赠送哦~");
                    }
                    return isPrinceEnough;
                case DIAMOND_GUARDIAN:
                    // Only guard type 3 qualifies. A missing user prop counts as not qualified.
                    boolean noQualification = getUserProp() == null ||
                            getUserProp().getGuardType() != 3;
                    if (noQualification) {
                        ToastUtils.showShort(R.string.not_joined_diamond_guardian);
                    }
                    return !noQualification;
            }
            return true;
        }


        @Override
        public void clickGiftMarketSend(SendGiftBean giftBean, View sender) {
            // The flag is set before handleRepeatGift because that method reads it to choose the
            // balance test. Each send gets a fresh sn from GiftSortUtils, and the local runway
            // shows the gift at once.
            repeatFromGiftMarket = true;
            handleRepeatGift(giftBean);
            giftBean.setSn(GiftSortUtils.generateSn());
            sendGiftPresenter.addGift(giftBean, true);
            showGift(giftBean);
        }

        @Override
        public void clickBackpackSend(SendGiftBean giftBean, View sender) {
            repeatFromGiftMarket = false;
            // The backpack count-change event is posted before handleRepeatGift, so listeners
            // update the count even when the streak stops on this send.
            giftBean.setSn(GiftSortUtils.generateSn());
            EventBus.getDefault().post(new BackpackGiftCountChangeEvent(FormatUtils.parseIntOrZero(giftBean.getGiftId()),
                    FormatUtils.parseIntOrZero(giftBean.getGiftNumber())));
            handleRepeatGift(giftBean);
            sendGiftPresenter.addGift(giftBean, false);
            showGift(giftBean);
        }

        @Override
        public void hideFrag() {
            hideGiftDialog();
        }

        @Override
        public boolean checkRepeat() {
            // True while the 30-second repeat animator runs, which is how the gift dialog learns a
            // streak is active.
            return repeatAnimator != null && repeatAnimator.isRunning();
        }

        @Override
        public boolean checkInPK() {
            // This room never has a PK, so the answer is always false.
            return false;
        }

        @Override
        public void onRechargeClick() {
            openMyCoinsPage();
        }

        @Override
        public void onBalanceNotEnough() {
            showPaymentRemindDialog();
        }

        SendRedPacketDialog mSendRedPacketDialog;

        @Override
        public void onSendRedPacket() {

            // A new red-packet dialog is built only when none is open, and it is tied to the room
            // id as a string.
            if (mSendRedPacketDialog == null || !mSendRedPacketDialog.isShowing()) {
                if (getActivity() != null) {
                    mSendRedPacketDialog =
                            new SendRedPacketDialog(getActivity(), String.valueOf(parameter.getEvbeRoId()));
                    mSendRedPacketDialog.show();
                }
            }


        }

    };

    private void showPaymentRemindDialog() {
        Context context = getContext();
        if (context == null) return;
        // Built once and reused. The check on isShowing keeps repeated failures from stacking
        // dialogs.
        if (paymentRemindDialog == null) {
            paymentRemindDialog = new PaymentRemindDialog(context)
                    .setCallBackListener(() -> openMyCoinsPage());
        }
        if (!paymentRemindDialog.isShowing()) {
            paymentRemindDialog.show();
        }
    }

    private void openMessageDialog() {
        // The message dialog is reused, and the isAdded check stops a second show while it is
        // already attached.
        if (msgDialog == null) {
            msgDialog = MsgDialogFrag.newEmptyInstance();
        }
        if (msgDialog.isAdded()) {
            return;
        }
        msgDialog.show(getChildFragmentManager(), "message_dialog");
    }

    private void showRechargeDialog() {
        // A new recharge dialog is built on each call. Only the latest reference is kept, and
        // onGetBalanceSuccess dismisses that one.
        rechargeDialog = SecretRoomRechargeDialog.newInstance();
        rechargeDialog.show3(getChildFragmentManager());
    }

    private void openSetDialog() {
        SecretRoomSetDialog.newInstance(parameter.isAutoRenewal(), autoRenewal -> setAutoRenewal(autoRenewal))
                .show3(getChildFragmentManager());
    }

    /**
     * Shows nothing when auto renewal is already on. Turning renewal on with a balance below the
     * price opens recharge, and the flag is still set either way. "One more" sends a request with
     * true for this pair.
     */
    private void showAutoRenewWarn() {
        if (parameter.isAutoRenewal()) {
            return;
        }
        SecretRoomWarnDialog.newInstance((int) parameter.getPrice(), (int) parameter.getInterval(),
                parameter.isAutoRenewal(), new SecretRoomWarnDialog.OnActionListener() {
                    @Override
                    public void onAutoRenewal(boolean autoRenewal) {
                        if (autoRenewal && YzUserManager.getChargeCoinBalance() < parameter.getPrice()) {
                            showRechargeDialog();
                        }
                        setAutoRenewal(autoRenewal);
                    }

                    @Override
                    public void onOneMore() {
                        secretRoomReq.setOneMoreReq(parameter.getReceiverProp().getUserId(),
                                parameter.getSenderProp().getUserId(), true);
                    }
                }).show3(getChildFragmentManager());
    }


    private CommentCompatAdapter commentAdapter;
    private SendGiftPresenterImpl sendGiftPresenter;
    private BalancePresenterImpl balancePresenter;
    private WinningManager winningManager;

    private void initPresenters() {
        // Gifts are sent under the room id as a string, with the party live type and source 1.
        sendGiftPresenter = new SendGiftPresenterImpl(String.valueOf(parameter.getEvbeRoId()),
                LiveType.LIVE_PARTY, 1);
        sendGiftPresenter.attachView(this);
        balancePresenter = new BalancePresenterImpl();
        balancePresenter.attachView(this);

        complaintPresenter = new ComplaintPresenterImpl();
        complaintPresenter.attachView(this);
    }

    /**
     * Splits the runway below its inner top margin into three lanes. Example: top 100, margin 20
     * and bottom 420 give a top bound of 120, a height of 300, a middle bound of 220 and a lower
     * bound of 320.
     */
    private Runnable updateRewardBoundsRunnable = () -> {
        if (mReward != null) {
            int topBound = mReward.getTop() + mReward.getInnerMarginTop();
            int height = mReward.getBottom() - topBound;
            rewardTopBound = topBound;
            rewardMiddleBound = topBound + height / 3;
            rewardLowerBound = topBound + (height * 2) / 3;
        }
    };


    /**
     * Posted rather than run at once, so the scroll happens after the adapter change is laid out.
     * On an empty list the target position is -1.
     */
    Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRv == null) return;
            mRv.scrollToPosition(commentAdapter.getData().size() - 1);
        }
    };

    /**
     * A top bound of zero or less means the runway has not been measured yet, so the bounds are
     * computed at once on the calling thread.
     */
    private void ensureRewardBounds() {
        if (rewardTopBound <= 0) {
            scheduleRewardBounds(false);
        }
    }

    private void scheduleRewardBounds(boolean delay) {
        if (delay) {
            mReward.post(updateRewardBoundsRunnable);
        } else {
            updateRewardBoundsRunnable.run();
        }
    }

    /**
     * Cancel fires the listener's onAnimationCancel and then onAnimationEnd, and
     * handleRepeatGift's listener depends on that pair.
     */
    private void cancelRepeatAnim() {
        if (repeatAnimator != null) {
            repeatAnimator.cancel();
        }
    }

    private int rewardTopBound;
    private int rewardMiddleBound;
    private int rewardLowerBound;


    private void initCommentList() {
        // Item animations are turned off, so rapid inserts and head removals do not animate.
        mRv.setItemAnimator(null);
        mRv.setLayoutManager(new FixLinearLayoutManager(getContext()));
        commentAdapter = new CommentCompatAdapter(null);
        mRv.setAdapter(commentAdapter);
    }

    public void addMessage(MessageBean bean) {
        // Off the main thread this throws only when BaseApplication.isAppEnabled() is true
        // (ThreadUtils.isMainThread() false). Otherwise there is no check.
        if (!ThreadUtils.isMainThread() && BaseApplication.isAppEnabled()) {
            throw new RuntimeException("请在主线程执行该方法," + "当前线程: " + Thread.currentThread().getName());
        }
        if (!isInitialize) return;
        // Keeps the list at 100 items at most. At 100 the oldest item is removed before the new
        // one is added.
        if (commentAdapter.getData().size() > 99) {
            commentAdapter.remove(0);
        }
        // Level-privilege styling is always off for messages in this room.
        bean.setLevelPrivilegeOpen(false);
        commentAdapter.addData(bean);
        scrollToLatestMessage();
    }

    private void scrollToLatestMessage() {
        mRv.post(scrollToBottomRunnable);
    }

    @Override
    public void onDestroyView() {
        // Releases in dependency order. Presenters are detached first so late responses do not
        // touch views. Then helpers and animators are stopped, and the handler queue is emptied.
        // The room handler is unregistered before super.
        PresenterUtils.detachViews(sendGiftPresenter, balancePresenter, complaintPresenter);

        if (winningManager != null) {
            winningManager.release();
            winningManager = null;
        }
        MsgReceiver.removeReceiveCallback(msgReceiveCallback);

        if (mNoticeQueueView != null) mNoticeQueueView.reset();
        if (carStateMap != null && !carStateMap.isEmpty()) carStateMap.clear();

        if (mReward != null) {
            mReward.release();
        }

        if (svgaHelper != null) {
            svgaHelper.stopAnimation();
        }

        cancelRepeatAnim();
        //回收倒计时
        if (countDownTimer != null) countDownTimer.cancel();
        // Clears every queued message and posted runnable, including pending talk-animation hides
        // and repeat ticks.
        handler.removeCallbacksAndMessages(null);
        //释放弹幕资源
        if (danMuHelper != null) {
            danMuHelper.release();
            danMuHelper = null;
        }
        if (commentAdapter != null) {
            commentAdapter.release();
            commentAdapter = null;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && softInputListener != null) {
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, softInputListener);
        }
        // Must use the same room id as registration in onInitView, or the receiver would stay
        // registered.
        ChatRoomMsgReceiver.removeRoomHandler(parameter.getEvbeRoId(), secretRoomReceiver);
        super.onDestroyView();
    }

    /**
     * Removes only the five message codes. Posted runnables such as the talk-animation hides stay
     * queued.
     */
    private void removeAllRoomMessages() {
        handler.removeMessages(MSG_GIFT_MARKET_SEND);
        handler.removeMessages(MSG_REPEAT_END);
        handler.removeMessages(MSG_BACKPACK_TICK);
        handler.removeMessages(MSG_BACKPACK_SEND);
        handler.removeMessages(MSG_TOUCH_REPEAT_TICK);
    }

    /**
     * Ends the streak. The gift button comes back only for the sender, the only user who sees it.
     * RepeatSendEndEvent is posted for other subscribers.
     */
    private void resetRepeatState() {
        repeatCount = 0;
        pendingRepeatGift = null;
        if (isSenderSelf()) {
            mClRepeat.setVisibility(View.GONE);
            mIvGift.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new RepeatSendEndEvent());
    }

    private void handleRepeatGift(SendGiftBean giftBean) {
        long chargeCoinBalance = YzUserManager.getChargeCoinBalance();
        // Integer.parseInt throws on a non-numeric gift number, unlike the parseIntOrZero calls
        // elsewhere.
        int giftNumber = Integer.parseInt(giftBean.getGiftNumber());
        // The backpack stop test checks whether another send of the same size would still fit.
        // Example: number 3 with remain 5 stops, because 5 < 6.
        boolean giftNumberNotEnough = !repeatFromGiftMarket && giftBean.getRemain() < giftNumber * 2;
        // A positive discount price replaces the list price. Example: discount 8, number "5" and
        // balance 39 make the market path stop, because 39 < 40.
        long giftPrice = giftBean.getDiscountPrice() > 0 ? giftBean.getDiscountPrice() : giftBean.getGiftPrice();
        boolean notEnough = repeatFromGiftMarket && chargeCoinBalance < (giftPrice * FormatUtils.parseLongOrZero(giftBean.getGiftNumber()));

        // The payment dialog appears only when a streak is already pending. A first click that is
        // short of balance just ends quietly.
        if (pendingRepeatGift != null && notEnough) {
            showPaymentRemindDialog();
        }
        // The pending bean and the count are updated before the stop test, and resetRepeatState
        // then zeroes them on a stop.
        pendingRepeatGift = giftBean;
        int previousRepeatCount = repeatCount;
        repeatCount += giftNumber;
        if (giftNumberNotEnough || notEnough) {
            removeAllRoomMessages();
            resetRepeatState();
            return;
        }
        Integer batterNum = giftBean.getBatterNum();
        // The combo digit image is 22 dp per digit, so it is resized only when the digit count
        // changes. For example, 9 becomes 10 when the count goes from 9 to 10.
        if (batterNum != null && batterNum > 0) {
            int newTextWidth = String.valueOf(repeatCount).length();
            int previousWidth = String.valueOf(previousRepeatCount).length();
            if (newTextWidth != previousWidth) {
                ViewGroup.LayoutParams layoutParams = mIvRepeatNum.getLayoutParams();
                layoutParams.width = newTextWidth * SizeUtils.dp2px(22);
                mIvRepeatNum.setLayoutParams(layoutParams);
            }
            mIvRepeatNum.setImageBitmap(LevelUtils.createComboBitmap(repeatCount, true));
            // The next multiple of batterNum strictly above the count. Example: batter 10 with
            // count 23 shows "/30", and count 30 shows "/40".
            int nextTarget = (repeatCount / batterNum + 1) * batterNum;
            mTvRepeatNum.setText("/" + nextTarget);
            if (mIvRepeatNum.getVisibility() == View.GONE) {
                mIvRepeatNum.setVisibility(View.VISIBLE);
                mTvRepeatNum.setVisibility(View.VISIBLE);
            }
        } else if (mIvRepeatNum.getVisibility() == View.VISIBLE) {
            mIvRepeatNum.setVisibility(View.GONE);
            mTvRepeatNum.setVisibility(View.GONE);
        }
        if (progressDrawable == null) {
            progressDrawable = new CircularProgressDrawable();
            mVRepeatProgress.setBackground(progressDrawable);
        }
        if (mClRepeat.getVisibility() == View.GONE) {
            mClRepeat.setVisibility(View.VISIBLE);
            mIvGift.setVisibility(View.GONE);
        }
        // Each send restarts the 30-second drain from 100 to 0. The old animator is cancelled
        // first, so its listener sees a cancel rather than a natural end.
        cancelRepeatAnim();
        repeatAnimator = ObjectAnimator.ofFloat(progressDrawable, "progress", 100f, 0f);
        repeatAnimator.setDuration(30000);
        repeatAnimator.addListener(new AnimatorListenerAdapter() {

            // Each listener has its own flag. A cancel marks it so the end callback that follows
            // does not reset the streak.
            boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (repeatInterrupted) {
                    resetRepeatState();
                    repeatInterrupted = false;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ignores end callbacks from animators that a newer send has already replaced.
                if (animation != repeatAnimator) return;
                if (!cancelled) {
                    resetRepeatState();
                } else {
                    cancelled = false;
                }
            }
        });
        repeatAnimator.start();
    }

    private void refreshUnreadRedPoint() {
        // The local database count is read on the calling thread before the action runs. The
        // action then adds it to the NIM unread count, and an empty formatted string hides the
        // badge.
        long pmCount = new ChatBeanDb().queryUnreadNum();
        Action action = new Action() {
            @Override
            public void run() throws Exception {
                YzNimUtils.queryUnreadCount(SecretRoomFrag.this, count -> {
                    String countStr = YzNimUtils.formatCountText(count + pmCount);
                    if (mRedPoint == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(countStr)) {
                        mRedPoint.setText(countStr);
                        mRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        mRedPoint.setVisibility(View.GONE);
                    }
                });
            }
        };
        // When ThreadUtils.isMainThread() is true the action runs inline. Otherwise it goes through a
        // Completable on an AndroidSchedulers scheduler.
        if (ThreadUtils.isMainThread()) {
            try {
                action.run();
            } catch (Throwable throwable) {
                TryCatchUtils.logException(throwable);
            }
        } else {
            Completable.fromAction(action)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    private MsgReceiver.OnReceiveCallback msgReceiveCallback = new MsgReceiver.OnReceiveCallback() {
        @Override
        public void onReceiveMsg(ImChatBean imChatBean) {
            // Any incoming IM message refreshes the unread badge. State changes are ignored.
            refreshUnreadRedPoint();
        }

        @Override
        public void onReceiveMsgState(ImChatBean imChatBean) {

        }
    };


    private void refreshBalance() {
        // The result arrives in onGetBalanceSuccess, which saves it locally.
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    private long currentExperience;

    private boolean isSenderSelf() {
        return parameter.getSenderProp().getUserId() == YzUserManager.getUid();
    }

    private void readArguments() {
        // Assigns parameter and currentExperience in one statement. A missing bundle or a missing
        // "object" entry throws NullPointerException.
        currentExperience = Objects.requireNonNull(parameter = (SecretRoomParameter) Objects.requireNonNull(getArguments()).getSerializable("object")).getCurrentExperience();
    }

    private void initRoomHeader() {
        // Set first, so buttons become usable even before the Zego login completes.
        roomInitialized = true;
        // Joins the two names with a fixed separator. The channel id is appended on a second line
        // when BaseApplication.isAppEnabled() is true.
        String roomInfo = parameter.getSenderProp().getUsername() + "\uD83D\uDC97" + parameter.getReceiverProp().getUsername() +
                (BaseApplication.isAppEnabled() ? ("\nroomId:" + parameter.getChannelId()) : "");
        mTvTitle.setText(roomInfo);
        mIvSetting.setVisibility(YzUserManager.getUid() == parameter.getSenderProp().getUserId() ? View.VISIBLE : View.GONE);
        GlideApp.with(mIvLeft)
                .load(parameter.getSenderProp().getHeadImg())
                .placeholder(R.mipmap.ic_default_header)
                .into(mIvLeft);
        GlideApp.with(mIvRight)
                .load(parameter.getReceiverProp().getHeadImg())
                .placeholder(R.mipmap.ic_default_header)
                .into(mIvRight);
        // Away labels are only shown here, never hidden. A later snapshot with both users present
        // leaves any label already shown in place.
        if (parameter.isSenderLeave()) {
            mTvLeft.setVisibility(View.VISIBLE);
        }
        if (parameter.isReceiverLeave()) {
            mTvRight.setVisibility(View.VISIBLE);
        }
        // Every header refresh restarts the countdown from the current restTime and logs in to
        // Zego again.
        startCountdown((int) parameter.getRestTime());
        initZegoRoom();
    }

    private void startCountdown(int restTime) {
        // Cancels any earlier timer so only one ticks, and re-arms the one-shot warnings for the
        // new deadline.
        isLowTime = false;
        hostWarned = false;
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(restTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats mm:ss with zero padding. Example: 125000 ms gives 2 minutes and 5
                // seconds, shown as "02:05".
                long seconds = millisUntilFinished / 1000;
                seconds %= 60;
                long min = millisUntilFinished / 1000 / 60;

                String textStr = ((min >= 10 ? "" : "0") + min + ":" + (seconds >= 10 ? seconds : "0" + seconds));
                mTvCountdown.setText(textStr);
                if (millisUntilFinished <= LOW_TIME_THRESHOLD_MS) {
                    //30秒时提示倒计时结束时ta若不在房间，房间将关闭
                    if (!hostWarned && isAnyUserLeft()) {
                        ToastUtils.showShort("倒计时结束时ta若不在房间，房间将关闭");
                        hostWarned = true;
                    }

                    // Only the sender is prompted, once per countdown. With auto renewal on,
                    // recharge opens only when the balance is below the price. With it off, the
                    // renewal warning dialog opens.
                    if (!isLowTime && parameter.getSenderProp().getUserId() == YzUserManager.getUid()) {

                        //自动续期时余额不足则提示充值
                        if (parameter.isAutoRenewal()) {
                            if (YzUserManager.getChargeCoinBalance() < parameter.getPrice()) {
                                showRechargeDialog();
                            }
                        } else {
                            showAutoRenewWarn();
                        }

                        isLowTime = true;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isAnyUserLeft()) return;
                //判断是否需要续期和立即续期
                if (!parameter.isAutoRenewal() && !parameter.isOneMore()) return;
                if (YzUserManager.getChargeCoinBalance() < parameter.getPrice()) return;
            }
        };
        countDownTimer.start();
    }

    private void initWinningManager() {
        winningManager = new WinningManager(this, mRootView);
        winningManager.setListener(new WinningManager.CheckWinningListener() {
            @Override
            public int checkWinningLocation(String roomId) {
                // Returns a y position for lane 0, 1 or 2. While the bounds are still zero, it
                // uses fixed positions of 150, 198 and 246 dp. An id that maps to no lane, or a
                // missing runway, gives -1.
                if (mReward == null) return -1;
                ensureRewardBounds();
                int index = getRewardLaneIndex(roomId);
                if (index == 0) {
                    return rewardTopBound == 0 ? SizeUtils.dp2px(150) : rewardTopBound;
                } else if (index == 1) {
                    return rewardMiddleBound == 0 ? SizeUtils.dp2px(198) : rewardMiddleBound;
                } else if (index == 2) {
                    return rewardLowerBound == 0 ? SizeUtils.dp2px(246) : rewardLowerBound;
                } else {
                    return -1;
                }
            }

            @Override
            public void showWinningAnim(int yPosition, int multiples, long goldNum, boolean luckyTreasure) {
                // Lucky-treasure wins play the gold animation in giftFrameLayout. Other wins
                // animate only when the gift dialog is attached.
                if (luckyTreasure) {
                    SVGAHelper.showExpGoldAnimation(yPosition, LevelUtils.createComboTimesBitmap(multiples), giftFrameLayout);
                } else {
                    // 中奖动画
                    if (isGiftDialogShowing()) {
                        giftDialog.showGiftAnimation(yPosition, multiples, goldNum, luckyTreasure);
                    }
                }
            }
        });
    }


    public void afterInjectLevelUpInfo(MultibleGiftBean multibleGiftBean) {
        // checkLevelUp reports through a callback with this fragment as owner, and only then are
        // the gifts split and shown.
        GiftUtils.checkLevelUp(multibleGiftBean, new GiftUtils.CheckLevelUpInfoCallBack() {
            @Override
            public void callBack(MultibleGiftBean bean) {
                handleGift(bean);
            }
        }, this);
    }

    // 逐个间隔 100ms 展示拆分后的礼物
    private void handleGift(MultibleGiftBean multibleGiftBean) {
        // Zipping with an interval releases one bean every 100 ms, the first at 0 ms. Example:
        // three beans appear at 0, 100 and 200 ms. Pending emissions are dropped when the view is
        // destroyed.
        List<SendGiftBean> sendGiftBeans = GiftUtils.splitMultipleGifts(multibleGiftBean);
        if (sendGiftBeans.size() > 0) {
            LevelUpUtils.applyLevelUpInfo(sendGiftBeans, multibleGiftBean.getLevelUpInfo());
            Observable.zip(Observable.fromIterable(sendGiftBeans), Observable.interval(0L, 100L, TimeUnit.MILLISECONDS),
                    (BiFunction<SendGiftBean, Long, SendGiftBean>) (sendGiftBean, aLong) -> sendGiftBean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((Consumer<SendGiftBean>) sendGiftBean -> {
                        fillGiftUserInfo(sendGiftBean);
                        handleRealGift(sendGiftBean);
                    })
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    /**
     * Sender and target fields are always overwritten with the room's sender and receiver,
     * whatever the incoming bean held.
     */
    private void fillGiftUserInfo(SendGiftBean sendGiftBean) {
        sendGiftBean.setSenderName(parameter.getSenderProp().getUsername());
        sendGiftBean.setHeadImg(parameter.getSenderProp().getHeadImg());
        sendGiftBean.setLevel(parameter.getSenderProp().getUserLevel());
        sendGiftBean.setLevelPrivilegeOpen(parameter.getSenderProp().getLevelPrivilege());
        sendGiftBean.setTargetName(parameter.getReceiverProp().getUsername());
        sendGiftBean.setTargetHeadImg(parameter.getReceiverProp().getHeadImg());
    }

    @Override
    public void addExp(long experience) {
        // Experience of zero or below is ignored. A positive gain is posted as an event, added to
        // the local total, and pushed to an open gift dialog.
        if (experience > 0) {
            EventBus.getDefault().post(new AddExperienceEvent((int) experience));
            currentExperience += experience;
            if (isGiftDialogShowing()) {
                giftDialog.setAccumulatedExp(currentExperience);
            }
        }
    }

    private GiftDialogFragment giftDialog;

    private boolean isGiftDialogShowing() {
        // Reports whether the last dialog built by showGiftDialog is still attached. Removing it
        // through hideGiftDialog makes this false.
        return giftDialog != null && giftDialog.isAdded();
    }


    public void handleEffectGift(SendGiftBean sendGiftBean) {

        // Only effect type 1 plays a full-screen animation. Everything else returns at once.
        if (sendGiftBean.getEffectType() != 1) {
            return;
        }
        // 全站豪车连发处理
        String userId = sendGiftBean.getUserId();
        String actorId = sendGiftBean.getActorId();
        GiftUtils.SuperGift superGift = GiftUtils.SuperGift.findByIdValue(sendGiftBean.getGiftId());
        if (superGift == GiftUtils.SuperGift.LUXURY_CAR) {
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(actorId)) {
                if (carStateMap == null) {
                    carStateMap = new HashMap<>();
                }
                GiftCarStateBean carStateBean;
                // The key is the two id strings joined with no separator, so each sender and actor
                // pair keeps its own streak.
                String key = userId.concat(actorId);
                carStateBean = carStateMap.get(key);
                if (carStateBean == null) {
                    carStateBean = new GiftCarStateBean();
                    carStateMap.put(key, carStateBean);
                }
                long prevSendMills = carStateBean.getSendCarMillis();
                long nowSendMills = System.currentTimeMillis();
                int comboCount = carStateBean.getComboCount();
                // Within 3 seconds of the last car the streak grows by one. After a longer gap it
                // restarts at 2. When the streak is already 9 on a new car within the window, one
                // car-team animation with number 9 plays instead. The streak drops to 1 with time
                // 0, so the next car restarts at 2.
                if (nowSendMills - prevSendMills <= 3 * 1000) {
                    if (comboCount == MAX_COMBO_COUNT) {
                        carStateBean.setComboCount(1);
                        carStateBean.setSendCarMillis(0);
                        try {
                            SendGiftBean send = sendGiftBean.clone();
                            send.setGiftNumber(String.valueOf(MAX_COMBO_COUNT));
                            send.setGiftId(GiftUtils.SuperGift.CAR_TEAM.getActiveId());
                            hideGiftDialog();
                            svgaHelper.playGift(send);
                        } catch (CloneNotSupportedException e) {
                            TryCatchUtils.logException(e);
                        }
                        return;
                    } else {
                        carStateBean.setComboCount(comboCount + 1);
                    }

                } else {
                    carStateBean.setComboCount(2);
                }
                carStateBean.setSendCarMillis(nowSendMills);
            }
        }

        svgaHelper.playGift(sendGiftBean);
    }

    private void addBarrage(DanmakuEntity entity) {
        // The danmaku helper is built on the first barrage. The parent view hides once no
        // touchable danmaku are left, and the next barrage shows it again.
        if (danMuHelper == null) {
            danMuHelper = new DanMuHelper(Utils.getApp());
            mDmView.prepare();
            danMuHelper.addParent(mDmView);
            mDmView.setOnDanMuExistListener(new DanMuView.OnDetectHasCanTouchedDanMusListener() {
                @Override
                public void hasNoCanTouchedDanMus(boolean b) {
                    if (!b) {
                        mDmParent.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (mDmParent.getVisibility() != View.VISIBLE) {
            mDmParent.setVisibility(View.VISIBLE);
        }
        danMuHelper.dispatch(entity);
    }

    private void handleAllSiteJump(@NonNull RoomMessage message, String jsonBody) {
        RoomMessage.AllSiteJumpNotify allSiteJumpNotify = message.getAllSiteJumpNotify();
        if (allSiteJumpNotify == null) {
            return;
        }
        // Every handled child type puts a notice in the notice queue. Some types also add a chat
        // line or play an animation.
        switch (allSiteJumpNotify.getChildType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 11:
            case 14:
            case 16:
                showSpecialGiftNotification(allSiteJumpNotify);
                break;
            case 13: {
                showSpecialGiftNotification(allSiteJumpNotify);
                String advertisement = allSiteJumpNotify.getAdvertisement();
                if (!TextUtils.isEmpty(advertisement)) {
                    addMessage(MessageBean.createLuckyDrawMsg(advertisement));
                }
                break;
            }
            case 18: {
                showSpecialGiftNotification(allSiteJumpNotify);
                SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean = new SendGiftResponseBean.LuckyWinInfoBean();
                List<Integer> list = new ArrayList<>();
                list.add(allSiteJumpNotify.getExtraData().getTotalAmount());
                luckyWinInfoBean.setWinningAmountList(list);
                luckyWinInfoBean.setAllSiteNotify(true);
                GiftBean giftBean = GiftUtils.parseAllSiteNotify(jsonBody);
                // The runway entry and the win are skipped when the notice's receiver is this
                // room's receiver.
                if (parameter.getReceiverProp().getUserId() != giftBean.getToUserId()) {
                    onReceiveAllSiteGift(luckyWinInfoBean, giftBean);
                }
                break;
            }
            case 19: {
                showSpecialGiftNotification(allSiteJumpNotify);
                addMessage(LiveRoomMessageHelper.buildNobleOpenMsg(message));
                RoomMessage.AllSiteJumpNotify.ExtraData extraData = allSiteJumpNotify.getExtraData();
                // The noble animation plays only for other users, and only when the grade is at
                // least 5 or the notice names this room.
                if (YzUserManager.getUid() != FormatUtils.parseLongOrZero(extraData.getUserId())
                        && (NobleUtil.isAtLeastLevel5(extraData.getNobilityGrade())
                        || parameter.getEvbeRoId() == FormatUtils.parseLongOrZero(allSiteJumpNotify.getRoomId()))) {
                    SendGiftBean nobleBean = new SendGiftBean();
                    nobleBean.setSenderName(extraData.getNickName());
                    nobleBean.setNobilityId(extraData.getNobilityGrade());
                    nobleBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen());
                    nobleBean.setGiftId("local_noble");
                    nobleBean.setHeadImg(extraData.getHeaderImageOriginal());
                    nobleBean.setRenew(extraData.isReNew());
                    svgaHelper.playGift(nobleBean);
                }
                break;
            }
            case 20:
                showSpecialGiftNotification(allSiteJumpNotify);
                break;
            case 21:
                showSpecialGiftNotification(allSiteJumpNotify);
                break;
            case 23:
            case 24:
                showSpecialGiftNotification(allSiteJumpNotify);
                addMessage(MessageBean.createLuckyTreasure(allSiteJumpNotify.getAdvertisement()));
                break;
            default:
                break;
        }
    }

    private void onReceiveAllSiteGift(SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean, GiftBean giftBean) {
        // An all-site gift gets a runway entry and a winning entry under the gift id, and the
        // winning position is then found through the runway lane.
        mReward.addGift(GiftUtils.toGiftEntity(giftBean));
        winningManager.addLuckyWin(String.valueOf(giftBean.getId()), luckyWinInfoBean, giftBean.getTheUserId(),
                giftBean.getToUserId(), giftBean.getGiftPrice(), false);
    }

    private void showSpecialGiftNotification(@NonNull RoomMessage.AllSiteJumpNotify notify) {
        NoticeQueueView.SpecialNotificationInfo info = new NoticeQueueView.SpecialNotificationInfo(notify, null);
        mNoticeQueueView.enqueue(info);
    }

    public void sendMessage(String content) {
        // The message is aimed at the partner. It is echoed into the local list before the network
        // request, so it shows even if the send fails.
        Gate.ChatText chatText = Gate.ChatText.newBuilder()
                .setAimUserId(getPartnerUserId())
                .setChatType(Comm.TextChatType.TEXT)
                .setText(content).build();
        sendSelfMessage(content);
        secretRoomReq.sendMsg(new ChatMessageReqTask(YzUserManager.getUid(), getPartnerUserId(), chatText));
    }

    /**
     * Returns the other participant's id, the receiver for the sender and the sender for anyone
     * else.
     */
    private long getPartnerUserId() {
        long senderId = parameter.getSenderProp().getUserId();
        if (senderId == YzUserManager.getUid()) {
            return parameter.getReceiverProp().getUserId();
        } else {
            return senderId;
        }
    }

    public void sendChatMessage(long sender, String content) {
        addChatMessage(content, sender);
    }

    public void sendSelfMessage(String content) {
        addChatMessage(content, YzUserManager.getUid());
    }


    private void addChatMessage(String content, long sender) {
        // Builds the payload locally with the room id. Only the sender's or receiver's id produces
        // a line, and both use parameter's fans card name.
        LiveRoom.RoomNormal roomNormal = new CRNormalMessageTask(content, null,
                sender, parameter.getEvbeRoId(), 0L).buildPayload();

        if (sender == parameter.getSenderProp().getUserId()) {
            addNormalMessage(roomNormal, parameter.getSenderProp(), parameter.getFansCardName());
        } else if (sender == parameter.getReceiverProp().getUserId()) {
            addNormalMessage(roomNormal, parameter.getReceiverProp(), parameter.getFansCardName());
        }
    }

    private void addNormalMessage(LiveRoom.RoomNormal roomNormal, LiveRoom.UserProp userProp, String partnerFansCardName) {
        addMessage(MessageBean.createNormalOrAtMsg(roomNormal.toBuilder()
                        .setUserProp(userProp)
                        .build(),
                partnerFansCardName, false));
    }

    @Override
    public void onSendDiyGiftSuccess(boolean isMulti, boolean isBackPack) {

    }

    @Override
    public void addSelfGiftMessage(LiveRoom.RoomAction roomAction) {
        // Called back by the send-gift presenter. The action is stamped with the local user prop
        // before it is listed.
        addMessage(MessageBean.createActionMsg(roomAction.toBuilder()
                .setUserProp(getUserProp())
                .build(), getFansCardName(), false));
    }


    public void showGift(SendGiftBean giftBean) {
        if (mReward == null) return;
        // Received gifts go through handleEffectGift first. Lucky-gift wins are registered before
        // the runway step below.
        if (giftBean.isFromReceiver()) {
            handleEffectGift(giftBean);
        }

        if (giftBean.getLuckyGift() == 1 && giftBean.getLuckyWinInfo() != null) {
            winningManager.addLuckyWin(giftBean.getGiftId(), giftBean.getLuckyWinInfo(),
                    FormatUtils.parseIntOrZero(giftBean.getUserId()),
                    FormatUtils.parseIntOrZero(giftBean.getActorId()),
                    giftBean.getGiftPrice(), giftBean.getBatteryType() == 1);
        }

        // A received copy of the local user's own gift skips the runway. Effects and win handling
        // have already run.
        boolean fromSelf = (giftBean.isFromReceiver() && YzUserManager.getUid() == FormatUtils.parseLongOrZero(giftBean.getUserId()));

        if (fromSelf) {
            return;
        }

        GiftBean model = GiftUtils.toGiftBean(giftBean);
        mReward.addGift(GiftUtils.toGiftEntity(model));
    }

    private void startLeftTalkAnim() {
        // leftAnimLoading marks both "decoding" and "playing", so repeated loud frames do not
        // decode again. A decode that finishes after stopLeftTalkAnim cleared the flag plays
        // nothing.
        if (leftAnimLoading) return;
        leftAnimLoading = true;
        getSvgaParser().decodeFromAssets("anim/talking.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (leftAnimLoading && mIvLeftAnim != null) {
                    mIvLeftAnim.setVisibility(View.VISIBLE);
                    mIvLeftAnim.setVideoItem(svgaVideoEntity);
                    mIvLeftAnim.startAnimation();
                } else {
                    leftAnimLoading = false;
                }
            }

            @Override
            public void onError() {
                leftAnimLoading = false;
            }
        });
    }

    private void startRightTalkAnim() {
        if (rightAnimLoading) return;
        // Unlike the left side, the right view is made visible before decoding starts.
        mIvRightAnim.setVisibility(View.VISIBLE);
        rightAnimLoading = true;
        getSvgaParser().decodeFromAssets("anim/talking.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (rightAnimLoading && mIvRightAnim != null) {
                    mIvRightAnim.setVisibility(View.VISIBLE);
                    mIvRightAnim.setVideoItem(svgaVideoEntity);
                    mIvRightAnim.startAnimation();
                } else {
                    rightAnimLoading = false;
                }
            }

            @Override
            public void onError() {
                rightAnimLoading = false;
            }
        });
    }

    private void stopLeftTalkAnim() {
        // Does nothing unless an animation was started, so repeated silence calls are cheap.
        if (!leftAnimLoading) return;

        mIvLeftAnim.stopAnimation();
        mIvLeftAnim.setVisibility(View.GONE);
        leftAnimLoading = false;
    }

    private void stopRightTalkAnim() {
        if (!rightAnimLoading) return;
        mIvRightAnim.stopAnimation();
        mIvRightAnim.setVisibility(View.GONE);
        rightAnimLoading = false;
    }

    private boolean leftAnimLoading = false;
    /**
     * True while a delayed hide is queued, so silent frames do not stack runnables. A loud frame
     * removes the queued hide.
     */
    private boolean leftHidePending = false;
    private Runnable hideLeftAnimRunnable = () -> {
        leftHidePending = false;
        stopLeftTalkAnim();
    };

    private boolean rightAnimLoading = false;
    private boolean rightHidePending = false;
    private Runnable hideRightAnimRunnable = () -> {
        rightHidePending = false;
        stopRightTalkAnim();
    };

    private SVGAParser getSvgaParser() {
        // Built once and shared by both talking animations.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        return svgaParser;
    }

    @Override
    public boolean isLazyLoadEnable() {
        // Lazy loading is off, so setup happens in onInitView and onInitLazyData stays empty.
        return false;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public LiveRoom.UserProp getUserProp() {
        return parameter.getUserProp();
    }

    @Override
    public String getFansCardName() {
        return parameter.getFansCardName();
    }

    private String getRoomPairKey() {
        // Sender id, "_", then receiver id, so both users build the same key and no two pairs
        // share one. Example: 12 and 345 give "12_345".
        return "" + parameter.getSenderProp().getUserId() + "_" + parameter.getReceiverProp().getUserId();
    }

    public void initZegoRoom() {
        // The callbacks below are set on the shared ZegoLiveRoom instance. leaveRoom sets them to
        // null.
        zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallbackAdapter() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID,
                                             HashMap<String, Object> info) {
                //推流状态更新，stateCode为0时说明推流正常
                if (stateCode == 0) {
                    LiveRoomLogger.getInstance().logMessage("小黑屋推流成功了");
                } else {
                    LiveRoomLogger.getInstance().logMessage("推流失败了,how to do");
                }
            }

            @Override
            public void onPublishQualityUpdate(String streamID,
                                               ZegoPublishStreamQuality quality) {
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName,
                                          String roomID) {
            }
        });
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info) {
                // Stream ids are user ids as text, matching startPublish. Subtracting 3 treats low
                // levels as silence. Example: 3.9 becomes 0 and starts the hide timer, while 4.2
                // becomes 1 and shows the animation.
                if (info != null && (parameter.getSenderProp().getUserId() + "").equals(info.streamID)) {
                    updateLeftTalkAnim((int) (info.soundLevel - 3));
                } else if (info != null && (parameter.getReceiverProp().getUserId() + "").equals(info.streamID)) {
                    updateRightTalkAnim((int) (info.soundLevel - 3));
                }

            }

            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i] != null && (parameter.getSenderProp().getUserId() + "").equals(infos[i].streamID)) {
                        updateLeftTalkAnim((int) (infos[i].soundLevel - 3));
                    } else if (infos[i] != null && (parameter.getReceiverProp().getUserId() + "").equals(infos[i].streamID)) {
                        updateRightTalkAnim((int) (infos[i].soundLevel - 3));
                    }
                }

            }
        });
        ZegoSoundLevelMonitor.getInstance().start();
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                // 流有增减时收到此回调：2001 新增，2002 删除
                if (streamList != null && streamList.length > 0) {
                    switch (type) {
                        case 2001:
                            startPlayingStreams(streamList);
                            break;
                        case 2002:
                            stopPlayingStreams(streamList);
                            break;
                    }
                }
            }

            @Override
            public void onFatalError(int i) {

            }
        });
        zegoLiveRoom.setRoomConfig(true, true);
        // Logs in with the pair key, so both users join the same Zego room. On success, streams
        // already live are played first and then the local mic is published. Failures are only
        // logged.
        zegoLiveRoom.loginRoom(getRoomPairKey(), "小黑屋", 2, new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamInfoList) {
                // 登录房间回调，errorCode为0即为登录成功
                // 登录完成，可以开始推流，根据 streamInfoList 列表播放已经在推流的流
                if (errorCode == 0) {
                    if (streamInfoList != null && streamInfoList.length > 0) {
                        startPlayingStreams(streamInfoList);
                    }
                    startPublish();

                    LiveRoomLogger.getInstance().logMessage("小黑屋ZegoAudioManager:"+YzUserManager.getUid()+",登录即构房间成功,房间ID:" + 11285);

                } else {
                    LiveRoomLogger.getInstance().logMessage("小黑屋ZegoAudioManager:"+YzUserManager.getUid()+",登录即构房间失败,房间ID:" + 11231 + ",code:" + errorCode);
                }
            }
        });
    }

    private void startPlayingStreams(ZegoStreamInfo[] streamInfoList) {
        // Streams play with no view, so playback is audio only.
        for (ZegoStreamInfo streamInfo : streamInfoList) {
            // 不播放自己的流
            if (!(YzUserManager.getUid() + "").equals(streamInfo.streamID)) {
                zegoLiveRoom.startPlayingStream(streamInfo.streamID, null);
            }
        }
    }

    private void stopPlayingStreams(ZegoStreamInfo[] streamInfoList) {
        // Every listed stream is stopped, with no check for the local user's own id.
        for (ZegoStreamInfo streamInfo : streamInfoList) {
            zegoLiveRoom.stopPlayingStream(streamInfo.streamID);
        }
    }

    /**
     * Audio-only publish with the camera off, the mic on and two channels. The stream id is the
     * local uid, which is what the partner plays and the sound-level callback matches.
     */
    public void startPublish() {
        zegoLiveRoom.enableTrafficControl(0, true);
        zegoLiveRoom.setAudioChannelCount(2);
        zegoLiveRoom.enableCamera(false);
        zegoLiveRoom.enableMic(true);

        zegoLiveRoom.startPublishing2(YzUserManager.getUid() + "", null, 2, null,
                null, 0);
    }

    /**
     * Expects at least three "=="-separated parts: combo, combo position and row target. Example:
     * "3==1==2" asks the runway to refresh row 2 with combo 3 at position 1, and the runway
     * returns the lane index.
     */
    private int getRewardLaneIndex(String giftId) {
        String[] split = giftId.split("==");
        int combo = FormatUtils.parseIntOrZero(split[0]);
        int comboPos = FormatUtils.parseIntOrZero(split[1]);
        int rowTarget = FormatUtils.parseIntOrZero(split[2]);
        return mReward.refreshCombo(rowTarget, combo, comboPos);
    }

    /**
     * Requires initZegoRoom to have run. The sound monitor is stopped and its callback cleared
     * first so no talk updates arrive. Then publishing and the partner's stream stop, and
     * callbacks are cleared before logout.
     */
    private void leaveRoom() {
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSoundLevelMonitor.getInstance().setCallback(null);
        zegoLiveRoom.stopPublishing();
        zegoLiveRoom.stopPlayingStream(
                "" + (parameter.getSenderProp().getUserId() == YzUserManager.getUid() ? parameter.getReceiverProp().getUserId() : parameter.getSenderProp().getUserId()));
        zegoLiveRoom.setZegoRoomCallback(null);
        zegoLiveRoom.setZegoLivePublisherCallback(null);

        zegoLiveRoom.logoutRoom();
    }

    // 设置自动续期
    private void setAutoRenewal(boolean autoRenewal) {
        // Updates parameter, persists the flag in SPUtils, and sends the change to the server for
        // this pair.
        parameter = parameter.newBuilder()
                .autoRenewal(autoRenewal)
                .build();
        SPUtils.getInstance().put("key_secret_room_auto_renewal", autoRenewal);
        secretRoomReq.setAutoRenewalReq(parameter.getReceiverProp().getUserId(),
                parameter.getSenderProp().getUserId(), autoRenewal);
    }

    private void showGiftDialog() {
        // A new dialog is built each time and replaces whatever sits in frag_gift. It carries the
        // receiver, the accumulated experience and an optional experience card.
        giftDialog = GiftDialogFragment.newInstance();
        giftDialog.setTargetUserId(parameter.getReceiverProp().getUserId());
        giftDialog.setTargetName(parameter.getReceiverProp().getUsername());
        giftDialog.setAccumulatedExp(currentExperience);
        giftDialog.setSenderClickListener(giftSenderListener);
        giftDialog.setLiveType(LiveType.LIVE_SECRET);
        if (parameter.getExpCardBean() != null) {
            giftDialog.setExpCard(parameter.getExpCardBean());
        }
        getChildFragmentManager().beginTransaction().replace(R.id.frag_gift, giftDialog).commitAllowingStateLoss();
    }

    private void hideGiftDialog() {
        if (isGiftDialogShowing()) {
            getChildFragmentManager().beginTransaction().remove(giftDialog).commitAllowingStateLoss();
        }
    }

    private void onGiftSelectionChanged() {
        // Without a pending streak nothing happens. Otherwise the streak is flagged as
        // interrupted, so the cancel ends it through the animator listener.
        if (pendingRepeatGift == null) return;
        repeatInterrupted = true;
        cancelRepeatAnim();
    }

    @Subscribe
    public void onGiftItemSelectEvent(GiftDialogItemSelectEvent event) {
        onGiftSelectionChanged();
    }

    @Subscribe
    public void onGiftPageChangeEvent(GiftDialogPageChangeEvent event) {
        onGiftSelectionChanged();
    }

    private void initSvgaHelper() {
        // The animation view gets this fragment as lifecycle owner before the helper wraps it.
        ivYzAnimGift.setLifecycleOwner(this);
        svgaHelper = new EvbeRoSVGAHelper(ivYzAnimGift);
    }

    private void dismissRechargeDialog() {
        if(rechargeDialog != null){
            rechargeDialog.dismissAllowingStateLoss();
        }
    }

    public void handleRealGift(SendGiftBean giftBean) {
        // 自己送出的福袋礼物
        SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVo = giftBean.getLuckyBagResultVo();
        // First case: a lucky bag sent by the local user. It is split into single copies, each
        // played as an effect. Then each prize with effect type 1 is played as many times as its
        // gift number.
        if (luckyBagResultVo != null && giftBean.getUserId().equals("" + YzUserManager.getUid())) {
            List<SendGiftBean> sendGiftBeans = new ArrayList<>();
            SendGiftBean mSendGiftBean;
            for (int i = 0; i < FormatUtils.parseIntOrZero(giftBean.getGiftNumber()); i++) {
                try {
                    mSendGiftBean = giftBean.clone();
                    mSendGiftBean.setIndex(i);
                    mSendGiftBean.setGiftNumber("1");
                    sendGiftBeans.add(mSendGiftBean);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean c : sendGiftBeans) {
                handleEffectGift(c);
            }
            if (giftBean.getLuckyBagResultVo() != null && giftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVoListBean : giftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean mGiftBean = GiftUtils.sendGiftWithCount(giftVoListBean.getId(), giftVoListBean.getGiftNum());
                    if (mGiftBean == null) continue;

                    // 直接传下levelGiftNum和level给SendGiftBean
                    LevelUpUtils.applyLevelUpDetail(mGiftBean, giftVoListBean.getLevelGiftNum(), giftVoListBean.getLevel());

                    if (mGiftBean.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(mGiftBean.getGiftNumber()); i++) {
                            handleEffectGift(mGiftBean);
                        }
                    }
                }
            }
        } else if (giftBean.getSubsidyAmount() > 0) {
            // 处理我自己中的金币补贴的逻辑
            SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean = new SendGiftResponseBean.LuckyWinInfoBean();
            List<Integer> list = new ArrayList<>();
            list.add(giftBean.getSubsidyAmount());
            luckyWinInfoBean.setWinningAmountList(list);
            GiftBean mGiftBean = GiftUtils.toGiftBean(giftBean);
            // 自己的充值余额中增加中奖补贴金额
            if (YzUserManager.getUid() == mGiftBean.getTheUserId()) {
                YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + giftBean.getSubsidyAmount());
            }
            // 金币补贴和幸运礼物中奖逻辑是在显示连击的动画时显示中奖结果，显示动画的时候显示我赠送的礼物
            winningManager.addLuckyWin(String.valueOf(mGiftBean.getId()), luckyWinInfoBean, mGiftBean.getTheUserId(), mGiftBean.getToUserId(),
                    mGiftBean.getGiftPrice(), false);
        } else if (giftBean.getEffectType() != 0 && giftBean.getLuckyWinInfo() == null) {
            // 排除中奖礼物，连续动画
            List<SendGiftBean> sendGiftBeans = new ArrayList<>();
            SendGiftBean mSendGiftBean;
            // 先处理礼物连击数量
            int giftNumber = FormatUtils.parseIntOrZero(giftBean.getGiftNumber());
            for (int i = 0; i < giftNumber; i++) {
                try {
                    mSendGiftBean = giftBean.clone();
                    // 连续数量只保留一条PK值
                    if (i != 0) {
                        mSendGiftBean.setPkValue(null);
                    }
                    mSendGiftBean.setIndex(i);
                    mSendGiftBean.setGiftNumber("1");
                    sendGiftBeans.add(mSendGiftBean);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean c : sendGiftBeans) {
                showGift(c);
            }
            // 处理幸运礼物对应的中奖礼物
            if (giftBean.getLuckyBagResultVo() != null && giftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVoListBean : giftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean mGiftBean = GiftUtils.sendGiftWithCount(giftVoListBean.getId(), giftVoListBean.getGiftNum());
                    if (mGiftBean == null) continue;
                    if (mGiftBean.getEffectType() == 1) {
                        int count = FormatUtils.parseIntOrZero(mGiftBean.getGiftNumber());
                        for (int i = 0; i < count; i++) {
                            handleEffectGift(mGiftBean);
                        }
                    }
                }
            }
        } else if (giftBean.getBatteryTypeList() != null && giftBean.getBatteryTypeList().size() > 0) {
            // Fourth case: a battery list. The same bean is reused, its number is set to each
            // entry, and win info and PK value are cleared after the first. Example: [10, 5] shows
            // "10" with the win, then "5" without it.
            int size = giftBean.getBatteryTypeList().size();
            for (int i = 0; i < size; i++) {
                giftBean.setGiftNumber("" + String.valueOf(giftBean.getBatteryTypeList().get(i)));

                if(i>0){
                    giftBean.setLuckyWinInfo(null);
                    giftBean.setPkValue(null);
                }
                showGift(giftBean);
            }
        } else {
            // 处理跑道礼物的逻辑
            showGift(giftBean);
        }
    }

    @Override
    public void onSendMergeGift(SendGiftBean giftBean, List<SendGiftBean> allSendGiftBeans, long sendExperience) {
        // A successful merged send only adds the returned experience.
        addExp(sendExperience);
    }

    @Override
    public void onSendMergeGiftFail(SendGiftBean sendGiftBean) {
        // Refunds the failed send locally, price times number. Example: price 20 and number "3"
        // add 60. The server balance fetched next then overwrites it.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + sendGiftBean.getGiftPrice() * FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()));
        refreshBalance();
    }

    @Override
    public void checkSendBroadcast(GiftBean giftBean) {
        YzLogUtils.log("ddddd" + giftBean.getTheGiftCount());
        YzLogUtils.log("ddddd" + giftBean.getGiftPrice());
        // Broadcasts only when the limit is positive and count times price reaches it. Example:
        // limit 1000, count 5 and price 200 give 1000, which is not below 1000, so the broadcast
        // is sent unless the gift is a rocket.
        if (parameter.getBroadcastLimitCoins() <= 0 || giftBean.getTheGiftCount() * giftBean.getGiftPrice() < parameter.getBroadcastLimitCoins()) {
            return;
        }
        if (GiftUtils.SuperGift.findByLongId(giftBean.getId()).equals(GiftUtils.SuperGift.ROCKET)) {
            return;
        }
        sendGiftPresenter.sendComboGiftBroadcast(GiftUtils.toSendGiftBean(giftBean));
    }

    private void openMyCoinsPage() {
        ARouter.getInstance().build("/user/myCoins").navigation(getContext());
    }

    @Override
    public void onSendGiftFail() {
        showPaymentRemindDialog();
        refreshBalance();
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean data) {
        // Saves the server balance. A balance that covers the room price closes the recharge
        // dialog.
        YzUserManager.saveChargeCoinBalance(data.getChargeCoinBalance());
        if (data.getChargeCoinBalance() >= parameter.getPrice()) {
            dismissRechargeDialog();
        }
    }

    @Override
    public int getGiftSource() {
        return 1;
    }

    @Override
    public void checkHasNoSendMessage() {
    }

    @Override
    public void onUseExpCardSuccess() {

    }

    @Override
    public void onUseNobleCardSuccess(int nobleId, List<NobleOpenRewardApiBean> reward) {

    }

    /**
     * These subscribers use the default thread mode, so they run on the posting thread.
     * refreshUnreadRedPoint moves its work to the main thread when needed.
     */
    @Subscribe
    public void onSystemMessageClearEvent(SystemMessageClearEvent event) {
        refreshUnreadRedPoint();
    }

    @Subscribe
    public void readEvent(ReadEvent event) {
        refreshUnreadRedPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointChangeEvent(EvbeRoRedPointChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLuckyTreasureEvent(final LuckyEvent event) {
        // Lucky-treasure events go straight to the animation helper.
        svgaHelper.playGift(event.getSendGiftBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccessEvent(RechargeSuccessEvent rechargeSuccessEvent) {
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOutEvbeRoEvent(KickOutEvbeRoEvent event) {
        // Being kicked out leaves Zego before finishing, the same as a room close.
        leaveRoom();
        getActivity().finish();
    }

    @OnClick({R.id.iv_quit, R.id.iv_close, R.id.iv_room_msg, R.id.iv_pri_msg, R.id.iv_mute,
            R.id.iv_setting, R.id.iv_gift})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Quit and close work before the room is initialized. Quit sends leave state 1 before
        // leaving Zego, and the room stays open. Close only sends the close request, and leaving
        // happens through onChatCloseNotify.
        if (id == R.id.iv_quit) {
            new AlertDialog.Builder(getContext())
                    .setMessage("暂离不会关闭小黑屋，可以从小黑屋列表返回这里哦~")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        secretRoomReq.setLeaveStateReq(parameter.getReceiverProp().getUserId(),
                                parameter.getSenderProp().getUserId(), 1);
                        dialog.dismiss();
                        leaveRoom();
                        getActivity().finish();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        } else if (id == R.id.iv_close) {
            new AlertDialog.Builder(getContext())
                    .setMessage("关闭小黑屋，剩余时长将无法返还")
                    .setCancelable(false)
                    .setPositiveButton("残忍离开", (dialog, which) -> {
                        secretRoomReq.chatCloseReq(parameter.getReceiverProp().getUserId(),
                                parameter.getSenderProp().getUserId());
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        } else if (!roomInitialized) {
            ToastUtils.showShort("房间还未初始化，可以尝试再进");
        } else if (id == R.id.iv_room_msg) {
            openInputDialog(0, null, null);
        } else if (id == R.id.iv_pri_msg) {
            openMessageDialog();
        } else if (id == R.id.iv_mute) {
            if (micMuted) {
                mIvMute.setImageResource(R.drawable.room_ico_mic);
            } else {
                mIvMute.setImageResource(R.drawable.room_ico_micclose);
            }
            // Enables the mic with the old muted value, then flips it. Example: when muted,
            // enableMic(true) turns the mic back on and micMuted becomes false.
            zegoLiveRoom.enableMic(micMuted);
            micMuted = !micMuted;
        } else if (id == R.id.iv_setting) {
            openSetDialog();
        } else if (id == R.id.iv_gift) {
            showGiftDialog();
        }
    }

    private void openInputDialog(int inputType, @Nullable String userAlias, @Nullable String userId) {
        // Users who are playing, have no phone and are at level 1 or below are sent to bind a
        // phone instead. On an emulator, levels below 10 cannot speak.
        if (AppCache.isPlaying() && TextUtils.isEmpty(YzUserManager.getUserMobile()) && YzUserManager.getUserLevel() <= 1) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.common_bind_phone_tip2)
                    .setPositiveButton(R.string.common_bind_phone_tip_sure, (dialog, which) -> {
                        ARouter.getInstance().build("/user/bindPhone").navigation(getContext());
                        dialog.dismiss();
                    })
                    .show();
            return;
        }

        if (YzUserManager.getUserLevel() < 10 && AppCache.isEmulator()) {
            ToastUtils.showShort("您等级不足发言哦");
            return;
        }
        Context context = getContext();
        if (context == null) return;
        inputDialog = new InputDialog(context);
        inputDialog.setBarrageEnabled(false)
                .setAnchorId(String.valueOf(parameter.getEvbeRoId()))
                .setBarrageSwitchHidden(true)
                .setAllRoomMode(false)
                .setInitialText(draftText)
                .setInputType(inputType)
                .setMoreClickListener(new InputDialog.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(View v) {
                        // The keyboard is hidden 30 ms after a "more" click, and only if the
                        // dialog is still showing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isInputDialogShowing()) {
                                    KeyboardUtils.hideSoftInput(v);
                                }
                            }
                        }, 30);
                    }
                })
                .setDismissListener(new InputDialog.OnDialogDismissListener() {
                    @Override
                    public void onDialogDismiss(EditText editText, String content) {
                        // The dismissed text becomes the draft, unless it held @-mentions, in
                        // which case the draft is emptied.
                        draftText = content;
                        RichEditText richEditText = (RichEditText) editText;
                        if (richEditText.getRealUserList() != null && richEditText.getRealUserList().size() > 0) {
                            draftText = "";
                        }
                    }
                })
                .setSendClickListener(new InputDialog.OnSendClickListener() {
                    @Override
                    public void onSendClick(boolean allRoom, boolean isBarrage, String filterContent, RichEditText editText, boolean selectedAt) {
                        inputDialog.dismiss();
                        // Forbidden text is echoed locally and reported. Sensitive text is dropped
                        // in all-room mode and only echoed otherwise. Disallowed content is echoed
                        // and reported. Only text that passes every check reaches the partner.
                        if (handleBannedText(filterContent)) return;
                        boolean isWord = isBannedText(filterContent, allRoom);
                        if (isWord && allRoom) {
                            return;
                        }
                        boolean isIllegal = !YzUserManager.isContentAllowed(filterContent);
                        if (!isWord && !isIllegal) {
                            sendMessage(filterContent);
                        } else {
                            sendSelfMessage(filterContent);
                            if (isIllegal) {
                                submitComplaint(filterContent);
                            }
                        }
                    }
                });
        inputDialog.show();
        // Shows the keyboard 30 ms after the dialog, and only if it is still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isInputDialogShowing()) {
                    KeyboardUtils.showSoftInput(inputDialog.getContentEditText());
                }
            }
        }, 30);
        if (userAlias != null && userId != null) {
            inputDialog.getContentEditText().addAtUser(new UserModel(userAlias, userId));
        }
    }

    @Override
    public void onComplaintSuccess(ComplaintResponseBean response) {
    }

    private void submitComplaint(String filterContent) {
        // The complaint names the local user in both user fields and carries the filtered text.
        complaintPresenter.doComplaint(new ComplaintRequestBean(YzUserManager.getUid(),
                YzUserManager.getUid(), filterContent, null));
    }

    private boolean handleBannedText(String filterContent) {
        // Forbidden text is shown only in the local list and reported, and the caller stops.
        if (WordFilter.isForbidden(filterContent)) {
            //屏蔽词过滤
            sendSelfMessage(filterContent);
            submitComplaint(filterContent);
            return true;
        }
        return false;
    }

    private boolean isBannedText(String filterContent, boolean showToast) {
        // Sensitive-word matching applies only while the filter is enabled. The toast appears only
        // when asked for.
        if (!WordFilter.isFilterDisabled() && WordFilter.containsSensitiveWord(filterContent)) {
            if (showToast) {
                ToastUtils.showShort(R.string.live_speech_contained_banned_words);
            }
            return true;
        }
        return false;
    }

    private void setSoftInputHeight(int softInputHeight) {
        this.softInputHeight = softInputHeight;
    }

    @OnTouch({R.id.iv_repeat_bg, R.id.v_repeat_progress})
    public boolean onViewTouched(View view, MotionEvent event) {
        int id = view.getId();
        // Press-and-hold repeat. Down starts the 200 ms ticker for the path that began the streak,
        // and up, cancel or outside stops it. Every event is consumed. Example: a one-second hold
        // sends roughly five or six times.
        if (id != R.id.iv_repeat_bg && id != R.id.v_repeat_progress) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (repeatFromGiftMarket) {
                    handler.sendEmptyMessage(MSG_BACKPACK_TICK);
                } else {
                    handler.sendEmptyMessage(MSG_TOUCH_REPEAT_TICK);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (repeatFromGiftMarket) {
                    handler.removeMessages(MSG_BACKPACK_TICK);
                } else {
                    handler.removeMessages(MSG_TOUCH_REPEAT_TICK);
                }
        }
        return true;
    }


    private void updateLeftTalkAnim(int soundLevel) {
        // 无声音时延迟 500ms 隐藏说话动画
        if (soundLevel <= 0) {
            if (!leftHidePending) {
                leftHidePending = true;
                handler.postDelayed(hideLeftAnimRunnable, 500);
            }
        } else {
            if (leftHidePending) {
                handler.removeCallbacks(hideLeftAnimRunnable);
                leftHidePending = false;
            }
            startLeftTalkAnim();
        }
    }

    private void updateRightTalkAnim(int soundLevel) {
        // Same debounce as the left side, applied to the right avatar.
        if (soundLevel <= 0) {
            if (!rightHidePending) {
                rightHidePending = true;
                handler.postDelayed(hideRightAnimRunnable, 500);
            }
        } else {
            if (rightHidePending) {
                handler.removeCallbacks(hideRightAnimRunnable);
                rightHidePending = false;
            }
            startRightTalkAnim();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

}
