/*
 * Drives one voice party room for both the host side and the audience side. When the view is
 * initialised it binds the layout and creates its presenters (initPresenters) and then its helpers
 * (initRoom). From then on it reacts to callbacks from the room manager, the request object, the
 * presenters and EventBus, updating seats, chat, gift effects, red packets, PK mode and the
 * secret-chat entry. Seats are addressed by index: index 0 resolves to seatManager, and 1 to 8
 * resolve to the grid children of rvSeat or, while PK is showing, to the PK layout. evbeRoManager
 * holds the shared seat and room state; onDestroyView leaves the room and sets it to null, so late
 * asynchronous callbacks test it before use.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.dalmelia.msg.chatroom.CRBarrageMessageTask;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.secret.task.SetAutoRenewalReqTask;
import com.dalmelia.msg.sender.MsgSender;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.youth.banner.Banner;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.GiftLevelUpdateBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.MyMultiAnchorGiftBean;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.AudienceExitRoomEvent;
import com.yz.live.basicres.event.EnterSecretEvent;
import com.yz.live.basicres.event.KickOutEvbeRoEvent;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.EvbeRoJsBridgeEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.SecretRoomEvent;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.CustomRegisterEvent;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.MyBanner;
import com.yz.live.basicres.widget.NobleRewardsDialog;
import com.yz.live.basicres.widget.SVGADialogFragment;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.anim.entity.AnimEntity;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.basicres.widget.rain.RainView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;
import com.yz.live.calrovex.audio.evbero.help.BannerEntranceHelper;
import com.yz.live.calrovex.audio.evbero.help.LmHelper;
import com.yz.live.calrovex.audio.evbero.help.EvbeRoHeadPanel;
import com.yz.live.calrovex.audio.evbero.help.UserCardHelper;
import com.yz.live.calrovex.audio.evbero.help.WatchTreasureHelper;
import com.yz.live.calrovex.audio.evbero.im.IEvbeRoProvider;
import com.yz.live.calrovex.audio.evbero.im.LogoutPartyType;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoReq;
import com.yz.live.calrovex.audio.evbero.im.VoiceRoomReq;
import com.yz.live.calrovex.audio.evbero.mvp.EvbeRoView;
import com.yz.live.calrovex.audio.evbero.rich.RichHelper;
import com.yz.live.calrovex.audio.evbero.ui.dialog.InviteDialog;
import com.yz.live.calrovex.audio.evbero.ui.fragment.VerticalBaseFragment;
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoGiftView;
import com.yz.live.calrovex.audio.evbero.util.EmojiHelper;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoMsgHelper;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoSVGAHelper;
import com.yz.live.calrovex.audio.evbero.util.SVGACallbackAdapter;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAnchorActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.activity.VoiceRoomAudienceActivity;
import com.yz.live.calrovex.audio.voiceroom.ui.adapter.SeatAdapter;
import com.yz.live.calrovex.audio.voiceroom.ui.widget.PKViewStubHelper;
import com.yz.live.calrovex.audio.voiceroom.ui.widget.SeatView;
import com.yz.live.calrovex.bean.AllSiteGiftBean;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.EmojiBean;
import com.yz.live.calrovex.bean.ExpCardBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.HasTaskNotReceiveResponseBean;
import com.yz.live.calrovex.bean.InvestorApiBean;
import com.yz.live.calrovex.bean.KickOutActorRequestBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.LocChangeSettleBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.bean.ProhibitStatusRequestBean;
import com.yz.live.calrovex.bean.ProhibitStatusResponseBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RedPacketRainBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.bean.RoomActionBean;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.SecretRoomParameter;
import com.yz.live.calrovex.bean.SummonAnimationBean;
import com.yz.live.calrovex.bean.SummonNoticeBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.DisableVerticalScrollEvent;
import com.yz.live.calrovex.event.EnableVerticalScrollEvent;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.LuckyEvent;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;
import com.yz.live.calrovex.event.ReleaseOtherEvbeRoEvent;
import com.yz.live.calrovex.event.SecretCheckStateEvent;
import com.yz.live.calrovex.event.SecretUpdatePriceEvent;
import com.yz.live.calrovex.event.UseExpCardEvent;
import com.yz.live.calrovex.event.UseNobleCardEvent;
import com.yz.live.calrovex.presenter.AudienceRoomInfoPresenterImpl;
import com.yz.live.calrovex.presenter.DoLotteryPresenterImpl;
import com.yz.live.calrovex.presenter.GetProhibitStatusPresenterImpl;
import com.yz.live.calrovex.presenter.LocChangePresenterImpl;
import com.yz.live.calrovex.presenter.PickAnchorPresenterImpl;
import com.yz.live.calrovex.presenter.RoomConfigPresenterImpl;
import com.yz.live.calrovex.presenter.SendGiftPresenterImpl;
import com.yz.live.calrovex.secret.SecretDialogFragment;
import com.yz.live.calrovex.secret.SecretRoomAct;
import com.yz.live.calrovex.secret.fragment.CanInviteFragment;
import com.yz.live.calrovex.ui.fragment.LuckyTreasureDialogFrag;
import com.yz.live.calrovex.ui.fragment.PickAnchorDialogFrag;
import com.yz.live.calrovex.ui.fragment.TaskDialogFragment;
import com.yz.live.calrovex.ui.fragment.manager.RedPacketManager;
import com.yz.live.calrovex.ui.fragment.manager.RedPacketRainHelper;
import com.yz.live.calrovex.ui.fragment.manager.WinningManager;
import com.yz.live.calrovex.ui.widget.EvbeRoActionView;
import com.yz.live.calrovex.ui.widget.RobRedPacketDialog;
import com.yz.live.calrovex.utils.EnterQueueAnimateHelper;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.utils.EvbeRoAudioController;
import com.yz.live.calrovex.utils.RewardLayoutAdapterHelper;
import com.yz.live.calrovex.utils.SVGAHelper;
import com.yz.live.calrovex.utils.SummonUtils;
import com.yz.live.calrovex.utils.ZegoAudioManager;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;
import com.yz.live.calrovex.widget.LocChangeResultDialog;
import com.yz.live.calrovex.widget.SecretStateView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import valnorex.Game;
import valnorex.LiveRoom;
import valnorex.MultiPk;
import valnorex.SecretRoom;

/**
 * 语音房间，包含主播端，观众端
 */
