package com.yz.live.calrovex.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.brivovia.im.sdk.IMClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmelia.msg.chatroom.CRBarrageMessageTask;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.chatroom.pk.CRPKDequeueTask;
import com.dalmelia.msg.chatroom.pk.CRPKEnqueueTask;
import com.dalmelia.ui.msgdialog.MsgDialogFrag;
import com.dalmelia.ui.primsg.ReadEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle4.android.FragmentEvent;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.yz.live.calrovex.listener.BaseRoomCallback;
import com.yz.live.calrovex.ui.fragment.manager.RedPacketRainHelper;
import com.yz.live.calrovex.presenter.ActivePresenter;
import com.yz.live.calrovex.bean.TreasureBoxBean;
import com.yz.live.calrovex.ui.widget.TreasureBoxDialog;
import com.youth.banner.Banner;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.widget.danmu.DanMuParentView;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.entity.FloatWindowStreamInfo;
import com.yz.live.cpservice.floating.FloatWindow;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AwardBean;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.RoomActivityBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.RefreshUserInfoEvent;
import com.yz.live.basicres.event.ShowGiftDialogEvent;
import com.yz.live.basicres.event.RelationChangeEvent;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.event.UsePKBoxEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.blankj.utilcode.util.TimeUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.basicres.contract.CommonContract.GameView;
import com.yz.live.basicres.entity.GameBean;
import com.yz.live.basicres.presenter.GamePresenterImpl;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.GiftRunwayLayout;
import com.yz.live.basicres.widget.MyBanner;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.basicres.widget.SVGADialogFragment;
import com.yz.live.basicres.widget.NobleRewardsDialog;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.calrovex.bean.ExpCardBean;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.yz.live.calrovex.bean.AddRoomManagerResponseBean;
import com.yz.live.calrovex.bean.KickOutResponseBean;
import com.yz.live.calrovex.bean.ProhibitResponseBean;
import com.yz.live.calrovex.bean.RemoveRoomManagerResponseBean;
import com.yz.live.calrovex.bean.RoomManagerRequestBean;
import com.yz.live.calrovex.bean.RoomManagerResponseBean;
import com.yz.live.calrovex.presenter.DoRoomManagerPresenterImpl;
import com.yz.live.calrovex.presenter.KickOutPresenterImpl;
import com.yz.live.calrovex.presenter.ProhibitPresenterImpl;
import com.yz.live.calrovex.ui.widget.QualityChangeDialog;
import com.yz.live.calrovex.ui.widget.RoomManagerDialog;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.basicres.widget.rain.RainView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoSVGAHelper;
import com.yz.live.calrovex.bean.AllSiteGiftBean;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.ActivityCenterApiBean;
import com.yz.live.calrovex.bean.ContributeInfoBean;
import com.yz.live.calrovex.bean.HeartBeatResponseBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.FishBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.LiveRoomInfoBean;
import com.yz.live.calrovex.bean.LmApplyRequestBean;
import com.yz.live.calrovex.presenter.LmPresenterImpl;
import com.yz.live.calrovex.widget.LmApplyBottomSheet;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.PKGrandPrixUpgradeBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RedPacketRainBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.bean.SendAllBarrageRequestBean;
import com.yz.live.calrovex.bean.SendAllBarrageResponseBean;
import com.yz.live.calrovex.bean.SendBarrageRequestBean;
import com.yz.live.calrovex.bean.SendBarrageResponseBean;
import com.yz.live.basicres.entity.SendDiyGiftRequestBean;
import com.yz.live.calrovex.bean.SummonAnimationBean;
import com.yz.live.calrovex.bean.SummonNoticeBean;
import com.yz.live.calrovex.bean.SweetBarrierApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceApiBean;
import com.yz.live.calrovex.bean.SweetBarrierOnceResultApiBean;
import com.yz.live.calrovex.bean.TreasureMapData;
import com.yz.live.calrovex.bean.TreasureMapResponseBean;
import com.yz.live.calrovex.bean.UserCardInfoBean;
import com.yz.live.calrovex.bean.WeekStarResponseBean;
import com.yz.live.calrovex.bean.WishContributionBean;
import com.yz.live.calrovex.bean.WishListItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.BackpackGiftCountChangeEvent;
import com.yz.live.calrovex.event.GiftDialogPageChangeEvent;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.HideGiftDialogEvent;
import com.yz.live.calrovex.event.HourRankUpdateEvent;
import com.yz.live.calrovex.event.InitPkPanelEvent;
import com.yz.live.calrovex.event.LiveRecyclerViewActionDownEvent;
import com.yz.live.calrovex.event.LmInviteEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;
import com.yz.live.calrovex.event.RepeatSendEndEvent;
import com.yz.live.calrovex.event.ShowLuckyDialogEvent;
import com.yz.live.calrovex.event.StartPKEvent;
import com.yz.live.calrovex.event.UseBarragePropEvent;
import com.yz.live.calrovex.event.UseExpCardEvent;
import com.yz.live.calrovex.event.UseFragmentOfStarEvent;
import com.yz.live.calrovex.event.UseNobleCardEvent;
import com.yz.live.calrovex.event.UsePKPropEvent;
import com.yz.live.calrovex.event.UseTreasureMapEvent;
import com.yz.live.calrovex.presenter.ActivityCenterPresenter;
import com.yz.live.calrovex.presenter.DoLotteryPresenterImpl;
import com.yz.live.calrovex.presenter.HeartBeatPresenterImpl;
import com.yz.live.calrovex.presenter.PkContributePresenter;
import com.yz.live.calrovex.presenter.SummonPresenterImpl;
import com.yz.live.calrovex.presenter.SweetBarrierPresenter;
import com.yz.live.calrovex.presenter.HourRankListPresenterImpl;
import com.yz.live.calrovex.presenter.WeekStarRankPresenterImpl;
import com.yz.live.calrovex.bean.HourRankListBean;
import com.yz.live.calrovex.presenter.RoomConfigPresenterImpl;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.audio.evbero.help.WatchTreasureHelper;
import com.yz.live.calrovex.audio.evbero.help.BannerEntranceHelper;
import com.yz.live.calrovex.audio.evbero.help.RoketHelper;
import com.yz.live.calrovex.widget.SweetBarrierDialog;
import com.yz.live.calrovex.widget.SweetBarrierMostDialog;
import app.live.callbacks.SweetBarrierGiftMerger;
import com.yz.live.calrovex.pkprop.PkContributeView;
import com.yz.live.calrovex.ui.game.GameListDf;
import com.yz.live.calrovex.ui.widget.PKDetailDialog;
import com.yz.live.calrovex.ui.widget.PassivePKTipDialog;
import com.yz.live.calrovex.event.HideMatchBtnEvent;
import com.yz.live.calrovex.utils.PKConstans;
import com.yz.live.calrovex.ui.widget.YiyuanDefendDialog;
import com.yz.live.calrovex.ui.widget.YiyuanGiftPayDialog;
import com.yz.live.calrovex.widget.ActivityCenterBottomSheet;
import com.yz.live.calrovex.widget.FuncBottomSheet;
import com.yz.live.calrovex.presenter.LiveNoticePresenterImpl;
import com.yz.live.calrovex.presenter.PkEventualPresenterImpl;
import com.yz.live.calrovex.presenter.RoomUserListPresenterImpl;
import com.yz.live.calrovex.presenter.SendAllBarragePresenterImpl;
import com.yz.live.calrovex.presenter.SendBarragePresenterImpl;
import com.yz.live.calrovex.presenter.SendGiftPresenterImpl;
import com.yz.live.calrovex.presenter.TreasureMapPresenter;
import com.yz.live.calrovex.presenter.UserCardInfoPresenterImpl;
import com.yz.live.calrovex.ui.adapter.chatroom.CommentCompatAdapter;
import com.yz.live.calrovex.ui.fragment.manager.BuriedTreasureMapPanel;
import com.yz.live.calrovex.ui.fragment.manager.LayerHeaderPannel;
import com.yz.live.calrovex.ui.fragment.manager.PkPanel;
import com.yz.live.calrovex.ui.fragment.manager.RedPacketManager;
import com.yz.live.calrovex.ui.fragment.manager.WinningManager;
import com.yz.live.calrovex.ui.widget.CircularProgressDrawable;
import com.yz.live.calrovex.ui.widget.InputDialog;
import com.yz.live.calrovex.ui.widget.LiveNoticeEditDialog;
import com.yz.live.calrovex.ui.widget.LiveSettingDialog;
import com.yz.live.calrovex.ui.widget.PaymentRemindDialog;
import com.yz.live.calrovex.ui.widget.paster.LivePasterDialog;
import com.yz.live.calrovex.ui.stEffect.STBeautySettingDialog;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.ui.widget.RobRedPacketDialog;
import com.yz.live.calrovex.ui.widget.SendRedPacketDialog;
import com.yz.live.calrovex.ui.widget.UserInfoDialog;
import com.yz.live.calrovex.ui.activity.ComplaintActivity;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.TreasureResponse;
import com.yz.live.calrovex.ui.widget.WishingWellDialog;
import com.yz.live.calrovex.presenter.WishPresenterImpl;
import com.yz.live.calrovex.presenter.LiveRoomPresenterImpl;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.ui.widget.LmSettingDialog;
import com.yz.live.calrovex.ui.widget.GuideChangeQuality;
import com.yz.live.calrovex.event.GuidePageFinishEvent;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.widget.giftwall.GiftWallDialog;
import com.yz.live.calrovex.utils.BubbleViewUtils;
import com.yz.live.calrovex.utils.DiyGiftHelper;
import com.yz.live.calrovex.utils.EnterQueueAnimateHelper;
import com.yz.live.calrovex.utils.SummonUtils;
import com.yz.live.calrovex.utils.danmu.DanMuHelper;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.utils.gift.GiftSortUtils;
import com.yz.live.calrovex.widget.BubbleView;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;
import com.yz.live.calrovex.widget.LmReplyBottomSheet;
import com.yz.live.calrovex.widget.ShareBottomSheet;
import com.yz.live.calrovex.widget.StickyView;
import com.yz.live.calrovex.zego.base.BaseLiveActivity;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Iterator;
import java.util.Collections;
import java.util.List;
import android.content.Context;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.calrovex.bean.PickAnchorBean;
import com.yz.live.calrovex.presenter.PickAnchorPresenterImpl;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import pb_msg_pk_room.PkRoom;
import valnorex.LiveRoom;

/**
 * The live room's overlay, page 1 of LayerContainerFragment: header with the audience strip, chat
 * list, input and barrage, gift panel and gift effects, PK panel, red packets, treasure and wish
 * entries. mode 0 is the audience side (LivePlayFragment), 1 the anchor side
 * (LivePublishFragment); the room itself is driven by the activity's BaseLiveFragment.
 */