@CustomRegisterEvent
public class VoiceRoomFrag extends VerticalBaseFragment implements EvbeRoView, IEvbeRoProvider,
        LiveApiContract.SendGiftView, CommonContract.BalanceView, LiveApiContract.RoomConfigView,
        LiveApiContract.DoLotteryView, LiveApiContract.LocChangeView, LiveApiContract.AudienceRoomInfoView,
        LiveApiContract.PickAnchorView, RoomCallback, LiveApiContract.GetProhibitStatusView, CommonContract.TaskCompleteAndReceiveAwardView {

    /**
     * Per-thread "mm:ss" formatter that updateCountDown creates lazily with the UTC zone. A
     * ThreadLocal is used because a SimpleDateFormat keeps mutable state while formatting. Being
     * static, it is shared by every instance of this fragment that runs on the same thread.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * Root of the room content. It stays hidden until onReadyToShowView has room info and sets it
     * VISIBLE, and onDestroyView sets it INVISIBLE again.
     */
    @BindView(R2.id.live_c_google_view)
    public View mClContent;

    @BindView(R2.id.live_status_view)
    public View mStatusView;

    /**
     * The three background layers receive three stacked crops of the same room background image in
     * applyRoomBackground. initImmersionBar stretches the top layer so it reaches under the status
     * bar.
     */
    @BindView(R2.id.live_party_show_bg_img_top)
    public ImageView mBgTop;
    @BindView(R2.id.live_party_show_bg_img_mid)
    public ImageView mBgMid;
    @BindView(R2.id.live_party_show_bg_img_bootom)
    public ImageView mBgBootom;

    @BindView(R2.id.iv_party_room_activity_cover)
    public ImageView mIvActivityCover;
    @BindView(R2.id.fl_activity_container)
    public ConstraintLayout mFlActivityContainer;
    @BindView(R2.id.tv_party_room_activity_view_rank)
    public TextView mTvActivityViewRank;

    /**
     * The repeat-send (combo) views are handed out through getTvRepeatNum, getIvRepeatNum,
     * getVRepeatProgress and getClRepeat. onViewTouched treats a press on the progress view as a
     * hold-to-repeat gesture.
     */
    @BindView(R2.id.tv_room_repeat)
    public TextView mTvRepeatNum;
    @BindView(R2.id.iv_room_repeat)
    public ImageView mIvRepeatNum;

    @BindView(R2.id.v_room_repeat_progress)
    public View mVRepeatProgress;
    @BindView(R2.id.cl_room_repeat)
    public ConstraintLayout mClRepeat;
    /**
     * Plays the find-word result animation in showUcGameResult and is hidden again when that
     * animation finishes.
     */
    @BindView(R2.id.ic_game_find_words)
    public SVGAImageView mSvgaFindWord;
    /**
     * Watch-treasure entry, passed to watchTreasureHelper.bind together with its banner, backpack
     * text and close button once the room config arrives.
     */
    @BindView(R2.id.iv_watch_treasure)
    public SVGAImageView mWatchTreasure;
    @BindView(R2.id.ll_special_notice)
    public ConstraintLayout llSpecialNotice;
    /**
     * Returned by getRtmpContainer. The matching cover image mIvRtmpOver is filled with the middle
     * crop of the room background.
     */
    @BindView(R2.id.fl_audience_rtmp)
    public FrameLayout flAudienceRtmp;
    @BindView(R2.id.iv_rtmp_over)
    public ImageView mIvRtmpOver;

    @BindView(R2.id.rl_party_room_normal_msg2)
    public ConstraintLayout rootView;

    /**
     * Grid of the eight numbered seats in 4 columns, bound in initSeatList. It is hidden while a
     * multi-PK round is active, when the PK stub shows the seats instead.
     */
    @BindView(R2.id.rv_party_room_seat)
    public RecyclerView rvSeat;

    @BindView(R2.id.tv_open_backpack)
    public TextView tvOpenBackpack;

    @BindView(R2.id.banner_watch_treasure)
    public MyBanner bannerTreasure;

    @BindView(R2.id.party_banner_view)
    public Banner banner;

    @BindView(R2.id.dm_view)
    public DanMuView dmView;

    /**
     * Secret-chat state badge. onChatCountChangeNotify sets its count, SecretCheckStateEvent
     * re-applies the current count, and onReceiveInvite switches it to the invite state.
     */
    @BindView(R2.id.view_secret_state)
    public SecretStateView stateView;

    @BindView(R2.id.view_gift)
    public EvbeRoGiftView evbeRoGiftView;

    @BindView(R2.id.iv_chat_tip)
    public ImageView ivChatTip;

    @BindView(R2.id.iv_gift_tip)
    public ImageView ivGiftTip;

    @BindView(R2.id.rain_view)
    public RainView rainView;

    @BindView(R2.id.iv_yz_anim_gift)
    public YzAnimationView ivYzAnimGift;

    @BindView(R2.id.iv_svga_bg)
    public SVGAImageView ivSvgaBg;

    @BindView(R2.id.fl_gift_area)
    public FrameLayout giftFrameLayout;

    @BindView(R2.id.vh_action_view)
    public EvbeRoActionView actionView;

    @BindView(R2.id.iv_close_treasure)
    public ImageView ivCloseTreasure;

    /**
     * The seat at index 0. getSeatView and getPkSeatView fall back to this view for indices they
     * do not map to a grid seat or a PK seat.
     */
    @BindView(R2.id.view_seat_manager)
    public SeatView seatManager;

    @BindView(R2.id.fl_secret)
    public FrameLayout flSecret;

    /**
     * Container for red packets whose source is 0, managed by userRedPacketManager.
     */
    @BindView(R2.id.fl_user_red_packet_root)
    public FrameLayout userRedPacketRoot;

    /**
     * Container for red packets with any other source, managed by systemRedPacketManager.
     */
    @BindView(R2.id.fl_system_red_packet_root)
    public FrameLayout systemRedPacketRoot;

    /**
     * Gift runway. rewardPositionRunnable samples its geometry, and initGiftRunway wires its combo
     * callbacks.
     */
    @BindView(R2.id.gift_reward_layout)
    public GiftRunwayLayout reward;

    @BindView(R2.id.rv_party_room_normal_msg)
    public RecyclerView rvMsg;

    @BindView(R2.id.iv_svga_barrier)
    public SVGAImageView ivSvgaBarrier;

    /**
     * Inflated lazily by pkViewStubHelper.bindStub when a PK state other than IDLING arrives, and
     * hidden again in applyPkState when PK ends.
     */
    @BindView(R2.id.vs_pk_view)
    public ViewStub pkViewStub;

    /**
     * Box for the new-user red packet with its mm:ss countdown. startNewUserCountDown shows it,
     * and it is hidden once task 41 is finished or no longer enabled.
     */
    @BindView(R2.id.fl_new_user_red_packet_root)
    public FrameLayout flNewUserRedPacketRoot;

    @BindView(R2.id.tv_new_user_countdown)
    public TextView tvNewUserCountDown;

    /**
     * Entrance banners for low-level and high-level users, both handed to EvbeRoMsgHelper in
     * initMsgHelper.
     */
    @BindView(R2.id.come_msg_group_low_level)
    public ComeMsgGroupLinearLayout comeMsgLowLevel;

    @BindView(R2.id.come_msg_group_high_level)
    public ComeMsgHighLevelLinearLayout comeMsgHighLevel;

    /**
     * 用户头像弹窗
     */
    public UserCardHelper userCardHelper;
    /**
     * Created in initRoom through initWatchTreasure, bound when the room config arrives in
     * onGetRoomConfigSuccess, and released in onDestroyView.
     */
    public WatchTreasureHelper watchTreasureHelper;
    public BannerEntranceHelper bannerEntranceHelper;
    public LmHelper lmHelper;
    public EvbeRoHeadPanel headPanel;
    public EnterQueueAnimateHelper enterQueueHelper;

    /**
     * 用于标志离开的是房主
     */
    public boolean anchorLeaving;

    /**
     * Two instances of the same manager, one per red packet source. Source 0 goes to
     * userRedPacketManager and any other source goes to systemRedPacketManager; onStartRedPacket,
     * changeRobStatus and the room config handler all follow this split.
     */
    public RedPacketManager userRedPacketManager;
    public RedPacketManager systemRedPacketManager;
    /**
     * Created on the first showRobRedPacketDialog call and reused afterwards; updateData refreshes
     * its content on later calls.
     */
    public RobRedPacketDialog robRedPacketDialog;
    public LocChangePresenterImpl locChangePresenter;
    public PickAnchorPresenterImpl pickAnchorPresenter;
    public SecretDialogFragment secretDialog;
    public SeatAdapter seatAdapter;
    /**
     * Seat data list. initSeatList fills it with eight empty entries and gives it to SeatAdapter,
     * and onReadyToShowView replaces it with the manager's seat list. Its size is the upper bound
     * used by the seat loops and index checks below.
     */
    public List<LiveRoom.MAnchorData> anchorDataList;
    /**
     * Unreceived task counts shown in the task dialog. It stays null until
     * onHasTaskNotReceiveSuccess runs, and TaskUnreceivedCountEvent updates are ignored while it
     * is null.
     */
    public HasTaskNotReceiveResponseBean taskNotReceiveBean;

    /**
     * 音视频管理器
     */
    public EvbeRoAudioController audioController;

    public GetProhibitStatusPresenterImpl prohibitStatusPresenter;
    public RedPacketRainHelper redPacketRainHelper;
    public TaskCompleteAndReceiveAwardPresenterImpl taskAwardPresenter;
    /**
     * Seconds left on the new-user countdown. It is decremented on every tick and persisted every
     * 30 seconds, and once more in onDestroyView, so the countdown resumes where it stopped.
     */
    public int newUserCountDownSeconds;
    /**
     * Non-null only while the countdown runs; startNewUserCountDown uses this to avoid starting a
     * second timer.
     */
    public CountDownTimer newUserCountDownTimer;
    /**
     * Created in initRoom. Its isShowing result decides whether seat updates are mirrored onto the
     * PK seat views.
     */
    public PKViewStubHelper pkViewStubHelper;
    public RichHelper richHelper;
    public WinningManager winningManager;

    // 礼物跑道三个位置的纵坐标
    public int rewardTopY;
    /**
     * Together with rewardTopY these are the Y positions of the three runway rows. A value of 0
     * means not yet measured, and checkWinningLocation then uses fixed fallbacks.
     */
    public int rewardSecondY;
    public int rewardThirdY;

    public SendGiftPresenterImpl sendGiftPresenter;
    public BalancePresenterImpl balancePresenter;
    public RoomConfigPresenterImpl roomConfigPresenter;
    public DoLotteryPresenterImpl doLotteryPresenter;
    public AudienceRoomInfoPresenterImpl audienceRoomInfoPresenter;

    /**
     * 管理座位信息，计算位置和给座位设置数据
     */
    public EvbeRoManager evbeRoManager;

    /**
     * Sends room requests and chat messages. onDestroyView releases it after the manager has left
     * the room.
     */
    public VoiceRoomReq voiceRoomReq;
    public EvbeRoMsgHelper msgHelper;
    public EvbeRoSVGAHelper svgaHelper;

    /**
     * Main-thread handler used for delayed finishes in onTimeOutLogoutRoom and lent to msgHelper.
     * onDestroyView removes all of its pending callbacks, so no delayed finish fires after the
     * view is gone.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Day-key format. Task 8 and task 10 awards are requested at most once per day by comparing a
     * stored string with today's value in this format.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * One listener shared by seatManager, the grid adapter and the PK stub, so a seat tap behaves
     * the same in every layout.
     */
    public SeatView.ActionClickListener seatActionListener = new SeatView.ActionClickListener() {
        @Override
        public void onApplyClick(int index) {
            // Users with the level privilege flag are refused before any role check.
            if (getEvbeRoManager().getUserProp().getLevelPrivilege()) {
                ToastUtils.showToast("神秘人无法上麦");
                return;
            }
            if (getUserProp() != null) {
                // Roles 0 and 3 must apply for a numbered seat through lmHelper and cannot take
                // seat 0. Roles 1 and 2 move straight to the tapped seat. Any other role value
                // does nothing.
                int role = evbeRoManager.getAnchorRoleNumber();
                if (role != 2 && role != 1) {
                    if (role == 0 || role == 3) {
                        if (index > 0) {
                            lmHelper.applyForMic(index);
                        } else {
                            ToastUtils.showToast(getContext().getResources().getString(R.string.meiyouquanxian));
                        }
                    }
                } else {
                    if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) == index) {
                        //如果用户已经在当前位置了，就return
                        return;
                    }
                    // Seat 0 is taken with onChair and numbered seats with onAnchor; a negative
                    // index matches neither branch.
                    if (index == 0) {
                        voiceRoomReq.onChair(new ISendResult<LiveRoom.OnChairRsp>() {
                            @Override
                            public void onSuccess(LiveRoom.OnChairRsp payload) {
                                // A result number of 0 counts as success and shows nothing. A
                                // non-zero result shows the server's description when one is
                                // present.
                                if (payload != null && payload.getResult() != null && payload.getResult().getNumber() != 0) {
                                    if (!TextUtils.isEmpty(payload.getErrDesc())) {
                                        ToastUtils.showToast(payload.getErrDesc());
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, long sn, String errorMsg) {
                                ToastUtils.showToast(getContext().getResources().getString(R.string.shangwei_shibai) + errorMsg);
                            }
                        });
                    } else if (index > 0) {
                        voiceRoomReq.onAnchor(index, new ISendResult<LiveRoom.OnAnchorRsp>() {
                            @Override
                            public void onSuccess(LiveRoom.OnAnchorRsp payload) {
                                if (payload != null && payload.getResult() != null && payload.getResult().getNumber() != 0) {
                                    if (!TextUtils.isEmpty(payload.getErrDesc())) {
                                        ToastUtils.showToast(payload.getErrDesc());
                                    }
                                }
                            }

                            @Override
                            public void onError(int errorCode, long sn, String errorMsg) {
                                ToastUtils.showToast(getContext().getResources().getString(R.string.qiemai_shibai) + errorMsg);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onAttentionClick(int index) {
            // The seat's nickname is passed as the attach message only when its authAccess is "Y";
            // otherwise null is passed.
            LiveRoom.MAnchorData anchorData = evbeRoManager.getSeatData(index);
            attentionUser(anchorData.getUserId(), "Y".equals(anchorData.getAuthAccess()) ? anchorData.getNickName() : null);
        }

        @Override
        public void onShowGiftDialog(long userId) {
            // The gift dialog opens for any viewer. Roles 1, 2 and 3 additionally get the user
            // card of the tapped user.
            actionView.openGiftDialogDefault(userId);
            int role = evbeRoManager.getAnchorRoleNumber();
            if (role == 3 || role == 2 || role == 1) {
                showUserCardDialog(userId);
            }
        }
    };

    /**
     * Data source for SeatView. Before the manager exists, or after onDestroyView sets it to null,
     * it answers with an empty list and a rank of 0.
     */
    public SeatView.DataProvider seatDataProvider = new SeatView.DataProvider() {
        @Override
        public List<LiveRoom.MAnchorData> getAnchorDataList() {
            if (evbeRoManager == null) {
                return new ArrayList<>();
            }
            return evbeRoManager.getSeatList(true, true, true);
        }

        @Override
        public int getWitchBest(int userId) {
            if (evbeRoManager == null) {
                return 0;
            }
            return evbeRoManager.getPkRank(userId);
        }
    };

    /**
     * Splits the runway into three rows of equal height. For example, top 100, inner margin 20 and
     * bottom 420 give rewardTopY 120, a height of 300, rewardSecondY 220 and rewardThirdY 320. It
     * reads the current layout, so it must run after the runway has been laid out.
     */
    public Runnable rewardPositionRunnable = () -> {
        GiftRunwayLayout reward = this.reward;
        if (reward != null) {
            int rewardTop = reward.getTop() + reward.getInnerMarginTop();
            int rewardBottom = reward.getBottom();
            this.rewardTopY = rewardTop;
            int rewardHeight = rewardBottom - rewardTop;
            this.rewardSecondY = rewardHeight / 3 + rewardTop;
            this.rewardThirdY = rewardHeight * 2 / 3 + rewardTop;
        }
    };

    /**
     * Cache of seat centre points in screen coordinates, keyed by seat index. It is filled on the
     * first gift animation and cleared by applyPkInfo, because PK mode moves the seats.
     */
    public Map<Integer, PointF> seatPositions = new HashMap<>();

    /**
     * Part of the leave flow for a role 0 audience user. With pick-anchor enabled it asks for
     * location permission: if denied, the list is requested without coordinates; if granted, it is
     * requested with the cached coordinates. The presenter then calls onPickAnchorSuccess or
     * onPickAnchorFail. With the feature off, the activity simply finishes.
     */
    private void requestLocationAndPickAnchors() {
        if (YzUserManager.isPickAnchorEnabled()) {
            QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
                @Override
                public void onDenied() {
                    pickAnchorPresenter.getPickAnchorList();
                }

                @Override
                public void onGranted() {
                    // The location service is started only when both cached coordinates are
                    // non-positive. Its result arrives through onLocationCompletedEvent, which
                    // then requests the list.
                    if (AppCache.getLatitude() <= 0.0 && AppCache.getLongitude() <= 0.0) {
                        LocationHelper.getInstance().startLocationService();
                    } else {
                        pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
                    }
                }
            }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            finishActivity();
        }
    }

    /**
     * Second confirmation, used by exitRoom for role 3. The positive button finishes without
     * closing the room; the negative button closes it through closeRoom.
     */
    private void showLeaveRoomDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(R.string.do_you_really_want_to_leave2).setTitle(R.string.hint).setPositiveButton(getContext().getResources().getString(R.string.live_exit_room), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }
        }).setNegativeButton(getContext().getResources().getString(R.string.henxin_jinfeng), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                closeRoom();
            }
        }).create();
        // The buttons are coloured only after show, because AlertDialog creates its buttons when
        // the dialog is shown.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Builds a new dialog on each tap and keeps it in secretDialog, so an accepted invite or a
     * finished secret room can dismiss it later.
     */
    private void showSecretDialog() {
        secretDialog = SecretDialogFragment.newInstance(roomId).setLaunchListener(new CanInviteFragment.OnLaunchSecretRoomListener() {
            @Override
            public EvbeRoManager getDataManager() {
                return evbeRoManager;
            }

            @Override
            public void launchSecretRoom(SecretRoom.ChatRoomSummery chatRoomSummery) {
                // Only the caller and callee ids are known here, so the sender and receiver props
                // are built from those ids alone.
                SecretRoomParameter secretRoomParameter = new SecretRoomParameter.Builder()
                        .userProp(getUserProp())
                        .fansCardName(getFansCardName())
                        .expCardBean(actionView.getExpCardBean())
                        .currentExperience(actionView.getCurrentExperience())
                        .evbeRoId(roomId)
                        .senderProp(LiveRoom.UserProp.newBuilder().setUserId(chatRoomSummery.getCallerId()).build())
                        .receiverProp(LiveRoom.UserProp.newBuilder().setUserId(chatRoomSummery.getCalleeId()).build())
                        .build();
                // The audio controller is started before the secret room activity opens, in the
                // same order as in onChatStartNotify and enterSecretEvent.
                audioController.start();
                SecretRoomAct.start(getActivity(), secretRoomParameter);
            }
        });
        secretDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Requires the enter-room-ready response with a user prop, and role 3 never sends. The REENTER
     * action carries this room's stored day count once it reaches 3: a count of 2 sends nothing,
     * while 3 sends day=3.
     */
    private void checkSendWelcomeAction() {
        if (null != evbeRoManager && null != evbeRoManager.getEnterRoomReadyRsp()
                && null != evbeRoManager.getEnterRoomReadyRsp().getUserProp()
                && evbeRoManager.getAnchorRoleNumber() != 3) {
            int dayCount = YzUserManager.getUniqueWelcomeCount("" + roomId);
            if (dayCount >= 3) {
                Map<String, String> ext = new HashMap<>();
                ext.put("day", "" + dayCount);
                getVoiceRoomReq().sendUserPropMessage(new CRActionMessageTask(ext, LiveRoom.ACTION_TYPE.REENTER, YzUserManager.getUid(), roomId, 0L),
                        getUserProp());
            }
        }
    }

    /**
     * 处理真实礼物逻辑：刷新gift list，刷新附加的信息
     */
    private void handleRealGift(SendGiftBean sendGiftBean) {

        // Called for each piece of a split gift, up to 400 ms apart, so the view may be gone or
        // not ready yet; in that case the gift is skipped.
        if (!isInitialize || (actionView == null)) {
            return;
        }

        // Branch 1, this user's own gift with a lucky bag. The gift is split into single-unit
        // clones played directly through svgaHelper: a count of "3" gives clones with index 0, 1
        // and 2, each with count "1". A non-numeric count parses to 0 and plays nothing, and a
        // clone that fails is dropped.
        if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getUserId().equals("" + YzUserManager.getUid())) {
            List<SendGiftBean> sendGiftBeanList = new ArrayList<>();
            for (int i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()); i++) {
                try {
                    SendGiftBean sendGiftBean1 = sendGiftBean.clone();
                    sendGiftBean1.setIndex(i);
                    sendGiftBean1.setGiftNumber("1");
                    sendGiftBeanList.add(sendGiftBean1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean sendGiftBean1 : sendGiftBeanList) {
                svgaHelper.playGift(sendGiftBean1);
            }

            // Each bag entry is looked up as a gift of its own. Entries that resolve to null are
            // skipped, and only effect type 1 entries play, once per unit of their count.
            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVoListBean : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean sendGiftBean2 = GiftUtils.sendGiftWithCount(giftVoListBean.getId(), giftVoListBean.getGiftNum());
                    if (sendGiftBean2 == null) continue;
                    LevelUpUtils.applyLevelUpDetail(sendGiftBean2, giftVoListBean.getLevelGiftNum(), giftVoListBean.getLevel());
                    if (sendGiftBean2.getEffectType() == 1) {
                        for (Integer i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean2.getGiftNumber()); i++) {
                            svgaHelper.playGift(sendGiftBean2);
                        }
                    }
                }
            }
        } else if (sendGiftBean.getSubsidyAmount() > 0) {
            // Branch 2, subsidy. A lucky-win record holding a single amount equal to the subsidy
            // is built. When this user is the sender, the local coin balance is raised by that
            // amount before the win is queued.
            SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean = new SendGiftResponseBean.LuckyWinInfoBean();
            List<Integer> winningAmountList = new ArrayList<>();
            winningAmountList.add(sendGiftBean.getSubsidyAmount());
            luckyWinInfoBean.setWinningAmountList(winningAmountList);
            GiftBean giftBean = GiftUtils.toGiftBean(sendGiftBean);
            if (YzUserManager.getUid() == giftBean.getTheUserId()) {
                YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + sendGiftBean.getSubsidyAmount());
            }
            winningManager.addLuckyWin(String.valueOf(giftBean.getId()), luckyWinInfoBean, giftBean.getTheUserId(), giftBean.getToUserId(), giftBean.getGiftPrice(), false);
        } else if (sendGiftBean.getEffectType() != 0 && sendGiftBean.getLuckyWinInfo() == null) {
            // Branch 3, an effect gift without lucky-win info. The per-unit split is the same, but
            // only the first clone keeps the PK value, so a count of 3 adds the PK contribution
            // once rather than three times.
            List<SendGiftBean> sendGiftBeanList = new ArrayList<>();
            for (int i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()); i++) {
                try {
                    SendGiftBean sendGiftBean1 = sendGiftBean.clone();
                    if (i != 0) {
                        sendGiftBean1.setPkValue(null);
                    }
                    sendGiftBean1.setIndex(i);
                    sendGiftBean1.setGiftNumber("1");
                    sendGiftBeanList.add(sendGiftBean1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean sendGiftBean1 : sendGiftBeanList) {
                actionView.handleGiftReceived(sendGiftBean1);
            }

            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVoListBean : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean sendGiftBean2 = GiftUtils.sendGiftWithCount(giftVoListBean.getId(), giftVoListBean.getGiftNum());
                    if (sendGiftBean2 == null) continue;
                    LevelUpUtils.applyLevelUpDetail(sendGiftBean2, giftVoListBean.getLevelGiftNum(), giftVoListBean.getLevel());
                    if (sendGiftBean2.getEffectType() == 1) {
                        for (Integer i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean2.getGiftNumber()); i++) {
                            actionView.handleSpecialGift(sendGiftBean2);
                        }
                    }
                }
            }
        } else {
            // Branch 4. For battery gifts the same bean is reused, with its count set to each list
            // entry in turn. From the second entry on, the lucky-win info and PK value are
            // cleared, so both are applied only with the first entry.
            if (sendGiftBean.getBatteryTypeList() != null && sendGiftBean.getBatteryTypeList().size() > 0) {
                for (int i = 0; i < sendGiftBean.getBatteryTypeList().size(); i++) {
                    sendGiftBean.setGiftNumber("" + String.valueOf(sendGiftBean.getBatteryTypeList().get(i)));
                    if (i > 0) {
                        sendGiftBean.setLuckyWinInfo(null);
                        sendGiftBean.setPkValue(null);
                    }
                    actionView.handleGiftReceived(sendGiftBean);
                }
            } else {
                actionView.handleGiftReceived(sendGiftBean);
            }

            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVoListBean : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean sendGiftBean2 = GiftUtils.sendGiftWithCount(giftVoListBean.getId(), giftVoListBean.getGiftNum());
                    if (sendGiftBean2 == null) continue;
                    if (sendGiftBean2.getEffectType() == 1) {
                        for (Integer i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean2.getGiftNumber()); i++) {
                            actionView.handleSpecialGift(sendGiftBean2);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void addExp(long exp) {
        // Non-positive experience is ignored.
        if (actionView != null && exp > 0L) {
            actionView.addExperience(exp);
        }
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        msgHelper.addMessage(messageBean);
    }

    @Override
    public void addParticipantSurfaceView(int anchorIndex) {
        // Only indices from 0 up to the seat list size are bound. The bind is posted to the seat
        // view so it runs after pending layout, and the seat is checked again when the post runs.
        if (anchorIndex != -1 && anchorIndex <= anchorDataList.size() && !hasNoSeat(anchorIndex) && seatManager != null) {
            getSeatView(anchorIndex).post(new Runnable() {
                @Override
                public void run() {
                    if (!hasNoSeat(anchorIndex)) {
                        getSeatView(anchorIndex).bindUserToSeat();
                    }
                }
            });
        }
    }

    @Override
    public void addSelfGiftMessage(LiveRoom.RoomAction roomAction) {
        // The action is rebuilt with this user's own prop and the room's fans-card state, so the
        // local echo of a sent gift looks like a received one.
        msgHelper.addMessage(MessageBean.createActionMsg(roomAction.toBuilder().setUserProp(getUserProp()).build(), getFansCardName(), hasFansTop1()));
    }

    @Override
    public void attentionUser(long userId, String attachMessage) {
        if (userCardHelper != null) {
            userCardHelper.updateRelation(userId, false, attachMessage);
        }
    }

    /**
     * State 0 is shown as muted and any other value as unmuted. While PK is showing, the PK seat
     * with the same index receives the same state.
     */
    @Override
    public void audioStateChange(int channelIndex, int state) {
        if (!hasNoSeat(channelIndex)) {
            getSeatView(channelIndex).setMute(state == 0);
        }
        if (pkViewStubHelper.isShowing()) {
            getPkSeatView(channelIndex).setMute(state == 0);
        }
    }

    @Override
    public void changeRobStatus(int anchorId, int source) {
        // Source 0 belongs to userRedPacketManager and any other source to systemRedPacketManager,
        // as in onStartRedPacket.
        if (source == 0) {
            userRedPacketManager.onRedPacketRobbed(anchorId);
        } else {
            systemRedPacketManager.onRedPacketRobbed(anchorId);
        }
    }

    @Override
    public void changeVolumeLevel(final int index, final int level) {
        // Index 0 is not mirrored to the PK layout, because getSeatView(0) and getPkSeatView(0)
        // both resolve to seatManager, which was already updated above.
        if (index != -1 && index <= anchorDataList.size()) {
            if (!hasNoSeat(index)) {
                getSeatView(index).onVolumeChanged(level);
            }
            if (pkViewStubHelper.isShowing() && index > 0) {
                getPkSeatView(index).onVolumeChanged(level);
            }
        }
    }

    @Override
    public void checkHistoryMsg(List<MessageBean> list) {
        // Replaces the message list with the history rather than appending to it.
        msgHelper.setMessages(list);
    }

    @Override
    public void checkSendBroadcast(GiftBean giftBean) {
        if (getVoiceRoomReq() != null && getEvbeRoManager() != null) {
            YzLogUtils.log("ddddd" + giftBean.getTheGiftCount());
            YzLogUtils.log("ddddd" + giftBean.getGiftPrice());
            // A broadcast is requested when the room has a positive limit, count times price
            // reaches that limit, and the gift is not the ROCKET super gift. For example, a limit
            // of 10000 and 10 gifts at price 1000 give 10000, which sends.
            if (getEvbeRoManager().getRoomInfo() != null && getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() > 0L
                    && giftBean.getTheGiftCount() * giftBean.getGiftPrice()
                    >= getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins()
                    && !GiftUtils.SuperGift.findByLongId(giftBean.getId()).equals(GiftUtils.SuperGift.ROCKET)) {
                SendGiftBean sendGiftBean = GiftUtils.toSendGiftBean(giftBean);
                // With several targets, their user ids are attached as receivers; otherwise both
                // branches send the same bean.
                if (giftBean.getSendToUsers() != null && giftBean.getSendToUsers().size() > 0) {
                    List<Long> receivers = new ArrayList<>(giftBean.getSendToUsers().size());
                    for (MyMultiAnchorGiftBean myMultiAnchorGiftBean : giftBean.getSendToUsers()) {
                        receivers.add(Long.valueOf(myMultiAnchorGiftBean.getUserId()));
                    }
                    sendGiftBean.setReceivers(receivers);
                    sendGiftPresenter.sendComboGiftBroadcast(sendGiftBean);
                } else {
                    sendGiftPresenter.sendComboGiftBroadcast(sendGiftBean);
                }
            }
        }
    }

    @Override
    public void checkTaskMessage(ResultLongLinkTask task) {
        // Counts this user's sent chat and barrage messages in a stored counter. The first message
        // requests task 2 and the tenth requests task 3; other counts request nothing.
        if (task instanceof CRNormalMessageTask || task instanceof CRBarrageMessageTask) {
            int chatCount = YzUserManager.incrementTask2Count();
            if (chatCount == 1) {
                requestTaskAward(2);
            } else if (chatCount == 10) {
                requestTaskAward(3);
            }
        }
    }

    @Override
    public void dropRedPacketRain(RedPacketRainBean redPacketRainBean) {
        // Rain starts only when red wars are on and the user's mixed status is false. ttl is in
        // seconds, so a ttl of 15 runs for 15000 ms.
        if (redPacketRainBean != null && redPacketRainBean.isHasRedWars() && !redPacketRainBean.isUserMixedStatus()) {
            getRedPacketRainHelper().startRain(redPacketRainBean.getTtl() * 1000L);
        }
    }

    /**
     * Subscribed without a thread mode, so it runs on whichever thread posts the event.
     */
    @Subscribe
    public void enterSecretEvent(EnterSecretEvent event) {
        if (audioController != null) {//先释放流
            LiveRoomLogger.getInstance().logMessage("语音日志：进入语音通话，先释放流，执行防进入小黑屋逻辑");
            audioController.start();
        }
    }

    @Override
    public void exitRoom() {
        // Users who are not on seat 0 and are not role 3 leave without a prompt. An unseated user
        // has seat index -1 and also takes this path.
        if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) != 0 && evbeRoManager.getAnchorRoleNumber() != 3) {
            if (actionView != null && evbeRoManager.getAnchorRoleNumber() == 0) {
                UserInfo userInfo = YzUserManager.getUserInfo();
                String authAccess = userInfo == null ? null : userInfo.getAuthAccess();
                // Role 0 users whose authAccess is anything but "Y" go through the pick-anchor
                // flow before the activity finishes.
                if (!(!TextUtils.isEmpty(authAccess) && "Y".equals(authAccess))) {
                    requestLocationAndPickAnchors();
                } else {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        } else {
            // Users on seat 0, and role 3, get a prompt. The positive button leaves; the negative
            // button closes the room, and role 3 is asked to confirm again in showLeaveRoomDialog.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(R.string.do_you_really_want_to_leave).setTitle(R.string.hint).setPositiveButton(getContext().getResources().getString(R.string.live_exit_room), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishActivity();
                }
            }).setNegativeButton(getContext().getResources().getString(R.string.guanbi_room), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (evbeRoManager.getAnchorRoleNumber() == 3) {
                        showLeaveRoomDialog();
                    } else {
                        closeRoom();
                    }
                }
            }).create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
        }
    }

    @Override
    public void forbidStateChange(int channelIndex, int state) {
        // State 1 is shown as the forced-mute marker on the seat; other values clear it.
        if (channelIndex != -1 && !hasNoSeat(channelIndex)) {
            SeatView view = getSeatView(channelIndex);
            view.setBigMute(state == 1);
            if (pkViewStubHelper.isShowing()) {
                getPkSeatView(channelIndex).setBigMute(state == 1);
            }
        }
    }

    @Override
    public BalancePresenterImpl getBalancePresenter() {
        return balancePresenter;
    }

    @Override
    public ConstraintLayout getClRepeat() {
        return mClRepeat;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_voice_room;
    }

    @Override
    public void getCurrentSendToViewsPointAndAnim(SendGiftBean model, PointF fromPoint, int position) {
        // The seat centre cache is built only while it is empty. Seat 0 comes from seatManager,
        // and seats 1 up to the list size come from the PK or grid views. Building stops at the
        // first seat with width 0, so later seats stay missing until applyPkInfo clears the cache.
        // A seat at x 100 with width 80 has its centre at x 140.
        if (seatPositions.size() == 0) {
            int[] location = new int[2];
            seatManager.getLocationOnScreen(location);
            seatPositions.put(0, new PointF(location[0] + seatManager.getWidth() / 2, location[1] + seatManager.getHeight() / 2));
            for (int i = 1; i <= anchorDataList.size(); i++) {
                FrameLayout seatView = null;
                if (pkViewStubHelper.isShowing()) {
                    seatView = getPkSeatView(i);
                } else if (!hasNoSeat(i)) {
                    seatView = getSeatView(i);
                }
                if (seatView == null || seatView.getWidth() == 0) {
                    break;
                }
                int[] seatLocation = new int[2];
                seatView.getLocationOnScreen(seatLocation);
                seatPositions.put(i, new PointF(seatLocation[0] + seatView.getWidth() / 2, seatLocation[1] + seatView.getHeight() / 2));
            }
        }

        List<PointF> pointFList = new ArrayList<>();
        // Each target's stored seat index selects its cached centre; an index missing from the
        // cache yields a null point.
        for (MyMultiAnchorGiftBean myMultiAnchorGiftBean : model.getSendToUsers()) {
            pointFList.add(seatPositions.get(myMultiAnchorGiftBean.getIndex()));
        }

        PointF[] result = new PointF[pointFList.size()];
        pointFList.toArray(result);

        // The flight starts from this user's seat centre when seated, and from the given fromPoint
        // otherwise.
        int index = evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid());
        if (index >= 0) {
            evbeRoGiftView.playGift(model.getGiftImage(), seatPositions.get(index), result);
        } else {
            evbeRoGiftView.playGift(model.getGiftImage(), fromPoint, result);
        }
    }

    @Override
    public String getFansCardName() {
        return evbeRoManager != null && evbeRoManager.getRoomInfo() != null ? evbeRoManager.getRoomInfo().getFansCardName() : null;
    }

    @Override
    public ImageView getIvRepeatNum() {
        return mIvRepeatNum;
    }

    @Override
    public EvbeRoAudioController getEvbeRoController() {
        return audioController;
    }

    @Override
    public EvbeRoManager getEvbeRoManager() {
        return evbeRoManager;
    }

    @Override
    public GiftRunwayLayout getReward() {
        return reward;
    }

    @Override
    public ViewGroup getRtmpContainer() {
        return flAudienceRtmp;
    }

    @Override
    public View getRtmpOver() {
        return mIvRtmpOver;
    }

    @Override
    public SendGiftPresenterImpl getSendGiftPresenter() {
        return sendGiftPresenter;
    }

    @Override
    public EvbeRoSVGAHelper getSvgaHelper() {
        return svgaHelper;
    }

    @Override
    public TextView getTvRepeatNum() {
        return mTvRepeatNum;
    }

    @Override
    public LiveRoom.UserProp getUserProp() {
        return evbeRoManager != null ? evbeRoManager.getUserProp() : null;
    }

    @Override
    public View getVRepeatProgress() {
        return mVRepeatProgress;
    }

    @Override
    public EvbeRoReq getVoiceRoomReq() {
        return voiceRoomReq;
    }

    @Override
    public WinningManager getWinningManager() {
        return winningManager;
    }

    /**
     * 延迟处理多个礼物效果
     */
    public void handleGift(MultibleGiftBean multibleGiftBean) {
        // Applies only after initialisation and while the action view exists.
        if (isInitialize && actionView != null) {
            List<SendGiftBean> sendGiftBeanList = GiftUtils.splitMultipleGifts(multibleGiftBean);

            // When this user sent a multi-part gift, every part that carries a lucky-bag result is
            // also announced to the room as a GIFT action.
            if (sendGiftBeanList.size() > 1 && FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()) == YzUserManager.getUid()) {
                for (SendGiftBean sendGiftBean : sendGiftBeanList) {
                    if (sendGiftBean.getLuckyBagResultVo() != null) {
                        CRActionMessageTask t = new CRActionMessageTask(GiftUtils.buildSendGiftMap(sendGiftBean, 3), LiveRoom.ACTION_TYPE.GIFT,
                                YzUserManager.getUid(), roomId, 0L);
                        voiceRoomReq.sendUserPropMessage(t, evbeRoManager.getUserProp());
                    }
                }
            }
            // Level-up info is applied to the parts before any of them is processed.
            LevelUpUtils.applyLevelUpInfo(sendGiftBeanList, multibleGiftBean.getLevelUpInfo());

            if (sendGiftBeanList.size() > 0) {
                // The flight animation is shown only for other senders. The parts are then
                // released at 0, 400, 800 ms and so on; the stream is disposed at DESTROY_VIEW,
                // dropping any parts not yet handled.
                showGiftIfNotSelf(multibleGiftBean, sendGiftBeanList.get(0).getGiftImage());
                // 每400毫秒处理一个礼物
                Observable.zip(Observable.fromIterable(sendGiftBeanList), Observable.interval(0L, 400L, TimeUnit.MILLISECONDS), (gift, tick) -> gift)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((Consumer<SendGiftBean>) sendGiftBean -> {
                            handleRealGift(sendGiftBean);
                        }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }
        }
    }

    @Override
    public void hideGiftDialog() {
        actionView.dismissGiftDialog();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mStatusView).keyboardEnable(false, 19).init();
        // The top layer is stretched to the status bar height plus 54dp. At density 3 with a 72 px
        // status bar, that is 72 + 162 = 234 px.
        ViewGroup.LayoutParams layoutParams = mBgTop.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(54.0F);
        mBgTop.setLayoutParams(layoutParams);
    }

    @Override
    public void loadResult(long audienceId, int loc) {
        // Forwards the location change for an audience user id, passed as a string.
        locChangePresenter.locChange("" + audienceId, loc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddExperienceEvent(AddExperienceEvent event) {
        // Only positive awards are added as experience.
        if (event.getAward() > 0L) {
            actionView.addExperience(event.getAward());
        }
    }

    @Override
    public void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify oldInfo, @NotNull LiveRoom.MAnchorLocChangeNotify newInfo) {
        // A location change invalidates the PK layout, so it is reset here and rebuilt only when a
        // later PK state arrives.
        lmHelper.refreshMicState();
        actionView.refreshGameList();
        hidePkView();

        // Seat 0 is rebound on the first call, when the old info is null, or when the chair user
        // changes.
        if (oldInfo == null || oldInfo.getChair().getUserId() != newInfo.getChair().getUserId()) {
            updateSeatSurface(0, newInfo.getChair().getUserId());
        }

        // Bench keys are zero-based, so key k drives seat k + 1. A null entry or a user id of 0
        // clears that seat; any other id binds it.
        for (Integer key : newInfo.getBentchMap().keySet()) {
            LiveRoom.MAnchorData anchorData = newInfo.getBentchMap().get(key);
            if (anchorData == null) {
                updateSeatSurface(key + 1, 0L);
                continue;
            }
            updateSeatSurface(key + 1, anchorData.getUserId());
        }

        // Without the action view, the action buttons and the audio seat positions are not
        // refreshed.
        if (actionView == null) {
            return;
        }
        actionView.refreshActionButtons();
        audioController.updateAnchorLocation(newInfo);
    }

    @Override
    public void onBillboardChangeNotify(List<LiveCommonRankListResponse> list) {
        if (null != headPanel) {
            headPanel.onFetchCommonRankListSuccess(list);
        }
    }

    @Override
    public void onChatCountChangeNotify(int chatCount) {
        stateView.updateCount(chatCount);
    }

    @Override
    public void onChatCreateNotify(SecretRoom.ChatCreateNotify chatCreateNotify) {
        // The two participants skip the announcement. Other viewers see an animation dialog whose
        // two head slots show the caller's and callee's images, or the default header when an
        // image is empty.
        if (YzUserManager.getUid() == chatCreateNotify.getRoom().getCalleeId()
                || YzUserManager.getUid() == chatCreateNotify.getRoom().getCallerId()) {
            return;
        }
        SVGADialogFragment.newInstance("https://cdn.example/effects/e26d942e-b92b-4441-85e0-7903047a6f4b.svga")
                .setDynamicEntityProvider(new SVGADialogFragment.IProvideDynamicEntity() {
                    @Override
                    public SVGADynamicEntity provideDynamicEntity() {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        String caller = chatCreateNotify.getRoom().getCallerHeadimage();
                        String callee = chatCreateNotify.getRoom().getCalleeheadimage();
                        if (!TextUtils.isEmpty(caller)) {
                            dynamicEntity.setDynamicImage(caller, "img_59");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), com.yz.live.basicres.R.mipmap.ic_default_header), "img_59");
                        }
                        if (!TextUtils.isEmpty(callee)) {
                            dynamicEntity.setDynamicImage(callee, "img_63");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), com.yz.live.basicres.R.mipmap.ic_default_header), "img_63");
                        }
                        return dynamicEntity;
                    }
                }).show(getChildFragmentManager());
    }

    @Override
    public void onChatStartNotify(SecretRoom.ChatRoomInfo chatRoomInfo, long sreverTimestamp) {
        // When the stored auto-renewal preference is set, it is sent to the server for this chat;
        // it is then passed on to the secret room.
        boolean autoRenewal = SPUtils.getInstance().getBoolean("key_secret_room_auto_renewal");
        if (autoRenewal) {
            SetAutoRenewalReqTask task = new SetAutoRenewalReqTask(roomId, chatRoomInfo.getCallee().getUserProp().getUserId(),
                    chatRoomInfo.getCaller().getUserProp().getUserId(), true);
            IMClient.getInstance().sendTask(task);
        }
        // Remaining time is the deadline minus the server timestamp, in whatever units the server
        // uses for both. A deadline of 1000600 against 1000000 leaves 600.
        long remainTime = chatRoomInfo.getDeadline() - sreverTimestamp;

        SecretRoomParameter secretRoomParameter = new SecretRoomParameter.Builder()
                .userProp(getUserProp())
                .fansCardName(getFansCardName())
                .expCardBean(actionView.getExpCardBean())
                .currentExperience(actionView.getCurrentExperience())
                .evbeRoId(roomId)
                .senderProp(chatRoomInfo.getCaller().getUserProp())
                .receiverProp(chatRoomInfo.getCallee().getUserProp())
                .channelId(chatRoomInfo.getChannelId())
                .restTime(remainTime)
                .autoRenewal(autoRenewal)
                .price(chatRoomInfo.getPrice())
                .broadcastLimitCoins(getEvbeRoManager().getRoomInfo() != null && getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() > 0L ? getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() : 0L)
                .interval(chatRoomInfo.getInterval())
                .oneMore(chatRoomInfo.getOneMore())
                .build();
        // Audio is started before the secret room activity opens.
        audioController.start();
        SecretRoomAct.start(getActivity(), secretRoomParameter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckStateEvent(SecretCheckStateEvent secretCheckStateEvent) {
        // Re-applies the current count so the badge redraws its state.
        stateView.updateCount(stateView.count);
    }

    @Override
    public void onDestroyView() {
        // Teardown order matters. EventBus is unregistered early, so no event reaches the helpers
        // being released below.
        if (actionView != null) {
            actionView.unbindViews();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (evbeRoGiftView != null) {
            evbeRoGiftView.clear();
        }
        if (watchTreasureHelper != null) {
            watchTreasureHelper.release();
        }
        if (bannerEntranceHelper != null) {
            bannerEntranceHelper.cancelTimers();
        }
        // A running countdown is cancelled and its remaining seconds are saved, so the next room
        // resumes it.
        if (newUserCountDownTimer != null) {
            newUserCountDownTimer.cancel();
            newUserCountDownTimer = null;
            YzUserManager.saveLiveRedPackage(newUserCountDownSeconds);
        }
        LogUtils.d("VoiceRoomFrag", "测试上下滑动->销毁  " + roomId);
        // Removes pending delayed finishes and any posts made through msgHelper.
        mainHandler.removeCallbacksAndMessages(null);
        if (mClContent != null) {
            mClContent.setVisibility(View.INVISIBLE);
        }
        if (userCardHelper != null) {
            userCardHelper.reset();
        }
        seatManager.release();
        if (msgHelper != null) {
            msgHelper.release();
        }
        // Audio stops before the manager leaves the room. The manager is then set to null, so
        // callbacks that test it for null stop there.
        if (audioController != null) {
            audioController.stop();
        }
        if (evbeRoManager != null) {
            // anchorLeaving is true only after closeRoom has run for role 2.
            evbeRoManager.leaveRoom(anchorLeaving);
            evbeRoManager = null;
        }
        EvbeRoReq roomReq = this.voiceRoomReq;
        if (roomReq != null) {
            roomReq.release();
        }
        if (svgaHelper != null) {
            svgaHelper.stopAnimation();
        }
        // Both SVGA views drop their callbacks and drawables, so finished animations keep no
        // reference to this fragment.
        if (ivSvgaBg != null) {
            ivSvgaBg.stopAnimation();
            ivSvgaBg.setCallback(null);
            ivSvgaBg.setImageDrawable(null);
        }
        if (actionView != null) {
            actionView.release();
        }
        if (enterQueueHelper != null) {
            enterQueueHelper.release();
        }
        if (ivSvgaBarrier != null) {
            ivSvgaBarrier.stopAnimation();
            ivSvgaBarrier.setCallback(null);
            ivSvgaBarrier.setImageDrawable(null);
        }
        if (winningManager != null) {
            winningManager.release();
            winningManager = null;
        }
        if (reward != null) {
            reward.release();
        }
        if (userRedPacketManager != null) {
            userRedPacketManager.release();
        }
        if (systemRedPacketManager != null) {
            systemRedPacketManager.release();
        }
        // Presenters are detached before super runs, so no late response reaches the destroyed
        // view.
        releasePresenters();
        // Clears status flag 48 in AppCache.
        AppCache.removeStatusFlag(48);
        if (lmHelper != null) {
            lmHelper.release();
        }
        // super runs last, after every helper that touches views has been released.
        super.onDestroyView();
    }

    @Override
    public void onDynamicBackgroundChange() {
        applyRoomBackground();
    }

    @Override
    public void onEnterChannel(int uid) {
        // Reports the joined audio channel uid back through the request object.
        getVoiceRoomReq().enter3TChannelResultNotify(uid);
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean balanceResponseBean) {
        // Stores the balance that balancePresenter fetched.
        YzUserManager.saveChargeCoinBalance(balanceResponseBean.getChargeCoinBalance());
    }

    @Override
    public void onGetProhibitStatus(ProhibitStatusResponseBean statusBean) {
        // A status of "1" records the current time as the prohibit time and "2" stores 0; any
        // other value leaves the stored time unchanged.
        if (statusBean.getProhibitStatus().equals("1")) {
            LogUtils.e("ccc0816", "禁言状态");
            YzUserManager.saveProhibitTime(System.currentTimeMillis());
        } else if (statusBean.getProhibitStatus().equals("2")) {
            LogUtils.e("ccc0816", "正常状态");
            YzUserManager.saveProhibitTime(0L);
        }
    }

    @Override
    public void onGetRoomConfigFail() {
    }

    @Override
    public void onGetRoomConfigSuccess(RoomConfigResponseBean bean) {
        // The experience card data goes to the action view first.
        actionView.setExpCardBean(bean.getExpData());

        RedPacketBean redEnvelop = bean.getRedEnvelop();
        // The user red packet is marked robbed when the user status is 1, and is tagged with
        // source 0.
        if (redEnvelop != null) {
            redEnvelop.setRobed(bean.getUserRedEnvelopStatus() == 1);
            redEnvelop.setSource(0);
            userRedPacketManager.setRedPacket(redEnvelop);
        }
        // The watch-treasure callbacks route its actions to the lucky-treasure web dialog, the
        // task center, the gift dialog aimed at a target, and the flower tip.
        watchTreasureHelper.bind(bannerTreasure, mWatchTreasure, tvOpenBackpack, ivCloseTreasure, bean.getWatchTreasure(),
                bean.getCountDownActivity(), this, new WatchTreasureHelper.OnActionCallback() {
                    @Override
                    public void onShowLuckyTreasureDialog(String jumpUrl) {
                        LuckyTreasureDialogFrag.newInstance(jumpUrl, 0, new LuckyTreasureDialogFrag.WebViewCallback() {
                            @Override
                            public void gotoSendGift() {
                                actionView.openGiftDialogDefault(0L);
                            }
                        }).showDialog(getChildFragmentManager());
                    }

                    @Override
                    public void onWatchClick() {
                        showTaskDialog(bean.getWatchTreasure().isCanReceive());
                    }

                    @Override
                    public void showGiftDialog(long targetId) {
                        actionView.openGiftDialogAt(0L, true, targetId);
                    }

                    @Override
                    public void showTip(String msg) {
                        actionView.showFlowerTip(msg);
                    }
                });
        richHelper.updateRichInfo(bean.getInvestorInfo());
        RedPacketBean mixedRedEnvelop = bean.getMixedRedEnvelop();
        // The mixed red packet is shown only for the LIVE_PARTY live type and uses source 1.
        if (mixedRedEnvelop != null && mixedRedEnvelop.getLiveType() == LiveType.LIVE_PARTY.getCode()) {
            mixedRedEnvelop.setRobed(bean.getUserMixedRedEnvelopStatus() == 1);
            mixedRedEnvelop.setSource(1);
            systemRedPacketManager.setRedPacket(mixedRedEnvelop);
        }
        bannerEntranceHelper.init(banner, bean.getRoomActivites(), String.valueOf(roomId), this, new BannerEntranceHelper.OnActionCallback() {
            @Override
            public void onLuckyLotteryClick(String state, int countdownTime) {
                actionView.openCollectionDialog(state, countdownTime);
            }
        });
        // A missing or inactive rain config starts nothing.
        dropRedPacketRain(bean.getRedwar());
        if (bean != null) {
            updateTreasureStatus(bean.getTreasureActivity().getTreasureType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardianConsumeEvent(final GuardianConsumeEvent guardianConsumeEvent) {
        // Positive consume amounts are added as experience.
        if (guardianConsumeEvent.getConsumeCoin() > 0L) {
            actionView.addExperience(guardianConsumeEvent.getConsumeCoin());
        }
        RoomMessage message = null;
        // Guardian types 22, 33 and 44 map to join levels 1, 2 and 3. Other types send no room
        // message.
        switch (guardianConsumeEvent.getGuardianType()) {
            case 22:
                message = RoomActionBean.createJoinGuardV2(1, guardianConsumeEvent.getAnchorName());
                break;
            case 33:
                message = RoomActionBean.createJoinGuardV2(2, guardianConsumeEvent.getAnchorName());
                break;
            case 44:
                message = RoomActionBean.createJoinGuardV2(3, guardianConsumeEvent.getAnchorName());
                break;
            default:
                break;
        }
        if (null != message) {
            getVoiceRoomReq().sendMessage(message);
        }
    }

    @Override
    public void onHasTaskNotReceiveSuccess(HasTaskNotReceiveResponseBean object) {
        taskNotReceiveBean = object;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Task 40 is completed on entry when it is enabled.
        if (TaskManager.getInstance().isTaskEnabled(40)) {
            TaskManager.getInstance().completeTask(40);
        }
        headPanel = new EvbeRoHeadPanel(this);
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Presenters must exist before initRoom, because initRedPacketManagers calls the task and
        // room config presenters.
        initPresenters();
        initRoom();
    }

    @Override
    public void onLocChangeSettle(LocChangeSettleBean locChangeSettleBean) {
        // Passes the settle numbers into the result dialog's arguments.
        BaseDialogFragmentV2.newBuilder()
                .putArg("coins", locChangeSettleBean.getRealCoins())
                .putArg("time", locChangeSettleBean.getConnectTime())
                .putArg("fans_num", locChangeSettleBean.getAddFans())
                .setDialogClass(LocChangeResultDialog.class).show(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCompletedEvent(LocationCompletedEvent event) {
        // Code 200 means a location was found, so the cached coordinates are used. Otherwise a
        // toast is shown and the list is requested without coordinates.
        if (event.getCode() == 200) {
            pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
        } else {
            ToastUtils.showToast(getContext().getResources().getString(R.string.jiancha_gps));
            pickAnchorPresenter.getPickAnchorList();
        }
    }

    @Override
    public void onMultiPKInfo(MultiPk.MultiPKInfo multiPKInfo, long serverTimeStamp) {
        // Remaining time is the end time minus the server time; an end of 5000 with a server time
        // of 2000 leaves 3000.
        applyPkInfo(multiPKInfo, multiPKInfo.getEndTime() - serverTimeStamp);
    }

    @Override
    public void onMultiPKScoreChangeNotify(MultiPk.MultiPKScoreChangeNotify payload) {
        // The manager's PK scores are zero-based over the numbered seats, so the actor's seat
        // index minus 1 is used. An actor on seat 3 updates score slot 2.
        evbeRoManager.setPkScore(evbeRoManager.getSeatIndexOfUser(payload.getActorId()) - 1, payload.getScore());
        pkViewStubHelper.updateScores(payload.getBlueScore(), payload.getRedScore());
        // While the PK layout is not visible, the score is kept as pending in the helper instead.
        if (pkViewStubHelper.isShowing()) {
            getPkSeatView(evbeRoManager.getSeatIndexOfUser(payload.getActorId())).setScore(payload.getScore());
        } else {
            pkViewStubHelper.addPendingScore(payload);
        }
    }

    @Override
    public void onMultiPKStateChangeNotify(MultiPk.MultiPKStateChangeNotify pkInfo, long serverTimeStamp) {
        MultiPk.MultiPKInfo multiPKInfo = pkInfo.getInfo();
        applyPkInfo(multiPKInfo, multiPKInfo.getEndTime() - serverTimeStamp);
    }

    @Subscribe
    public void onNewTaskFinishEvent(NewTaskFinishEvent event) {
        int taskId = event.getTaskId();
        // Task 41 hides the new-user red packet, 46 hides the chat tip and 47 hides the gift tip;
        // other ids change nothing.
        if (taskId == 41) {
            flNewUserRedPacketRoot.setVisibility(View.GONE);
        } else if (taskId == 46) {
            ivChatTip.setVisibility(View.GONE);
        } else if (taskId == 47) {
            ivGiftTip.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onNewTaskRefreshEvent(NewTaskRefreshEvent event) {
        refreshTaskTips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvbeRoJsBridgeEvent(EvbeRoJsBridgeEvent event) {
        // Events the current role may not perform are dropped first.
        if (EvbeRoJsBridgeEvent.hasPermissions(evbeRoManager.getAnchorRoleNumber(), event)) {
            int eventType = event.getEvent();
            // Event 1 invites a user to a seat and requires role 1, 2 or 3.
            if (eventType == 1) {
                int role = evbeRoManager.getAnchorRoleNumber();
                if (role != 2 && role != 1 && role != 3) {
                    ToastUtils.showToast("失败：需要身份权限哦");
                } else {
                    voiceRoomReq.chairInviteAudience(event.getUserId(), new ISendResult() {
                        @Override
                        public void onError(int errorCode, long sn, String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                        }
                    });
                }
            } else if (eventType == 2) {
                // Event 2 takes a user off a seat: this user leaves with offWheat, and anyone else
                // is kicked.
                if (event.getUserId() == YzUserManager.getUid()) {
                    voiceRoomReq.offWheat(null);
                } else {
                    voiceRoomReq.chairKickOffAnchor(event.getUserId(), null);
                }
            } else if (eventType == 3) {
                // Event 3 asks a master manager to confirm when the target id equals the room id,
                // then kicks that actor and closes the room. In every other case it opens the
                // target's user card.
                if (YzUserManager.getUserInfo().isMasterManager()
                        && String.valueOf(event.getUserId()).equals(String.valueOf(roomId))) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("踢出房主房间将被关闭，是否确定踢出？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KickOutActorRequestBean kickOutActorRequestBean = new KickOutActorRequestBean();
                                    kickOutActorRequestBean.setActorId(String.valueOf(roomId));
                                    kickOutActorRequestBean.setUserId(String.valueOf(YzUserManager.getUid()));
                                    if (userCardHelper != null) {
                                        userCardHelper.kickOutActor(kickOutActorRequestBean);
                                    }
                                    voiceRoomReq.closeLiveRoom(null);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                } else if (userCardHelper != null) {
                    userCardHelper.loadUserCard(String.valueOf(event.getUserId()));
                }
            }
        }
    }

    @Override
    public void onPickAnchorFail() {
        finishActivity();
    }

    @Override
    public void onPickAnchorSuccess(List<PickAnchorBean> list) {
        // The list is copied into an ArrayList so it can go into the dialog arguments. The
        // dialog's callback finishes the activity.
        BaseDialogFragmentV2.newBuilder()
                .putArg("parcelable_list", new ArrayList<>(list))
                .setDialogClass(PickAnchorDialogFrag.class)
                .setCallBack((PickAnchorDialogFrag.CallBack) () -> finishActivity())
                .show(getChildFragmentManager());
    }

    @Override
    public void onReadyToShowView() {
        // Reloads the seat list now that the manager is ready.
        anchorDataList = evbeRoManager.getSeatList(true, false, true);
        seatAdapter.notifyDataSetChanged();

        applyRoomBackground();

        // Without room info, the content root stays hidden and audio is not joined.
        if (evbeRoManager.getRoomInfo() == null) {
            return;
        }

        ProhibitStatusRequestBean prohibitStatusRequestBean = new ProhibitStatusRequestBean("" + YzUserManager.getUid(), "" + roomId);
        prohibitStatusPresenter.getProhibitStatus(prohibitStatusRequestBean);
        // The audio room is joined with the pull address before login. loginSuccess then applies
        // the seat positions to audio.
        audioController.joinRoom(evbeRoManager.getRoomInfo().getPullStreamAddress());
        audioController.login(new ZegoAudioManager.LoginCallBack() {
            @Override
            public void loginSuccess() {
                // Login completes asynchronously. If the view was destroyed meanwhile,
                // evbeRoManager is null and nothing is updated.
                if (evbeRoManager == null) {
                    return;
                }
                audioController.updateAnchorLocation(evbeRoManager.getAnchorLocNotify());
            }

            @Override
            public void loginFail() {
            }
        });

        // Replays the full current layout with a null old state, so seat 0 and every bench seat
        // are bound once.
        onAnchorLocChangeNotify(null, evbeRoManager.getAnchorLocNotify());
        lmHelper.refreshOnMic();
        actionView.refreshActionButtons();
        headPanel.bindRoomInfo();
        mClContent.setVisibility(View.VISIBLE);
        // The welcome action is skipped when the room id equals this user's id.
        if (roomId != YzUserManager.getUid()) {
            checkSendWelcomeAction();
        }
    }

    @Override
    public void onReceiveAllSiteGift(SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean, GiftBean giftBean) {
        // The gift goes onto the runway, and the win record is queued with the same id, sender,
        // receiver and price.
        reward.addGift(GiftUtils.toGiftEntity(giftBean));
        winningManager.addLuckyWin(String.valueOf(giftBean.getId()), luckyWinInfoBean, giftBean.getTheUserId(), giftBean.getToUserId(), giftBean.getGiftPrice(), false);
    }

    @Override
    public void onReceiveAllSiteGiftShowAnim(AllSiteGiftBean allSiteGiftBean) {
        SendGiftBean sendGiftBean = allSiteGiftBean.covertToSendGiftBean();
        // Only effect type 1 plays, once per gift unit. When the privilege is open, the notice
        // shows the mystery name instead of the sender.
        if (sendGiftBean.getEffectType() == 1) {
            for (int i = 0; i < allSiteGiftBean.getGiftNum(); i++) {
                svgaHelper.playGift(sendGiftBean);
            }
        }
        addMessage(MessageBean.createRoomNoticeMsg(String.format(Locale.getDefault(),
                "用户%1$s送给主播%2$s%3$d个%4$s全站礼物",
                sendGiftBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : sendGiftBean.getSenderName(), sendGiftBean.getTargetName(),
                allSiteGiftBean.getGiftNum(), sendGiftBean.getGiftName())));
    }

    @Override
    public void onReceiveAnnualPromotion(AnnualPromotionBean bean) {
        if (null != svgaHelper) {
            svgaHelper.playAnnualPromotion(bean);
        }
    }

    @Override
    public void onReceiveChairManInvite() {
        InviteDialog.newInstance(new InviteDialog.OnClick() {
            @Override
            public void onNegativeClick() {
                // The negative button answers with true and toasts any error; the positive button
                // answers with false and no callback.
                getVoiceRoomReq().audienceInviteAnswer(YzUserManager.getUid(), true, new ISendResult() {
                    @Override
                    public void onError(int errorCode, long sn, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onPositiveClick() {
                getVoiceRoomReq().audienceInviteAnswer(YzUserManager.getUid(), false, null);
            }
        }).showDialog(getChildFragmentManager());
    }

    /**
     * 收到进入直播间信息
     */
    @Override
    public void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom) {
        // Enter messages that arrive before room info is known are dropped.
        if (evbeRoManager != null && evbeRoManager.getRoomInfo() != null) {
            MessageBean messageBean = MessageBean.createAudienceEnterRoom(audienceEnterRoom, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status());
            msgHelper.addMessage(messageBean);
        }
    }

    @Override
    public void onReceiveExpression(LiveRoom.RoomMsgExpression roomMsgExpression, boolean useMainMic) {
        // With useMainMic, the expression is moved to this user's own seat: seat 0 becomes
        // location 8 and seat n becomes n - 1, so seat 3 becomes 2. An unseated user drops it.
        if (useMainMic) {
            int selfIndex = evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid());
            if (selfIndex == -1) {
                return;
            }
            int pos = selfIndex == 0 ? 8 : selfIndex - 1;
            roomMsgExpression = roomMsgExpression.toBuilder().setLoc(pos).build();
        }
        // The callback's loc is used as the seat index, and the PK seat is preferred while PK is
        // showing.
        EmojiHelper.getInstance().dealExpression(roomMsgExpression, 8, (loc, emojiBean, params) -> {
            int expressionId = emojiBean.getId();
            int location = FormatUtils.parseIntOrZero(params.get("index"));
            LiveRoomLogger.getInstance().logMessage("收到表情了，id=" + expressionId + " 处理结果展示index=" + location);
            // Finger-guessing results below 3 and dice results below 6 select an effect from their
            // matching array; indexes outside those ranges show nothing.
            if (EmojiBean.isFingerGuessingGame(expressionId)) {
                if (location < 3) {
                    if (pkViewStubHelper.isShowing()) {
                        getPkSeatView(loc).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_A[location]);
                    } else if (!hasNoSeat(loc)) {
                        getSeatView(loc).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_A[location]);
                    }
                }
            } else if (EmojiBean.isDiceGame(expressionId)) {
                if (location < 6) {
                    if (pkViewStubHelper.isShowing()) {
                        getPkSeatView(loc).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_B[location]);
                    } else if (!hasNoSeat(loc)) {
                        getSeatView(loc).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_B[location]);
                    }
                }
            } else if (pkViewStubHelper.isShowing()) {
                getPkSeatView(loc).playEmoji(emojiBean.getSvga());
            } else if (!hasNoSeat(loc)) {
                getSeatView(loc).playEmoji(emojiBean.getSvga());
            }
        });
    }

    @Override
    public void onReceiveFinancialClock(FinancialClockBean bean) {
        if (null != svgaHelper) {
            svgaHelper.playFinancialClock(bean);
        }
    }

    @Override
    public void onReceiveInvite() {
        stateView.showInviteState();
    }

    @Override
    public void onReceiveInviteAnswer(SecretRoom.ChatAnswerReq chatAnswerReq, long roomId) {
        // Only AGREE changes state: the cached status for the given room id is cleared, and the
        // invite dialog is dismissed if it is attached.
        if (chatAnswerReq.getAnswer() == SecretRoom.CHAT_ANSWER.AGREE) {
            EvbeRoCache.putStatus(roomId, false);
            Fragment fragment = secretDialog;
            if (fragment != null && fragment.isAdded()) {
                secretDialog.dismissSecretDialog();
            }
        }
    }

    @Override
    public void onReceiveJoinGuard(RoomMessage message) {
        showGuardEffect(message);
    }

    @Override
    public void onReceiveLuckyStrikeStart() {
        bannerEntranceHelper.startLuckyCountdown();
    }

    @Override
    public void onReceiveLuckyTreasureEnd(String effectPurityUrl, String effectAudioUrl, String headImg, String targetHeadImg, String toRoomId) {
        // The effect plays only for the matching room. When the secret room activity is in the
        // stack, the effect is posted as a LuckyEvent instead of being played here.
        if (String.valueOf(roomId).equals(toRoomId)) {
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setGiftId("lucky_treasure");
            sendGiftBean.setEffectPurityUrl(effectPurityUrl);
            sendGiftBean.setEffectAudioUrl(effectAudioUrl);
            sendGiftBean.setHeadImg(headImg);
            sendGiftBean.setTargetHeadImg(targetHeadImg);
            if (ActivityUtils.isActivityExistsInStack(SecretRoomAct.class)) {
                EventBus.getDefault().post(new LuckyEvent(sendGiftBean));
            } else {
                svgaHelper.playGift(sendGiftBean);
            }
        }
        // The opened state is shown whether or not the room matched.
        watchTreasureHelper.showLuckyOpened();
    }

    @Override
    public void onReceiveLuckyTreasureStart(String coins, String requiredTime) {
        watchTreasureHelper.showSubsidySoon(coins, requiredTime);
    }

    @Override
    public void onReceiveMessage(RoomMessage roomMessage) {
        // Room messages are dispatched by the manager, with no second argument.
        evbeRoManager.handleRoomMessage(roomMessage, null);
    }

    /**
     * mp4资源下载后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMp4DownloadEvent(MP4ResourceDownLoadedEvent mp4ResourceDownLoadedEvent) {
        svgaHelper.onMp4Downloaded(mp4ResourceDownLoadedEvent);
    }

    @Override
    public void onReceiveMultiGift(MultibleGiftBean multibleGiftBean) {
        // Level-up data is checked first, and handleGift runs from its callback.
        GiftUtils.checkLevelUp(multibleGiftBean, new GiftUtils.CheckLevelUpInfoCallBack() {
            @Override
            public void callBack(MultibleGiftBean multibleGiftBean) {
                handleGift(multibleGiftBean);
            }
        }, this);
    }

    @Override
    public void onReceiveNobieOpenOrRenewAddEffect(RoomMessage roomMessage) {
        RoomMessage.AllSiteJumpNotify.ExtraData extraData = roomMessage.getAllSiteJumpNotify().getExtraData();
        // A synthetic gift bean with the local_noble id lets svgaHelper play the noble open or
        // renew effect.
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setSenderName(extraData.getNickName());
        sendGiftBean.setNobilityId(extraData.getNobilityGrade());
        sendGiftBean.setLevelPrivilegeOpen(roomMessage.isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("local_noble");
        sendGiftBean.setHeadImg(extraData.getHeaderImageOriginal());
        sendGiftBean.setRenew(extraData.isReNew());
        svgaHelper.playGift(sendGiftBean);
    }

    @Override
    public void onReceiveRoomAction(LiveRoom.RoomAction roomAction) {
        // Actions flagged for a private room are not shown here.
        if ("1".equals(roomAction.getExpMap().get("privateRoom"))) {
            return;
        }

        // For this user's own UPGRADE, the local level is updated. An empty level drops the whole
        // action, including its chat message.
        if (LiveRoom.ACTION_TYPE.UPGRADE.equals(roomAction.getType()) && YzUserManager.getUid() == roomAction.getUserProp().getUserId()) {
            String level = roomAction.getExpMap().get("level");
            if (TextUtils.isEmpty(level)) {
                return;
            }
            YzUserManager.updateUserLevel(FormatUtils.parseIntOrZero(level));
        }
        YzLogUtils.log("行为消息问题4" + roomAction.toString());
        msgHelper.addMessage(MessageBean.createActionMsg(roomAction, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean isRobot) {
        // Robot barrages, and those that arrive while isStop is set, skip the danmaku layer but
        // still enter the chat list.
        if (!isRobot && !isStop) {
            msgHelper.addDanMu(LiveRoomMessageHelper.buildDanmakuFromBarrage(roomBarrage));
        }
        msgHelper.addMessage(MessageBean.createBarrageMsg(roomBarrage, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal) {
        if (evbeRoManager != null && evbeRoManager.getRoomInfo() != null) {
            MessageBean messageBean = MessageBean.createNormalOrAtMsg(roomNormal, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status());
            msgHelper.addMessage(messageBean);
        }
    }

    @Override
    public void onReceiveSummonAnimation(SummonAnimationBean summonAnimationBean) {
        if (summonAnimationBean != null && summonAnimationBean.getUserVoList() != null) {
            // The summon animation needs a user list; 108 is passed to playEntity as is.
            AnimEntity animEntity = SummonUtils.buildSummonAnimation(summonAnimationBean);
            ivYzAnimGift.playEntity(animEntity, 108);
        }
    }

    @Override
    public void onReceiveSummonNotice(SummonNoticeBean summonNoticeBean) {
        addMessage(MessageBean.createSummonNotice(summonNoticeBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseExpCardEvent(UseExpCardEvent event) {
        sendGiftPresenter.sendExpCard2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseNobleCardEvent(UseNobleCardEvent event) {
        sendGiftPresenter.useNobleCard2(event.getId());
    }

    @Subscribe
    public void onRechargeSuccessEvent(RechargeSuccessEvent rechargeSuccessEvent) {
        // Any successful recharge refreshes the balance.
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLiveRoomBalanceEvent(RefreshLiveRoomBalanceEvent refreshLiveRoomBalanceEvent) {
        if (null != balancePresenter) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    @Override
    public void onScoreChange(int index, long userId, long score) {
        // A score is recorded only when the seat view accepts it as newer. Every numbered seat,
        // and its PK counterpart while PK is showing, then re-evaluates its animation.
        if (index != -1 && !hasNoSeat(index) && getSeatView(index).setScoreIfNewer(userId, score)) {
            evbeRoManager.setScore(index, userId);
            int anchorCount = anchorDataList.size();
            for (int i = 1; i <= anchorCount; i++) {
                getSeatView(i).updateAnimationState();
                if (pkViewStubHelper.isShowing()) {
                    getPkSeatView(i).updateAnimationState();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretRoomFinish(SecretRoomEvent event) {
        // When the secret room ends, the seat positions are removed from audio and the invite
        // dialog is dismissed if attached.
        audioController.removeAnchorLocation(evbeRoManager.getAnchorLocNotify());
        Fragment fragment = secretDialog;
        if (fragment != null && fragment.isAdded()) {
            secretDialog.dismissSecretDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretUpdatePrice(SecretUpdatePriceEvent secretUpdatePriceEvent) {
        // Both the price and the time must be positive.
        if (secretUpdatePriceEvent.getPrice() > 0 && secretUpdatePriceEvent.getTime() > 0) {
            voiceRoomReq.updateChatPrice(secretUpdatePriceEvent.getPrice(), secretUpdatePriceEvent.getTime());
        }
    }

    @Override
    public void onSendDiyGiftSuccess(boolean hasGiftTask, boolean hasChatTask) {
        // Each task is requested at most once per day. The stored day string for task 8 or 10 is
        // compared with today's, and onTaskCompleteSuccess saves it.
        if (hasGiftTask) {
            String curentTime = TimeUtils.getNowString(dateFormat);
            if (!YzUserManager.getTask8().equals(curentTime)) {
                requestTaskAward(8);
            }
        }
        if (hasChatTask) {
            String curentTime = TimeUtils.getNowString(dateFormat);
            if (!YzUserManager.getTask10().equals(curentTime)) {
                requestTaskAward(10);
            }
        }
    }

    @Override
    public void onSendGiftFail() {
        // A failed send shows the payment reminder and refreshes the balance.
        actionView.showPaymentRemindDialog();
        if (balancePresenter != null) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    @Override
    public void onSendMergeGift(SendGiftBean sendGiftBean, List<SendGiftBean> sendGiftBeanList, long award) {
        if (award > 0L) {
            actionView.addExperience(award);
        }
        // A priced gift counts toward task 10 and a free one toward task 8, each at most once per
        // day.
        long giftPrice = sendGiftBean.getGiftPrice();
        String curentTime = TimeUtils.getNowString(dateFormat);
        String savTime = giftPrice > 0L ? YzUserManager.getTask10() : YzUserManager.getTask8();
        if (!savTime.equals(curentTime)) {
            requestTaskAward(giftPrice > 0L ? 10 : 8);
        }
    }

    @Override
    public void onSendMergeGiftFail(SendGiftBean sendGiftBean) {
        // The deducted amount is returned to the local balance before the server value is fetched;
        // a price of 100 with a count of "5" adds 500.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + sendGiftBean.getGiftPrice() * FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()));
        if (balancePresenter != null) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    @Override
    public void onShowSweetBarrierEffect(int i, SweetBarrierEffectMsgBean sweetBarrierEffectMsgBean) {
        // A running barrier effect is stopped before the new one is loaded.
        if (ivSvgaBarrier.isAnimating()) {
            ivSvgaBarrier.stopAnimation();
        }
        try {
            SVGAParser svgaParser = new SVGAParser(getContext());
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (ivSvgaBarrier == null) {
                        return;
                    }
                    // Only type 3 renders. Its name text is laid out at its own measured width,
                    // rounded up, so it stays on one line; the head slot gets the mystery image,
                    // the user's head, or the default header.
                    if (i == 3) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        String content = sweetBarrierEffectMsgBean.getActor().getNickName();
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(26F);
                        textPaint.setColor(Color.parseColor("#C01900"));
                        StaticLayout staticLayout = new StaticLayout(content, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(content, textPaint)), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
                        dynamicEntity.setDynamicText(staticLayout, "img_279");
                        if (sweetBarrierEffectMsgBean.getActor().isLevelPrivilegeOpen()) {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), MysteryPrivilege.getMysteryWithBgRes()), "img_288");
                        } else if (!TextUtils.isEmpty(sweetBarrierEffectMsgBean.getActor().getHeaderImageOriginal())) {
                            dynamicEntity.setDynamicImage(sweetBarrierEffectMsgBean.getActor().getHeaderImageOriginal(), "img_288");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_header), "img_288");
                        }
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        ivSvgaBarrier.setImageDrawable(drawable);
                        ivSvgaBarrier.setVisibility(View.VISIBLE);
                        ivSvgaBarrier.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            };
            // Only type 3 has an effect URL; for other types the URL is empty and nothing is
            // shown.
            String url = i == 3 ? "http://static.example/effectGiftPath/be3b5378-f088-4f84-bfa4-b8ae853a68d6.svga" : "";
            svgaParser.decodeFromURL(new URL(url), completion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onShowTaskEvent(ShowTaskEvent event) {
        // Opened from an event, so it is not counted as a watch-treasure click.
        showTaskDialog(false);
    }

    @Override
    public void onStartRedPacket(RedPacketBean redPacket) {
        // Follows the same source convention as changeRobStatus.
        if (redPacket.getSource() == 0) {
            userRedPacketManager.setRedPacket(redPacket);
        } else {
            systemRedPacketManager.setRedPacket(redPacket);
        }
    }

    @Override
    public void onStartUcGame(Game.UCGameInfo ucGameInfo) {
        // The game info is stored on the manager before the role dialog reads it.
        evbeRoManager.setUcGameInfo(ucGameInfo);
        actionView.showFindWordRoleDialog();
    }

    @Override
    public void onTaskCompleteSuccess(int taskCode) {
        // Saves today's day string, so the once-per-day checks skip further requests for that
        // task.
        if (taskCode == 10) {
            YzUserManager.saveTask10(TimeUtils.getNowString(dateFormat));
        } else if (taskCode == 8) {
            YzUserManager.saveTask8(TimeUtils.getNowString(dateFormat));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskUnreceivedCountEvent(TaskUnreceivedCountEvent event) {
        // Type 1 updates the daily count, 2 the achievement count, and -1 the treasure count.
        if (taskNotReceiveBean != null) {
            int type = event.getTaskType();
            int numbers = event.getCount();
            if (type == 1) {
                taskNotReceiveBean.setDailyTask(numbers);
            } else if (type == 2) {
                taskNotReceiveBean.setAchieveTask(numbers);
            } else if (type == -1) {
                taskNotReceiveBean.setTreasureTask(numbers);
            }
        }
    }

    @Override
    public void onTimeOutLogoutRoom(String message, LogoutPartyType type) {
        LogUtils.d("推流    " + message + "    " + type);
        // Posts the kick event, leaves with anchorLeaving false and stops audio before choosing
        // how to finish.
        EventBus.getDefault().post(new KickOutEvbeRoEvent());
        if (this.evbeRoManager != null) {
            this.evbeRoManager.leaveRoom(false);
        }
        if (this.audioController != null) {
            this.audioController.stop();
        }

        // A null type finishes at once.
        if (type == null) {
            finishActivity();
            return;
        }
        switch (type) {
            case FINISH:
                finishActivity();
                break;
            case DIALOG:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.live_exit_room, (dialog, which) -> {
                    dialog.dismiss();
                    finishActivity();
                }).show();
                break;
            case TOAST_FINISH:
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
                finishActivity();
                break;
            // Finishes after 3000 ms. The post is dropped if the view is destroyed first, because
            // onDestroyView clears the handler.
            case DELAY_FINISH:
                if (mainHandler == null) {
                    finishActivity();
                    break;
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 3000L);
                break;
            // The dialog finishes on its button, and the 3000 ms post finishes even without a tap.
            case DELAY_DIALOG_FINISH:
                if (mainHandler == null) {
                    finishActivity();
                    break;
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                builder1.setMessage(message).setCancelable(false).setPositiveButton(R.string.live_exit_room, (dialog, which) -> {
                    dialog.dismiss();
                    finishActivity();
                }).show();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 3000L);
                break;
            default:
                break;
        }
    }

    @Override
    public int getGiftSource() {
        // Gift source value reported by this room is 1.
        return 1;
    }

    @Override
    public void checkHasNoSendMessage() {
    }

    @Override
    public void onUseExpCardSuccess() {
        // A missing card is treated as a new, unset card.
        ExpCardBean expCardBean = actionView.getExpCardBean();
        if (expCardBean == null) {
            expCardBean = new ExpCardBean();
        }

        //有过保质期，且没有过期，才把新的剩余时间改为剩余保质期的时间
        if (expCardBean.getExpCardExpireTime() != 0L && expCardBean.getEndTime() > System.currentTimeMillis()) {
            // For example, an active card with 1800 left becomes 3600. An expired or unset card
            // restarts at 1800, with the current time as its creation time.
            expCardBean.setExpCardExpireTime(expCardBean.getExpCardExpireTime() + 1800L);
        } else {
            expCardBean.setExpCardExpireTime(1800L);
            expCardBean.setCreateTime(System.currentTimeMillis());
        }
        actionView.setExpCardBean(expCardBean);
    }

    @Override
    public void onUseNobleCardSuccess(int nobleId, List<NobleOpenRewardApiBean> rewards) {
        // The gift dialog is hidden before the noble animation. The reward dialog follows when the
        // animation ends, and only if there are rewards.
        hideGiftDialog();
        SVGADialogFragment.newInstance(NobleUtil.getNobleSvgaUrl(nobleId))
                .setAnimListener(new SVGADialogFragment.OnSVGAAnimListener() {
                    @Override
                    public void onAnimEnd() {
                        if (ObjectUtils.isNotEmpty(rewards)) {
                            NobleRewardsDialog.newInstance(rewards).show(getChildFragmentManager());
                        }
                    }
                })
                .setDynamicEntityProvider(new SVGADialogFragment.IProvideDynamicEntity() {
                    @Override
                    public SVGADynamicEntity provideDynamicEntity() {
                        return NobleUtil.buildNobleEntity(nobleId, false, false, YzUserManager.getUsername(), YzUserManager.getUserInfo().getHeaderImageOriginal());
                    }
                })
                .show(getChildFragmentManager());
    }

    @OnTouch({R2.id.iv_repeat_bg, R2.id.v_room_repeat_progress})
    public boolean onViewTouched(View view, MotionEvent ev) {
        int viewId = view.getId();
        if (viewId != R.id.iv_repeat_bg && viewId != R2.id.v_room_repeat_progress) {
            return false;
        }
        // On down, the repeat starts by sending message 3 on the gift-market path or 5 otherwise,
        // and vertical paging is blocked so the hold is not read as a swipe. On up, cancel or
        // outside, that message is removed and paging is unblocked. Returning true keeps the rest
        // of the gesture here.
        int motionEvent = ev.getAction();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new DisableVerticalScrollEvent());
                if (actionView.fromGiftMarket) {
                    actionView.repeatHandler.sendEmptyMessage(3);
                } else {
                    actionView.repeatHandler.sendEmptyMessage(5);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (actionView.fromGiftMarket) {
                    actionView.repeatHandler.removeMessages(3);
                } else {
                    actionView.repeatHandler.removeMessages(5);
                }
                EventBus.getDefault().post(new EnableVerticalScrollEvent());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onWaitQueneChanged(LiveRoom.WaitBenchListChangeNotify notify) {
        lmHelper.onWaitListChanged(notify);
    }

    @Override
    public void receiveDiyGift(GiftDiyView.MessageData messageData, List<SendGiftBean> sendGiftBeanList) {
        if (actionView == null) {
            return;
        }
        // The DIY drawing is shown first, then the gifts 400 ms apart. The action view is checked
        // for each gift because it can be released meanwhile.
        actionView.showDiyGift(messageData);
        Observable.zip(Observable.fromIterable(sendGiftBeanList), Observable.interval(0L, 400L, TimeUnit.MILLISECONDS), (gift, tick) -> gift)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SendGiftBean>() {
                    @Override
                    public void accept(SendGiftBean sendGiftBean) throws Exception {
                        if (actionView != null) {
                            actionView.handleGiftReceived(sendGiftBean);
                        }
                    }
                }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void redPacketOver(int anchorId) {
        // Only the user red packet manager is told here.
        userRedPacketManager.onRedPacketEnded(anchorId);
    }

    @Override
    public void refreshNotice(String notice) {
        headPanel.setNotice(notice);
    }

    @Override
    public void refreshRich(InvestorApiBean.InvestorInfoBean bean) {
        richHelper.updateRichInfo(bean);
    }

    @Override
    public void refreshRoomUserList() {
        headPanel.fetchRoomUserList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void releaseZegoEvent(ReleaseOtherEvbeRoEvent event) {
        if (audioController != null) {
            audioController.stop();
        }
    }

    @Override
    public void removeAudienceFromList(long userId) {
        headPanel.removeAudience(userId);
    }

    @Override
    public void removeParticipantSurfaceView(int anchorIndex) {
        // Uses the same index bounds as addParticipantSurfaceView.
        if (anchorIndex != -1 && anchorIndex <= anchorDataList.size() && !hasNoSeat(anchorIndex)) {
            getSeatView(anchorIndex).clearSeat();
        }
    }

    @Override
    public void sendRobMessage() {
        // Reuses the balance refresh; the event argument is not read.
        onRefreshLiveRoomBalanceEvent(null);
    }

    @Override
    public void setAttentionVisibility(int visibility) {
        headPanel.setRankVisibility(visibility);
    }

    @Override
    public void showErrorDialog(String msg) {
        // The dialog cannot be cancelled, and confirming it finishes the activity.
        new AlertDialog.Builder(getContext()).setTitle("出错了哦！").setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
            }
        }).show();
    }

    @Override
    public void showFindWordAudienceRole() {
        actionView.showFindWordAudienceDialog(getEvbeRoManager().getWord());
    }

    @Override
    public void showFindWordRole() {
        actionView.showFindWordRoleDialog();
    }

    @Override
    public void showGiftDialog() {
        actionView.openGiftDialogDefault(0L);
    }

    @Override
    public void showInputDialog(@Nullable String text, @Nullable String userId) {
        actionView.showInputDialogWithUser(text, userId);
    }

    @Override
    public void showRobRedPacketDialog(int moneyLimit, RobRedPacketResponseBean robRedPacketResponseBean) {
        // One dialog per fragment: it is created on the first call, updated on later calls, and
        // shown only if not already showing.
        if (null == robRedPacketDialog) {
            robRedPacketDialog = new RobRedPacketDialog(getContext(), moneyLimit, robRedPacketResponseBean);
            robRedPacketDialog.setCallBack(new RobRedPacketDialog.CallBack() {
                @Override
                public void doRob(int id, String bullet, int types, int payMethod) {
                    // Type 0 with text also sends the text as chat first. Below level 10 on an
                    // emulator, both the chat and the rob request are refused.
                    if (types == 0 && !TextUtils.isEmpty(bullet)) {
                        if (YzUserManager.getUserLevel() < 10 && AppCache.isEmulator()) {
                            ToastUtils.showToast("您等级不足发言哦");
                            return;
                        }
                        long sn = MsgSender.nextSn();
                        voiceRoomReq.sendUserPropMessage(new CRNormalMessageTask(bullet, null, YzUserManager.getUid(), roomId, sn),
                                evbeRoManager.getUserProp());
                    }
                    doLotteryPresenter.robRedPacket(id, bullet, types, payMethod, String.valueOf(roomId));
                }

                @Override
                public void goSendGift() {
                    actionView.openGiftDialogDefault(0L);
                }
            });
        } else {
            robRedPacketDialog.updateData(moneyLimit, robRedPacketResponseBean);
        }
        if (!robRedPacketDialog.isShowing()) {
            robRedPacketDialog.show();
        }
    }

    @Override
    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify allSiteJumpNotify) {
        if (llSpecialNotice != null && allSiteJumpNotify != null) {
            LogUtils.d("showSpecialGiftNotification.....");
            // The queue helper is created once. Its click opens another room, unless the target is
            // this room.
            if (enterQueueHelper == null) {
                enterQueueHelper = new EnterQueueAnimateHelper(llSpecialNotice, 750, 6500);
                enterQueueHelper.setClickListener(liveRoomInfoBean -> {
                    if (liveRoomInfoBean != null && liveRoomInfoBean.getRoomId() != null) {
                        if (FormatUtils.parseLongOrZero(liveRoomInfoBean.getRoomId()) == roomId) {
                            return;
                        }
                        CheckJumpUtils.checkJumpByRoomId(liveRoomInfoBean.getRoomId());
                    }
                });
            }

            // Only notices with the jump flag carry a room to open; others get null and have no
            // click target.
            EnterQueueAnimateHelper.SpecialNotificationInfo specialNotificationInfo = new EnterQueueAnimateHelper.SpecialNotificationInfo(allSiteJumpNotify,
                    allSiteJumpNotify.isJumpFlag() ? new LiveRoomInfoBean(allSiteJumpNotify.getRoomId()) : null);
            enterQueueHelper.enqueue(specialNotificationInfo);
        }
    }

    @Override
    public void showUcGameResult(int result, Game.UCGameInfo ucGameInfo) {
        new SVGAParser(getContext()).decodeFromAssets("anim/find_word_result.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable;
                if (result == 1) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.drawable.find_word_result_normal), "img_43");
                    drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                } else {
                    drawable = new SVGADrawable(svgaVideoEntity);
                }
                mSvgaFindWord.setImageDrawable(drawable);
                mSvgaFindWord.startAnimation();
                mSvgaFindWord.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
        // The finish callback is set right away. It hides the view and shows the result only while
        // the fragment still has a context.
        mSvgaFindWord.setCallback(new SVGACallbackAdapter() {
            @Override
            public void onFinished() {
                if (getContext() != null && mSvgaFindWord != null) {
                    mSvgaFindWord.setVisibility(View.GONE);
                    actionView.showFindWordResult(result, ucGameInfo);
                }
            }
        });
    }

    @Override
    public void showUserCardDialog(long userId) {
        if (userCardHelper != null) {
            userCardHelper.loadUserCard(String.valueOf(userId));
        }
    }

    /**
     * 房间活动入口
     */
    @Override
    public void updateActivityEntrance(RoomActivityBean bean) {
        // The special activity and the secret entry share one place, so showing one hides the
        // other.
        if (bean != null && bean.isShowFlag()) {
            flSecret.setVisibility(View.GONE);
            mFlActivityContainer.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(bean.getImageUrl()).into(mIvActivityCover);
            if (bean.isActivityBegin()) {
                mTvActivityViewRank.setVisibility(View.VISIBLE);
            } else {
                mTvActivityViewRank.setVisibility(View.GONE);
            }
            // ClickUtils filters repeated taps, and the status bar height is passed in dp.
            mFlActivityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isValidClick(v)) {
                        bannerEntranceHelper.openWebUrl(bean.getJumpUrl(), SizeUtils.px2dp(BarUtils.getStatusBarHeight()));
                    }
                }
            });
        } else {
            flSecret.setVisibility(View.VISIBLE);
            mFlActivityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新房间运营活动，特殊活动单独显示在入口，其余交给banner
     */
    @Override
    public void updateRoomActivity(List<RoomActivityBean> activityBeanList) {
        RoomActivityBean specialActivity = null;
        // Special activities are removed from the caller's list. The last one with its show flag
        // set becomes the entrance, and null hides it; the rest feed the banner.
        if (activityBeanList != null && activityBeanList.size() > 0) {
            Iterator<RoomActivityBean> iterator = activityBeanList.iterator();
            while (iterator.hasNext()) {
                RoomActivityBean activityBean = iterator.next();
                if (RoomConfigPresenterImpl.isSpecialActivityId(activityBean.getId())) {
                    if (activityBean.isShowFlag()) {
                        specialActivity = activityBean;
                    }
                    iterator.remove();
                }
            }
        }
        updateActivityEntrance(specialActivity);
        bannerEntranceHelper.updateBanners(activityBeanList);
    }

    @Override
    public void updateTreasureStatus(int type) {
        actionView.setTreasureType(type);
    }

    private void applyRoomBackground() {
        // Requires both a context and room info.
        if (getContext() == null) {
            return;
        }
        LiveRoom.RoomInfo evbeRoInfo = getEvbeRoManager().getRoomInfo();
        if (evbeRoInfo == null) {
            return;
        }
        String backgroundImageUrl = evbeRoInfo.getBackgroundImageUrl();
        String dynamicBackgroundImage = evbeRoInfo.getDynamicBackgroundImage();

        // A dynamic background plays as an SVGA over the static layers; a parse error or a bad URL
        // hides it.
        if (!TextUtils.isEmpty(dynamicBackgroundImage)) {
            try {
                SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        if (ivSvgaBg == null) {
                            return;
                        }
                        ivSvgaBg.setVideoItem(videoItem);
                        ivSvgaBg.setVisibility(View.VISIBLE);
                        ivSvgaBg.startAnimation();
                    }

                    @Override
                    public void onError() {
                        if (ivSvgaBg == null) {
                            return;
                        }
                        YzLogUtils.log("解析失败");
                        ivSvgaBg.setVisibility(View.GONE);
                    }
                };
                new SVGAParser(getContext()).decodeFromURL(new URL(dynamicBackgroundImage), completion);
            } catch (Exception e) {
                ivSvgaBg.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            ivSvgaBg.setVisibility(View.GONE);
        }
        // The static image is cut into three bands by query parameters: rows 0 to 530, 530 to 1772
        // (530 + 1242), and from 1772 on. The cover over the audio container reuses the middle
        // band, and each band loads in ARGB_8888 with its own placeholder.
        if (backgroundImageUrl != null) {
            RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
            GlideApp.with(getContext()).load(backgroundImageUrl + "?x-oss-process=image/crop,h_530").apply(options).placeholder(R.drawable.live_party_room_bg_top).into(mBgTop);
            GlideApp.with(getContext()).load(backgroundImageUrl + "?x-oss-process=image/crop,y_530,h_1242").apply(options).placeholder(R.drawable.live_party_room_bg_mid).into(mBgMid);
            GlideApp.with(getContext()).load(backgroundImageUrl + "?x-oss-process=image/crop,y_1772").apply(options).placeholder(R.drawable.live_party_room_bg_bottom).into(mBgBootom);
            GlideApp.with(getContext()).load(backgroundImageUrl + "?x-oss-process=image/crop,y_530,h_1242").apply(options).placeholder(R.drawable.live_party_room_bg_mid).into(mIvRtmpOver);
        }
    }

    /**
     * 关闭房间
     * <p>
     * 如果是主播就关闭房间
     */
    private void closeRoom() {
        // The close request is sent for any role. Role 2 also marks anchorLeaving for
        // onDestroyView and hands the room info to the hosting activity's finish screen.
        voiceRoomReq.closeLiveRoom(null);
        if (2 == evbeRoManager.getAnchorRoleNumber()) {
            anchorLeaving = true;
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof VoiceRoomAnchorActivity) {
                ((VoiceRoomAnchorActivity) fragmentActivity).showFinishFragment(evbeRoManager.getRoomInfo());
            } else if (fragmentActivity instanceof VoiceRoomAudienceActivity) {
                ((VoiceRoomAudienceActivity) fragmentActivity).showFinishFragment(evbeRoManager.getRoomInfo());
            } else {
                ToastUtils.showToast("房主大佬，你从什么鬼页面进去的，房间已经关了");
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    private void releasePresenters() {
        // Detaches the same nine presenters that initPresenters attached.
        PresenterUtils.detachAll(sendGiftPresenter, balancePresenter, roomConfigPresenter, doLotteryPresenter, locChangePresenter, pickAnchorPresenter,
                audienceRoomInfoPresenter, prohibitStatusPresenter, taskAwardPresenter);
    }

    private void finishActivity() {
        // Does nothing when detached; otherwise posts AudienceExitRoomEvent before finishing.
        Activity activity = getActivity();
        if (activity != null) {
            EventBus.getDefault().post(new AudienceExitRoomEvent());
            activity.finish();
        }
    }

    private boolean hasFansTop1() {
        // Returns false while the manager or room info is missing.
        return evbeRoManager != null && evbeRoManager.getRoomInfo() != null &&
                evbeRoManager.getRoomInfo().getFansTop1Status();
    }

    /**
     * voiceRoomReq and evbeRoManager are created first, because the PK helper, seat helpers and
     * audio controller take them.
     */
    private void initRoom() {
        voiceRoomReq = new VoiceRoomReq(roomId, this);
        // The manager is created with !isAudience and the eight-seat party type.
        evbeRoManager = new EvbeRoManager(roomId, this, !isAudience, LiveRoom.PartyType.Eight);
        pkViewStubHelper = new PKViewStubHelper(evbeRoManager);
        seatManager.setDataProvider(seatDataProvider);
        initSeatList();
        refreshTaskTips();
        initActionView();
        initGiftRunway();
        initMsgHelper();
        initSvgaHelper();
        initWinningManager();
        initLmHelper();
        initWatchTreasure();
        initBannerEntrance();
        initRedPacketManagers();
        initRichHelper();
        initSecretView();
        // The audio controller needs the manager, so it is created afterwards.
        audioController = new EvbeRoAudioController(roomId, evbeRoManager);
        audioController.setSoundLevelListener(new ZegoAudioManager.SoundLevelListener() {
            @Override
            public void soundLevelUpdate(final String uid, final float soundLevel) {
                // Sound levels are moved onto the main thread, and the level minus 3 is passed on,
                // so 10.0 becomes 7. Unseated users and calls before initialisation are ignored.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isInitialize) {
                            int userIndex = evbeRoManager.getSeatIndexOfUser(FormatUtils.parseLongOrZero(uid));
                            if (userIndex != -1) {
                                changeVolumeLevel(userIndex, (int) (soundLevel - 3.0F));
                            }
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        });
        if (userCardHelper == null) {
            userCardHelper = new UserCardHelper(this);
        }

        // Tapping the room sends a LIGHT action, but only while the request object reports that
        // none has been sent yet.
        rootView.setOnClickListener((view) -> {
            LiveRoom.UserProp userProp = getUserProp();
            if (userProp != null) {
                EvbeRoReq roomReq = this.voiceRoomReq;
                if (roomReq != null && !roomReq.isLightSent()) {
                    this.voiceRoomReq.sendUserPropMessage(new CRActionMessageTask(null,
                            LiveRoom.ACTION_TYPE.LIGHT, YzUserManager.getUid(), roomId, 0L), userProp);
                }
            }
        });
    }

    private void initActionView() {
        actionView.setRoomCallback(this);
        actionView.setActionListener(new EvbeRoActionView.ActionListener() {
            @Override
            public void addBarrage(String msg, boolean isRed) {
                // Barrages are echoed locally: they are built with this user's prop, using type 2
                // for red and 1 otherwise, and handled as a non-robot barrage.
                onReceiveRoomBarrage(LiveRoom.RoomBarrage.newBuilder()
                        .setUserProp(evbeRoManager.getUserProp())
                        .setMsg(msg)
                        .setType(isRed ? 2 : 1)
                        .setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal())
                        .build(), false);
            }

            @Override
            public void addMessage(UserModel userModel, String msg) {
                // The payload is built locally with sn 0 only to echo the message; nothing is sent
                // here, whereas sendMessage below does send.
                LiveRoom.RoomNormal roomNormal = new CRNormalMessageTask(msg, userModel,
                        YzUserManager.getUid(), roomId, 0L).getPayload();
                onReceiveRoomNormal(roomNormal.toBuilder().setUserProp(evbeRoManager.getUserProp()).build());
            }

            @Override
            public void endPk() {
                voiceRoomReq.multiPKStopReq(new ISendResult<MultiPk.MultiPKStopRsp>() {
                    @Override
                    public void onError(int errorCode, long sn, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(MultiPk.MultiPKStopRsp payload) {
                    }
                });
            }

            @Override
            public LiveRoom.MAnchorLocChangeNotify getSeatInfo() {
                return evbeRoManager.getAnchorLocNotify();
            }

            @Override
            public void onIdCardClick(EvbeRoUserInfo userInfoModel) {
                showUserCardDialog(userInfoModel.getUid());
            }

            @Override
            public void onSpecialWord(String specialWord) {
                // A particular phrase in the text starts the rain view.
                if (specialWord.contains("中秋快乐")) {
                    rainView.start(true);
                }
            }

            @Override
            public void sendMessage(UserModel userModel, String msg) {
                voiceRoomReq.sendUserPropMessage(new CRNormalMessageTask(msg, userModel,
                        YzUserManager.getUid(), roomId, 0L), evbeRoManager.getUserProp());
            }

            @Override
            public void startPk(int channelId, int blueUid) {
                voiceRoomReq.multiPKStartReq(channelId, blueUid, new ISendResult<MultiPk.MultiPKStartRsp>() {
                    @Override
                    public void onError(int errorCode, long sn, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(MultiPk.MultiPKStartRsp payload) {
                    }
                });
            }
        });
    }

    private void initBannerEntrance() {
        bannerEntranceHelper = new BannerEntranceHelper();
    }

    private void initLmHelper() {
        lmHelper = new LmHelper(this, actionView, evbeRoManager);
    }

    private void startNewUserCountDown() {
        // Prevents a second timer while one is running.
        if (newUserCountDownTimer != null) {
            return;
        }
        flNewUserRedPacketRoot.setVisibility(View.VISIBLE);
        // For example, a stored 95 shows 01:35; each tick decrements it, and it is saved at 90,
        // 60, 30 and 0. Finishing completes task 41, whose finish event hides the box.
        newUserCountDownSeconds = YzUserManager.getLiveRedPackage();
        updateCountDown((long) (newUserCountDownSeconds * 1000));
        newUserCountDownTimer = new CountDownTimer(newUserCountDownSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                TaskManager.getInstance().completeTask(41);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDown(millisUntilFinished);
                newUserCountDownSeconds--;
                if (newUserCountDownSeconds % 30 == 0) {
                    YzUserManager.saveLiveRedPackage(newUserCountDownSeconds);
                }
            }
        };
        newUserCountDownTimer.start();
    }

    private void initPresenters() {
        // Each presenter is attached to this fragment as its view.
        sendGiftPresenter = new SendGiftPresenterImpl(String.valueOf(roomId), LiveType.LIVE_PARTY);
        sendGiftPresenter.attachView(this);

        balancePresenter = new BalancePresenterImpl();
        balancePresenter.attachView(this);

        roomConfigPresenter = new RoomConfigPresenterImpl();
        roomConfigPresenter.attachView(this);

        doLotteryPresenter = new DoLotteryPresenterImpl();
        doLotteryPresenter.attachView(this);

        locChangePresenter = new LocChangePresenterImpl();
        locChangePresenter.attachView(this);

        audienceRoomInfoPresenter = new AudienceRoomInfoPresenterImpl();
        audienceRoomInfoPresenter.attachView(this);

        pickAnchorPresenter = new PickAnchorPresenterImpl();
        pickAnchorPresenter.attachView(this);

        prohibitStatusPresenter = new GetProhibitStatusPresenterImpl();
        prohibitStatusPresenter.attachView(this);

        taskAwardPresenter = new TaskCompleteAndReceiveAwardPresenterImpl();
        taskAwardPresenter.attachView(this);
    }

    private void initRedPacketManagers() {//获取房间配置
        // The two requests are sent first. Their responses land in onHasTaskNotReceiveSuccess and
        // onGetRoomConfigSuccess, and the latter uses the managers created below.
        audienceRoomInfoPresenter.hasTaskNotReceive();
        roomConfigPresenter.getRoomConfig(String.valueOf(roomId));
        // A robbed packet opens its history; otherwise the user's qualification is checked.
        RedPacketManager.Callback callback = new RedPacketManager.Callback() {
            @Override
            public void robRedPackedClick(RedPacketBean redPacketBean) {
                if (redPacketBean.isRobed()) {
                    doLotteryPresenter.searchHistory(redPacketBean);
                } else {
                    doLotteryPresenter.checkIsQualified(redPacketBean, String.valueOf(roomId));
                }
            }
        };
        userRedPacketManager = new RedPacketManager(userRedPacketRoot, String.valueOf(roomId), callback);
        systemRedPacketManager = new RedPacketManager(systemRedPacketRoot, String.valueOf(roomId), callback);
    }

    private void initGiftRunway() {
        reward.setOnComboStateChangeListener(new GiftRunwayLayout.OnComboStateChangeListener() {
            @Override
            public void onComboEnd(GiftRunwayLayout.GiftEntity giftEntity) {
                // When a combo ends, the win entry for that runway is cleared and the presenter
                // finishes the gift. Gifts that are not all-site also report status 2.
                winningManager.clearUser(giftEntity.getRoomId());
                GiftBean giftBean = GiftUtils.entityToGift(giftEntity);
                sendGiftPresenter.handleGiftEnd(giftBean);
                if (!giftBean.isAllSiteNotify()) {
                    RewardLayoutAdapterHelper.reportLuckyGiftStatus(giftBean, 2);
                }
            }

            @Override
            public void onComboUpdate(GiftRunwayLayout.GiftEntity giftEntity) {
                dispatchComboGifts(giftEntity);
            }
        });
    }

    private void initRichHelper() {
        richHelper = new RichHelper(this, String.valueOf(roomId));
    }

    private void initMsgHelper() {
        // The message helper gets both entrance banners, the chat list, the danmaku view and the
        // room id.
        msgHelper = new EvbeRoMsgHelper(comeMsgHighLevel, comeMsgLowLevel, rvMsg, dmView, "" + roomId);
        msgHelper.setCallBack(new EvbeRoMsgHelper.CallBack() {
            @Override
            public Handler getHandler() {
                return mainHandler;
            }

            @Override
            public void inviteJoinGuard() {
                userCardHelper.showLoveGuardClub(roomId);
            }

            @Override
            public void loadUserInfoDialog(String toAnchorId) {
                if (userCardHelper != null) {
                    userCardHelper.loadUserCard(toAnchorId);
                }
            }

            @Override
            public void showHorseEffect(String gifUrl, YzAnimationView.TYPE yzAnimType) {
                svgaHelper.playEffect(gifUrl, yzAnimType);
            }
        });
    }

    private void initSvgaHelper() {
        ivYzAnimGift.setLifecycleOwner(this);
        svgaHelper = new EvbeRoSVGAHelper(ivYzAnimGift);
    }

    private void initSeatList() {
        // Eight placeholder entries in 4 columns give two rows. A pool of 8 for view type 0 keeps
        // every seat view recyclable.
        seatManager.setIndex(0);
        seatManager.setClickListener(seatActionListener);
        anchorDataList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            anchorDataList.add(LiveRoom.MAnchorData.newBuilder().build());
        }
        seatAdapter = new SeatAdapter(anchorDataList, seatActionListener, seatDataProvider);
        rvSeat.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSeat.setAdapter(seatAdapter);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 8);
        rvSeat.setRecycledViewPool(recycledViewPool);
    }

    /**
     * Uses getView, so it must run after the view exists, as it does from onInitView.
     */
    private void initSecretView() {
        //语音通话绑定
        getView().findViewById(R.id.secret_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSecretDialog();
            }
        });
    }

    private void refreshTaskTips() {
        // Each tip and the countdown follow their task's enabled state.
        if (TaskManager.getInstance().isTaskEnabled(46)) {
            ivChatTip.setVisibility(View.VISIBLE);
        } else {
            ivChatTip.setVisibility(View.GONE);
        }
        if (TaskManager.getInstance().isTaskEnabled(47)) {
            ivGiftTip.setVisibility(View.VISIBLE);
        } else {
            ivGiftTip.setVisibility(View.GONE);
        }
        if (TaskManager.getInstance().isTaskEnabled(41)) {
            startNewUserCountDown();
        } else {
            // Disabling cancels the timer without saving its seconds.
            if (newUserCountDownTimer != null) {
                newUserCountDownTimer.cancel();
                newUserCountDownTimer = null;
            }
            flNewUserRedPacketRoot.setVisibility(View.GONE);
        }
    }

    private void initWatchTreasure() {
        watchTreasureHelper = new WatchTreasureHelper();
    }

    private void initWinningManager() {
        winningManager = new WinningManager(this, rootView);
        winningManager.setListener(new WinningManager.CheckWinningListener() {
            @Override
            public int checkWinningLocation(String key) {
                // The key is mapped to a runway row by findSeatIndex. Rows 0, 1 and 2 return the
                // measured Y, or a dp fallback minus the status bar height; at density 3 with a 72
                // px bar, row 0 gives 450 - 72 = 378. Any other row returns -1.
                if (reward == null) {
                    return -1;
                }
                refreshRewardPosition();
                int location = findSeatIndex(key);
                if (location == 0) {
                    YzLogUtils.log("在第一个位置找到该用户，且在送幸运礼物" + rewardTopY);
                    return rewardTopY == 0 ? SizeUtils.dp2px(150.0F) - BarUtils.getStatusBarHeight() : rewardTopY;
                }
                if (location == 1) {
                    YzLogUtils.log("在第二个位置找到该用户，且在送幸运礼物" + rewardSecondY);
                    return rewardSecondY == 0 ? SizeUtils.dp2px(198.0F) - BarUtils.getStatusBarHeight() : rewardSecondY;
                }
                if (location == 2) {
                    YzLogUtils.log("在第二个位置找到该用户，且在送幸运礼物" + rewardSecondY);
                    return rewardThirdY == 0 ? SizeUtils.dp2px(246.0F) - BarUtils.getStatusBarHeight() : rewardThirdY;
                }
                return -1;
            }

            @Override
            public void showWinningAnim(int amount, int level, long userId, boolean isAllSite) {
                // All-site wins animate over the gift frame; other wins appear only inside an open
                // gift dialog.
                if (isAllSite) {
                    SVGAHelper.showExpGoldAnimation(amount, LevelUtils.createComboTimesBitmap(level), giftFrameLayout);
                } else if (actionView.isGiftDialogShowing()) {
                    actionView.giftDialog.showGiftAnimation(amount, level, userId, isAllSite);
                }
            }
        });
    }

    private void hidePkView() {
        // Resets only when the PK layout is showing.
        if (pkViewStubHelper != null && pkViewStubHelper.isShowing()) {
            pkViewStubHelper.reset();
        }
    }

    private RedPacketRainHelper getRedPacketRainHelper() {
        // Created on first use.
        if (redPacketRainHelper == null) {
            redPacketRainHelper = new RedPacketRainHelper(this);
        }
        return redPacketRainHelper;
    }

    public boolean isActionViewVisible() {
        if (actionView != null) {
            // Returns true when the action view handled the back press.
            return actionView.handleBack();
        }
        return false;
    }

    private SeatView getPkSeatView(int index) {
        // PK seats 1 to 8 are used when laid out; otherwise seatManager is returned.
        SeatView layout = pkViewStubHelper.getSeatView(index);
        if (index != 0 && index <= 8 && layout != null) {
            return layout;
        }
        return seatManager;
    }

    private SeatView getSeatView(int index) {
        // Seat n is grid child n - 1, which relies on the grid's child order matching seat order.
        // Index 0, an index above 8, or a null grid returns seatManager.
        if (index != 0 && index <= 8) {
            if (rvSeat != null) {
                return (SeatView) rvSeat.getChildAt(index - 1).findViewById(R.id.seat_view);
            }
        }
        return seatManager;
    }

    private void refreshRewardPosition() {
        // Measures only while the top row is unset.
        if (rewardTopY <= 0) {
            updateRewardPosition(false);
        }
    }

    public static VoiceRoomFrag newInstance(long roomId, boolean isAudience) {
        // Passes true as the third flag.
        return newInstanceWithFlag(roomId, isAudience, true);
    }

    private boolean hasNoSeat(int index) {
        // True only when a grid child has no seat_view.
        return getSeatView(index) == null;
    }

    public static VoiceRoomFrag newInstanceWithFlag(long roomId, boolean isAudience, boolean bool) {
        // Arguments are stored under the keys id, audience and bool.
        Bundle bundle = new Bundle();
        bundle.putLong("id", roomId);
        bundle.putBoolean("audience", isAudience);
        bundle.putBoolean("bool", bool);
        VoiceRoomFrag fragment = new VoiceRoomFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showGiftIfNotSelf(MultibleGiftBean multibleGiftBean, String giftImage) {
        if (multibleGiftBean == null) {
            return;
        }
        // Multi-gifts sent by this user skip this flight animation.
        if (FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()) != YzUserManager.getUid()) {
            showMultiGiftAnim(multibleGiftBean, giftImage);
        }
    }

    /**
     * 弹出任务中心
     *
     * @param clickWatchTreasure 是否由观看宝箱点击打开
     */
    private void showTaskDialog(boolean clickWatchTreasure) {
        // Logs an analytics event with the user and anchor ids; the counts default to 0 until the
        // task info has loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(YzUserManager.getUid()));
        params.put("anchor_id", String.valueOf(roomId));
        MobclickAgent.onEvent(BaseApplication.getInstance(), "enter_room_task_center", params);
        int days = taskNotReceiveBean == null ? 0 : taskNotReceiveBean.getDailyTask();
        int ps = taskNotReceiveBean == null ? 0 : taskNotReceiveBean.getAchieveTask();
        int watchTreasureCount = taskNotReceiveBean != null ? taskNotReceiveBean.getTreasureTask() : 0;
        TaskDialogFragment.newInstance(days, ps, watchTreasureCount, clickWatchTreasure, true).show(getChildFragmentManager());
    }

    private void setBackgroundVisibility(int visibility) {
        // Shows or hides all four background layers together.
        mBgTop.setVisibility(visibility);
        mBgMid.setVisibility(visibility);
        mBgBootom.setVisibility(visibility);
        mIvRtmpOver.setVisibility(visibility);
    }

    private void updateCountDown(long millisUntilFinished) {
        // Milliseconds are formatted as a duration through UTC, so 95000 shows "01:35". Hours are
        // not shown, so 3600000 shows "00:00".
        SimpleDateFormat format = dateFormatCache.get();
        if (format == null) {
            format = new SimpleDateFormat("mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormatCache.set(format);
        }
        tvNewUserCountDown.setText(TimeUtils.millis2String(millisUntilFinished, format));
    }

    private void dispatchComboGifts(GiftRunwayLayout.GiftEntity giftEntity) {
        // Counts the multiples of rank crossed by this send. With totalCount 0 the count is send /
        // rank, so 23 with rank 10 gives 2. Otherwise it is total / rank minus (total - send) /
        // rank: total 25, send 7 and rank 10 give 2 - 1 = 1 (20 was crossed). A null or
        // non-positive rank plays nothing, and a null conversion stops the loop.
        Integer step = giftEntity.getRank();
        int count;
        if (step != null && giftEntity.getRank() > 0) {
            if (giftEntity.getTotalCount() == 0) {
                count = giftEntity.getSendNum() / giftEntity.getRank();
            } else {
                count = giftEntity.getTotalCount() / giftEntity.getRank() - (giftEntity.getTotalCount() - giftEntity.getSendNum()) / giftEntity.getRank();
            }
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            SendGiftBean sendGiftBean = GiftUtils.toSendGiftBean(GiftUtils.entityToGift(giftEntity));
            if (sendGiftBean == null) {
                return;
            }
            svgaHelper.playGift(sendGiftBean);
        }
    }

    private int findSeatIndex(String key) {
        // The key's parts, split on "==", feed refreshCombo(third, first, second). The key needs
        // at least three parts, and non-numeric parts become 0.
        String[] parts = key.split("==");
        int first = FormatUtils.parseIntOrZero(parts[0]);
        int second = FormatUtils.parseIntOrZero(parts[1]);
        int third = FormatUtils.parseIntOrZero(parts[2]);
        return reward.refreshCombo(third, first, second);
    }

    private void updateRewardPosition(boolean delay) {
        // Delayed measuring is posted to the runway so it runs after layout.
        if (delay) {
            reward.post(rewardPositionRunnable);
        } else {
            rewardPositionRunnable.run();
        }
    }

    private void updateSeatSurface(int index, long userId) {
        // A user id of 0 marks an empty seat.
        if (userId == 0L) {
            removeParticipantSurfaceView(index);
        } else {
            addParticipantSurfaceView(index);
        }
    }

    private void requestTaskAward(int taskType) {
        taskAwardPresenter.completeTask(taskType);
    }

    public void showMultiGiftAnim(MultibleGiftBean multibleGiftBean, String giftImage) {
        // Builds the same seat centre cache as getCurrentSendToViewsPointAndAnim.
        if (seatPositions.size() == 0) {
            int[] location = new int[2];
            seatManager.getLocationOnScreen(location);
            seatPositions.put(0, new PointF(location[0] + seatManager.getWidth() / 2, location[1] + seatManager.getHeight() / 2));
            for (int i = 1; i <= anchorDataList.size(); i++) {
                FrameLayout seatView = null;
                if (pkViewStubHelper.isShowing()) {
                    seatView = getPkSeatView(i);
                } else if (!hasNoSeat(i)) {
                    seatView = getSeatView(i);
                }
                if (seatView == null || seatView.getWidth() == 0) {
                    break;
                }
                int[] seatLocation = new int[2];
                seatView.getLocationOnScreen(seatLocation);
                seatPositions.put(i, new PointF(seatLocation[0] + seatView.getWidth() / 2, seatLocation[1] + seatView.getHeight() / 2));
            }
        }

        int giftSenderIndex = evbeRoManager.getSeatIndexOfUser(FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()));
        // The start point is the sender's seat or the gift icon location. Only receivers who are
        // seated get a target point.
        PointF startPosition = giftSenderIndex >= 0 ? seatPositions.get(giftSenderIndex) : actionView.getGiftImageLocation();
        List<PointF> pointFList = new ArrayList<>();
        for (MultibleGiftBean.SingleUserUniqueGiftInfo singleUserUniqueGiftInfo : multibleGiftBean.getInfoList()) {
            int index = evbeRoManager.getSeatIndexOfUser(singleUserUniqueGiftInfo.getUserId());
            if (index >= 0) {
                pointFList.add(seatPositions.get(index));
            }
        }
        PointF[] result = new PointF[pointFList.size()];
        pointFList.toArray(result);
        evbeRoGiftView.playGift(giftImage, startPosition, result);
    }

    public void showSweetBarrierEffect(int i, SweetBarrierEffectMsgBean sweetBarrierEffectMsgBean) {

        // Null-safe: a missing actor gives an empty head and name, with the privilege flag false.
        boolean useTargetValue = sweetBarrierEffectMsgBean == null || sweetBarrierEffectMsgBean.getActor() == null;

        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setLevelPrivilegeOpen(!useTargetValue && sweetBarrierEffectMsgBean.getActor().isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("sweetbarrier");
        sendGiftBean.setTargetHeadImg(useTargetValue ? "" : sweetBarrierEffectMsgBean.getActor().getHeaderImageOriginal());
        sendGiftBean.setTargetName(useTargetValue ? "" : sweetBarrierEffectMsgBean.getActor().getNickName());

        // The caller's i is passed on as the effect type.
        sendGiftBean.setEffectType(i);
        svgaHelper.playGift(sendGiftBean);
    }

    public void showGuardEffect(RoomMessage roomMessage) {

        // The guard type becomes the effect type of a synthetic guard gift.
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setLevelPrivilegeOpen(roomMessage.isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("guard");

        sendGiftBean.setHeadImg(roomMessage.getHeadImg());

        sendGiftBean.setEffectType(roomMessage.getGuardType());

        svgaHelper.playGift(sendGiftBean);
    }

    private void applyPkInfo(MultiPk.MultiPKInfo multiPKInfo, long timeRemain) {
        applyPkState(multiPKInfo.getState(), timeRemain, multiPKInfo.getBlueScore(), multiPKInfo.getRedScore());
        // PK is marked selected while the state is not IDLING. The cache is cleared because the
        // seats move between the grid and the PK layout.
        actionView.setPkSelected(multiPKInfo.getState() != MultiPk.MULTI_PK_STATE.IDLING);
        seatPositions.clear();//清空座位坐标
        // Every COMPETING update adds the start message, including repeated notifies in that
        // state.
        if (multiPKInfo.getState() == MultiPk.MULTI_PK_STATE.IDLING) {
            evbeRoManager.resetPkScores();
        } else if (multiPKInfo.getState() == MultiPk.MULTI_PK_STATE.COMPETING) {
            msgHelper.addMessage(MessageBean.createPkStartSystemMsg());
        }
    }

    private void applyPkState(MultiPk.MULTI_PK_STATE state, long timeLeft, long blueScore, long redScore) {
        // UNRECOGNIZED is handled like IDLING. bindStub is called on every non-idle update.
        if (state != MultiPk.MULTI_PK_STATE.IDLING && state != MultiPk.MULTI_PK_STATE.UNRECOGNIZED) {
            //状态不空闲，隐藏座位，显示pk画面
            if (rvSeat.getVisibility() == View.VISIBLE) {
                rvSeat.setVisibility(View.GONE);
            }
            pkViewStubHelper.bindStub(pkViewStub, seatActionListener, seatDataProvider, evbeRoManager);
            pkViewStubHelper.updateState(state, timeLeft, blueScore, redScore);
        } else {
            rvSeat.setVisibility(View.VISIBLE);
            pkViewStub.setVisibility(View.GONE);
            pkViewStubHelper.reset();
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // Returns this fragment so presenters can bind to its lifecycle.
        return this;
    }

    @Override
    public void onGetBalanceFailure() {
    }

    @Override
    public void onGetProhibitStatusFail() {
    }

    @Override
    public void updateGiftLevelEvent(GiftLevelUpdateBean giftLevelUpdateBean) {
    }

    @Override
    public void updateEvbeRoWindowAttentionState(long anchorId, boolean inviteSuccess) {
    }

    @Override
    public void videoStateChange(int channelIndex, int state) {
    }
}