public class LayerFragment extends BaseFragment implements CommonContract.RelationView, CommonContract.FansClubView,
        CommonContract.BalanceView, LiveApiContract.RoomUserListView, LiveApiContract.SendGiftView,
        LiveApiContract.SendBarrageView, LiveApiContract.SendAllBarrageView,
        LiveApiContract.UserCardInfoView, LiveApiContract.DoLotteryView,
        LiveApiContract.PkEventualView, LiveApiContract.TreasureMapView, LiveApiContract.RoomNoticeView,
        LiveApiContract.WishView, LiveApiContract.LmView, LiveApiContract.HeartBeatView,
        LiveApiContract.ActivityCenterView<ActivityCenterApiBean>, LiveApiContract.SummonView, PkContributeView, GameView,
        LiveApiContract.SweetBarrierView, LiveApiContract.RoomConfigView, LiveApiContract.HourRankListView,
        LiveApiContract.WeekStarView, LiveApiContract.ActiveView,
        LiveApiContract.PickAnchorView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.iv_repeat_num)
    public ImageView mIvRepeatNum;
    @BindView(R2.id.tv_repeat_num)
    public TextView mTvRepeatNum;
    @BindView(R2.id.v_repeat_progress)
    public View mVRepeatProgress;
    @BindView(R2.id.iv_repeat_bg)
    public ImageView mIvRepeatBg;
    @BindView(R2.id.cl_repeat)
    public ConstraintLayout mClRepeat;
    @BindView(R2.id.iv_circle)
    public ImageView ivCircle;
    @BindView(R2.id.iv_wishing_well)
    public ImageView ivWishingWell;
    @BindView(R2.id.iv_collection)
    public ImageView ivCollection;
    @BindView(R2.id.rl_msg)
    public RelativeLayout rlMsg;
    @BindView(R2.id.ll_msg)
    public ComeMsgGroupLinearLayout llMsg;
    @BindView(R2.id.hsv_msg)
    public HorizontalScrollView hsvMsg;
    @BindView(R2.id.rv_msg)
    public RecyclerView rvMsg;
    @BindView(R2.id.ll_msg_high_level)
    public ComeMsgHighLevelLinearLayout llMsgHighLevel;
    @BindView(R2.id.reward)
    public GiftRunwayLayout reward;
    @BindView(R2.id.iv_anchor_share)
    public ImageView ivShare;
    @BindView(R2.id.iv_gift)
    public ImageView ivGift;
    @BindView(R2.id.layout_bottom)
    public FrameLayout layoutBottom;
    @BindView(R2.id.ll_top)
    public RelativeLayout llTop;
    @BindView(R2.id.cl_tip)
    public ConstraintLayout clTip;
    @BindView(R2.id.tv_glamour)
    public TextView tvGlamour;
    @BindView(R2.id.ll_star)
    public LinearLayout llStar;
    @BindView(R2.id.tv_star_rank)
    public TextView tvStarRank;
    @BindView(R2.id.iv_star)
    public ImageView ivStar;
    @BindView(R2.id.ll_star_tip)
    public LinearLayout llStarTip;
    @BindView(R2.id.tv_star_tip)
    public TextView tvStarRankTip;
    @BindView(R2.id.iv_star_tip)
    public ImageView ivStarTip;
    @BindView(R2.id.ll_hour_rank)
    public LinearLayout llHourRank;
    @BindView(R2.id.tv_hour_rank)
    public TextView tvHour;
    @BindView(R2.id.dm_parent)
    public DanMuParentView dmParent;
    @BindView(R2.id.dm_view)
    public DanMuView dmView;
    @BindView(R2.id.rl_lm)
    public RelativeLayout rlLm;
    @BindView(R2.id.iv_lm)
    public ImageView ivLm;
    @BindView(R2.id.iv_lm_avatar)
    public RoundedImageView ivLmAvatar;
    @BindView(R2.id.tv_lm)
    public TextView tvLm;
    @BindView(R2.id.iv_yz_anim_gift)
    public YzAnimationView ivYzAnimGift;
    @BindView(R2.id.iv_svga_rocket_float)
    public SVGAImageView ivSvgaRocketFloat;
    @BindView(R2.id.iv_svga_rocket_destroy)
    public SVGAImageView ivSvgaRocketDestroy;
    @BindView(R2.id.tv_rocket_countdown)
    public TextView tvRocketCountdown;
    @BindView(R2.id.iv_treasure_box)
    public SVGAImageView mTreasureBox;
    @BindView(R2.id.iv_svga_treasure)
    public SVGAImageView mWatchTreasure;
    @BindView(R2.id.tv_open_backpack)
    public TextView tvOpenBackpack;
    @BindView(R2.id.iv_close_treasure)
    public ImageView ivCloseTreasure;
    @BindView(R2.id.iv_red_packet)
    public ImageView iv_red_packet;
    @BindView(R2.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R2.id.bubble)
    public BubbleView bubbleView;
    @BindView(R2.id.rain_input)
    public RainView rainInput;
    @BindView(R2.id.rl_quality)
    public RelativeLayout rlQuality;
    @BindView(R2.id.tv_quality)
    public TextView tvQuality;
    @BindView(R2.id.tv_fps)
    public TextView tvBit;
    @BindView(R2.id.view_quality_state)
    public ImageView viewQualityState;
    @BindView(R2.id.ll_special_notice)
    public ConstraintLayout llSpecialNotice;
    @BindView(R2.id.iv_pk)
    public ImageView mIvPk;
    @BindView(R2.id.anchor_wish_set_img)
    public ImageView mWishIv;
    @BindView(R2.id.tv_pk_end)
    public TextView mTvPkEnd;
    @BindView(R2.id.cl_guard_root)
    public View clGuardRoot;
    @BindView(R2.id.iv_guard)
    public RoundedImageView ivGuard;
    @BindView(R2.id.g_has_guardian)
    public Group mGHasGuardian;
    @BindView(R2.id.iv_sofa)
    public View ivSofa;
    @BindView(R2.id.iv_sofa_heart)
    public View ivSofaHeart;
    @BindView(R2.id.iv_sofa_no_heart)
    public View ivSofaNoHeart;
    @BindView(R2.id.cl_pk_level_root)
    public View clPkLevelRoot;
    @BindView(R2.id.iv_pk_level)
    public ImageView ivPkLevel;
    @BindView(R2.id.pk_level_progress_view)
    public ProgressView pkLevelProgressView;
    @BindView(R2.id.tv_pk_score)
    public TextView tvPkScore;
    @BindView(R2.id.fl_wish_banner_container)
    public FrameLayout flWishBannerContainer;
    @BindView(R2.id.tv_notice)
    public TextView tvNotice;
    @BindView(R2.id.iv_notice_close)
    public ImageView ivNoticeClose;
    @BindView(R2.id.ll_notice)
    public LinearLayout llNotice;
    @BindView(R2.id.user_red_packet_root)
    public FrameLayout userRedPacketRoot;
    @BindView(R2.id.system_red_packet_root)
    public FrameLayout systemRedPacketRoot;
    @BindView(R2.id.banner_entrance)
    public Banner banner;
    @BindView(R2.id.banner_wish)
    public Banner bannerWish;
    @BindView(R2.id.treasure_banner)
    public MyBanner bannerTreasure;
    @BindView(R2.id.view_stub_pk)
    public ViewStub mViewStubPk;
    @BindView(R2.id.view_stub_treasure_map)
    public ViewStub mViewStubTreasureMap;
    @BindView(R2.id.frag_gift)
    public FrameLayout giftFrameLayout;
    @BindView(R2.id.sticky_view)
    public StickyView stickyView;
    @BindView(R2.id.iv_chat_tip)
    public ImageView ivChatTip;
    @BindView(R2.id.iv_func_tip)
    public ImageView ivFucTip;
    @BindView(R2.id.iv_gift_tip)
    public ImageView ivGiftTip;
    @BindView(R2.id.fl_new_user_red_packet_root)
    public FrameLayout flNewUserRedPacketRoot;
    @BindView(R2.id.tv_new_user_count_down)
    public TextView tvNewUserCountDown;
    @BindView(R2.id.treasure_img)
    public ImageView treasureImg;
    /** The room's treasure the room last heard of (80 gold, 81 silver, 0 none). */
    public int treasureType;
    @BindView(R2.id.iv_anchor_func)
    public ImageView iv_anchor_func;
    @BindView(R2.id.game_entrance_anchor)
    public ImageView iv_anchor_game;
    @BindView(R2.id.game_entrance_play)
    public ImageView iv_play_game;
    @BindView(R2.id.cl_barrier_default)
    public ConstraintLayout mClBarrierDefault;
    @BindView(R2.id.iv_barrier_default)
    public ImageView mIvBarrierDefault;
    @BindView(R2.id.tv_barrier_default)
    public TextView mTvBarrierDefault;
    @BindView(R2.id.pv_barrier_default)
    public ProgressView mPvBarrierDefault;
    @BindView(R2.id.tv_barrier_default_progress)
    public TextView mTvBarrierDefaultProgress;
    @BindView(R2.id.tv_barrier_default_complete)
    public TextView mTvBarrierDefaultComplete;
    @BindView(R2.id.cl_barrier)
    public ConstraintLayout mClBarrier;
    @BindView(R2.id.iv_barrier)
    public ImageView mIvBarrier;
    @BindView(R2.id.tv_barrier)
    public TextView mTvBarrier;
    @BindView(R2.id.fl_activity_container)
    public ConstraintLayout mFlActivityContainer;
    @BindView(R2.id.iv_activity_cover)
    public ImageView mIvActivityCover;
    @BindView(R2.id.tv_activity_rank)
    public TextView mTvActivityRank;
    @BindView(R2.id.tv_activity_status)
    public TextView mTvActivityStatus;
    @BindView(R2.id.ll_anchor_button)
    public LinearLayout mLlAnchorButton;
    @BindView(R2.id.ll_audience_button)
    public LinearLayout mLlAudienceButton;
    @BindView(R2.id.tv_audience_red_point_func)
    public View redPointFunc;
    @BindView(R2.id.iv_chat)
    public ImageView ivChat;
    @BindView(R2.id.iv_audience_func)
    public ImageView mIvFunc;
    @BindView(R2.id.tv_live_quality)
    public TextView tvLiveQuality;


    public static final String KEY_VISION_TYPE = "vision_type";

    /**
     * 0 on the audience side, 1 on the anchor side.
     */
    public int mode;
    public BaseLiveActivity liveActivity;
    /**
     * The activity's room fragment. Both names are read by the split-off dialog listeners and the
     * co-host list, and hold the same fragment.
     */
    public BaseLiveFragment liveFragment;
    public BaseLiveFragment baseLiveFragment;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LayerHeaderPannel headerPannel;
    public CommentCompatAdapter commentAdapter;
    public InputDialog inputDialog;
    public String draftText;
    public LmReplyBottomSheet lmReplySheet;
    public LmPresenterImpl lmPresenter;
    public LmApplyBottomSheet lmApplySheet;
    public LmAnchorBottomFragment lmAnchorFragment;
    public GiftDialogFragment giftDialog;
    public EvbeRoSVGAHelper svgaHelper;
    public DanMuHelper danMuHelper;
    public WinningManager luckyWinHelper;
    public PkPanel pkPanel;
    public PkLaunchDialogFragment pkLaunchDialog = PkLaunchDialogFragment.newInstance();
    public BuriedTreasureMapPanel treasureMapPanel;
    public RedPacketManager userRedPacketManager;
    public RedPacketManager systemRedPacketManager;
    public EnterQueueAnimateHelper enterQueueHelper;
    public DiyGiftHelper diyGiftHelper;

    public RoomUserListPresenterImpl roomUserListPresenter;
    public SendGiftPresenterImpl sendGiftPresenter;
    public SendBarragePresenterImpl sendBarragePresenter;
    public SendAllBarragePresenterImpl sendAllBarragePresenter;
    public UserCardInfoPresenterImpl userCardInfoPresenter;
    public BalancePresenterImpl balancePresenter;
    public WishPresenterImpl wishPresenter;
    /** A tap on the wish banner: the wishes fetched then are listed (onGetWishList). */
    public boolean wishListAsked;
    public PickAnchorPresenterImpl pickAnchorPresenter;
    /** Set while the location is fixed for the anchors offered on leaving (onLocationCompletedEvent). */
    public boolean locatingForPick;
    public DoLotteryPresenterImpl doLotteryPresenter;
    public PkEventualPresenterImpl pkEventualPresenter;
    public TreasureMapPresenter treasureMapPresenter;
    public LiveNoticePresenterImpl noticePresenter;
    public HeartBeatPresenterImpl heartBeatPresenter;
    public ActivityCenterPresenter activityCenterPresenter;
    public SummonPresenterImpl summonPresenter;
    public PkContributePresenter pkContributePresenter;
    public GamePresenterImpl gamePresenter;
    public FuncBottomSheet funcSheet;
    public RobRedPacketDialog robRedPacketDialog;
    /** The member's card shown last, and whose it is. */
    public UserInfoDialog.Builder userCard;
    public long userCardId;

    public Disposable audienceDisposable;
    public Disposable countdownDisposable;
    /**
     * Seconds left before the next co-host list action is allowed.
     */
    public int countdownSeconds2;
    public boolean btnEnable = true;
    public boolean isLming;
    public long accumulatedExp;
    public ExpCardBean expCardBean;
    public SendGiftBean repeatGift;
    public boolean repeatFromGiftMarket;
    public int repeatCount;
    public CircularProgressDrawable progressDrawable;
    public ObjectAnimator repeatAnimator;

    public static LayerFragment newInstance(int visionType) {
        Bundle args = new Bundle();
        args.putInt(KEY_VISION_TYPE, visionType);
        LayerFragment fragment = new LayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs a sweet-barrier gift with its count; the gift bean carries no count yet.
     */
    public static void mergeSweetGift(SweetBarrierOnceResultApiBean.Gift gift, Long count) {
        gift.name = gift.name + " x" + count;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_layer;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitView() {
        mode = getArguments() == null ? 0 : getArguments().getInt(KEY_VISION_TYPE);
        liveActivity = (BaseLiveActivity) getActivity();
        // A viewer's overlay belongs to its own page of the room pager, the anchor's to the activity.
        Fragment page = getParentFragment() == null ? null : getParentFragment().getParentFragment();
        liveFragment = baseLiveFragment = page instanceof LivePlayParentFragment
                ? ((LivePlayParentFragment) page).getLivePlayFragment() : liveActivity.getBaseLiveFragment();
        headerPannel = new LayerHeaderPannel(contentView, this, handler, mode, getRoomId());
        // the guard row shows the room's guardian as the server keeps it (room message 44 tells its changes)
        fansClubPresenter = new FansClubPresenterImpl();
        fansClubPresenter.attachView(this);
        fansClubPresenter.loadGuardianHeart(getRoomId());
        mLlAnchorButton.setVisibility(isAudience() ? View.GONE : View.VISIBLE);
        mLlAudienceButton.setVisibility(isAudience() ? View.VISIBLE : View.GONE);
        tvLiveQuality.setVisibility(isAudience() ? View.GONE : View.VISIBLE);

        roomUserListPresenter = new RoomUserListPresenterImpl();
        roomUserListPresenter.attachView(this);
        sendGiftPresenter = new SendGiftPresenterImpl(getRoomId(), LiveType.LIVE_VIDEO);
        sendGiftPresenter.attachView(this);
        sendBarragePresenter = new SendBarragePresenterImpl();
        sendBarragePresenter.attachView(this);
        sendAllBarragePresenter = new SendAllBarragePresenterImpl();
        sendAllBarragePresenter.attachView(this);
        userCardInfoPresenter = new UserCardInfoPresenterImpl();
        userCardInfoPresenter.attachView(this);
        noticePresenter = new LiveNoticePresenterImpl();
        noticePresenter.attachView(this);
        balancePresenter = new BalancePresenterImpl();
        balancePresenter.attachView(this);
        wishPresenter = new WishPresenterImpl();
        wishPresenter.attachView(this);
        // the room's banner shows the anchor's wishes (room message 70 their progress); a tap on it lists them
        bannerWish.setImageLoader(new ImageLoaderInterface() {
            @Override
            public View createImageView(Context context) {
                return View.inflate(context, R.layout.live_room_item_wish_banner, null);
            }

            @Override
            public void displayImage(Context context, Object path, View itemView) {
                WishListItemBean wish = (WishListItemBean) path;
                GlideApp.with(context).load(wish.getGiftImg()).into((ImageView) itemView.findViewById(R.id.iv_gift_img));
                ((TextView) itemView.findViewById(R.id.tv_progress)).setText(wish.getActuralNumWithMax() + "/" + wish.getRequiredNum());
            }
        });
        bannerWish.setOnBannerListener(position -> {
            wishListAsked = true;
            wishPresenter.getWishList(getRoomId(), false);
        });
        wishPresenter.getWishList(getRoomId(), false);
        pickAnchorPresenter = new PickAnchorPresenterImpl();
        pickAnchorPresenter.attachView(this);
        heartBeatPresenter = new HeartBeatPresenterImpl();
        heartBeatPresenter.attachView(this);
        activityCenterPresenter = new ActivityCenterPresenter();
        activityCenterPresenter.attachView(this);
        summonPresenter = new SummonPresenterImpl();
        summonPresenter.attachView(this);
        pkContributePresenter = new PkContributePresenter();
        pkContributePresenter.attachView(this);
        gamePresenter = new GamePresenterImpl();
        gamePresenter.attachView(this);
        sweetBarrierPresenter = new SweetBarrierPresenter();
        sweetBarrierPresenter.attachView(this);
        sweetBarrierPresenter.loadBarrierData(getRoomId());
        mClBarrierDefault.setOnClickListener(this::onBarrierClicked);
        mClBarrier.setOnClickListener(this::onBarrierClicked);
        watchTreasureHelper = new WatchTreasureHelper();
        bannerEntranceHelper = new BannerEntranceHelper();
        roomConfigPresenter = new RoomConfigPresenterImpl();
        roomConfigPresenter.attachView(this);
        roomConfigPresenter.getRoomConfig(getRoomId());
        hourRankListPresenter = new HourRankListPresenterImpl();
        hourRankListPresenter.attachView(this);
        weekStarRankPresenter = new WeekStarRankPresenterImpl();
        weekStarRankPresenter.attachView(this);
        activePresenter = new ActivePresenter();
        activePresenter.attachView(this);
        onHourRankUpdateSuccessEvent(null);
        refreshTaskTips();

        rvMsg.setItemAnimator(null);
        rvMsg.setLayoutManager(new FixLinearLayoutManager(getContext()));
        commentAdapter = new CommentCompatAdapter(null);
        rvMsg.setAdapter(commentAdapter);

        ivYzAnimGift.setLifecycleOwner(this);
        svgaHelper = new EvbeRoSVGAHelper(ivYzAnimGift);
        luckyWinHelper = new WinningManager(this, rlRoot);
        // one's own combo, once it ends, is told to the room with what the server took (and broadcast when big)
        reward.setOnComboStateChangeListener(new GiftRunwayLayout.OnComboStateChangeListener() {
            @Override
            public void onComboUpdate(GiftRunwayLayout.GiftEntity entity) {
            }

            @Override
            public void onComboEnd(GiftRunwayLayout.GiftEntity entity) {
                sendGiftPresenter.handleGiftEnd(GiftUtils.entityToGift(entity));
            }
        });
        // The anchor watches the smoke thrown at the opponent through its transparent variant.
        pkPanel = new PkPanel(mViewStubPk, getRoomId(), mode, () -> !isAudience());
        pkPanel.setListener(pkPanelListener);
        pkLaunchDialog.setCallBack(pkCallBack);
        treasureMapPanel = new BuriedTreasureMapPanel(mViewStubTreasureMap);
        doLotteryPresenter = new DoLotteryPresenterImpl();
        doLotteryPresenter.attachView(this);
        pkEventualPresenter = new PkEventualPresenterImpl();
        pkEventualPresenter.attachView(this);
        lmPresenter = new LmPresenterImpl();
        lmPresenter.attachView(this);
        treasureMapPresenter = new TreasureMapPresenter();
        treasureMapPresenter.attachView(this);
        // An already robbed packet opens its history; otherwise the qualification is checked.
        RedPacketManager.Callback redPacketCallback = packet -> {
            if (packet.isRobed()) {
                doLotteryPresenter.searchHistory(packet);
            } else {
                doLotteryPresenter.checkIsQualified(packet, getRoomId());
            }
        };
        userRedPacketManager = new RedPacketManager(userRedPacketRoot, getRoomId(), redPacketCallback);
        systemRedPacketManager = new RedPacketManager(systemRedPacketRoot, getRoomId(), redPacketCallback);

        if (!isAudience()) {
            stickyView.setStickyListener(new StickyView.StickyListener() {
                @Override
                public FragmentManager getFragmentManager() {
                    return getChildFragmentManager();
                }

                @Override
                public void enableScroll(boolean isEnable) {
                    // A held sticky keeps the layer pager from paging.
                    ((LayerContainerFragment) getParentFragment()).setLayerCanScroll(isEnable);
                }
            });
        }
        if (!isAudience()) {
            addMessage(MessageBean.createAnchorSystemMsg());
        }
        // With the chat list set up, the room is told the member is ready: the ready reply and
        // (on the viewer side) the room's history, led by the viewer's system message, come here.
        if (liveFragment != null) {
            liveFragment.readySendWelcomeMsg();
        }
    }

    @Override
    public void onInitLazyData() {
    }

    public boolean isAudience() {
        return mode == 0;
    }

    /**
     * A video room's id is its anchor's user id.
     */
    public String getRoomId() {
        return liveFragment == null ? null : liveFragment.mRoomID;
    }

    @Nullable
    public LiveRoom.RoomInfo getRoomInfo() {
        return liveFragment == null ? null : liveFragment.roomInfo;
    }

    @Override
    public void onDestroyView() {
        PresenterUtils.detachViews(roomUserListPresenter, sendGiftPresenter, sendBarragePresenter,
                sendAllBarragePresenter, userCardInfoPresenter, balancePresenter, doLotteryPresenter,
                pkEventualPresenter, treasureMapPresenter, noticePresenter, heartBeatPresenter, activityCenterPresenter,
                summonPresenter, pkContributePresenter, gamePresenter, sweetBarrierPresenter, roomConfigPresenter,
                hourRankListPresenter, weekStarRankPresenter, wishPresenter, pickAnchorPresenter, lmPresenter);
        if (watchTreasureHelper != null) watchTreasureHelper.release();
        if (bannerEntranceHelper != null) bannerEntranceHelper.cancelTimers();
        if (roketHelper != null) roketHelper.cancelCountdown();
        if (newUserCountDownTimer != null) {
            newUserCountDownTimer.cancel();
            newUserCountDownTimer = null;
            YzUserManager.saveLiveRedPackage(newUserCountDownSeconds);
        }
        if (headerPannel != null) headerPannel.release();
        if (audienceDisposable != null) audienceDisposable.dispose();
        if (countdownDisposable != null) countdownDisposable.dispose();
        if (repeatAnimator != null) repeatAnimator.cancel();
        clearBubbles();
        if (luckyWinHelper != null) luckyWinHelper.release();
        if (pkPanel != null) pkPanel.destroy();
        if (userRedPacketManager != null) userRedPacketManager.release();
        if (systemRedPacketManager != null) systemRedPacketManager.release();
        if (enterQueueHelper != null) enterQueueHelper.release();
        if (svgaHelper != null) svgaHelper.stopAnimation();
        if (danMuHelper != null) {
            danMuHelper.release();
            danMuHelper = null;
        }
        if (commentAdapter != null) commentAdapter.release();
        if (reward != null) reward.release();
        if (stickyView != null) stickyView.release();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        PresenterUtils.detachViews(ownerTools.roomManagerPresenter, ownerTools.hostModePresenter,
                ownerTools.prohibitPresenter, ownerTools.kickOutPresenter);
        super.onDestroy();
    }

    // ---- chat list and history

    public void addMessage(MessageBean bean) {
        if (!isInitialize || bean == null) return;
        // Keeps at most 100 entries: the oldest is removed before the 101st is added.
        if (commentAdapter.getData().size() > 99) {
            commentAdapter.remove(0);
        }
        commentAdapter.addData(bean);
        rvMsg.post(() -> {
            if (rvMsg != null) rvMsg.scrollToPosition(commentAdapter.getData().size() - 1);
        });
    }

    /**
     * History from the enter-room reply goes in front of what arrived meanwhile.
     */
    public void checkHistoryMsg(List<MessageBean> messages) {
        if (!isInitialize || messages == null || messages.isEmpty()) return;
        commentAdapter.addData(0, messages);
        rvMsg.scrollToPosition(commentAdapter.getData().size() - 1);
    }

    /**
     * Deleted system notices (YzNimUtils) concern the message centre's badge, which the video room
     * does not show: its chat stays.
     */
    @Subscribe
    public void onSystemMessageClearEvent(SystemMessageClearEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveRecyclerViewActionDownEvent(LiveRecyclerViewActionDownEvent event) {
        dismissInput();
    }

    // ---- input, room messages and barrage

    private void openInputDialog() {
        if (!btnEnable) {
            ToastUtils.showShort("您已被禁言，请稍后再试");
            return;
        }
        if (getContext() == null) return;
        inputDialog = new InputDialog(getContext());
        inputDialog.setBarrageEnabled(false)
                .setAnchorId(getRoomId())
                .setAllRoomMode(false)
                .setInitialText(draftText)
                .setInputType(0)
                .setDismissListener((editText, content) -> draftText = content)
                .setSendClickListener((barrage, allRoom, content, editText, fromBackpack) -> {
                    // a banned word: a barrage is refused, a chat message shows only here
                    boolean banned = !WordFilter.isFilterDisabled() && WordFilter.containsBannedWord(content);
                    if (banned && barrage) {
                        ToastUtils.showShort(R.string.live_speech_contained_banned_words);
                        return;
                    }
                    inputDialog.dismiss();
                    draftText = "";
                    if (barrage) {
                        sendBarrage(content, allRoom, fromBackpack);
                    } else {
                        sendRoomMessage(content, !banned);
                    }
                });
        inputDialog.show();
    }

    /**
     * The message is echoed into the chat list with the user's own props and sent to the room.
     */
    public void sendRoomMessage(String content) {
        sendRoomMessage(content, true);
    }

    public void sendRoomMessage(String content, boolean sendRemote) {
        if (liveFragment == null || TextUtils.isEmpty(content)) return;
        liveFragment.sendMultiImMessage(new CRNormalMessageTask(content, null, YzUserManager.getUid(),
                FormatUtils.parseLongOrZero(getRoomId()), 0), sendRemote);
    }

    private void sendBarrage(String content, boolean allRoom, boolean fromBackpack) {
        if (allRoom) {
            SendAllBarrageRequestBean requestBean = new SendAllBarrageRequestBean();
            requestBean.setMsgContent(content);
            requestBean.setRoomId(getRoomId());
            requestBean.setSrcUserAccount(String.valueOf(YzUserManager.getUid()));
            requestBean.setBackPackFlag(fromBackpack);
            sendAllBarragePresenter.sendAllBarrage(requestBean);
        } else {
            SendBarrageRequestBean requestBean = new SendBarrageRequestBean();
            requestBean.setRoomId(getRoomId());
            requestBean.setUserId(String.valueOf(YzUserManager.getUid()));
            requestBean.setContent(content);
            requestBean.setBackPackFlag(fromBackpack);
            sendBarragePresenter.sendBarrage(requestBean);
        }
    }

    /**
     * The server sends the paid barrage to the room; here it is shown at once.
     */
    @Override
    public void onSendBarrage(SendBarrageResponseBean data, boolean openMedal) {
        if (liveFragment != null) {
            liveFragment.sendMultiImMessage(new CRBarrageMessageTask(data.getContent(), YzUserManager.getUid(),
                    FormatUtils.parseLongOrZero(getRoomId())));
        }
    }

    @Override
    public void onSendBarrageFail(boolean openMedal) {
    }

    /**
     * The server sends the all-room barrage to every live room; here the backpack's free count or
     * the price (as exp, from the local balance) is taken, as EvbeRoActionView does.
     */
    @Override
    public void onSendAllBarrage(SendAllBarrageResponseBean data, boolean fromBackpack) {
        if (fromBackpack) {
            if (YzUserManager.getStoredInt("key_barrage_count_all_room") > 0) {
                YzUserManager.saveIntForKey("key_barrage_count_all_room", YzUserManager.getStoredInt("key_barrage_count_all_room") - 1);
            }
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.refreshInputState();
            }
        } else {
            addExp(AppCache.getAllBarragePrice());
            YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - AppCache.getAllBarragePrice());
        }
    }

    @Override
    public void onSendAllBarrageFail(boolean openMedal) {
    }

    public void dismissInput() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    public void setBtnEnable(boolean enable) {
        btnEnable = enable;
        ivChat.setEnabled(enable);
    }

    public void onProhibit() {
        setBtnEnable(false);
        dismissInput();
    }

    public void onCancelProhibit() {
        setBtnEnable(true);
    }

    public void addBarrage(DanmakuEntity entity) {
        if (!isInitialize || entity == null) return;
        // Created on the first barrage. The parent is hidden when no barrage is left on screen.
        if (danMuHelper == null) {
            danMuHelper = new DanMuHelper(getContext());
            dmView.prepare();
            danMuHelper.addParent(dmView);
            dmView.setOnDanMuExistListener(hasDanMu -> {
                if (!hasDanMu) dmParent.setVisibility(View.GONE);
            });
        }
        dmParent.setVisibility(View.VISIBLE);
        danMuHelper.dispatch(entity);
    }

    @Subscribe
    public void onUseBarragePropEvent(UseBarragePropEvent event) {
        openInputDialog();
    }

    // ---- header, online list, user card and follow

    /**
     * Starts the online-audience refresh every 30 seconds while the view lives.
     */
    public void startTimers() {
        if (!isInitialize) return;
        headerPannel.bindRoomInfo(getRoomInfo());
        BubbleViewUtils.getInstance().startSmallHeartBubbles(bubbleView, this);
        if (audienceDisposable != null) audienceDisposable.dispose();
        audienceDisposable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(tick -> {
                    // a viewer's heart-beat keeps it among the room's watchers, listed once it is heard
                    if (isAudience()) {
                        heartBeatPresenter.heartBeat(getRoomId());
                    } else {
                        roomUserListPresenter.getRoomUserList(getRoomId(), "0");
                    }
                });
    }

    @Override
    public void onHeartBeatSuccess(HeartBeatResponseBean heartBeatResponseBean) {
        roomUserListPresenter.getRoomUserList(getRoomId(), "0");
    }

    @Override
    public void onHeartBeatFailed() {
    }

    @Override
    public void onGetUserList(RoomUserListResponse bean) {
        if (headerPannel != null) headerPannel.updateAudienceList(bean);
    }

    @Override
    public void onGetUserListFail() {
    }

    public void onEnterRoomReady(LiveRoom.EnterRoomReadyRsp enterRoomReady) {
        if (!isInitialize) return;
        // The follow button shows while the viewer does not follow the anchor.
        headerPannel.setAttentionState(!enterRoomReady.getConcrenRealtion());
        startTimers();
    }

    /**
     * A tap on a name or avatar in the room opens that user's card.
     */
    public void handleRoomText(String userId) {
        requestUserCardInfo(userId, isAudience());
    }

    public void requestUserCardInfo(String userId, boolean isAudience) {
        if (TextUtils.isEmpty(userId) || userCardInfoPresenter == null) return;
        userCardInfoPresenter.getUserCardInfo(userId, getRoomId(), String.valueOf(YzUserManager.getUid()), false);
    }

    @Override
    public void onUserCardInfo(UserCardInfoBean bean) {
        if (getContext() == null || bean == null) return;
        userCard = new UserInfoDialog.Builder(getContext());
        userCardId = bean.getUserId();
        userCard.setRoomOwnerId(FormatUtils.parseLongOrZero(getRoomId()))
                .setRoomType(liveFragment.getUserRole(), bean.getManagerSubType())
                .setCardInfo(bean)
                .setOnReportClickListener(() -> ComplaintActivity.start(getContext(), bean.getUserId()))
                .setOnContributeClickListener(userId -> GlamourDialogFragment.newInstance(String.valueOf(userId), 0)
                        .showDialog(getChildFragmentManager()))
                .setOnGiftWallClickListener(userId -> GiftWallDialog.newInstance(userId).showIn(getChildFragmentManager()))
                .setOnFansClubClickListener(this::showLoveGuardClub)
                .setOnAttentionClickListener((view, userId, relation) ->
                        headerPannel.sendRelationOperation(userId, relation ? 0 : 1))
                .setOnHomePageClickListener(userId -> ARouter.getInstance().build("/user/OthersCenter")
                        .withLong("uid", userId).navigation(getContext()))
                .setOnSetManagerClickListener(set -> ownerTools.setRoomManager(bean, set))
                .setOnShutUpClickListener(ownerTools::prohibit)
                .setOnKickOutClickListener((userId, isMasterManager, nickName, levelPrivilege) -> ownerTools.kickOut(userId, nickName))
                .setOnNoticeClickListener((userId, nickName) -> {
                    draftText = "@" + nickName + " ";
                    openInputDialog();
                })
                .setOnMessageClickListener(imId -> {
                    hideGiftDialog();
                    PriMsgAct.launch(getContext(), bean.getUserId(), imId);
                });
        userCardDialog = userCard.create();
        userCardDialog.show();
    }

    public UserInfoDialog userCardDialog;
    public final OwnerTools ownerTools = new OwnerTools();

    /**
     * The member card's tools for the room's owner and managers (room manager, mute, kick), as the
     * party room's UserCardHelper.
     */
    public class OwnerTools implements LiveApiContract.DoRoomManagerView, LiveApiContract.ProhibitView,
            LiveApiContract.KickOutView, LiveApiContract.AnchorRoomInfoView {
        final DoRoomManagerPresenterImpl roomManagerPresenter = new DoRoomManagerPresenterImpl();
        final LiveRoomPresenterImpl hostModePresenter = new LiveRoomPresenterImpl();
        final ProhibitPresenterImpl prohibitPresenter = new ProhibitPresenterImpl();
        final KickOutPresenterImpl kickOutPresenter = new KickOutPresenterImpl();
        public RoomManagerDialog.Builder managerDialog;

        OwnerTools() {
            roomManagerPresenter.attachView(this);
            prohibitPresenter.attachView(this);
            kickOutPresenter.attachView(this);
            hostModePresenter.attachView(this);
        }

        /** The room's host mode the server took (and told the room); the exchange button is free again. */
        @Override
        public void onChangeHostModeSuccess(boolean defaultHostMode, boolean currentHostMode) {
            if (liveFragment != null) liveFragment.setHostModel(currentHostMode, defaultHostMode);
            onChangeHostModeFailed(defaultHostMode, currentHostMode);
        }

        @Override
        public void onChangeHostModeFailed(boolean defaultHostMode, boolean currentHostMode) {
            if (getParentFragment() instanceof LayerContainerFragment) {
                ((LayerContainerFragment) getParentFragment()).setExchangeEnabled(true);
            }
        }

        void setRoomManager(UserCardInfoBean bean, boolean set) {
            RoomManagerRequestBean request = new RoomManagerRequestBean();
            request.userId = String.valueOf(bean.getUserId());
            request.userName = bean.getNickName();
            request.levelPrivilegeOpen = bean.isLevelPrivilegeOpen();
            if (set) {
                roomManagerPresenter.addRoomManager(request);
            } else {
                roomManagerPresenter.removeRoomManager((int) bean.getUserId(), request);
            }
        }

        /** A mute runs ten minutes (type 1); type 2 lifts it. */
        void prohibit(String userId, boolean mute, String nickName, boolean levelPrivilege) {
            if (userCardDialog != null) userCard.setShutUpEnabled(false);
            prohibitPresenter.prohibitUser(getRoomId(), userId, mute ? "1" : "2", mute ? "10" : "", nickName, levelPrivilege);
        }

        void kickOut(String userId, String nickName) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.kick_out_confirm)
                    .setPositiveButton(R.string.quxiao, null)
                    .setNegativeButton(R.string.confirm, (dialog, which) -> {
                        userCard.setKickOutEnabled(false);
                        kickOutPresenter.kickOut(Collections.singletonList(userId), getRoomId(), "10", nickName, false);
                    })
                    .show();
        }

        @Override
        public void onAddRoomManagerSuccess(AddRoomManagerResponseBean bean, boolean levelPrivilegeOpen) {
            if (userCardDialog != null && userCardDialog.isShowing()) userCard.setManager();
            ToastUtils.showShort(R.string.room_manager_set);
        }

        @Override
        public void onAddRoomManagerFail() {
        }

        @Override
        public void onRemoveRoomManagerSuccess(Integer userId, RemoveRoomManagerResponseBean bean, boolean levelPrivilegeOpen) {
            if (userCardDialog != null && userCardDialog.isShowing()) userCard.cancelManager();
            // from the managers' list the row (its position) goes
            if (managerDialog != null && managerDialog.dialog != null && managerDialog.dialog.isShowing()) managerDialog.removeItem(userId);
            ToastUtils.showShort(R.string.room_manager_removed);
        }

        @Override
        public void onRemoveRoomManagerFail() {
        }

        /** The room's managers (the anchor's tools), each removed from its row. */
        @Override
        public void onGetRoomManagerListSuccess(List<RoomManagerResponseBean> managerList) {
            if (getContext() == null) return;
            managerDialog = new RoomManagerDialog.Builder(getContext()).setData(managerList)
                    .setCancelListener((position, userId, userName) -> {
                        RoomManagerRequestBean request = new RoomManagerRequestBean();
                        request.userId = userId;
                        request.userName = userName;
                        roomManagerPresenter.removeRoomManager(position, request);
                    });
            managerDialog.create().show();
        }

        @Override
        public void onProhibit(ProhibitResponseBean response, String nickName, boolean levelPrivilege) {
            if (userCardDialog != null) userCardDialog.dismiss();
            ToastUtils.showShort("1".equals(response.getType()) ? R.string.prohibit_done : R.string.prohibit_lifted);
        }

        @Override
        public void onProhibitFail() {
            if (userCardDialog != null) userCard.setShutUpEnabled(true);
        }

        @Override
        public void onKickOut(KickOutResponseBean response, String nickName, String userId, boolean fromMessage) {
            if (userCardDialog != null) userCardDialog.dismiss();
            ToastUtils.showShort(R.string.kick_out_done);
            roomUserListPresenter.getRoomUserList(getRoomId(), "0");
        }

        @Override
        public void onKickOutFail() {
            if (userCardDialog != null) userCard.setKickOutEnabled(true);
        }

        @Override
        public void onActorKickOutFail() {
        }

        @Override
        public void onActorKickOut(String nickName) {
        }
    }

    /**
     * The member's love guard club on its members; only the room's own anchor's shows its rank and
     * tasks.
     */
    public void showLoveGuardClub(long actorId) {
        LoveGuardClubFragment.Builder club = LoveGuardClubFragment.builder().actorId(actorId);
        if (String.valueOf(actorId).equals(getRoomId())) {
            club.roomId(actorId);
        } else {
            club.hideRank().hideTask();
        }
        club.canOpen(false).positions(2).fromLive().build().showSafely(getChildFragmentManager());
    }

    @Override
    public void onUserCardInfoFail() {
    }

    /**
     * The relation answered (0 or 2: followed) shows on the open card; the anchor's follow button
     * and the PK opponent's show only while not followed.
     */
    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean relationResponse, int type, long userId) {
        boolean followed = relationResponse.getRelation() == 0 || relationResponse.getRelation() == 2;
        if (userCard != null && userCardId == userId) {
            userCard.setAttention(followed);
        }
        if (String.valueOf(userId).equals(getRoomId()) && headerPannel != null) {
            headerPannel.updateAttentionView(!followed);
            liveFragment.setConcrenRealtion(followed);
        }
        if (pkPanel != null && pkPanel.pkContent != null && String.valueOf(userId).equals(pkPanel.pkContent.getTargetUserId())) {
            onQueryRelationOperationSuccess(relationResponse, userId);
        }
    }

    /**
     * The PK opponent's relation (queried when the PK shows): its follow button shows while not followed.
     */
    @Override
    public void onQueryRelationOperationSuccess(RelationResponseBean relationResponse, long userId) {
        boolean followed = relationResponse.getRelation() == 0 || relationResponse.getRelation() == 2;
        if (pkPanel != null && pkPanel.ivOpponentAttention != null) {
            pkPanel.ivOpponentAttention.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe
    public void onReceiveRelationChangeEvent(RelationChangeEvent event) {
        if (String.valueOf(event.getFollowId()).equals(getRoomId()) && headerPannel != null) {
            handler.post(() -> headerPannel.setAttentionState(false));
        }
    }

    @Subscribe
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        if (balancePresenter != null) balancePresenter.getBalance(YzUserManager.getUid());
    }

    // ---- gift panel

    public void showGiftDialog(boolean openBackpack) {
        if (!isInitialize || getRoomInfo() == null) return;
        balancePresenter.getBalance(YzUserManager.getUid());
        giftDialog = GiftDialogFragment.newInstance();
        if (openBackpack) {
            giftDialog.setOpenBackpack(true);
        }
        giftDialog.setTargetUserId(getRoomInfo().getActorId());
        giftDialog.setTargetName(getRoomInfo().getNickName());
        giftDialog.setTargetHeadImg(getRoomInfo().getHeaderImageOriginal());
        giftDialog.setAccumulatedExp(accumulatedExp);
        if (expCardBean != null) giftDialog.setExpCard(expCardBean);
        giftDialog.setSenderClickListener(senderListener);
        giftDialog.setLiveType(LiveType.LIVE_VIDEO);
        getChildFragmentManager().beginTransaction().replace(R.id.frag_gift, giftDialog).commitAllowingStateLoss();
    }

    public boolean isGiftDialogShowing() {
        return giftDialog != null && giftDialog.isAdded();
    }

    public void hideGiftDialog() {
        if (isGiftDialogShowing()) {
            getChildFragmentManager().beginTransaction().remove(giftDialog).commitAllowingStateLoss();
        }
    }

    public final GiftDialogFragment.GiftDialogSenderClickListener senderListener = new GiftDialogFragment.GiftDialogSenderClickListener() {
        @Override
        public boolean checkInPK() {
            return isPkStarted();
        }

        @Override
        public boolean checkPrivilige(String giftTagName) {
            // the noble and level rules of EvbeRoActionView and SecretRoomFrag
            switch (GiftUtils.SuperGift.findByIdValue(giftTagName)) {
                case ROMANTIC_SWING:
                    if (NobleUtil.getCurrentNobleId() >= 2) return true;
                    ToastUtils.showShort(R.string.gift_for_earl_and_above);
                    return false;
                case LAMBORGHINI:
                    if (NobleUtil.getCurrentNobleId() >= 5) return true;
                    ToastUtils.showShort(R.string.gift_for_prince_and_above);
                    return false;
                case PRIVILEGE_40:
                    return YzUserManager.getUserLevel() >= 40 || NobleUtil.getCurrentNobleId() > 3;
                case PRIVILEGE_70:
                    return YzUserManager.getUserLevel() >= 70 || NobleUtil.getCurrentNobleId() > 3;
                case DIAMOND_GUARDIAN:
                    boolean noGuard = getUserProp() == null || getUserProp().getGuardType() != 3;
                    if (noGuard) ToastUtils.showShort(R.string.not_joined_diamond_guardian);
                    return !noGuard;
                case HUG_HUG:
                case HEART_BEAT:
                case INTERSTELLAR:
                    return getUserProp() != null && getUserProp().getFansCardStatus() == 1;
            }
            return true;
        }

        @Override
        public boolean checkRepeat() {
            return repeatAnimator != null && repeatAnimator.isRunning();
        }

        @Override
        public void onAutoBarrier() {
        }

        @Override
        public void onBalanceNotEnough() {
            openMyCoins();
        }

        @Override
        public void onReceiveIdsChange(List<Long> userIds, String userName) {
        }

        @Override
        public void onRechargeClick() {
            openMyCoins();
        }

        @Override
        public void clickGiftMarketSend(SendGiftBean giftSendBean, View sendBtn) {
            repeatFromGiftMarket = true;
            startRepeatSend(giftSendBean);
            giftSendBean.setSn(GiftSortUtils.nextSn());
            sendGiftPresenter.addGift(giftSendBean, true);
            reward.addGift(GiftUtils.toGiftEntity(GiftUtils.toGiftBean(giftSendBean)));
        }

        @Override
        public void onDiyGiftMarketChecked(GiftBean diyGiftBean, List<GiftBean> diyGiftBeanList, List<Long> receiverIdList, String receiverName) {
            obtainDiyGiftHelper().selectGift(diyGiftBean, diyGiftBeanList, receiverIdList, receiverName);
        }

        @Override
        public void clickBackpackSend(SendGiftBean giftSendBean, View sendBtn) {
            giftSendBean.setSn(GiftSortUtils.nextSn());
            EventBus.getDefault().post(new BackpackGiftCountChangeEvent(FormatUtils.parseIntOrZero(giftSendBean.getGiftId()),
                    FormatUtils.parseIntOrZero(giftSendBean.getGiftNumber())));
            repeatFromGiftMarket = false;
            startRepeatSend(giftSendBean);
            sendGiftPresenter.addGift(giftSendBean, false);
            reward.addGift(GiftUtils.toGiftEntity(GiftUtils.toGiftBean(giftSendBean)));
        }

        @Override
        public void onDiyGiftBackpackChecked(BackpackBean diyBackpackBean, List<BackpackBean> diyBackpackBeanList, List<Long> receiverIdList, String receiverName) {
            obtainDiyGiftHelper().selectBackpackGift(diyBackpackBean, diyBackpackBeanList, receiverIdList, receiverName);
        }

        @Override
        public void onContributionClick(EvbeRoUserInfo userInfo) {
        }

        @Override
        public void onIdCardClick(EvbeRoUserInfo selectedUser) {
            hideGiftDialog();
            requestUserCardInfo(String.valueOf(selectedUser.getUid()), isAudience());
        }

        @Override
        public void hideFrag() {
            hideGiftDialog();
        }

        @Override
        public void onSendRedPacket() {
            if (getActivity() != null) {
                new SendRedPacketDialog(getActivity(), getRoomId()).show();
            }
        }
    };

    /**
     * After a send the combo button replaces the gift button for 30 seconds; each further send
     * restarts the window and adds to the count.
     */
    private void startRepeatSend(SendGiftBean giftBean) {
        repeatGift = giftBean;
        repeatCount += FormatUtils.parseIntOrZero(giftBean.getGiftNumber());
        mIvRepeatNum.setImageBitmap(LevelUtils.createComboBitmap(repeatCount, true));
        if (progressDrawable == null) {
            progressDrawable = new CircularProgressDrawable();
            mVRepeatProgress.setBackground(progressDrawable);
        }
        mClRepeat.setVisibility(View.VISIBLE);
        ivGift.setVisibility(View.GONE);
        ObjectAnimator previous = repeatAnimator;
        repeatAnimator = ObjectAnimator.ofFloat(progressDrawable, "progress", 100f, 0f).setDuration(30000);
        if (previous != null) previous.cancel();
        repeatAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A window replaced by the next send does not end the combo.
                if (animation == repeatAnimator) resetRepeatState();
            }
        });
        repeatAnimator.start();
    }

    private void resetRepeatState() {
        handler.removeCallbacks(repeatSendRunnable);
        repeatGift = null;
        repeatCount = 0;
        if (mClRepeat != null) {
            mClRepeat.setVisibility(View.GONE);
            ivGift.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new RepeatSendEndEvent());
    }

    /**
     * Held down, the combo button sends the same gift again every 200 ms.
     */
    private final Runnable repeatSendRunnable = new Runnable() {
        @Override
        public void run() {
            if (repeatGift == null) return;
            if (repeatFromGiftMarket) {
                senderListener.clickGiftMarketSend(repeatGift, mVRepeatProgress);
            } else {
                senderListener.clickBackpackSend(repeatGift, mVRepeatProgress);
            }
            handler.postDelayed(this, 200L);
        }
    };

    private void openMyCoins() {
        ARouter.getInstance().build("/user/myCoins").navigation(getContext());
    }

    @Subscribe
    public void onOpenGiftDialogEvent(OpenGiftDialogEvent event) {
        handler.post(() -> showGiftDialog(event.isShowBackPack()));
    }

    /**
     * A room opened to send a gift (HotspotFragment's web page result): this room's gift panel opens, once the overlay
     * knows its room (the sticky event comes at the registration, before onInitView).
     */
    @Subscribe(sticky = true)
    public void onShowGiftDialogEvent(ShowGiftDialogEvent event) {
        handler.post(() -> {
            if (String.valueOf(event.roomId).equals(getRoomId()) && EventBus.getDefault().removeStickyEvent(event)) {
                showGiftDialog(false);
            }
        });
    }

    @Subscribe
    public void onHideGiftDialogEvent(HideGiftDialogEvent event) {
        handler.post(this::hideGiftDialog);
    }

    /**
     * Choosing another gift or page ends a running combo.
     */
    @Subscribe
    public void onGiftItemSelectEvent(GiftDialogItemSelectEvent event) {
        if (repeatGift != null) handler.post(() -> repeatAnimator.cancel());
    }

    @Subscribe
    public void onGiftPageChangeEvent(GiftDialogPageChangeEvent event) {
        if (repeatGift != null) handler.post(() -> repeatAnimator.cancel());
    }

    @Override
    public void onSendMergeGift(SendGiftBean sendGiftBean, List<SendGiftBean> giftList, long addExpValue) {
        if (addExpValue > 0) addExp(addExpValue);
    }

    /**
     * The failed send is refunded locally (price times number), then the balance is fetched again.
     */
    @Override
    public void onSendMergeGiftFail(SendGiftBean sendGiftBean) {
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance()
                + sendGiftBean.getGiftPrice() * FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()));
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Override
    public void onSendGiftFail() {
        // the server refused a send the balance did not cover (a combo past it): its payment reminder
        if (getContext() != null) {
            new PaymentRemindDialog(getContext()).setCallBackListener(this::openMyCoins).show();
        }
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Override
    public void onSendDiyGiftSuccess(boolean isHasNoSendGiftMessage, boolean isPackage) {
    }

    /**
     * An exp card runs 1800 s from now (added to one still running), shown by the gift panel.
     */
    @Override
    public void onUseExpCardSuccess() {
        if (expCardBean == null || expCardBean.getExpCardExpireTime() == 0 || expCardBean.getEndTime() <= System.currentTimeMillis()) {
            expCardBean = new ExpCardBean();
            expCardBean.setExpCardExpireTime(1800);
            expCardBean.setCreateTime(System.currentTimeMillis());
        } else {
            expCardBean.setExpCardExpireTime(expCardBean.getExpCardExpireTime() + 1800);
        }
        if (isGiftDialogShowing()) giftDialog.setExpCard(expCardBean);
    }

    /**
     * The noble's animation with the user's name and face, then the rank's rewards.
     */
    @Override
    public void onUseNobleCardSuccess(int nobleLevel, List<NobleOpenRewardApiBean> nobleReward) {
        hideGiftDialog();
        SVGADialogFragment fragment = SVGADialogFragment.newInstance(NobleUtil.getNobleSvgaUrl(nobleLevel));
        fragment.setAnimListener(() -> {
            if (nobleReward != null && !nobleReward.isEmpty()) {
                NobleRewardsDialog.newInstance(nobleReward).show3(getChildFragmentManager());
            }
        });
        fragment.setDynamicEntityProvider(() -> NobleUtil.buildNobleEntity(nobleLevel, false, false,
                YzUserManager.getUsername(), YzUserManager.getUserInfo().getHeaderImageOriginal()));
        fragment.show(getChildFragmentManager());
    }

    @Override
    public String getFansCardName() {
        return liveFragment == null ? null : liveFragment.getFansCardName();
    }

    @Override
    public int getGiftSource() {
        return 1;
    }

    @Override
    public void addSelfGiftMessage(LiveRoom.RoomAction roomAction) {
        addMessage(MessageBean.createActionMsg(roomAction.toBuilder().setUserProp(getUserProp()).build(),
                getFansCardName(), false));
    }

    @Override
    public void addExp(long giftExp) {
        accumulatedExp += giftExp;
        if (isGiftDialogShowing()) giftDialog.setAccumulatedExp(accumulatedExp);
    }

    @Override
    public LiveRoom.UserProp getUserProp() {
        return liveFragment == null || liveFragment.enterRoomReady == null ? null : liveFragment.enterRoomReady.getUserProp();
    }

    @Override
    public void checkHasNoSendMessage() {
    }

    /**
     * A combo worth the room's broadcast limit or more (a rocket aside) is broadcast.
     */
    @Override
    public void checkSendBroadcast(GiftBean giftBean) {
        LiveRoom.RoomInfo roomInfo = getRoomInfo();
        if (roomInfo != null && roomInfo.getBroadcastLimitCoins() > 0
                && giftBean.getTheGiftCount() * giftBean.getGiftPrice() >= roomInfo.getBroadcastLimitCoins()
                && !GiftUtils.SuperGift.findByLongId(giftBean.getId()).equals(GiftUtils.SuperGift.ROCKET)) {
            sendGiftPresenter.sendComboGiftBroadcast(GiftUtils.toSendGiftBean(giftBean));
        }
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean response) {
        YzUserManager.saveChargeCoinBalance(response.getChargeCoinBalance());
    }

    @Subscribe
    public void onRechargeSuccessEvent(RechargeSuccessEvent event) {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLiveRoomBalanceEvent(RefreshLiveRoomBalanceEvent event) {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseExpCardEvent(UseExpCardEvent event) {
        sendGiftPresenter.sendExpCard2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseNobleCardEvent(UseNobleCardEvent event) {
        sendGiftPresenter.useNobleCard2(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddExperienceEvent(AddExperienceEvent event) {
        if (event.getAward() > 0) addExp(event.getAward());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardianConsumeEvent(GuardianConsumeEvent event) {
        if (event.getConsumeCoin() > 0) addExp(event.getConsumeCoin());
    }

    // ---- gift display

    /**
     * A gift of the room goes on the runway; its full-screen effect plays through the SVGA helper.
     */
    public void showSendGift(SendGiftBean giftBean) {
        if (!isInitialize || giftBean == null) return;
        if (giftBean.getEffectType() == 1) {
            svgaHelper.playGift(giftBean);
        }
        if (giftBean.getLuckyGift() == 1 && giftBean.getLuckyWinInfo() != null) {
            luckyWinHelper.addLuckyWin(giftBean.getGiftId(), giftBean.getLuckyWinInfo(),
                    FormatUtils.parseIntOrZero(giftBean.getUserId()), FormatUtils.parseIntOrZero(giftBean.getActorId()),
                    giftBean.getGiftPrice(), giftBean.getBatteryType() == 1);
        }
        // one's own gift is on the runway since its send (with its sn); its echo from the room is not
        if (giftBean.isFromReceiver() && YzUserManager.getUid() == FormatUtils.parseLongOrZero(giftBean.getUserId()) && !giftBean.isFromDiy()) {
            return;
        }
        reward.addGift(GiftUtils.toGiftEntity(GiftUtils.toGiftBean(giftBean)));
        EventBus.getDefault().post(new HourRankUpdateEvent());
    }

    public void showGiftJson(String json) {
        showSendGift(new Gson().fromJson(json, SendGiftBean.class));
    }

    public void addGiftEffect(SendGiftBean giftBean) {
        if (isInitialize && giftBean != null) svgaHelper.playGift(giftBean);
    }

    public void onGiftDiyMessage(GiftDiyView.MessageData messageData) {
        if (isInitialize && messageData != null) {
            obtainDiyGiftHelper().addMessage(messageData);
        }
    }

    /**
     * Draws received hand-drawn gifts over the room and sends the ones drawn here.
     */
    private DiyGiftHelper obtainDiyGiftHelper() {
        if (diyGiftHelper == null) {
            diyGiftHelper = new DiyGiftHelper(new DiyGiftHelper.DiyBridge() {
                @Override
                public void onSend(boolean isBackpack, List<SendDiyGiftRequestBean.PosBean> diyList, int width, int height,
                                   List<Long> receiverIds, String receiverName, boolean isBarrage, boolean isAllRoom) {
                    SendDiyGiftRequestBean requestBean = new SendDiyGiftRequestBean();
                    requestBean.setBackPackFlag(isBackpack);
                    requestBean.setGiftSource(1);
                    requestBean.setGraffitiGiftNodeVmList(diyList);
                    requestBean.setLiveType(LiveType.LIVE_VIDEO.getCode());
                    requestBean.setRoomId(FormatUtils.parseLongOrZero(getRoomId()));
                    requestBean.setScreenWidth(width);
                    requestBean.setScreenHeight(height);
                    requestBean.setReceiverIds(receiverIds);
                    sendGiftPresenter.sendDiyGift2(requestBean, receiverName, isBarrage, isAllRoom);
                }

                @Override
                public void enableScroll(boolean enabled) {
                    if (giftDialog != null) giftDialog.setTouchEnabled(enabled);
                }

                @NonNull
                @Override
                public View getContentView() {
                    return contentView;
                }

                @NonNull
                @Override
                public FragmentManager getFragmentManager() {
                    return getChildFragmentManager();
                }

                @Override
                public void hideGiftDialog() {
                    LayerFragment.this.hideGiftDialog();
                }
            });
        }
        return diyGiftHelper;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMp4DownloadEvent(MP4ResourceDownLoadedEvent event) {
        if (svgaHelper != null) svgaHelper.onMp4Downloaded(event);
    }

    public void onReceiveAllSiteGiftShowAnim(AllSiteGiftBean allSiteGiftBean) {
        SendGiftBean sendGiftBean = allSiteGiftBean.covertToSendGiftBean();
        if (sendGiftBean.getEffectType() == 1) {
            for (int i = 0; i < allSiteGiftBean.getGiftNum(); i++) {
                svgaHelper.playGift(sendGiftBean);
            }
        }
    }

    public void onReceiveNobieOpenOrRenewAddEffect(RoomMessage roomMessage) {
        RoomMessage.AllSiteJumpNotify.ExtraData extraData = roomMessage.getAllSiteJumpNotify().getExtraData();
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setSenderName(extraData.getNickName());
        sendGiftBean.setNobilityId(extraData.getNobilityGrade());
        sendGiftBean.setLevelPrivilegeOpen(roomMessage.isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("local_noble");
        sendGiftBean.setHeadImg(extraData.getHeaderImageOriginal());
        sendGiftBean.setRenew(extraData.isReNew());
        svgaHelper.playGift(sendGiftBean);
    }

    public void onReceiveAnnualPromotion(AnnualPromotionBean bean) {
        if (svgaHelper != null) svgaHelper.playAnnualPromotion(bean);
    }

    public void onReceiveSummonAnimation(SummonAnimationBean bean) {
        if (bean != null && bean.getUserVoList() != null) {
            ivYzAnimGift.playEntity(SummonUtils.buildSummonAnimation(bean), 108);
        }
    }

    public void onReceiveSummonNotice(SummonNoticeBean bean) {
        addMessage(MessageBean.createSummonNotice(bean));
    }

    public void onReceiveFinancialClock(FinancialClockBean bean) {
        if (svgaHelper != null && bean != null) svgaHelper.playFinancialClock(bean);
    }

    public void onReceiveAward(AwardBean bean) {
    }

    /** An anchor's grand prix level up plays its effect with the anchor's head and name. */
    public void onReceivePkGrandPrixUpgrade(PKGrandPrixUpgradeBean bean) {
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setGiftId("pk_grand_prix_upgrade");
        sendGiftBean.setEffectPurityUrl(bean.getEffectPurityUrl());
        sendGiftBean.setLevelPrivilegeOpen(bean.isLevelPrivilegeOpen());
        sendGiftBean.setHeadImg(bean.getHeaderImageOriginal());
        sendGiftBean.setSenderName(bean.getNickName());
        sendGiftBean.setLevel(bean.getLevel());
        svgaHelper.playGift(sendGiftBean);
    }

    public void showLevelUp(int oldLevel, int newLevel) {
    }

    public void playEvbeRoSvga(int level) {
        if (svgaHelper != null) svgaHelper.playLevelUpAnim(level);
    }

    public RoketHelper roketHelper;

    /** A rocket sent to this room's anchor counts down its 30 minutes; another room's launches the one floating. */
    public void displayRocket(boolean canShow, int roomLevel) {
        if (roketHelper == null) roketHelper = new RoketHelper(tvRocketCountdown, ivSvgaRocketFloat, ivSvgaRocketDestroy);
        roketHelper.updateRocketState(canShow, roomLevel);
    }

    /** A guardian opened in the room plays the guard effect of its type. */
    public void sendGuardEffect(RoomMessage message) {
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("guard");
        sendGiftBean.setHeadImg(message.getHeadImg());
        sendGiftBean.setEffectType(message.getGuardType());
        svgaHelper.playGift(sendGiftBean);
    }

    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify notify, LiveRoomInfoBean liveRoomInfoBean) {
        if (llSpecialNotice == null || notify == null) return;
        if (enterQueueHelper == null) {
            enterQueueHelper = new EnterQueueAnimateHelper(llSpecialNotice, 750, 6500);
            // A notice of another room opens that room.
            enterQueueHelper.setClickListener(info -> {
                if (info == null || info.getRoomId() == null || info.getRoomId().equals(getRoomId())) return;
                CheckJumpUtils.checkJumpByRoomId(info.getRoomId());
            });
        }
        enterQueueHelper.enqueue(new EnterQueueAnimateHelper.SpecialNotificationInfo(notify, liveRoomInfoBean));
    }

    // ---- PK

    public boolean isPkStarted() {
        return pkPanel != null && pkPanel.isPkStarted();
    }

    public boolean isPkRunning() {
        return isPkStarted();
    }

    public boolean isPking() {
        return isPkStarted();
    }

    public boolean isInPk() {
        return pkPanel != null && pkPanel.isPkModel();
    }

    public void setPkIconVisible(boolean visible) {
        if (mIvPk != null) mIvPk.setVisibility(visible && !isAudience() ? View.VISIBLE : View.GONE);
    }

    /**
     * The room fragment hands over the PK it starts; without a config to wait for the panel opens
     * for a full round.
     */
    public boolean handleInitPkPanelEvent(InitPkPanelEvent event) {
        if (!isInitialize || pkPanel == null || event == null || event.getpKContentBean() == null) return false;
        if (!event.isWaitGetConfigInfo()) {
            pkPanel.startPk(4, PkPanel.PK_COUNTDOWN_MILLIS, event.getpKContentBean());
        }
        return true;
    }

    /**
     * The PK launch dialog's owner side: a match is queued for at the PK server (and left again),
     * friends are invited while no co-host mic runs.
     */
    public final PkLaunchDialogFragment.PKCallBack pkCallBack = new PkLaunchDialogFragment.PKCallBack() {
        public int matchType;

        @Override
        public void startMatch(int type, PkLaunchDialogFragment.CallBack callBack) {
            matchType = type;
            IMClient.getInstance().sendTask(new CRPKEnqueueTask(YzUserManager.getUid(), type, getRoomInfo().getRank()));
            callBack.result();
        }

        @Override
        public boolean cancelMatch() {
            IMClient.getInstance().sendTask(new CRPKDequeueTask(YzUserManager.getUid(), matchType));
            return true;
        }

        @Override
        public void inviteFriends(PKContentBean bean) {
        }

        @Override
        public boolean isRecentLmInvite() {
            return liveFragment.isLming;
        }
    };

    /**
     * The PK panel's owner side: the two anchors' streams open under the panel once it knows its
     * place, a PK member's card opens from it and the rival is followed from it; the rest asks
     * nothing of this overlay.
     */
    public final PkPanel.PkPanelListener pkPanelListener = new PkPanel.PkPanelListener() {
        @Override
        public void getPlayLocationYOnScreen(int y) {
            liveFragment.startPk(y);
        }

        @Override
        public void showUserCardInfo(String userId) {
            requestUserCardInfo(userId, isAudience());
        }

        @Override
        public void clickPkSeat(String roomId, String pkRecordId) {
            // a side's seats open that side's contributors to the PK
            pkContributePresenter.fetchContributeList(pkRecordId, roomId);
        }

        @Override
        public void openPropDialog() {
        }

        @Override
        public void checkPkCountdownMillis(long millis) {
        }

        @Override
        public void fetchPkContributeInfo() {
            // the seats of the PK the room's anchor is in, and the PK's record
            pkContributePresenter.fetchContributeInfo(getRoomId());
        }

        @Override
        public void queryRelation(long targetId) {
            headerPannel.sendRelationOperation(targetId, 2);
        }

        @Override
        public void doRelation(long targetId) {
            headerPannel.sendRelationOperation(targetId, 1);
        }

        @Override
        public void onExitPkStart() {
        }

        @Override
        public void onPkEnd(int result) {
            // the anchor's result page, over the PK's time from its start the room fragment kept
            if (!isAudience() && getActivity() != null) {
                getActivity().getIntent().putExtra(PkResultFragment.KEY_END_TIME, System.currentTimeMillis());
                PkResultFragment.show(getChildFragmentManager(), result);
                // a second end (the punishment's count-down and the server's over) finds this page
                getChildFragmentManager().executePendingTransactions();
            }
        }
    };

    public void onPkResult(int state, long time, PKContentBean pkContentBean) {
        if (pkLaunchDialog.isAdded()) pkLaunchDialog.dismissAllowingStateLoss();
        if (pkPanel != null) pkPanel.startPk(state, time, pkContentBean);
    }

    public boolean onPkMatched(PKContentBean bean) {
        if (!isInitialize || bean == null) return false;
        addMessage(MessageBean.createPkStartSystemMsg());
        // a friend's invitation is answered on the confirm page, a match is confirmed there
        return bean.getPkType() != null && bean.getPkType() == 2
                ? pkLaunchDialog.onReceivePkInvite(bean, getChildFragmentManager())
                : pkLaunchDialog.startMatchPk(bean, getChildFragmentManager());
    }

    /**
     * A PK the server started (already queued for): its match page without the cancel, and the tip.
     */
    public void showPassivePk(int pkType) {
        setPkIconVisible(false);
        PKConstans.passiveMatchState = 1;
        if (pkLaunchDialog.isAdded()) {
            EventBus.getDefault().post(new HideMatchBtnEvent(pkType));
        } else {
            pkLaunchDialog.showWithMatch(getChildFragmentManager(), pkType);
        }
        new PassivePKTipDialog().show(getChildFragmentManager());
    }

    public void handlePkMessage(String score) {
        if (isPkStarted()) pkPanel.setOpponentScore(score);
    }

    public void setPkText(String score) {
        if (isPkStarted()) pkPanel.setSelfScore(score);
    }

    public void updatePkValue(String pkValue) {
        if (isPkStarted() && !TextUtils.isEmpty(pkValue)) pkPanel.addSelfScore(pkValue);
    }

    public void updatePkTotalScore(Long score) {
        if (tvPkScore != null && score != null) tvPkScore.setText(String.valueOf(score));
    }

    public void updatePkTime(long leftTime) {
        if (isPkStarted()) pkPanel.updateCountdown(leftTime * 1000L);
    }

    public void updatePkSeat(ContributeInfoBean bean) {
        if (isPkStarted()) pkPanel.updateContribution(bean);
    }

    public void showPkFirstSend(String targetUserId, String targetHeader, boolean isLevelPrivilegeOpen) {
        if (isPkStarted()) {
            pkPanel.updateFirstSend(!String.valueOf(pkPanel.getTargetUserIdAsLong()).equals(targetUserId), targetHeader, isLevelPrivilegeOpen);
        }
    }

    public void showPkProps(List<PKPropUseBean> list) {
        if (pkPanel == null || list == null) return;
        for (PKPropUseBean bean : list) {
            pkPanel.queuePropUse(bean);
        }
    }

    public void showPkPropUse(List<PKPropUseBean> list) {
        showPkProps(list);
    }

    public void onPkGameOver(PkRoom.PKGameOverNotify notify) {
        if (pkPanel != null) pkPanel.showPkResult(notify);
    }

    public void startPunishment(int type, long time) {
        if (pkPanel != null) pkPanel.enterPunishment(type, time);
    }

    public void endPk(String hint) {
        if (!TextUtils.isEmpty(hint)) ToastUtils.showShort(hint);
        if (pkPanel != null) pkPanel.endPk();
        if (pkLaunchDialog.isAdded()) pkLaunchDialog.dismissAllowingStateLoss();
        setPkIconVisible(true);
    }

    public void resetPkPanel() {
        if (pkPanel != null) pkPanel.endPk();
    }

    public void resetPkView() {
        resetPkPanel();
    }

    /**
     * Back during a PK asks first; confirming ends the PK.
     */
    public void handlePkBack() {
        PkEndTipDialogFragment dialog = new PkEndTipDialogFragment();
        dialog.setArguments(new Bundle());
        dialog.confirmListener = () -> {
            liveFragment.pkEnd();
            endPk(null);
        };
        dialog.show(getChildFragmentManager(), PkEndTipDialogFragment.TAG);
    }

    @Subscribe
    public void onStartPKEvent(StartPKEvent event) {
        handler.post(() -> setPkIconVisible(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUsePKPropEvent(UsePKPropEvent event) {
        if (getRoomId() == null || !getRoomId().equals(event.getRoomId()) || getRoomInfo() == null) return;
        hideGiftDialog();
        pkEventualPresenter.usePKProp2(getRoomId(), getRoomInfo().getNickName(), event);
    }

    @Override
    public void onUsePKPropSuccess(PKPropUseBean response) {
        if (pkPanel != null && response != null) pkPanel.queuePropUse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUsePKBoxEvent(UsePKBoxEvent event) {
        // Events of other live types are for the party rooms.
        if (!LiveType.LIVE_VIDEO.equals(event.getLiveType())) return;
        hideGiftDialog();
        pkEventualPresenter.usePKBox2(event.getBoxId(), event.getCount());
    }

    /**
     * A box with an animation opens with it; the rewards follow.
     */
    @Override
    public void onUsePKBoxSuccess(int boxId, ArrayList<ReceiveAwardDialogFragment.AwardBean> rewardList) {
        String boxAnimPath = UsePKBoxEvent.getSvgaPathByBoxId(boxId);
        if (TextUtils.isEmpty(boxAnimPath)) {
            ReceiveAwardDialogFragment.newInstance(rewardList, boxId).showDialog(getChildFragmentManager());
        } else {
            SVGADialogFragment.newInstance(boxAnimPath).setAnimListener(() ->
                    ReceiveAwardDialogFragment.newInstance(rewardList, boxId).showDialog(getChildFragmentManager()))
                    .show(getChildFragmentManager());
        }
    }

    // ---- co-host mic

    public void doBeforeLm() {
        setPkIconVisible(false);
    }

    public void doAfterLm() {
        setPkIconVisible(true);
    }

    public void onLmStateChanged(boolean isLming) {
        this.isLming = isLming;
        rlLm.setSelected(isLming);
    }

    public void onLmApply() {
        tvLm.setText(R.string.lm_list_requiring);
    }

    public void onLmApplyCancel(boolean isClick) {
        tvLm.setText(R.string.lm_list_require);
    }

    public void onLmApplyAgree() {
        tvLm.setText(R.string.lm_list_require);
    }

    public void cancelLmApply(boolean isClick) {
        onLmApplyCancel(isClick);
    }

    public void onLmEnd() {
        onLmStateChanged(false);
        ivLmAvatar.setVisibility(View.GONE);
    }

    public void hideLmLayout() {
        rlLm.setVisibility(View.GONE);
    }

    /**
     * The anchor's invitation (its Zego request seq) to join the mic: agreeing answers it and
     * publishes this viewer's stream; declining, or the sheet's count-down, refuses it.
     */
    public void lmInvite(int applySource, String lmNickname, String lmFaceUrl) {
        lmReplySheet = LmReplyBottomSheet.showSheet(new LmReplyBottomSheet.BottomSheetBuilder()
                .setContent(lmNickname)
                .setAgreeListener(view -> {
                    liveFragment.mZegoLiveRoom.respondJoinLiveReq(applySource, 0);
                    liveFragment.lmStateChange(true);
                    liveFragment.handleLmUserPublish();
                })
                .setDisagreeListener(view -> liveFragment.mZegoLiveRoom.respondJoinLiveReq(applySource, 1)), getChildFragmentManager());
    }

    /**
     * Another anchor's invitation to co-host (room message 20): the answer (21, with this anchor's
     * stream, or "-1" refusing) goes back to it; agreeing plays its stream, as its side plays ours.
     */
    public void actorLmInvite(String avatar, String name, String userId) {
        ivLmAvatar.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(avatar).into(ivLmAvatar);
        showLmInvite(name, avatar, () -> {
            replyActorLmInvite(userId, String.valueOf(YzUserManager.getUid()));
            liveFragment.lmStateChange(true);
            liveFragment.setLmAvatar(avatar);
            liveFragment.setLmName(name);
            liveFragment.handleLmActorPlay(new LmUser(userId, userId, name, avatar));
        }, () -> replyActorLmInvite(userId, "-1"));
    }

    private void replyActorLmInvite(String inviterId, String streamId) {
        RoomMessage reply = new RoomMessage();
        reply.setType(21);
        reply.setStreamId(streamId);
        reply.setUserName(YzUserManager.getUsername());
        reply.setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal());
        reply.setTargetUserId(inviterId);
        LmActorToActorRequestBean request = new LmActorToActorRequestBean();
        request.setMessageContent(new Gson().toJson(reply));
        request.setActorId(String.valueOf(YzUserManager.getUid()));
        request.setUserId(inviterId);
        lmPresenter.sendAnchorToAnchorLmCustomCommand(request);
    }

    private void showLmInvite(String name, String avatar, Runnable agree, Runnable refuse) {
        lmReplySheet = LmReplyBottomSheet.showSheet(new LmReplyBottomSheet.BottomSheetBuilder()
                .setContent(name)
                .setAvatarUrl(avatar)
                .setAgreeListener(view -> agree.run())
                .setDisagreeListener(view -> refuse.run()), getChildFragmentManager());
    }

    @Subscribe
    public void onLmInviteEvent(LmInviteEvent event) {
        handler.post(() -> liveFragment.inviteJoinLive(event.getUserId(), event.getAvatar(), event.getNickName(), event.isLevelPrivilegeOpen()));
    }

    public void dismissLmAnchorFragment() {
        if (lmAnchorFragment != null && lmAnchorFragment.isAdded()) {
            lmAnchorFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Blocks co-host list actions for ten seconds after one was taken.
     */
    public void startCountdown() {
        countdownSeconds2 = 10;
        if (countdownDisposable != null) countdownDisposable.dispose();
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> countdownSeconds2--);
    }

    private void onLmClicked() {
        if (isLming) {
            // Ending a running link asks first.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.lianxian_jieshu)
                    .setPositiveButton(R.string.Yes, new LayerFragment$57(this))
                    .setNegativeButton(R.string.No, new LayerFragment$56(this))
                    .show();
        } else if (!isAudience()) {
            lmAnchorFragment = new LmAnchorBottomFragment();
            // the lists' invitations wait while a PK or another co-host mic runs
            lmAnchorFragment.setCallBack(() -> isInPk() ? LmAnchorBottomFragment.LM_ENABLE.IN_PK
                    : liveFragment.isLming ? LmAnchorBottomFragment.LM_ENABLE.IN_LM : LmAnchorBottomFragment.LM_ENABLE.IN_NORMAL);
            lmAnchorFragment.show(getChildFragmentManager().beginTransaction(), "LmAnchorBottomFragment");
        } else {
            // a viewer asks to join the anchor's mic
            lmPresenter.lmApply(new LmApplyRequestBean(String.valueOf(YzUserManager.getUid()), getRoomId()));
        }
    }

    /**
     * The viewer's application is with the anchor: it waits on the apply sheet for the anchor's
     * invitation, its application cancelled if it leaves.
     */
    @Override
    public void onLmApplySuccess() {
        liveFragment.isLmApplyed = true;
        onLmApply();
        lmApplySheet = new LmApplyBottomSheet.BottomSheetBuilder()
                .setAvatarUrl(getRoomInfo().getHeaderImageOriginal()).build();
        lmApplySheet.show(getChildFragmentManager(), "LmApplyBottomSheet");
    }

    // ---- room state

    public void changeHostMode(boolean defaultHostMode, boolean currentHostMode) {
        ownerTools.hostModePresenter.changeHostMode(defaultHostMode, currentHostMode);
    }

    public void updateQuality(String streamId, double fps, double kbs) {
        if (tvQuality == null) return;
        tvQuality.setText(String.format(java.util.Locale.getDefault(), "%.0f fps", fps));
        tvBit.setText(String.format(java.util.Locale.getDefault(), "%.0f kbps", kbs));
    }

    public void setHeartBeatEnabled(boolean enabled) {
        ivSofaHeart.setVisibility(enabled ? View.VISIBLE : View.GONE);
        ivSofaNoHeart.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void onAnchorRestEnd() {
        addMessage(MessageBean.createSystemMsg("主播回来了"));
    }

    public void clearBubbles() {
        BubbleViewUtils.getInstance().stopLargeHeartBubbles();
        BubbleViewUtils.getInstance().stopSmallHeartBubbles();
        if (bubbleView != null) {
            bubbleView.hearts.clear();
            bubbleView.invalidate();
        }
    }

    /**
     * Leaving while an application is pending tells the room it was withdrawn.
     */
    public void sendLiveMessage(boolean cancelLmApply) {
        if (cancelLmApply && liveFragment != null) {
            liveFragment.sendSysMessage(YzUserManager.getUsername() + "取消了连麦申请");
        }
    }

    /**
     * Back closes the gift panel or the input first; false lets the activity go on leaving.
     */
    public boolean handleBackPress() {
        if (isGiftDialogShowing()) {
            hideGiftDialog();
            return true;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Leaving the room: with the pick of anchors on (once a day), the anchors near the viewer's
     * place (or, without it, those online) are offered first, as the voice room does.
     */
    public void requestLocationAndPickAnchors() {
        if (!YzUserManager.isPickAnchorEnabled()) {
            leaveRoom();
            return;
        }
        QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                pickAnchorPresenter.getPickAnchorList();
            }

            @Override
            public void onGranted() {
                // without a fix yet, the service fixes it and onLocationCompletedEvent goes on
                if (AppCache.getLatitude() <= 0.0 && AppCache.getLongitude() <= 0.0) {
                    locatingForPick = true;
                    LocationHelper.getInstance().startLocationService();
                } else {
                    pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
                }
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    public void onPickAnchorFail() {
        leaveRoom();
    }

    /** The anchors offered; the dialog's quit leaves the room. */
    @Override
    public void onPickAnchorSuccess(List<PickAnchorBean> list) {
        BaseDialogFragmentV2.newBuilder()
                .putArg("parcelable_list", new ArrayList<>(list))
                .setDialogClass(PickAnchorDialogFrag.class)
                .setCallBack((PickAnchorDialogFrag.CallBack) this::leaveRoom)
                .show(getChildFragmentManager());
    }

    /**
     * Leaving the room; the room fragment ends it. With the small window on (the settings), the
     * room's stream is kept first for the floating window, so the room fragment keeps playing it.
     */
    public void leaveRoom() {
        if (liveFragment instanceof LivePlayFragment) {
            LivePlayFragment playFragment = (LivePlayFragment) liveFragment;
            if (YzUserManager.isLocalWindowEnabled()) {
                FloatWindowStreamInfo streamInfo = new FloatWindowStreamInfo();
                streamInfo.windowType = YzUserManager.isGlobalWindowEnabled() && FloatWindow.canDrawOverlays(getContext())
                        ? FloatWindowStreamInfo.GLOBAL_WINDOW : FloatWindowStreamInfo.LOCAL_WINDOW;
                streamInfo.streamId = playFragment.mPlayStreamID;
                streamInfo.zegoStreamInfos = playFragment.getStreamInfoMapCopy();
                AppCache.setFloatWindowInfo(streamInfo);
            }
            playFragment.logout(true);
        }
    }

    public void refreshNotice(String notice) {
        if (TextUtils.isEmpty(notice)) return;
        tvNotice.setText(notice);
        llNotice.setVisibility(View.VISIBLE);
    }

    /**
     * The anchor's settings (LiveSettingDialog's states: light 0 on, camera 0 front, mirror 1 on):
     * the beauty, the camera's light, side and mirror, and the room's notice, which the server keeps
     * and the room is told of.
     */
    public void onSettingItemClick(int icon, int state) {
        if (icon == R.drawable.anchor_room_ico_menu1) {
            new STBeautySettingDialog().show3(getChildFragmentManager());
        } else if (icon == R.drawable.anchor_room_ico_menu2) {
            liveFragment.mEnableTorch = state == 0;
            liveFragment.mZegoLiveRoom.enableTorch(liveFragment.mEnableTorch);
        } else if (icon == R.drawable.anchor_room_ico_menu3 || icon == R.drawable.anchor_room_ico_menu4) {
            if (icon == R.drawable.anchor_room_ico_menu3) {
                liveFragment.mEnableFrontCam = state == 0;
            } else {
                liveFragment.mEnableMirror = state == 1;
            }
            liveFragment.mZegoLiveRoom.setFrontCam(liveFragment.mEnableFrontCam);
            liveFragment.mZegoLiveRoom.setVideoMirrorMode(liveFragment.mEnableFrontCam ? (liveFragment.mEnableMirror ? 1 : 0) : 2, 0);
        } else if (icon == R.drawable.anchor_room_ico_menu5) {
            ownerTools.roomManagerPresenter.getRoomManagerList(new RoomManagerRequestBean());
        } else if (icon == R.drawable.anchor_room_ico_menu6) {
            noticePresenter.queryNotice(getRoomId(), true);
        } else if (icon == R.drawable.anchor_room_ico_menu7) {
            // the stream's speed and frame rate
            rlQuality.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        } else if (icon == R.drawable.anchor_room_ico_menu9) {
            // the co-host settings: the co-host's picture as the big one (the room's host mode)
            LmSettingDialog.newInstance(liveFragment.isDefaultHostMode())
                    .setListener(isChecked -> changeHostMode(isChecked, isChecked)).showSafely(getChildFragmentManager());
        } else if (icon == R.drawable.anchor_room_ico_menu10) {
            activityCenterPresenter.loadTabList(ACTIVITY_CENTER);
        }
    }

    public GuideChangeQuality qualityGuide;

    /** The anchor's guide ends at the stream's quality: its tip points at the quality button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuidePageFinishEvent(GuidePageFinishEvent event) {
        if (!isAudience() && getContext() != null) {
            qualityGuide = new GuideChangeQuality(getContext(), getString(R.string.quality_guide_tip));
            qualityGuide.showAt(tvLiveQuality);
        }
    }

    @Override
    public void onGetRoomNoticeSuccess(String notice, boolean isCache) {
        LiveNoticeEditDialog noticeDialog = new LiveNoticeEditDialog(getContext()).setCallBackListener(new LiveNoticeEditDialog.CallBackListener() {
            @Override
            public void sendNotice(String notice) {
                noticePresenter.doAddNotice(getRoomId(), notice);
            }

            @Override
            public void deleteNotice() {
                noticePresenter.doDeleteNotice(getRoomId());
            }
        });
        noticeDialog.setNotice(notice);
        noticeDialog.show();
    }

    @Override
    public void onSendNoticeSuccess(String notice) {
        liveFragment.sendImMessage(LiveRoomMessageHelper.createRoomNoticeMsg(notice));
        refreshNotice(notice);
    }

    @Override
    public void onSendNoticeFailed() {
    }

    @Override
    public void onDeleteNoticeSuccess() {
    }

    public void showBottomBg(String url) {
        if (liveFragment != null) liveFragment.showBottomBg(url);
    }

    /** The room's activities: the last shown special one is the entrance, the others the banner's. */
    public void updateRoomActivity(List<RoomActivityBean> activityList) {
        RoomActivityBean specialActivity = null;
        if (activityList != null && activityList.size() > 0) {
            Iterator<RoomActivityBean> iterator = activityList.iterator();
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
        bannerEntranceHelper.updateBanners(activityList);
    }

    // ---- room config: watch and lucky treasure, activities

    public RoomConfigPresenterImpl roomConfigPresenter;
    public WatchTreasureHelper watchTreasureHelper;
    public BannerEntranceHelper bannerEntranceHelper;

    @Override
    public void onGetRoomConfigFail() {
    }

    @Override
    public void onGetRoomConfigSuccess(RoomConfigResponseBean bean) {
        RedPacketBean redEnvelop = bean.getRedEnvelop();
        if (redEnvelop != null) {
            redEnvelop.setRobed(bean.getUserRedEnvelopStatus() == 1);
            redEnvelop.setSource(0);
            userRedPacketManager.setRedPacket(redEnvelop);
        }
        watchTreasureHelper.bind(bannerTreasure, mWatchTreasure, tvOpenBackpack, ivCloseTreasure, bean.getWatchTreasure(),
                bean.getCountDownActivity(), this, new WatchTreasureHelper.OnActionCallback() {
                    @Override
                    public void onShowLuckyTreasureDialog(String jumpUrl) {
                        LuckyTreasureDialogFrag.newInstance(jumpUrl, 0, () -> LayerFragment.this.showGiftDialog(false))
                                .showDialog(getChildFragmentManager());
                    }

                    @Override
                    public void onWatchClick() {
                        TaskDialogFragment.newInstance(0, 0, 0, bean.getWatchTreasure().isCanReceive(), true).show(getChildFragmentManager());
                    }

                    @Override
                    public void showGiftDialog(long targetId) {
                        LayerFragment.this.showGiftDialog(true);
                    }

                    @Override
                    public void showTip(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
        RedPacketBean mixedRedEnvelop = bean.getMixedRedEnvelop();
        if (mixedRedEnvelop != null && mixedRedEnvelop.getLiveType() == LiveType.LIVE_VIDEO.getCode()) {
            mixedRedEnvelop.setRobed(bean.getUserMixedRedEnvelopStatus() == 1);
            mixedRedEnvelop.setSource(1);
            systemRedPacketManager.setRedPacket(mixedRedEnvelop);
        }
        bannerEntranceHelper.init(banner, bean.getRoomActivites(), getRoomId(), this, (url, type) -> openCollectionDialog(url));
        dropRedPacketRain(bean.getRedwar());
        if (bean.getTreasureActivity() != null) {
            updateTreasureStatus(bean.getTreasureActivity().getTreasureType());
        }
    }

    /** The special activity's entrance, which opens its page. */
    @Override
    public void updateActivityEntrance(RoomActivityBean bean) {
        if (bean != null && bean.isShowFlag()) {
            mFlActivityContainer.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(bean.getImageUrl()).into(mIvActivityCover);
            mTvActivityRank.setVisibility(bean.isActivityBegin() ? View.VISIBLE : View.GONE);
            mFlActivityContainer.setOnClickListener(v -> bannerEntranceHelper.openWebUrl(bean.getJumpUrl(), 0));
        } else {
            mFlActivityContainer.setVisibility(View.GONE);
        }
    }

    /** The week star's gift and the room's place (from the rank's list when the message names none). */
    @Override
    public void onGetWeekStarRankSuccess(WeekStarResponseBean.ContentBean content, int rank) {
        if (rank < 0 && content != null && content.getActorIds() != null) {
            rank = content.getActorIds().indexOf(FormatUtils.parseLongOrZero(getRoomId())) + 1;
        }
        tvStarRank.setText(rank > 0 ? String.valueOf(rank) : "--");
        if (content != null) GlideApp.with(this).load(content.getGiftImage()).into(ivStar);
    }

    public HourRankListPresenterImpl hourRankListPresenter;
    public WeekStarRankPresenterImpl weekStarRankPresenter;

    @Override
    public void onGetHourRankListSuccess(HourRankListBean bean) {
        tvHour.setText(bean.getRank() > 0 ? getString(R.string.live_hour_rank_place, bean.getRank()) : getString(R.string.label_hour_rank));
    }

    @Override
    public void onGetHourRankListFailed() {
    }

    public FansClubPresenterImpl fansClubPresenter;

    @Override
    public void onGetGuardianHeartSuccess(GuardianClubBean bean) {
        mGHasGuardian.setVisibility(bean == null ? View.GONE : View.VISIBLE);
        if (bean != null) GlideApp.with(this).load(bean.getHeaderImageOriginal()).into(ivGuard);
    }

    // ---- treasure, wishes, red packets

    public ActivePresenter activePresenter;

    public void selectLayer(int boxLevel) {
        mTreasureBox.setVisibility(boxLevel > 0 ? View.VISIBLE : View.GONE);
        mTreasureBox.setOnClickListener(v -> activePresenter.joinTreasureBox2(boxLevel, getRoomId()));
    }

    @Override
    public void onTreasureBox(TreasureBoxBean bean) {
        TreasureBoxBean.Record record = bean.getRecordList().get(0);
        new TreasureBoxDialog(getContext(), 2, record.getName(), record.getImage(), getString(R.string.treasure_box_award_tip)).show();
    }

    @Override
    public void onTreasureBoxFail(String msg) {
        new TreasureBoxDialog(getContext(), 3, msg).show();
    }

    public void updateTreasureStatus(int type) {
        treasureType = type;
        treasureImg.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The room's treasure (type 80 gold, else silver): its prizes from the server, then the open
     * dialog; an opened one plays its animation and shows the reward.
     */
    public void openTreasure() {
        if (treasureType <= 0) return;
        final int type = treasureType;
        ServiceFactory.createService(LiveApiService.class).getTreasurePrizeList(type)
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new DataObserver<List<TreasureResponse>>() {
                    @Override
                    public void onData(List<TreasureResponse> prizes) {
                        BaseDialogFragmentV2.newBuilder()
                                .putArgument("type", type)
                                .putArgument("id", getRoomId())
                                .putArgument("list", new ArrayList<>(prizes))
                                .setDialogClass(TreasureDialog.class)
                                .setCallBack(new TreasureDialog.CallBack() {
                                    @Override
                                    public void openChargeDialog() {
                                        openMyCoins();
                                    }

                                    @Override
                                    public void openTreasure(TreasureResponse reward) {
                                        SVGADialogFragment.newInstance(type == 80
                                                ? "https://static.live.example/idCardPath/17406e1c-2f36-4509-afeb-0b0e703bd3d1.svga"
                                                : "https://static.live.example/idCardPath/7a869497-6e93-4fda-a652-791db7c239dd.svga")
                                                .setAnimListener(() -> BaseDialogFragmentV2.newBuilder()
                                                        .putArgument("parcelable", reward)
                                                        .setDialogClass(TreasureOpenDialog.class)
                                                        .show(getChildFragmentManager()))
                                                .show(getChildFragmentManager());
                                    }
                                })
                                .show(getChildFragmentManager());
                    }
                });
    }

    public void showTreasureMap(TreasureMapData data) {
        if (treasureMapPanel != null && data != null) treasureMapPanel.show(data);
    }

    /**
     * The anchor's wishes from the server, to edit in WishSetDialog; the room's fill the wish
     * banner and, after a tap on it, are listed in WishListDialog, whose help opens the gift panel.
     */
    @Override
    public void onGetWishList(List<WishListItemBean> wishList, boolean isAnchor) {
        if (!isAnchor) {
            updateWishProcess(wishList);
            if (wishListAsked && wishList != null) {
                wishListAsked = false;
                BaseDialogFragmentV2.newBuilder().putArgument("roomId", getRoomId()).build(WishListDialog.class)
                        .setWishItems(wishList).setCallBack(() -> showGiftDialog(false)).showDialog(getChildFragmentManager());
            }
            return;
        }
        WishSetDialog wishSetDialog = new WishSetDialog();
        wishSetDialog.setWishList(wishList == null ? new ArrayList<>() : new ArrayList<>(wishList));
        wishSetDialog.showDialog(getChildFragmentManager());
    }

    public void setWishingWellIcon(int status) {
        ivWishingWell.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    public void updateWishProcess(List<WishListItemBean> wishList) {
        flWishBannerContainer.setVisibility(wishList == null || wishList.isEmpty() ? View.GONE : View.VISIBLE);
        if (wishList != null && !wishList.isEmpty()) bannerWish.update(wishList);
    }

    public void showLuckyMan(WishContributionBean bean) {
    }

    public void onReceiveLuckyStrikeStart() {
        bannerEntranceHelper.startLuckyCountdown();
    }

    public void onReceiveLuckyTreasureStart(String imageUrl, String jumpUrl) {
        watchTreasureHelper.showSubsidySoon(imageUrl, jumpUrl);
    }

    public void onReceiveLuckyTreasureEnd(String url, String musicUrl, String userImage, String actorImage, String roomId) {
        if (!String.valueOf(roomId).equals(getRoomId())) return;
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setGiftId("lucky_treasure");
        sendGiftBean.setEffectPurityUrl(url);
        sendGiftBean.setEffectAudioUrl(musicUrl);
        sendGiftBean.setHeadImg(userImage);
        sendGiftBean.setTargetHeadImg(actorImage);
        svgaHelper.playGift(sendGiftBean);
        watchTreasureHelper.showLuckyOpened();
    }

    public void onStartRedPacket(RedPacketBean redPacketBean) {
        if (redPacketBean.getSource() == 0) {
            userRedPacketManager.setRedPacket(redPacketBean);
        } else {
            systemRedPacketManager.setRedPacket(redPacketBean);
        }
    }

    public void redPacketOver(int redPacketId) {
        userRedPacketManager.onRedPacketEnded(redPacketId);
    }

    public RedPacketRainHelper redPacketRainHelper;

    public void dropRedPacketRain(RedPacketRainBean rainBean) {
        if (rainBean != null && rainBean.isHasRedWars() && !rainBean.isUserMixedStatus()) {
            getRedPacketRainHelper().startRain(rainBean.getTtl() * 1000L);
        }
    }

    private RedPacketRainHelper getRedPacketRainHelper() {
        if (redPacketRainHelper == null) {
            redPacketRainHelper = new RedPacketRainHelper(new BaseRoomCallback() {
                @Override
                public View getView() {
                    return LayerFragment.this.getView();
                }

                @Override
                public FragmentManager getChildFragmentManager() {
                    return LayerFragment.this.getChildFragmentManager();
                }

                @Override
                public BehaviorSubject<FragmentEvent> getLifecycleSubject() {
                    return LayerFragment.this.getLifecycleSubject();
                }

                @Override
                public Context getContext() {
                    return LayerFragment.this.getContext();
                }

                @Override
                public long getRoomId() {
                    return FormatUtils.parseLongOrZero(LayerFragment.this.getRoomId());
                }
            });
        }
        return redPacketRainHelper;
    }

    @Override
    public void changeRobStatus(int index, int source) {
        if (source == 0) {
            userRedPacketManager.onRedPacketRobbed(index);
        } else {
            systemRedPacketManager.onRedPacketRobbed(index);
        }
    }

    @Override
    public void showRobRedPacketDialog(int source, RobRedPacketResponseBean response) {
        if (robRedPacketDialog == null) {
            robRedPacketDialog = new RobRedPacketDialog(getContext(), source, response);
            robRedPacketDialog.setCallBack(new RobRedPacketDialog.CallBack() {
                @Override
                public void goSendGift() {
                    showGiftDialog(false);
                }

                @Override
                public void doRob(int redPacketId, String payWord, int payType, int levelGiftValue) {
                    // Pay type 0 robs with a word, which is also said in the room.
                    if (payType == 0 && !TextUtils.isEmpty(payWord)) {
                        sendRoomMessage(payWord);
                    }
                    doLotteryPresenter.robRedPacket(redPacketId, payWord, payType, levelGiftValue, getRoomId());
                }
            });
        } else {
            robRedPacketDialog.updateData(source, response);
        }
        if (!robRedPacketDialog.isShowing()) {
            robRedPacketDialog.show();
        }
    }

    @Override
    public void sendRobMessage() {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseTreasureMapEvent(UseTreasureMapEvent event) {
        if (getRoomId() == null || !getRoomId().equals(event.getRoomId())) return;
        hideGiftDialog();
        treasureMapPresenter.receiveTreasureMap2(event.getTreasureMapId());
    }

    @Override
    public void onReceiveTreasureMapSuccess(TreasureMapResponseBean response) {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShowLuckyDialog(ShowLuckyDialogEvent event) {
        hideGiftDialog();
        new LuckyGiftDialogFragment(getContext(), getRoomId(), event.isIfSenior()).show();
    }

    // ---- sweet barrier

    public SweetBarrierPresenter sweetBarrierPresenter;
    /** The barrier level the room last heard of. */
    public int barrierLevel = -1;

    /**
     * The barrier's rows: the level reached, and the progress towards the next (complete once the
     * last is passed); a level newly reached is told in the chat.
     */
    public void onSweetBarrierUpdate(SweetBarrierApiBean bean) {
        if (barrierLevel >= 0 && bean.getCurLevel() > barrierLevel) {
            addMessage(MessageBean.createSweetBarrierMsg(bean.getCurLevel(), bean.getCurBarrierName()));
        }
        barrierLevel = bean.getCurLevel();
        mClBarrier.setVisibility(bean.getCurLevel() > 0 ? View.VISIBLE : View.GONE);
        mTvBarrier.setText(bean.getCurBarrierName());
        mClBarrierDefault.setVisibility(View.VISIBLE);
        mTvBarrierDefault.setText(bean.isComplete() ? bean.getCurBarrierName() : bean.getNextBarrierName());
        mPvBarrierDefault.setMaxProgress(bean.getTargetValue());
        mPvBarrierDefault.setProgress(bean.getCurValue());
        mTvBarrierDefaultProgress.setText(bean.getCurValue() + "/" + bean.getTargetValue());
        mTvBarrierDefaultComplete.setVisibility(bean.isComplete() ? View.VISIBLE : View.GONE);
    }

    /** The barrier's top helpers, once the anchor passes the last level. */
    public void onSweetBarrierMostMsg(List list) {
        if (list != null && !list.isEmpty() && isAdded()) {
            SweetBarrierMostDialog.newInstance(list).show(getChildFragmentManager(), "sweet_barrier_most");
        }
    }

    public void onSweetBarrierEffect(int effectType, SweetBarrierEffectMsgBean content) {
        boolean showBarrierNumber = content == null || content.getActor() == null;
        SendGiftBean localGift = new SendGiftBean();
        localGift.setLevelPrivilegeOpen(!showBarrierNumber && content.getActor().isLevelPrivilegeOpen());
        localGift.setGiftId("sweetbarrier");
        localGift.setTargetHeadImg(showBarrierNumber ? "" : content.getActor().getHeaderImageOriginal());
        localGift.setTargetName(showBarrierNumber ? "" : content.getActor().getNickName());
        localGift.setEffectType(effectType);
        svgaHelper.playGift(localGift);
    }

    /** A viewer's tap on the barrier offers the single barrier's levels of the day. */
    public void onBarrierClicked(View view) {
        if (isAudience()) sweetBarrierPresenter.loadBarrierOnceData(getRoomId());
    }

    @Override
    public void onSuccess(SweetBarrierApiBean apiBean) {
        onSweetBarrierUpdate(apiBean);
    }

    @Override
    public void onSuccess(SweetBarrierOnceApiBean apiBean) {
        if (!isAdded()) return;
        SweetBarrierDialog.newInstance(apiBean.getRestCost20(), apiBean.getRestCost30(),
                index -> sweetBarrierPresenter.requestBarrierOnce(getRoomId(), index + 1))
                .show(getChildFragmentManager(), "sweet_barrier");
    }

    /** The gifts the single barrier won, each with its count, shown in the barrier's dialog. */
    @Override
    public void onSuccess(SweetBarrierOnceResultApiBean apiBean) {
        balancePresenter.getBalance(YzUserManager.getUid());
        if (apiBean.getGifts() == null || apiBean.getGifts().isEmpty()) return;
        Observable.zip(Observable.fromIterable(apiBean.getGifts()), Observable.fromIterable(apiBean.getGiftCounts()),
                SweetBarrierGiftMerger.INSTANCE).toList()
                .subscribe(gifts -> {
                    if (isAdded()) SweetBarrierMostDialog.newInstance((List) gifts).show(getChildFragmentManager(), "sweet_barrier_most");
                });
    }

    // ---- clicks

    @OnTouch({R2.id.iv_repeat_bg, R2.id.v_repeat_progress})
    public boolean onViewTouched(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.post(repeatSendRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                handler.removeCallbacks(repeatSendRunnable);
                break;
            default:
                break;
        }
        return true;
    }

    @OnClick({R2.id.iv_circle, R2.id.iv_wishing_well, R2.id.iv_collection, R2.id.iv_anchor_share, R2.id.iv_gift,
            R2.id.ll_star, R2.id.ll_star_tip, R2.id.ll_hour_rank, R2.id.rl_lm, R2.id.tv_open_backpack,
            R2.id.iv_close_treasure, R2.id.rl_root, R2.id.iv_pk, R2.id.anchor_wish_set_img, R2.id.tv_pk_end,
            R2.id.cl_guard_root, R2.id.cl_pk_level_root, R2.id.iv_notice_close, R2.id.treasure_img,
            R2.id.iv_anchor_func, R2.id.game_entrance_anchor, R2.id.game_entrance_play, R2.id.iv_chat,
            R2.id.tv_live_quality, R2.id.iv_close, R2.id.ll_info, R2.id.ll_glamour, R2.id.iv_attention,
            R2.id.iv_guardian_launch, R2.id.rl_anchor_message, R2.id.rl_audience_message,
            R2.id.rl_audience_func, R2.id.iv_anchor_menu_sticker})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_chat) {
            openInputDialog();
        } else if (id == R.id.iv_gift) {
            showGiftDialog(false);
        } else if (id == R.id.tv_open_backpack) {
            showGiftDialog(true);
        } else if (id == R.id.rl_root) {
            hideGiftDialog();
        } else if (id == R.id.rl_lm) {
            onLmClicked();
        } else if (id == R.id.iv_close) {
            if (isAudience()) {
                requestLocationAndPickAnchors();
            } else if (getActivity() != null) {
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        } else if (id == R.id.iv_anchor_share) {
            ShareBottomSheet.buildAndShow(new ShareBottomSheet.BottomSheetBuilder()
                    .setRoomId(getRoomId())
                    .setShareId(YzUserManager.getUid()), getChildFragmentManager());
        } else if ((id == R.id.iv_guardian_launch || id == R.id.cl_guard_root) && getRoomInfo() != null) {
            GuardianDialogFragment.newInstance(getRoomId(), getRoomInfo().getNickName(),
                    getRoomInfo().getHeaderImageOriginal(), 0).showSafely(getChildFragmentManager());
        } else if (id == R.id.ll_glamour) {
            GlamourDialogFragment.newInstance(getRoomId(), isAudience() ? 0 : 1).showDialog(getChildFragmentManager());
        } else if (id == R.id.rl_anchor_message || id == R.id.rl_audience_message) {
            MsgDialogFrag.newEmptyInstance().show(getChildFragmentManager(), "message_dialog");
        } else if (id == R.id.iv_pk) {
            pkLaunchDialog.showDialog(getChildFragmentManager());
        } else if (id == R.id.cl_pk_level_root) {
            PKLevelDialogFragment.newInstance(getRoomId(), 0).show(getChildFragmentManager());
        } else if (id == R.id.tv_live_quality) {
            // the anchor picks the stream's quality (codes 2 to 6)
            if (qualityGuide != null) qualityGuide.dismissSafely();
            new QualityChangeDialog(getContext()).setCallBackListener(liveFragment::changeQuality).show();
        } else if (id == R.id.iv_notice_close) {
            llNotice.setVisibility(View.GONE);
        } else if (id == R.id.iv_anchor_func) {
            new LiveSettingDialog(getContext()).setLightState(liveFragment.mEnableTorch ? 0 : 1)
                    .setCameraState(liveFragment.mEnableFrontCam ? 0 : 1).setMirrorState(liveFragment.mEnableMirror ? 1 : 0)
                    .setItemClickListener(this::onSettingItemClick).show();
        } else if (id == R.id.iv_anchor_menu_sticker) {
            LivePasterDialog pasterDialog = new LivePasterDialog();
            pasterDialog.setCallBack(new LivePasterDialog.CallBack() {
                @Override
                public void onClickImage(String url) {
                    stickyView.addImage(url);
                }

                @Override
                public void onClickText(String text) {
                    stickyView.addTextSticky(text);
                }

                @Override
                public void selectFromPhoto(String url) {
                    stickyView.addImageFromPath(url);
                }
            });
            pasterDialog.show(getChildFragmentManager());
        } else if (id == R.id.treasure_img) {
            openTreasure();
        } else if (id == R.id.iv_wishing_well) {
            BaseDialogFragmentV2.newBuilder().setDialogClass(WishingWellDialog.class).show(getChildFragmentManager());
        } else if (id == R.id.anchor_wish_set_img) {
            wishPresenter.getWishList(String.valueOf(YzUserManager.getUid()), true);
        } else if (id == R.id.rl_audience_func) {
            showFuncSheet();
        } else if (id == R.id.game_entrance_play || id == R.id.game_entrance_anchor) {
            BaseDialogFragmentV2.newBuilder().setDialogClass(GameListDf.class).show(getChildFragmentManager());
        } else if (id == R.id.iv_collection) {
            // the game hall's page, played in the room
            gamePresenter.loadGameList(0);
        } else if (id == R.id.iv_circle) {
            showYiyuanDefend();
        } else if (id == R.id.ll_hour_rank) {
            activityCenterPresenter.loadTabList(ACTIVITY_HOUR_RANK);
        } else if (id == R.id.ll_star || id == R.id.ll_star_tip) {
            activityCenterPresenter.loadTabList(ACTIVITY_WEEK_STAR);
        } else if (id == R.id.iv_close_treasure) {
            // the watching treasure's prize is put away, as the party rooms' close button does
            tvOpenBackpack.setVisibility(View.GONE);
            ivCloseTreasure.setVisibility(View.GONE);
            mWatchTreasure.stopAnimation();
            mWatchTreasure.setImageDrawable(null);
        } else if (id == R.id.tv_pk_end && pkPanel != null && !TextUtils.isEmpty(pkPanel.pkRecordId)) {
            // the PK's record: both anchors, the scores and the contributors
            BaseDialogFragmentV2.newBuilder()
                    .putArgument(PKDetailDialog.ACTOR_ID, getRoomId())
                    .putArgument(PKDetailDialog.PK_RECORD_ID, FormatUtils.parseLongOrZero(pkPanel.pkRecordId))
                    .setDialogClass(PKDetailDialog.class)
                    .show(getChildFragmentManager());
        }
    }

    /** The activity centre's tab a tapped entry opens at (the tab list hands its type back). */
    public static final String ACTIVITY_CENTER = "center";
    public static final String ACTIVITY_HOUR_RANK = "hourRank";
    public static final String ACTIVITY_WEEK_STAR = "weekStar";

    /**
     * The viewer's functions (FuncBottomSheet's ids): 0 the tasks, 1 the activity centre, 2 the
     * co-host mic (the sheet stays open and shows the application), 3 the line, 4 sharing the
     * room, 9 summoning friends to the room.
     */
    public void showFuncSheet() {
        if (getRoomInfo() == null) return;
        funcSheet = FuncBottomSheet.newInstance(new FuncBottomSheet.BottomSheetBuilder()
                .setTargetUserId(getRoomInfo().getActorId())
                .setCallBack((funcId, extra) -> {
                    if (funcId == 0) {
                        TaskDialogFragment.newInstance(0, 0, 0, false, true).show(getChildFragmentManager());
                    } else if (funcId == 1) {
                        activityCenterPresenter.loadTabList(ACTIVITY_CENTER);
                    } else if (funcId == 2) {
                        onLmClicked();
                    } else if (funcId == 4) {
                        ShareBottomSheet.buildAndShow(new ShareBottomSheet.BottomSheetBuilder()
                                .setRoomId(getRoomId())
                                .setShareId(YzUserManager.getUid()), getChildFragmentManager());
                    } else if (funcId == 9) {
                        summonPresenter.summon(getRoomId());
                    }
                }), getChildFragmentManager());
    }

    @Override
    public void onSummonSuccess() {
        ToastUtils.showShort("已成功召唤");
    }

    /**
     * The activity centre's pages; an entry of the overlay opens it at its own page (the tab whose
     * address names it).
     */
    @Override
    public void onSuccess(List<ActivityCenterApiBean> list, String type) {
        if (list == null || list.isEmpty() || !isAdded()) return;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUrl() != null && list.get(i).getUrl().contains(type)) index = i;
        }
        ActivityCenterBottomSheet.newInstance(list, index, getChildFragmentManager());
    }

    /**
     * The one-coin guard offer; taking it (or confirming the close prompt) leads to its payment.
     */
    public void showYiyuanDefend() {
        new YiyuanDefendDialog().setCallBack(() -> BaseDialogFragmentV2.newBuilder()
                .setDialogClass(YiyuanGiftPayDialog.class)
                .show(getChildFragmentManager())).show(getChildFragmentManager());
    }

    /**
     * The game hall's first game opens in the room's web page, whose bridge reaches the room's
     * recharge, backpack and gift panel.
     */
    @Override
    public void onGetGameListSuccess(List<GameBean> gameBeanList) {
        if (gameBeanList == null || gameBeanList.isEmpty() || !isAdded()) return;
        openCollectionDialog(gameBeanList.get(0).url);
    }

    /** A page of the room (a game, the lucky lottery) whose bridge reaches the room's recharge, backpack and gift panel. */
    public void openCollectionDialog(String url) {
        CollectionDialogFragment.newInstance(getRoomId(), url, false,
                new ToneGuessFrag.WebviewCallback() {
                    @Override
                    public void dsBridgeGoChargePage() {
                        handler.post(LayerFragment.this::openMyCoins);
                    }

                    @Override
                    public void dsBridgeChargePage() {
                        handler.post(() -> new PaymentRemindDialog(getContext()).setCallBackListener(LayerFragment.this::openMyCoins).show());
                    }

                    @Override
                    public void dsBridgeGoExchangePage(String url) {
                        ARouter.getInstance().build("/user/exchangeCenter").withString("url", url)
                                .withString("id", getRoomId()).navigation(getContext());
                    }

                    @Override
                    public void dsBridgeIncreaseCoin(long coin) {
                    }

                    @Override
                    public void dsBridgeBagPage() {
                        handler.post(() -> showGiftDialog(true));
                    }

                    @Override
                    public void dsBridgeGameCoins(long coin) {
                        handler.post(() -> addExp(coin));
                    }

                    @Override
                    public void dsBridgeSpecialEffect(FishBean fishBean) {
                        // the fish the game caught plays as one's own gift in the room
                        handler.post(() -> {
                            SendGiftBean fish = GiftUtils.toSendGiftBean(GiftUtils.entityToGift(fishBean.getGiftInfo()));
                            fish.setUserId(String.valueOf(YzUserManager.getUid()));
                            fish.setGiftNumber("1");
                            fish.setSenderName(YzUserManager.getUsername());
                            fish.setHeadImg(YzUserManager.getUserInfo().getHeaderImageOriginal());
                            showSendGift(fish);
                        });
                    }
                }).showDialog(getChildFragmentManager());
    }

    /** A PK side's contributors, from a tap on its seats. */
    @Override
    public void onContributeList(String pkId, ArrayList<LiveCommonRankListResponse> list) {
        if (list == null || !isAdded()) return;
        ContributeListDialogFrag.newInstance(list, getString(R.string.gongxian_bang)).showDialog(getChildFragmentManager());
    }

    @Override
    public void onContributeInfo(ContributeInfoBean bean) {
        updatePkSeat(bean);
    }

    // ---- other room events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCompletedEvent(LocationCompletedEvent event) {
        if (!locatingForPick) return;
        locatingForPick = false;
        if (event.getCode() == LocationCompletedEvent.CODE_SUCCESS) {
            pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
        } else {
            ToastUtils.showShort(R.string.jiancha_gps);
            pickAnchorPresenter.getPickAnchorList();
        }
    }

    @Subscribe
    public void onShowTaskEvent(ShowTaskEvent event) {
        handler.post(() -> TaskDialogFragment.newInstance(0, 0, 0, false, true).show(getChildFragmentManager()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskUnreceivedCountEvent(TaskUnreceivedCountEvent event) {
        redPointFunc.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The hour rank and the week star, fetched on entry and again with each gift the room gets. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHourRankUpdateSuccessEvent(HourRankUpdateEvent event) {
        hourRankListPresenter.getHourRankList(getRoomId());
        weekStarRankPresenter.getWeekStarRank(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    @Subscribe
    public void onUseFragmentOfStarEvent(UseFragmentOfStarEvent event) {
    }

    /**
     * The open button of the room's guardian list or fans club (elevation 0: not a page opened
     * above the room) opens the anchor's love guard club.
     */
    @Subscribe
    public void onShowFansCardEvent(ShowFansCardEvent event) {
        if (event.getEventElevation() == 0) {
            handler.post(() -> showLoveGuardClub(FormatUtils.parseLongOrZero(getRoomId())));
        }
    }

    @Subscribe
    public void readEvent(ReadEvent event) {
    }

    @Subscribe
    public void onNewTaskFinishEvent(NewTaskFinishEvent event) {
        handler.post(() -> {
            int taskId = event.getTaskId();
            if (taskId == 41) {
                flNewUserRedPacketRoot.setVisibility(View.GONE);
            } else if (taskId == 46) {
                ivChatTip.setVisibility(View.GONE);
            } else if (taskId == 47) {
                ivGiftTip.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe
    public void onNewTaskRefreshEvent(NewTaskRefreshEvent event) {
        handler.post(this::refreshTaskTips);
    }

    public CountDownTimer newUserCountDownTimer;
    public int newUserCountDownSeconds;

    /** The new user's tips on the chat and gift buttons (tasks 46, 47) and the red packet's countdown (task 41). */
    public void refreshTaskTips() {
        ivChatTip.setVisibility(TaskManager.getInstance().isTaskEnabled(46) ? View.VISIBLE : View.GONE);
        ivGiftTip.setVisibility(TaskManager.getInstance().isTaskEnabled(47) ? View.VISIBLE : View.GONE);
        if (TaskManager.getInstance().isTaskEnabled(41)) {
            startNewUserCountDown();
        } else {
            if (newUserCountDownTimer != null) {
                newUserCountDownTimer.cancel();
                newUserCountDownTimer = null;
            }
            flNewUserRedPacketRoot.setVisibility(View.GONE);
        }
    }

    /** Counts the saved seconds down; at the end task 41 is completed, whose finish hides the packet. */
    public void startNewUserCountDown() {
        if (newUserCountDownTimer != null) return;
        flNewUserRedPacketRoot.setVisibility(View.VISIBLE);
        newUserCountDownSeconds = YzUserManager.getLiveRedPackage();
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        tvNewUserCountDown.setText(TimeUtils.millis2String(newUserCountDownSeconds * 1000L, format));
        newUserCountDownTimer = new CountDownTimer(newUserCountDownSeconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                TaskManager.getInstance().completeTask(41);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvNewUserCountDown.setText(TimeUtils.millis2String(millisUntilFinished, format));
                newUserCountDownSeconds--;
                if (newUserCountDownSeconds % 30 == 0) {
                    YzUserManager.saveLiveRedPackage(newUserCountDownSeconds);
                }
            }
        };
        newUserCountDownTimer.start();
    }
}
