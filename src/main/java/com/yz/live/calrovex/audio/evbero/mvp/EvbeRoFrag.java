/*
 * Runs the party voice-room screen: the bound views show seven seat windows, chat, gifts, red
 * packets and animations, while EvbeRoManager holds room and seat state and EvbeRoReq sends room
 * requests. Server pushes reach the view and provider callbacks and are routed to helper objects
 * such as the message helper, the animation helper, LmHelper and the red-packet managers.
 * onInitView registers EventBus and creates the presenters before the room managers and helpers,
 * because setting up the helpers already fires presenter requests. onReadyToShowView then loads
 * the background, joins audio and syncs seats, and onDestroyView releases everything and leaves
 * the room. Shared fields cache seat centre points for gift flights and runway row positions for
 * win overlays.
 */
package com.yz.live.calrovex.audio.evbero.mvp;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnTouch;

import cn.brivovia.im.sdk.IMClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.dalmelia.msg.chatroom.CRActionMessageTask;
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
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.AppConstants;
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
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.event.AddExperienceEvent;
import com.yz.live.basicres.event.AudienceExitRoomEvent;
import com.yz.live.basicres.event.KickOutEvbeRoEvent;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.event.EvbeRoJsBridgeEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.SecretRoomEvent;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.CustomRegisterEvent;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.PresenterUtils;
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
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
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
import com.yz.live.calrovex.audio.evbero.rich.RichHelper;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAnchorActivity;
import com.yz.live.calrovex.audio.evbero.ui.activity.EvbeRoAudienceActivity;
import com.yz.live.calrovex.audio.evbero.ui.dialog.InviteDialog;
import com.yz.live.calrovex.audio.evbero.ui.fragment.VerticalBaseFragment;
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoGiftView;
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoWindow;
import com.yz.live.calrovex.audio.evbero.util.EmojiHelper;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoMsgHelper;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoSVGAHelper;
import com.yz.live.calrovex.audio.evbero.util.SVGACallbackAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
 * 派对房
 */
@CustomRegisterEvent
public class EvbeRoFrag extends VerticalBaseFragment implements EvbeRoView, IEvbeRoProvider
        , LiveApiContract.SendGiftView,
        CommonContract.BalanceView, LiveApiContract.RoomConfigView,
        LiveApiContract.DoLotteryView, LiveApiContract.LocChangeView, LiveApiContract.AudienceRoomInfoView,
        LiveApiContract.PickAnchorView, RoomCallback, LiveApiContract.GetProhibitStatusView {

    /**
     * The two entry bars, rvMsg and dmView are handed together to EvbeRoMsgHelper in
     * initMsgHelper, which then drives them; they are not written directly elsewhere in this
     * class.
     */
    @BindView(R.id.comeMsgHighLevel)
    public ComeMsgHighLevelLinearLayout comeMsgHighLevel;
    @BindView(R.id.comeMsgLowLevel)
    public ComeMsgGroupLinearLayout comeMsgLowLevel;
    @BindView(R.id.actionView)
    public EvbeRoActionView actionView;
    @BindView(R.id.rv_msg)
    public RecyclerView rvMsg;
    @BindView(R.id.danMuView)
    public DanMuView dmView;
    @BindView(R.id.mSvgaFindWord)
    public SVGAImageView mSvgaFindWord;
    @BindView(R.id.state_view)
    public SecretStateView stateView;
    @BindView(R.id.secret_view)
    public ImageView secret_view;
    /**
     * Parent for the gold win animation that showWinningAnim plays when the lucky win belongs to
     * the current user.
     */
    @BindView(R.id.giftFrameLayout)
    public FrameLayout giftFrameLayout;
    /**
     * Exposed through getRtmpContainer; this class adds nothing to it directly.
     */
    @BindView(R.id.flAudienceRtmp)
    public FrameLayout flAudienceRtmp;
    /**
     * User-source red packets (source 0) are drawn here by userRedPacketManager, and mixed or
     * system ones (source 1) in systemRedPacketRoot.
     */
    @BindView(R.id.userRedPacketRoot)
    public FrameLayout userRedPacketRoot;
    @BindView(R.id.systemRedPacketRoot)
    public FrameLayout systemRedPacketRoot;
    /**
     * The top, middle and bottom images are filled with three vertical crops of one background
     * image in updateBackground; the top one is resized to status bar height plus 54dp in
     * initImmersionBar.
     */
    @BindView(R.id.mBgTop)
    public ImageView mBgTop;
    @BindView(R.id.mBgMid)
    public ImageView mBgMid;
    @BindView(R.id.mBgBootom)
    public ImageView mBgBootom;
    /**
     * Receives the same middle crop as mBgMid, and is exposed through getRtmpOver.
     */
    @BindView(R.id.mIvRtmpOver)
    public ImageView mIvRtmpOver;
    /**
     * Gift runway whose combo callbacks drive sendComboGifts and winning cleanup; its measured top
     * and height also place win overlays through rewardLayoutRunnable.
     */
    @BindView(R.id.reward)
    public GiftRunwayLayout reward;
    /**
     * Draws gifts flying from a sender point to one or more seat centre points taken from
     * pointMap.
     */
    @BindView(R.id.evbeRoGiftView)
    public EvbeRoGiftView evbeRoGiftView;
    @BindView(R.id.rainView)
    public RainView rainView;
    @BindView(R.id.mStatusView)
    public View mStatusView;
    @BindView(R.id.cl_content)
    public View mClContent;
    /**
     * The repeat-send button parts are exposed through getters, and their touches are handled by
     * onViewTouched.
     */
    @BindView(R.id.iv_repeat_num)
    public ImageView mIvRepeatNum;
    @BindView(R.id.tv_repeat_num)
    public TextView mTvRepeatNum;
    @BindView(R.id.cl_repeat)
    public ConstraintLayout mClRepeat;
    @BindView(R.id.v_repeat_progress)
    public View mVRepeatProgress;
    @BindView(R.id.root_view)
    public ConstraintLayout rootView;
    /**
     * Host for the queued all-site notification banners; EnterQueueAnimateHelper is built on it
     * the first time a notice arrives.
     */
    @BindView(R.id.llSpecialNotice)
    public ConstraintLayout llSpecialNotice;
    @BindView(R.id.tv_rocket_countdown)
    public TextView tvRocketCountdown;
    /**
     * ivSvgaBg plays the room's dynamic background; ivSvgaBarrier plays the sweet barrier effect.
     * Both are stopped and cleared in onDestroyView.
     */
    @BindView(R.id.ivSvgaBg)
    public SVGAImageView ivSvgaBg;
    @BindView(R.id.ivSvgaBarrier)
    public SVGAImageView ivSvgaBarrier;
    /**
     * Shared animation surface: EvbeRoSVGAHelper is built on it, and summon animations are played
     * on it directly.
     */
    @BindView(R.id.ivYzAnimGift)
    public YzAnimationView ivYzAnimGift;
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * The treasure banner, its animation, the backpack text and the close icon are all passed to
     * watchTreasureHelper.bind once the room config arrives.
     */
    @BindView(R.id.banner_treasure)
    public MyBanner bannerTreasure;
    @BindView(R.id.tv_openBackpack)
    public TextView tvOpenBackpack;
    @BindView(R.id.iv_close_treasure)
    public ImageView ivCloseTreasure;
    @BindView(R.id.svga_watchTreasure)
    public SVGAImageView mWatchTreasure;

    /**
     * Screen y positions of the runway's first row and of its one-third and two-thirds marks, set
     * by rewardLayoutRunnable. A value of 0 means not yet measured, and checkWinningLocation then
     * falls back to fixed dp offsets.
     */
    public int rewardTop;
    public int rewardMiddleFirst;
    public int rewardMiddleSecond;

    /**
     * Seven seat windows. The list index is the seat index used across this class: index 0 is the
     * chair (onChair, and the chair user in onAnchorLocChangeNotify), and bench position p of a
     * seat notify maps to window p + 1.
     */
    @BindViews({R.id.party_room_window_0, R.id.party_room_window_1, R.id.party_room_window_2, R.id.party_room_window_3
            , R.id.party_room_window_4, R.id.party_room_window_5, R.id.party_room_window_6})
    public List<EvbeRoWindow> mEvbeRoActionViews;

    /**
     * Helpers created in initRoomManagers and its init steps. evbeRoManager is set to null in
     * onDestroyView, which is why several callbacks check it before use.
     */
    public LmHelper lmHelper;
    public EvbeRoReq evbeRoReq;
    public EvbeRoManager evbeRoManager;
    public EvbeRoMsgHelper msgHelper;
    public RichHelper richHelper;
    public BannerEntranceHelper bannerEntranceHelper;
    public EvbeRoAudioController audioController;
    /**
     * Two independent managers that share one click callback; a packet's source picks the manager,
     * 0 for the user one and anything else for the system one.
     */
    public RedPacketManager userRedPacketManager, systemRedPacketManager;
    public UserCardHelper userCardHelper;
    public EvbeRoHeadPanel headPanel;
    public EvbeRoSVGAHelper svgaHelper;
    public EnterQueueAnimateHelper enterQueueHelper;
    public WinningManager winningManager;
    /**
     * Keeps the last shown private-chat dialog so that a finished private room or an accepted
     * invite can dismiss it while it is still added.
     */
    public SecretDialogFragment secretDialog;
    public WatchTreasureHelper watchTreasureHelper;
    /**
     * Built on first use and reused afterwards, with new data pushed in through updateData.
     */
    public RobRedPacketDialog robRedPacketDialog;
    /**
     * Main-looper handler used by the message helper and by the delayed room finishes; all of its
     * callbacks are removed in onDestroyView.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in leaveRoom when the user closes the room with role 2, and passed to
     * evbeRoManager.leaveRoom in onDestroyView.
     */
    public boolean exitAsAnchor;
    /**
     * Splits the runway's inner height into thirds. Example: top 100 and inner margin 20 give
     * rewardTop 120; with bottom 420 the height is 300, so rewardMiddleFirst is 220 and
     * rewardMiddleSecond is 320. It returns early while the runway view is absent.
     */
    public Runnable rewardLayoutRunnable = () -> {
        if (null == reward) {
            return;
        }
        rewardTop = reward.getTop() + reward.getInnerMarginTop();
        int rewardHeight = reward.getBottom() - rewardTop;
        rewardMiddleFirst = rewardTop + rewardHeight / 3;
        rewardMiddleSecond = rewardTop + (rewardHeight * 2) / 3;
    };
    /**
     * Seat index mapped to that window's centre on screen. It is filled only while empty, so the
     * first complete measurement is reused for later gift flights.
     */
    public Map<Integer, PointF> pointMap = new HashMap<>();
    public SendGiftPresenterImpl sendGiftPresenter;
    public BalancePresenterImpl balancePresenter;
    public RoomConfigPresenterImpl roomConfigPresenter;
    public DoLotteryPresenterImpl doLotteryPresenter;
    public LocChangePresenterImpl locChangePresenter;
    /**
     * Unclaimed task counts, null until onHasTaskNotReceiveSuccess; readers treat a null value as
     * 0 for each count.
     */
    public HasTaskNotReceiveResponseBean taskNotReceive;
    public AudienceRoomInfoPresenterImpl audienceRoomInfoPresenter;
    public PickAnchorPresenterImpl pickAnchorPresenter;
    public GetProhibitStatusPresenterImpl prohibitStatusPresenter;

    /**
     * Same as newInstanceWithFlag with the third flag set to true.
     */
    public static EvbeRoFrag newInstance(long id, boolean audience) {
        return newInstanceWithFlag(id, audience, true);
    }

    /**
     * Packs the room id, the audience flag and the flag under the keys "id", "audience" and
     * "bool"; anything reading these arguments depends on these exact key names.
     */
    public static EvbeRoFrag newInstanceWithFlag(long id, boolean audience, boolean isHands) {
        Bundle b = new Bundle();
        b.putLong("id", id);
        b.putBoolean("audience", audience);
        b.putBoolean("bool", isHands);
        EvbeRoFrag frag = new EvbeRoFrag();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void getCurrentSendToViewsPointAndAnim(SendGiftBean sendGiftBean, PointF giftViewPoint, int state) {
        // Seat centres are measured lazily on the first gift. When a window still has zero width
        // (not laid out yet) the loop stops, so seats from that window on are missing until a
        // later call finds the map empty again.
        if (pointMap.size() == 0) {
            for (int i = 0; i < mEvbeRoActionViews.size(); i++) {
                EvbeRoWindow emoji = mEvbeRoActionViews.get(i);
                if (emoji.getWidth() == 0) {
                    break;
                }
                int[] p = new int[2];
                emoji.getLocationOnScreen(p);
                // Centre = top-left corner on screen plus half the size, using integer halves.
                // Example: corner (40, 300) with size 120×140 gives (100, 370).
                pointMap.put(i, new PointF(p[0] + emoji.getWidth() / 2, p[1] + emoji.getHeight() / 2));
            }
        }
        List<PointF> list = new ArrayList<>();
        // Every listed receiver adds an entry, looked up by the index carried in its bean; a seat
        // absent from pointMap yields a null entry.
        for (MyMultiAnchorGiftBean semmaBean : sendGiftBean.getSendToUsers()) {
            list.add(pointMap.get(semmaBean.getIndex()));
        }
        PointF[] targetPmp = new PointF[list.size()];
        list.toArray(targetPmp);
        // The flight starts at the sender's own seat when the current user holds one, and
        // otherwise at giftViewPoint.
        int index = evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid());
        if (index >= 0) {
            evbeRoGiftView.playGift(sendGiftBean.getGiftImage(), pointMap.get(index), targetPmp);
        } else {
            evbeRoGiftView.playGift(sendGiftBean.getGiftImage(), giftViewPoint, targetPmp);
        }
    }

    @Override
    public void onChatCountChangeNotify(int count) {
        stateView.updateCount(count);
    }

    @Override
    public void refreshRoomUserList() {
        headPanel.fetchRoomUserList();
    }

    @Override
    public void exitRoom() {
        // Users who are not in seat 0 and whose role is not 3 leave without a choice dialog. Role
        // 0 users (with actionView present) who lack authAccess "Y" go through
        // checkLocationPermission first; everyone else in this branch finishes at once.
        if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) != 0 && 3 != evbeRoManager.getAnchorRoleNumber()) {
            if (null != actionView && evbeRoManager.getAnchorRoleNumber() == 0) {

                final String authAccess = YzUserManager.getUserInfo().getAuthAccess();
                // True only when authAccess is exactly "Y"; null or any other text sends the user
                // to the location and pick-anchor flow.
                boolean isRemportAuth = !TextUtils.isEmpty(authAccess) && "Y".equals(authAccess);
                if (!isRemportAuth) {
                    checkLocationPermission();
                } else {
                    finishRoom();
                }

            } else {
                finishRoom();
            }
        } else {
            // Seat 0 or role 3: the positive button just exits, and the negative one closes the
            // room, through a second confirmation dialog for role 3 or straight to leaveRoom
            // otherwise.
            AlertDialog d = new AlertDialog.Builder(getContext()).setMessage(R.string.do_you_really_want_to_leave)
                    .setTitle(R.string.hint).setPositiveButton(R.string.live_exit_room, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finishRoom();
                }
            }).setNegativeButton(R.string.guanbi_room, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (3 == evbeRoManager.getAnchorRoleNumber()) {
                        showLeaveDialogSecond();
                    } else {
                        leaveRoom();
                    }

                }
            }).create();
            d.show();
            // Buttons exist only after show(), so the colours have to be set after the dialog is
            // shown.
            d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
            d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
        }
    }

    @Override
    public void onScoreChange(int actorIndex, long anchorScore, long userScore) {
        // updateValue reports whether the seat's values changed; only then is the score stored and
        // the seats refreshed, so unchanged or unseated (-1) updates do nothing.
        if (actorIndex != -1 && mEvbeRoActionViews.get(actorIndex).updateValue(anchorScore, userScore)) {
            this.evbeRoManager.setScore(actorIndex, anchorScore);
            // 分数变更后刷新各麦位动画
            int count = mEvbeRoActionViews.size();
            // Every seat is refreshed, not only the changed one, because each window asks
            // evbeRoManager.getPkRank through its DataProvider; setScore must therefore run before
            // this loop.
            for (int i = 0; i < count; i++) {
                mEvbeRoActionViews.get(i).updateSeatAnimations();
            }
        }
    }

    @Override
    public void onReceiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean isMyself) {
        // A barrage becomes a danmaku only when isMyself is false and the fragment is not stopped;
        // every barrage is added to the message list regardless.
        if (!isMyself) {
            // 不是自己发的弹幕才需要加进去
            if (!isStop) {
                msgHelper.addDanMu(LiveRoomMessageHelper.buildDanmakuFromBarrage(roomBarrage));
            }
        }

        msgHelper.addMessage(MessageBean.createBarrageMsg(roomBarrage, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveRoomNormal(LiveRoom.RoomNormal normal) {
        msgHelper.addMessage(MessageBean.createNormalOrAtMsg(normal, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveExpression(LiveRoom.RoomMsgExpression expression, boolean fakeSend) {
        //如果是自己发出的表情，从客户端生成RoomMsgExpression，需要执行这个操作
        if (fakeSend) {
            int index = evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid());
            if (index == -1) {
                return;
            }
            index = index == 0 ? 6 : (index - 1);
            expression = expression.toBuilder().setLoc(index).build();
        }
        // The helper calls back with the window to animate (pos) and a result map. Finger-guessing
        // results 0–2 pick from array A, dice results 0–5 from array B, and out-of-range results
        // show nothing; other emoji play their own SVGA.
        EmojiHelper.getInstance().dealExpression(expression, 6, (pos, bean, map) -> {
            int emojiType = bean.getId();
            // A missing or non-numeric "index" entry parses to 0, which selects the first
            // animation of either array.
            int pos2 = FormatUtils.parseIntOrZero(map.get("index"));
            LiveRoomLogger.getInstance().logMessage("收到表情了，id=" + emojiType + " 处理结果展示index=" + pos2);
            if (EmojiBean.isFingerGuessingGame(emojiType)) {
                if (pos2 < 3) {
                    mEvbeRoActionViews.get(pos).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_A[pos2]);
                }
            } else if (EmojiBean.isDiceGame(emojiType)) {
                if (pos2 < 6) {
                    mEvbeRoActionViews.get(pos).playEmoji(AppConstants.EFFECT_GIFT_SVGA_ARRAY_B[pos2]);
                }
            } else {
                mEvbeRoActionViews.get(pos).playEmoji(bean.getSvga());
            }
        });
    }

    private static final String SECRET_GIFT_URL = "https://cdn.example/test/e26d942e-b92b-4441-85e0-7903047a6f4b.svga";

    @Override
    public void onChatCreateNotify(SecretRoom.ChatCreateNotify createNotify) {
        // The two people in the call see nothing here; every other viewer gets a dialog animation
        // showing both avatars.
        if (YzUserManager.getUid() == createNotify.getRoom().getCalleeId() || YzUserManager.getUid() == createNotify.getRoom().getCallerId()) {
            //通话双方本人不处理该事件
        } else {
            SVGADialogFragment.newInstance(SECRET_GIFT_URL)
                    .setDynamicEntityProvider(new SVGADialogFragment.IProvideDynamicEntity() {
                        @Override
                        public SVGADynamicEntity provideDynamicEntity() {
                            // Each avatar slot is filled by URL when the notify carries one, and
                            // with the bundled default header bitmap when it is empty.
                            SVGADynamicEntity entity = new SVGADynamicEntity();
                            String callerAvatar = createNotify.getRoom().getCallerHeadimage();
                            String calleeAvatar = createNotify.getRoom().getCalleeheadimage();

                            if (!TextUtils.isEmpty(callerAvatar)) {
                                entity.setDynamicImage(callerAvatar, "img_59");
                            } else {
                                entity.setDynamicImage(BitmapFactory.decodeResource(getResources(), com.yz.live.basicres.R.mipmap.ic_default_header), "img_59");
                            }

                            if (!TextUtils.isEmpty(calleeAvatar)) {
                                entity.setDynamicImage(calleeAvatar, "img_63");
                            } else {
                                entity.setDynamicImage(BitmapFactory.decodeResource(getResources(), com.yz.live.basicres.R.mipmap.ic_default_header), "img_63");
                            }

                            return entity;
                        }
                    })
                    .show(getChildFragmentManager());
        }
    }

    @Override
    public void onReceiveInvite() {
        stateView.showInviteState();
    }

    /**
     * Runs on the main thread and forwards the card id to the gift presenter; the result returns
     * through onUseNobleCardSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseNobleCardEvent(UseNobleCardEvent event) {
        sendGiftPresenter.useNobleCard2(event.getId());
    }

    /**
     * The result of using the card returns through onUseExpCardSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUseExpCardEvent(UseExpCardEvent event) {
        sendGiftPresenter.sendExpCard2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretRoomFinish(SecretRoomEvent event) {
        // Drops the private room's anchor location from the audio controller, then closes the
        // private-chat dialog if it is still attached.
        audioController.removeAnchorLocation(evbeRoManager.getAnchorLocNotify());
        if (null != secretDialog && secretDialog.isAdded()) {
            secretDialog.dismissSecretDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void releaseZegoEvent(ReleaseOtherEvbeRoEvent event) {
        // Stops this fragment's audio whenever the event is posted; audioController may still be
        // null if the event arrives before the room managers exist.
        if (null != audioController) {
            audioController.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretUpdatePrice(SecretUpdatePriceEvent event) {
        // Only positive price and time values are forwarded to the server; anything else is
        // ignored.
        if (event.getPrice() > 0 && event.getTime() > 0) {
            evbeRoReq.updateChatPrice(event.getPrice(), event.getTime());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckStateEvent(SecretCheckStateEvent event) {
        // Re-applies the view's current count so that it redraws its state without new data.
        stateView.updateCount(stateView.count);
    }

    @Override
    public void onReceiveInviteAnswer(SecretRoom.ChatAnswerReq inviteAnswer, long inviter) {
        // Only an AGREE answer is handled: the inviter's cached status is cleared, and an open
        // pairing dialog is closed.
        if (inviteAnswer.getAnswer() == SecretRoom.CHAT_ANSWER.AGREE) {
            EvbeRoCache.putStatus(inviter, false);
            //派对房若有配对弹窗，则需要进行一次关闭
            if (null != secretDialog && secretDialog.isAdded()) {
                secretDialog.dismissSecretDialog();
            }
        }
    }

    @Override
    public void forbidStateChange(int index, int forbid) {
        // A forbid value of 1 sets the big mute icon, and any other value clears it; index -1
        // means the user holds no seat.
        if (index != -1) {
            mEvbeRoActionViews.get(index).setBigMute(forbid == 1);
        }
    }

    @Override
    public void videoStateChange(int index, int status) {

    }

    @Override
    public void audioStateChange(int index, int status) {
        // Status 0 shows the seat as muted, and any other status as unmuted; the index is used
        // directly as a window position.
        mEvbeRoActionViews.get(index).setMute(status == 0);
    }

    @Override
    public void changeVolumeLevel(int index, int level) {
        YzLogUtils.log("音量回调@@@@@@" + index + "音量大小" + level);
        // Levels for indexes outside 0–6 are dropped, so stray callbacks cannot reach a missing
        // window.
        if (index != -1 && index < mEvbeRoActionViews.size()) {
            mEvbeRoActionViews.get(index).onVolumeChanged(level);
        }
    }

    @Override
    public void addSelfGiftMessage(LiveRoom.RoomAction roomAction) {
        // The action is rebuilt with the current user's prop before it is shown, so the local echo
        // carries the same badges as messages from others.
        msgHelper.addMessage(MessageBean.createActionMsg(roomAction.toBuilder().setUserProp(getUserProp()).build(), getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveAllSiteGiftShowAnim(AllSiteGiftBean allSiteGiftBean) {
        SendGiftBean sendGiftBean = allSiteGiftBean.covertToSendGiftBean();
        // Only effect type 1 plays the animation, once per gift in the count (3 gifts give 3
        // plays); the notice message below is added for every type.
        if (sendGiftBean.getEffectType() == 1) {
            for (int i = 0; i < allSiteGiftBean.getGiftNum(); i++) {
                svgaHelper.playGift(sendGiftBean);
            }
        }
        // The sender name is replaced by the mystery name when the level privilege is open.
        addMessage(MessageBean.createRoomNoticeMsg(String.format(Locale.getDefault(), "用户%1$s送给主播%2$s%3$d个%4$s全站礼物", sendGiftBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : sendGiftBean.getSenderName(), sendGiftBean.getTargetName(), allSiteGiftBean.getGiftNum(), sendGiftBean.getGiftName())));
    }

    @Override
    public void checkSendBroadcast(GiftBean giftBean) {
        // Nothing is broadcast before the request and manager objects exist.
        if (null == getVoiceRoomReq() || null == getEvbeRoManager()) {
            return;
        }
        YzLogUtils.log("ddddd" + giftBean.getTheGiftCount());
        YzLogUtils.log("ddddd" + giftBean.getGiftPrice());
        // Broadcasts only when the room has a positive limit, the total value reaches it and the
        // gift is not the rocket. Example: 5 gifts at price 200 give 1000, which meets a limit of
        // 1000; 4 gifts (800) do not.
        if (null != getEvbeRoManager().getRoomInfo()
                && getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() > 0
                && giftBean.getTheGiftCount() * giftBean.getGiftPrice()
                >= getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins()
                && !GiftUtils.SuperGift.findByLongId(giftBean.getId()).equals(GiftUtils.SuperGift.ROCKET)
        ) {
            SendGiftBean sendGiftBean = GiftUtils.toSendGiftBean(giftBean);
            // With explicit receivers, their user ids are attached before broadcasting; without
            // them the gift is broadcast with no receiver list.
            if (null != giftBean.getSendToUsers() && giftBean.getSendToUsers().size() > 0) {
                List<Long> uids = new ArrayList<>(giftBean.getSendToUsers().size());
                for (MyMultiAnchorGiftBean bean : giftBean.getSendToUsers()) {
                    uids.add(Long.valueOf(bean.getUserId()));
                }
                sendGiftBean.setReceivers(uids);
                sendGiftPresenter.sendComboGiftBroadcast(sendGiftBean);
            } else {
                sendGiftPresenter.sendComboGiftBroadcast(sendGiftBean);
            }
        }
    }

    @Override
    public String getFansCardName() {
        // Returns null instead of throwing while the manager or its room info is absent, for
        // example after onDestroyView.
        return null != evbeRoManager && null != evbeRoManager.getRoomInfo() ? evbeRoManager.getRoomInfo().getFansCardName() : null;
    }

    @Override
    public void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom) {
        msgHelper.addMessage(MessageBean.createAudienceEnterRoom(audienceEnterRoom, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
    }

    @Override
    public void onReceiveNobieOpenOrRenewAddEffect(RoomMessage roomMessage) {
        // Turns the noble open/renew notify into a local gift tagged "local_noble", carrying the
        // name, grade, avatar, renewal flag and mystery flag, and queues it on the animation
        // helper.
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

    @Override
    public void onChatStartNotify(SecretRoom.ChatRoomInfo roomInfo, long serverCurrentTime) {

        // The auto-renewal choice is read from shared preferences; when set, the request names
        // both parties, callee first and caller second, before the private room starts.
        boolean isAutoRenewal = SPUtils.getInstance().getBoolean("key_secret_room_auto_renewal");
        if (isAutoRenewal) {
            SetAutoRenewalReqTask autoRenewalReqTask = new SetAutoRenewalReqTask(roomId, roomInfo.getCallee().getUserProp().getUserId(), roomInfo.getCaller().getUserProp().getUserId(), true);
            IMClient.getInstance().sendTask(autoRenewalReqTask);
        }
        long evbeRoId = this.roomId;
        // Remaining time is deadline minus the server's current time, so local clock skew does not
        // matter. Example: deadline 1,000,000 with server time 940,000 gives 60,000.
        long restTime = roomInfo.getDeadline() - serverCurrentTime;
        SecretRoomParameter secretRoomParameter = new SecretRoomParameter.Builder().userProp(getUserProp()).fansCardName(getFansCardName()).expCardBean(actionView.getExpCardBean()).currentExperience(actionView.getCurrentExperience()).evbeRoId(evbeRoId)
                .senderProp(roomInfo.getCaller().getUserProp())
                .receiverProp(roomInfo.getCallee().getUserProp())
                .channelId(roomInfo.getChannelId())
                .restTime(restTime)
                .autoRenewal(isAutoRenewal)
                .price(roomInfo.getPrice())
                .broadcastLimitCoins(null != getEvbeRoManager().getRoomInfo() && getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() > 0 ? getEvbeRoManager().getRoomInfo().getBroadcastLimitCoins() : 0)
                .interval(roomInfo.getInterval())
                .oneMore(roomInfo.getOneMore())
                .build();
        // Audio is started before the private room activity is launched.
        audioController.start();
        SecretRoomAct.start(getActivity(), secretRoomParameter);
    }

    @Override
    public void onInitView() {
        // Order matters: the head panel exists before anything uses it, EventBus registration is
        // guarded against a second register, and presenters are created before initRoomManagers
        // because setting up the red packets already calls them.
        super.onInitView();
        if (LanguageUtil.isChinese()) {
            secret_view.setImageResource(R.mipmap.party_secret_icon);
        } else {
            secret_view.setImageResource(R.mipmap.party_secret_icon_en);
        }
        headPanel = new EvbeRoHeadPanel(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenterObjects();
        initRoomManagers();
        LogUtils.d("EvbeRoFrag", "测试上下滑动->初始化" + roomId);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the status bar with mStatusView, then stretches the top background to status bar
        // height plus 54dp so that it sits under the header.
        mImmersionBar.statusBarView(mStatusView).keyboardEnable(false, 19).init();
        ViewGroup.LayoutParams layoutParams = mBgTop.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(54.0F);
        mBgTop.setLayoutParams(layoutParams);
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onShowTaskEvent(ShowTaskEvent event) {
        showTaskDialogInternal(false);
    }

    private void showTaskDialogInternal(boolean isOnKeyDown) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(YzUserManager.getUid()));
        params.put("anchor_id", String.valueOf(roomId));
        // Missing task info opens the dialog with zero counts instead of waiting for the request.
        int dailyTask = taskNotReceive == null ? 0 : taskNotReceive.getDailyTask();
        int achieveTask = taskNotReceive == null ? 0 : taskNotReceive.getAchieveTask();
        int treasureTask = taskNotReceive == null ? 0 : taskNotReceive.getTreasureTask();
        TaskDialogFragment.newInstance(dailyTask, achieveTask, treasureTask, isOnKeyDown, true)
                .show(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskUnreceivedCountEvent(TaskUnreceivedCountEvent event) {
        // Updates arriving before the first task response are dropped, since there is no bean to
        // update.
        if (taskNotReceive == null) {
            return;
        }
        int taskType = event.getTaskType();
        int count = event.getCount();
        // Type 1 updates daily tasks, 2 achievement tasks and -1 treasure tasks; other types are
        // ignored.
        if (taskType == 1) {
            taskNotReceive.setDailyTask(count);
        } else if (taskType == 2) {
            taskNotReceive.setAchieveTask(count);
        } else if (taskType == -1) {
            taskNotReceive.setTreasureTask(count);
        }
    }

    @Override
    public void onHasTaskNotReceiveSuccess(HasTaskNotReceiveResponseBean bean) {
        taskNotReceive = bean;
    }

    @Override
    public void onReceiveAnnualPromotion(AnnualPromotionBean annualPromotionBean) {
        // Skipped when the animation helper has not been created.
        if (null != svgaHelper) {
            svgaHelper.playAnnualPromotion(annualPromotionBean);
        }
    }

    @Override
    public void onReceiveSummonAnimation(SummonAnimationBean summonAnimationBean) {
        // Needs both the bean and its user list; otherwise no animation is built.
        if (null != summonAnimationBean && null != summonAnimationBean.getUserVoList()) {
            AnimEntity animEntity = SummonUtils.buildSummonAnimation(summonAnimationBean);
            ivYzAnimGift.playEntity(animEntity, 108);
        }
    }

    @Override
    public void onReceiveSummonNotice(SummonNoticeBean summonNoticeBean) {
        addMessage(MessageBean.createSummonNotice(summonNoticeBean));
    }

    @Override
    public void onShowSweetBarrierEffect(int effectType, SweetBarrierEffectMsgBean content) {
        // Any barrier animation already playing is stopped before a new one is loaded.
        if (ivSvgaBarrier.isAnimating()) {
            ivSvgaBarrier.stopAnimation();
        }
        try {

            SVGAParser parser = new SVGAParser(getContext());
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    // Parsing finishes asynchronously, so the view may already be gone.
                    if (null == ivSvgaBarrier) {
                        return;
                    }

                    // Only effect type 3 fills in dynamic content and starts playback; other types
                    // decode without showing anything.
                    if (effectType == 3) {
                        //设置文本内容
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                        String text = content.getActor().getNickName();
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(26);
                        textPaint.setColor(Color.parseColor("#C01900"));
                        // The layout width is the measured width of the nickname rounded up, so
                        // the name is laid out on one centred line of 26 px text.
                        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)),
                                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                        dynamicEntity.setDynamicText(staticLayout, "img_279");

                        //设置头像
                        if (content.getActor().isLevelPrivilegeOpen()) {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), MysteryPrivilege.getMysteryWithBgRes()), "img_288");
                        } else {
                            if (!TextUtils.isEmpty(content.getActor().getHeaderImageOriginal())) {
                                dynamicEntity.setDynamicImage(content.getActor().getHeaderImageOriginal(), "img_288");
                            } else {
                                dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_default_header), "img_288");
                            }
                        }


                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        ivSvgaBarrier.setImageDrawable(drawable);
                        ivSvgaBarrier.setVisibility(View.VISIBLE);
                        ivSvgaBarrier.startAnimation();
                    }

                }

                @Override
                public void onError() {
                }
            };
            String url = "";
            // Only effect type 3 has an animation source; other types keep the empty URL.
            switch (effectType) {
                case 3:
                    url = "http://static.example/effectGiftPath/be3b5378-f088-4f84-bfa4-b8ae853a68d6.svga";
                    break;
                default:
                    break;
            }
            parser.decodeFromURL(new URL(url), parseCompletion);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void redPacketOver(int redPacketId) {
        // Only the user-source manager is told; system packets are not ended here.
        userRedPacketManager.onRedPacketEnded(redPacketId);
    }

    private void initPresenterObjects() {
        // The gift presenter is scoped to this room id and the party live type. All eight
        // presenters attach this fragment as their view and are detached together in
        // releasePresenters.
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
    }

    @Override
    public void addMessage(MessageBean bean) {
        msgHelper.addMessage(bean);
    }

    @Override
    public EvbeRoReq getVoiceRoomReq() {
        return evbeRoReq;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_party_room;
    }

    private void initRoomManagers() {
        // The manager gets the room id, this fragment as callback, whether the user is not an
        // audience member, and the six-seat party type.
        evbeRoReq = new EvbeRoReq(roomId, this);
        evbeRoManager = new EvbeRoManager(roomId, this, !isAudience, LiveRoom.PartyType.Six);

        EvbeRoWindow.ActionClickListener clickListener = new EvbeRoWindow.ActionClickListener() {
            @Override
            public void onShowGiftDialog(long userId) {
                actionView.openGiftDialogDefault(userId);
                int role = evbeRoManager.getAnchorRoleNumber();
                if (role == 3 || role == 2 || role == 1) {
                    showUserCardDialog(userId);
                }
            }

            @Override
            public void onAttentionClick(int index) {
                LiveRoom.MAnchorData bean = evbeRoManager.getSeatData(index);
                // The nickname is passed only when the seat user's authAccess is "Y"; otherwise
                // null.
                attentionUser(bean.getUserId(), "Y".equals(bean.getAuthAccess()) ? bean.getNickName() : null);
            }

            @Override
            public void onApplyClick(int index) {
                // Mystery users are refused with a toast before any request is made.
                if (getEvbeRoManager().getUserProp().getLevelPrivilege()) {
                    ToastUtils.showToast("神秘人无法上麦");
                    return;
                }
                if (null == getUserProp()) {
                    return;
                }
                int myRole = evbeRoManager.getAnchorRoleNumber();
                //判断自己身份, 直接上麦换座
                if (myRole == 2 || myRole == 1) {
                    if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) != index) {


                        if (index == 0) {
                            evbeRoReq.onChair(new ISendResult<LiveRoom.OnChairRsp>() {
                                @Override
                                public void onSuccess(LiveRoom.OnChairRsp resp) {
                                    // A non-zero result code means the server refused; its
                                    // description is shown only when one is provided.
                                    if (null != resp && null != resp.getResult() && resp.getResult().getNumber() != 0) {
                                        if (!TextUtils.isEmpty(resp.getErrDesc())) {
                                            ToastUtils.showToast(resp.getErrDesc());
                                        }
                                    }
                                }

                                @Override
                                public void onError(int result, long resultTime, String errMsg) {
                                    ToastUtils.showToast("上主持位失败 : " + errMsg);

                                }

                            });
                        } else if (index > 0) {
                            evbeRoReq.onAnchor(index, new ISendResult<LiveRoom.OnAnchorRsp>() {
                                @Override
                                public void onSuccess(LiveRoom.OnAnchorRsp resp) {
                                    if (null != resp && null != resp.getResult() && resp.getResult().getNumber() != 0) {
                                        if (!TextUtils.isEmpty(resp.getErrDesc())) {
                                            ToastUtils.showToast(resp.getErrDesc());
                                        }
                                    }
                                }

                                @Override
                                public void onError(int result, long resultTime, String errMsg) {
                                    ToastUtils.showToast("切换麦位失败 : " + errMsg);

                                }

                            });
                        }
                    }
                    return;
                }
                //判断自己身份, 申请上麦
                if (myRole == 0 || myRole == 3) {
                    lmHelper.applyForMic(index);
                    return;
                }

            }

        };
        // Each window learns its index, shares one click listener, and reads PK rank and seat list
        // live from evbeRoManager through its DataProvider.
        int count = mEvbeRoActionViews.size();
        for (int i = 0; i < count; i++) {
            mEvbeRoActionViews.get(i).setIndex(i);
            mEvbeRoActionViews.get(i).setClickListener(clickListener);
            mEvbeRoActionViews.get(i).setDataProvider(new EvbeRoWindow.DataProvider() {
                @Override
                public int getWitchBest(int index) {
                    return evbeRoManager.getPkRank(index);
                }

                @Override
                public List<LiveRoom.MAnchorData> getAnchorDataList() {
                    return evbeRoManager.getSeatList(true, true, true);
                }
            });
        }
        // These steps build the helpers the callbacks depend on; callbacks look them up when they
        // fire, not when they are registered. initRedPackets also fires the task and room-config
        // requests whose responses fill the red packet managers, the watch-treasure, banner and
        // rich helpers.
        initNoop();
        initActionView();
        initRewardListener();
        initMsgHelper();
        initSvgaHelper();
        initWinningManager();
        initLmHelper();
        initWatchTreasureHelper();
        initBannerHelper();
        initRedPackets();
        initRichHelper();
        bindSecretViewClick();
        audioController = new EvbeRoAudioController(roomId, evbeRoManager);
        audioController.setSoundLevelListener(new ZegoAudioManager.SoundLevelListener() {
            @Override
            public void soundLevelUpdate(String userId, float soundLevel) {
                // The sound callback may not arrive on the main thread; the seat lookup and window
                // update are moved onto it, and skipped until the fragment is initialized.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Throwable {
                        if (isInitialize) {
                            int pos = evbeRoManager.getSeatIndexOfUser(FormatUtils.parseLongOrZero(userId));
                            if (pos != -1) {
                                // Three is subtracted before truncating, so a level of 10.7
                                // reaches the window as 7.
                                changeVolumeLevel(pos, (int) (soundLevel - 3));
                            }
                        }

                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
            }
        });
        // Created only once, so a card helper made earlier by any other path is kept.
        if (userCardHelper == null) {
            userCardHelper = new UserCardHelper(this);
        }
        rootView.setOnClickListener(v -> {
            LiveRoom.UserProp senderProp = getUserProp();
            // Tapping the background sends a LIGHT action. Nothing is sent without a self user
            // prop, or once evbeRoReq reports that a light has already been sent.
            if (null == senderProp || null == evbeRoReq || evbeRoReq.isLightSent()) {
                return;
            }
            evbeRoReq.sendUserPropMessage(new CRActionMessageTask(null, LiveRoom.ACTION_TYPE.LIGHT, YzUserManager.getUid(), roomId, 0), senderProp);
        });

    }

    private void initActionView() {
        // The action view gets this fragment as room callback plus a listener for local echoes,
        // sends and clicks.
        actionView.setRoomCallback(this);
        actionView.setActionListener(new EvbeRoActionView.ActionListener() {
            @Override
            public void addBarrage(String text, boolean isPerson) {
                // A local barrage echo goes through the normal receive path with isMyself false,
                // so the sender also sees it as danmaku; type 2 marks a person-targeted barrage
                // and 1 a plain one.
                onReceiveRoomBarrage(LiveRoom.RoomBarrage.newBuilder().setUserProp(evbeRoManager.getUserProp()).setMsg(text)
                        .setType(isPerson ? 2 : 1)
                        .setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal())
                        .build(), false);
            }


            @Override
            public void addMessage(UserModel user, String text) {
                // The task is used only to build the payload, without sending; the current user
                // prop is then added so the echo renders like a received message.
                LiveRoom.RoomNormal normal = new CRNormalMessageTask(text, user, YzUserManager.getUid(), roomId, 0).buildPayload();
                onReceiveRoomNormal(normal.toBuilder().setUserProp(evbeRoManager.getUserProp()).build());
            }

            @Override
            public LiveRoom.MAnchorLocChangeNotify getSeatInfo() {
                return evbeRoManager.getAnchorLocNotify();
            }

            @Override
            public void sendMessage(UserModel user, String text) {
                // The real send; the matching local echo comes from addMessage.
                evbeRoReq.sendUserPropMessage(new CRNormalMessageTask(text, user, YzUserManager.getUid(), roomId, 0), evbeRoManager.getUserProp());
            }

            @Override
            public void onIdCardClick(EvbeRoUserInfo userInfo) {
                showUserCardDialog(userInfo.getUid());
            }

            @Override
            public void onSpecialWord(String word) {
                // A message containing the given holiday phrase starts the rain effect.
                if (word.contains("中秋快乐")) {
                    rainView.start(true);
                }
            }

            @Override
            public void startPk(int cost, int duration) {
            }

            @Override
            public void endPk() {
            }
        });
    }

    private void initBannerHelper() {
        bannerEntranceHelper = new BannerEntranceHelper();
    }

    private void initLmHelper() {
        lmHelper = new LmHelper(this, actionView, evbeRoManager);
    }

    private void initRedPackets() {
        // Fires the unclaimed-task and room-config requests; their answers arrive through
        // onHasTaskNotReceiveSuccess and onGetRoomConfigSuccess.
        audienceRoomInfoPresenter.hasTaskNotReceive();
        roomConfigPresenter.requestEvbeRoConfig(String.valueOf(roomId));
        RedPacketManager.Callback callback = new RedPacketManager.Callback() {
            @Override
            public void robRedPackedClick(RedPacketBean bean) {
                // A packet already robbed opens its history; otherwise the server first checks
                // whether the user qualifies.
                if (bean.isRobed()) {
                    doLotteryPresenter.searchHistory(bean);
                } else {
                    doLotteryPresenter.checkIsQualified(bean, String.valueOf(roomId));
                }
            }
        };
        userRedPacketManager = new RedPacketManager(userRedPacketRoot, String.valueOf(roomId), callback);
        systemRedPacketManager = new RedPacketManager(systemRedPacketRoot, String.valueOf(roomId), callback);
    }

    private void initRewardListener() {
        reward.setOnComboStateChangeListener(new GiftRunwayLayout.OnComboStateChangeListener() {
            @Override
            public void onComboUpdate(GiftRunwayLayout.GiftEntity entity) {
                // Every combo update may add extra animations; see sendComboGifts for how many.
                sendComboGifts(entity);
            }

            @Override
            public void onComboEnd(GiftRunwayLayout.GiftEntity entity) {
                // When a combo ends, its winning overlay user is cleared and the gift end is
                // reported; lucky status 2 is reported except for all-site notify gifts.
                winningManager.clearUser(entity.getRoomId());
                GiftBean bean = GiftUtils.entityToGift(entity);
                sendGiftPresenter.handleGiftEnd(bean);
                if (!bean.isAllSiteNotify()) {
                    RewardLayoutAdapterHelper.reportLuckyGiftStatus(bean, 2);
                }
            }
        });
    }

    private void initRichHelper() {
        richHelper = new RichHelper(this, String.valueOf(roomId));
    }

    private void initMsgHelper() {
        // The message helper owns the two entry bars, the message list and the danmaku view, and
        // gets the room id as text.
        msgHelper = new EvbeRoMsgHelper(comeMsgHighLevel, comeMsgLowLevel, rvMsg, dmView, "" + roomId);
        msgHelper.setCallBack(new EvbeRoMsgHelper.CallBack() {
            @Override
            public void inviteJoinGuard() {
                // The card helper is read when the callback fires, after initRoomManagers has
                // created it.
                userCardHelper.showLoveGuardClub(roomId);
            }

            @Override
            public void showHorseEffect(String url, YzAnimationView.TYPE type) {
                svgaHelper.playEffect(url, type);
            }

            @Override
            public void loadUserInfoDialog(String userId) {
                if (null != userCardHelper) {
                    userCardHelper.loadUserCard(userId);
                }
            }

            @Override
            public Handler getHandler() {
                return handler;
            }
        });
    }

    private void initSvgaHelper() {
        // The animation view gets this fragment as lifecycle owner before the helper starts using
        // it.
        ivYzAnimGift.setLifecycleOwner(this);
        svgaHelper = new EvbeRoSVGAHelper(ivYzAnimGift);

    }

    private void bindSecretViewClick() {
        // Looks the view up by id again instead of using the bound field; both refer to the same
        // view id.
        getView().findViewById(R.id.secret_view).setOnClickListener(view -> {
            showSecretRoomDialog();
        });
    }

    private void initWatchTreasureHelper() {
        watchTreasureHelper = new WatchTreasureHelper();
    }

    private void initWinningManager() {
        winningManager = new WinningManager(this, rootView);
        winningManager.setListener(new WinningManager.CheckWinningListener() {
            @Override
            public int checkWinningLocation(String uid) {
                // -1 tells the winning manager that no position is known.
                if (reward == null) {
                    return -1;
                }

                int pos;
                // Measures the runway synchronously the first time, while rewardTop is still 0 or
                // less.
                initRewardPosition();
                // The combo row of the gift picks the y position. An unmeasured row falls back to
                // 150, 198 or 246 dp minus the status bar height; at density 3 with a 72 px status
                // bar, row 0 gives 450 - 72 = 378.
                if ((pos = getRewardLocation(uid)) == 0) {
                    YzLogUtils.log("在第一个位置找到该用户，且在送幸运礼物" + rewardTop);
                    return rewardTop == 0 ? SizeUtils.dp2px(150) - BarUtils.getStatusBarHeight() : rewardTop;
                } else if (pos == 1) {
                    YzLogUtils.log("在第二个位置找到该用户，且在送幸运礼物" + rewardMiddleFirst);
                    return rewardMiddleFirst == 0 ? SizeUtils.dp2px(198) - BarUtils.getStatusBarHeight() : rewardMiddleFirst;
                } else if (pos == 2) {
                    YzLogUtils.log("在第二个位置找到该用户，且在送幸运礼物" + rewardMiddleFirst);
                    return rewardMiddleSecond == 0 ? SizeUtils.dp2px(246) - BarUtils.getStatusBarHeight() : rewardMiddleSecond;
                } else {
                    return -1;
                }
            }

            @Override
            public void showWinningAnim(int currentGradeOrder, int upgradeAmount, long
                    totalLuckDrawAmount, boolean isSelf) {

                // The current user's own wins play the gold animation in giftFrameLayout; other
                // users' wins are shown only while the gift dialog is open.
                if (isSelf) {
                    SVGAHelper.showExpGoldAnimation(currentGradeOrder,
                            LevelUtils.createComboTimesBitmap(upgradeAmount), giftFrameLayout);
                } else {
                    // 展示中奖信息
                    if (actionView.isGiftDialogShowing()) {
                        actionView.giftDialog.showGiftAnimation(currentGradeOrder, upgradeAmount, totalLuckDrawAmount, isSelf);
                    }
                }
            }
        });

    }

    private void updateSurfaceView(int index, long userId) {
        // A user id of 0 means the seat is empty, so the window goes back to the empty state.
        if (userId == 0) {
            removeParticipantSurfaceView(index);
        } else {
            addParticipantSurfaceView(index);
        }
    }

    private void updateBackground() {
        // Both parsing and image loading need a context; without one (detached) the background is
        // left as it is.
        if (null == getContext()) {
            return;
        }
        LiveRoom.RoomInfo roomInfo = getEvbeRoManager().getRoomInfo();
        String backgroundUrl = roomInfo.getBackgroundImageUrl();
        String svga = roomInfo.getDynamicBackgroundImage();
        // A dynamic background shows the parsed animation; a missing dynamic image, a parse error
        // or a bad URL hides that layer, and the static images are then the ones seen.
        if (!TextUtils.isEmpty(svga)) {
            try {
                SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // Parsing is asynchronous, so the view may be gone when it completes.
                        if (null == ivSvgaBg) {
                            return;
                        }
                        ivSvgaBg.setVideoItem(videoItem);
                        ivSvgaBg.setVisibility(View.VISIBLE);
                        ivSvgaBg.startAnimation();
                    }

                    @Override
                    public void onError() {
                        if (null == ivSvgaBg) {
                            return;
                        }
                        YzLogUtils.log("解析失败");
                        ivSvgaBg.setVisibility(View.GONE);
                    }
                };
                new SVGAParser(getContext()).decodeFromURL(new URL(svga), parseCompletion);
            } catch (Exception e) {
                ivSvgaBg.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            ivSvgaBg.setVisibility(View.GONE);
        }


        // One source image is cut into three vertical crops with URL crop parameters: 0 to 530,
        // 530 to 1772 (height 1242), and 1772 to the end. The middle crop also fills mIvRtmpOver.
        // Each layer has its own placeholder drawable.
        if (backgroundUrl != null) {
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888);

            GlideApp.with(getContext())
                    .load(backgroundUrl + "?x-oss-process=image/crop,h_530")
                    .apply(options)
                    .placeholder(R.drawable.live_party_room_bg_top)
                    .into(mBgTop);
            GlideApp.with(getContext())
                    .load(backgroundUrl + "?x-oss-process=image/crop,y_530,h_1242")
                    .apply(options)
                    .placeholder(R.drawable.live_party_room_bg_mid)
                    .into(mBgMid);
            GlideApp.with(getContext())
                    .load(backgroundUrl + "?x-oss-process=image/crop,y_1772")
                    .apply(options)
                    .placeholder(R.drawable.live_party_room_bg_bottom)
                    .into(mBgBootom);
            GlideApp.with(getContext())
                    .load(backgroundUrl + "?x-oss-process=image/crop,y_530,h_1242")
                    .apply(options)
                    .placeholder(R.drawable.live_party_room_bg_mid)
                    .into(mIvRtmpOver);
        }
    }

    @Override
    public void checkHistoryMsg(List<MessageBean> historyMsg) {
        msgHelper.setMessages(historyMsg);
    }

    @Override
    public void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify oldInfo,
                                        @NotNull LiveRoom.MAnchorLocChangeNotify newInfo) {
        // Mic state and game list are refreshed before the seat windows are updated.
        lmHelper.refreshMicState();
        this.actionView.refreshGameList();
        // The chair window is updated only when its user changes, or always on the first call when
        // oldInfo is null.
        if (null == oldInfo || oldInfo.getChair().getUserId() != newInfo.getChair().getUserId()) {
            updateSurfaceView(0, newInfo.getChair().getUserId());
        }

        // Each bench key p maps to window p + 1, so key 2 updates window 3; a null entry empties
        // that seat.
        for (Integer pos : newInfo.getBentchMap().keySet()) {
            LiveRoom.MAnchorData bentchDownAnchorInfo = newInfo.getBentchMap().get(pos);
            if (null == bentchDownAnchorInfo) {
                updateSurfaceView(pos + 1, 0);
                continue;
            }
            updateSurfaceView(pos + 1, bentchDownAnchorInfo.getUserId());
        }

        if (actionView == null) {
            return;
        }
        actionView.refreshActionButtons();
        // Once the windows are updated, the audio controller receives the new seat layout.
        getEvbeRoController().updateAnchorLocation(newInfo);
    }

    @Override
    public void removeParticipantSurfaceView(int actorIndex) {
        // Indexes -1 and past the last window are ignored.
        if (actorIndex != -1 && actorIndex < mEvbeRoActionViews.size()) {
            mEvbeRoActionViews.get(actorIndex).downToSeat();
        }
    }

    @Override
    public void addParticipantSurfaceView(int actorIndex) {
        if (actorIndex != -1 && actorIndex < mEvbeRoActionViews.size()) {
            mEvbeRoActionViews.get(actorIndex).upToSeat();
        }
    }

    @Override
    public void removeAudienceFromList(long userId) {
        headPanel.removeAudience(userId);
    }

    @Override
    public void updateActivityEntrance(RoomActivityBean bean) {
    }

    @Override
    public void onDynamicBackgroundChange() {
        updateBackground();
    }

    @Override
    public void onReadyToShowView() {
        updateBackground();
        ProhibitStatusRequestBean requestBean = new ProhibitStatusRequestBean(String.valueOf(YzUserManager.getUid()), String.valueOf(roomId));
        prohibitStatusPresenter.getProhibitStatus(requestBean);
        audioController.joinRoom(evbeRoManager.getRoomInfo().getPullStreamAddress());
        audioController.login(new ZegoAudioManager.LoginCallBack() {
            @Override
            public void loginSuccess() {
                if (null == evbeRoManager) {
                    return;
                }
                audioController.updateAnchorLocation(evbeRoManager.getAnchorLocNotify());
            }

            @Override
            public void loginFail() {
            }
        });

        // Passing null as the old state forces the chair window to be refreshed along with the
        // bench.
        onAnchorLocChangeNotify(null, evbeRoManager.getAnchorLocNotify());
        lmHelper.refreshOnMic();
        actionView.refreshActionButtons();
        headPanel.bindRoomInfo();
        mClContent.setVisibility(View.VISIBLE);
        // The welcome action is skipped when the room id equals the user's own id.
        if (roomId != YzUserManager.getUid()) {
            checkSendWelcomeAction();
        }
    }

    @Override
    public void refreshNotice(String noticeContent) {
        headPanel.setNotice(noticeContent);
    }

    @Override
    public void dropRedPacketRain(RedPacketRainBean rainBean) {
    }

    @Override
    public void refreshRich(InvestorApiBean.InvestorInfoBean richInfo) {
        richHelper.updateRichInfo(richInfo);
    }

    @Override
    public void showSpecialGiftNotification(RoomMessage.AllSiteJumpNotify all) {
        if (null == llSpecialNotice || null == all) {
            return;
        }
        LogUtils.d("showSpecialGiftNotification.....");

        // Built on the first notice and reused; clicking a notice jumps to its room only when a
        // room id is present and differs from the current room.
        if (null == enterQueueHelper) {
            enterQueueHelper = new EnterQueueAnimateHelper(llSpecialNotice, 750, 6500);
            enterQueueHelper.setClickListener(info -> {
                if (null == info || null == info.getRoomId()) {
                    return;
                }
                if (FormatUtils.parseLongOrZero(info.getRoomId()) == roomId) {
                    return;
                }
                CheckJumpUtils.checkJumpByRoomId(info.getRoomId());
            });
        }

        EnterQueueAnimateHelper.SpecialNotificationInfo info =
                new EnterQueueAnimateHelper.SpecialNotificationInfo(all
                        , all.isJumpFlag() ? new LiveRoomInfoBean(all.getRoomId()) : null);
        enterQueueHelper.enqueue(info);
    }

    private void checkSendWelcomeAction() {
        // Requires the enter-ready response with a user prop, and skips role 3.
        if (null == evbeRoManager || null == evbeRoManager.getEnterRoomReadyRsp() || null == evbeRoManager.getEnterRoomReadyRsp().getUserProp() || evbeRoManager.getAnchorRoleNumber() == 3) {
            return;
        }
        int count = YzUserManager.getUniqueWelcomeCount("" + roomId);
        // Only counts of 3 or more send a REENTER action, with the count as "day"; a count of 5
        // sends {"day": "5"}.
        if (count >= 3) {
            Map<String, String> exps = new HashMap<>();
            exps.put("day", "" + count);
            getVoiceRoomReq().sendUserPropMessage(new CRActionMessageTask(exps, LiveRoom.ACTION_TYPE.REENTER, YzUserManager.getUid(), roomId, 0), getUserProp());
        }
    }

    private void releasePresenters() {
        // Detaches all eight presenters created in initPresenterObjects.
        PresenterUtils.detachAll(sendGiftPresenter, balancePresenter, roomConfigPresenter, doLotteryPresenter, locChangePresenter, pickAnchorPresenter, audienceRoomInfoPresenter, prohibitStatusPresenter);
    }

    @Override
    public void onDestroyView() {
        // EventBus is unregistered early so that no event reaches helpers that are being released
        // below.
        if (null != actionView) {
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

        LogUtils.d("EvbeRoFrag", "测试上下滑动->销毁  " + roomId);
        // Removes every pending post, including delayed finishes and message-helper work.
        handler.removeCallbacksAndMessages(null);
        if (null != mClContent) {
            mClContent.setVisibility(View.INVISIBLE);
        }
        if (null != userCardHelper) {
            userCardHelper.reset();
        }
        if (null != mEvbeRoActionViews) {
            for (EvbeRoWindow window : mEvbeRoActionViews) {
                window.release();
            }
        }
        if (null != msgHelper) {
            msgHelper.release();
        }
        if (null != audioController) {
            audioController.stop();
        }
        if (null != evbeRoManager) {
            // Leaves as anchor only if leaveRoom set exitAsAnchor. The manager is then set to
            // null, which callbacks that check for null rely on to stop working.
            evbeRoManager.leaveRoom(exitAsAnchor);
            evbeRoManager = null;
        }
        if (null != evbeRoReq) {
            evbeRoReq.release();
        }
        if (null != svgaHelper) {
            svgaHelper.stopAnimation();
        }
        if (ivSvgaBg != null) {
            ivSvgaBg.stopAnimation();
            ivSvgaBg.setCallback(null);
            ivSvgaBg.setImageDrawable(null);
        }
        if (null != actionView) {
            actionView.release();
        }
        if (null != enterQueueHelper) {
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

        if (null != reward) {
            reward.release();
        }

        if (null != userRedPacketManager) {
            userRedPacketManager.release();
        }

        if (null != systemRedPacketManager) {
            systemRedPacketManager.release();
        }
        releasePresenters();
        // Clears the global status flag 48 kept in AppCache.
        AppCache.removeStatusFlag(48);

        if (lmHelper != null) {
            lmHelper.release();
        }


        // The base class is torn down last, after all helpers are released.
        super.onDestroyView();
    }

    private void setBackgroundVisibility(int visibility) {
        // Shows or hides all four background layers together.
        mBgTop.setVisibility(visibility);
        mBgMid.setVisibility(visibility);
        mBgBootom.setVisibility(visibility);
        mIvRtmpOver.setVisibility(visibility);
    }

    @Override
    public void sendRobMessage() {
        // Reuses the balance-refresh handler; it ignores its event, so null is passed.
        onRefreshLiveRoomBalanceEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddExperienceEvent(AddExperienceEvent addExperienceEvent) {
        // Only positive awards add experience.
        if (addExperienceEvent.getAward() > 0) {
            actionView.addExperience(addExperienceEvent.getAward());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardianConsumeEvent(GuardianConsumeEvent event) {
        if (event.getConsumeCoin() > 0) {
            actionView.addExperience(event.getConsumeCoin());
        }
        RoomMessage message = null;
        int guardianType = event.getGuardianType();
        // Guardian type 22 maps to join level 1, 33 to 2 and 44 to 3; other types send no join
        // message but can still add experience.
        if (guardianType == 22) {
            message = RoomActionBean.createJoinGuardV2(1, event.getAnchorName());
        } else if (guardianType == 33) {
            message = RoomActionBean.createJoinGuardV2(2, event.getAnchorName());
        } else if (guardianType == 44) {
            message = RoomActionBean.createJoinGuardV2(3, event.getAnchorName());
        }
        if (message != null) {
            getVoiceRoomReq().sendMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCompletedEvent(LocationCompletedEvent event) {
        // Code 200 queries anchors near the cached coordinates; any other code shows a toast and
        // queries without a location.
        if (event.getCode() == 200) {
            pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
        } else {
            ToastUtils.showToast("请检查定位服务或GPS是否打开");
            pickAnchorPresenter.getPickAnchorList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvbeRoJsBridgeEvent(EvbeRoJsBridgeEvent event) {
        // The event is dropped unless the user's role has permission for it.
        if (!EvbeRoJsBridgeEvent.hasPermissions(evbeRoManager.getAnchorRoleNumber(), event)) {
            return;
        }
        switch (event.getEvent()) {
            case 1:
                // Event 1 invites an audience member to a seat, only for roles 1, 2 and 3.
                if (evbeRoManager.getAnchorRoleNumber() != 2 && evbeRoManager.getAnchorRoleNumber() != 1 && evbeRoManager.getAnchorRoleNumber() != 3) {
                    ToastUtils.showToast("失败：需要身份权限哦");
                } else {
                    evbeRoReq.chairInviteAudience(event.getUserId(), new ISendResult() {
                        @Override
                        public void onError(int result, long resultTime, String errMsg) {
                            ToastUtils.showToast(errMsg);
                        }
                    });
                }
                break;
            case 2:
                // Event 2 takes the current user off the mic, or removes another user from their
                // seat.
                if (event.getUserId() == YzUserManager.getUid()) {
                    evbeRoReq.offWheat(null);
                } else {
                    evbeRoReq.chairKickOffAnchor(event.getUserId(), null);
                }
                break;
            case 3:
                // Event 3 from a master manager that targets the room owner (user id equal to room
                // id) asks for confirmation, then kicks the owner and closes the room; otherwise
                // it opens that user's card.
                if (YzUserManager.getUserInfo().isMasterManager()
                        && String.valueOf(event.getUserId()).equals(String.valueOf(roomId))) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("踢出房主房间将被关闭，是否确定踢出？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KickOutActorRequestBean requestBean = new KickOutActorRequestBean();
                                    requestBean.setActorId(String.valueOf(roomId));
                                    requestBean.setUserId(String.valueOf(YzUserManager.getUid()));
                                    if (null != userCardHelper) {
                                        userCardHelper.kickOutActor(requestBean);
                                    }
                                    evbeRoReq.closeLiveRoom(null);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                } else if (null != userCardHelper) {
                    userCardHelper.loadUserCard(String.valueOf(event.getUserId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPickAnchorFail() {
        // Failing to fetch anchors just finishes the room.
        finishRoom();
    }

    @Override
    public void onPickAnchorSuccess(List<PickAnchorBean> list) {
        // The anchor list is passed to the dialog as parcelables, and the dialog's callback
        // finishes the room.
        BaseDialogFragmentV2.builder()
                .putArg("parcelable_list", new ArrayList<>(list))
                .dialogClass(PickAnchorDialogFrag.class)
                .setCallback((PickAnchorDialogFrag.CallBack) () -> finishRoom())
                .show(getChildFragmentManager());
    }

    @Override
    public void onLocChangeSettle(LocChangeSettleBean bean) {
        // Shows coins, connect time and new fans from the seat-change settlement.
        BaseDialogFragmentV2.builder()
                .putArg("coins", bean.getRealCoins())
                .putArg("time", bean.getConnectTime())
                .putArg("fans_num", bean.getAddFans())
                .dialogClass(LocChangeResultDialog.class)
                .show(getChildFragmentManager());
    }

    @Override
    public void loadResult(long anchorId, int loc) {
        locChangePresenter.locChange("" + anchorId, loc);
    }

    @Override
    public void onEnterChannel(int result) {
        getVoiceRoomReq().enter3TChannelResultNotify(result);
    }

    public void handleGift(MultibleGiftBean multibleGiftBean) {
        // Gifts arriving before initialization or after the action view is gone are dropped.
        if (!isInitialize || actionView == null) {
            return;
        }
        List<SendGiftBean> gifts = GiftUtils.splitMultipleGifts(multibleGiftBean);
        // For a multi-receiver send by the current user, each part with a lucky bag is re-sent to
        // the room as a GIFT action built from that part.
        if (gifts.size() > 1 && FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()) == YzUserManager.getUid()) {
            for (SendGiftBean gift : gifts) {
                if (gift.getLuckyBagResultVo() != null) {
                    CRActionMessageTask task = new CRActionMessageTask(GiftUtils.buildSendGiftMap(gift, 3),
                            LiveRoom.ACTION_TYPE.GIFT, YzUserManager.getUid(), roomId, 0L);
                    evbeRoReq.sendUserPropMessage(task, evbeRoManager.getUserProp());
                }
            }
        }
        LevelUpUtils.applyLevelUpInfo(gifts, multibleGiftBean.getLevelUpInfo());
        if (gifts.size() > 0) {
            // The flying-gift animation uses the first part's image and is skipped for the current
            // user's own sends.
            showGiftIfNotSelf(multibleGiftBean, gifts.get(0).getGiftImage());
            // 逐个礼物间隔400ms处理
            Observable.zip(Observable.fromIterable(gifts), Observable.interval(0L, 400L, TimeUnit.MILLISECONDS), (gift, tick) -> gift)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(gift -> handleRealGift(gift))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();
        }
    }

    private void handleRealGift(SendGiftBean sendGiftBean) {
        if (!isInitialize || actionView == null) {
            return;
        }
        // A lucky bag sent by the current user is split into single-count copies, each played on
        // the animation helper, followed by the bag's contents.
        if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getUserId().equals("" + YzUserManager.getUid())) {
            List<SendGiftBean> singleGifts = new ArrayList<>();
            // A gift number of "3" gives three copies with indexes 0, 1 and 2 and a number of "1";
            // a non-numeric number parses to 0 and gives no copies.
            for (int i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()); i++) {
                try {
                    SendGiftBean single = sendGiftBean.clone();
                    single.setIndex(i);
                    single.setGiftNumber("1");
                    singleGifts.add(single);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean single : singleGifts) {
                svgaHelper.playGift(single);
            }
            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean bagGift : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    // Bag entries that cannot be resolved to a gift are skipped; the rest get
                    // level-up details, and only effect type 1 plays, once per unit.
                    SendGiftBean bagSendGift = GiftUtils.sendGiftWithCount(bagGift.getId().longValue(), bagGift.getGiftNum().intValue());
                    if (bagSendGift == null) continue;
                    LevelUpUtils.applyLevelUpDetail(bagSendGift, bagGift.getLevelGiftNum(), bagGift.getLevel());
                    if (bagSendGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagSendGift.getGiftNumber()); i++) {
                            svgaHelper.playGift(bagSendGift);
                        }
                    }
                }
            }
        } else if (sendGiftBean.getSubsidyAmount() > 0) {
            SendGiftResponseBean.LuckyWinInfoBean luckyWinInfo = new SendGiftResponseBean.LuckyWinInfoBean();
            List<Integer> amounts = new ArrayList<>();
            amounts.add(sendGiftBean.getSubsidyAmount());
            luckyWinInfo.setWinningAmountList(amounts);
            GiftBean giftBean = GiftUtils.toGiftBean(sendGiftBean);
            if (YzUserManager.getUid() == giftBean.getTheUserId()) {
                // Example: a balance of 500 with a subsidy of 20 is saved as 520.
                YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + sendGiftBean.getSubsidyAmount());
            }
            winningManager.addLuckyWin(String.valueOf(giftBean.getId()), luckyWinInfo, giftBean.getTheUserId(),
                    giftBean.getToUserId(), giftBean.getGiftPrice(), false);
        } else if (sendGiftBean.getEffectType() != 0 && sendGiftBean.getLuckyWinInfo() == null) {
            List<SendGiftBean> singleGifts = new ArrayList<>();
            for (int i = 0; i < FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber()); i++) {
                try {
                    SendGiftBean single = sendGiftBean.clone();
                    if (i != 0) {
                        single.setPkValue(null);
                    }
                    single.setIndex(i);
                    single.setGiftNumber("1");
                    singleGifts.add(single);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean single : singleGifts) {
                actionView.handleGiftReceived(single);
            }
            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean bagGift : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean bagSendGift = GiftUtils.sendGiftWithCount(bagGift.getId().longValue(), bagGift.getGiftNum().intValue());
                    if (bagSendGift == null) continue;
                    LevelUpUtils.applyLevelUpDetail(bagSendGift, bagGift.getLevelGiftNum(), bagGift.getLevel());
                    // Only effect type 1 bag contents are passed on, once per unit in the bag.
                    if (bagSendGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagSendGift.getGiftNumber()); i++) {
                            actionView.handleSpecialGift(bagSendGift);
                        }
                    }
                }
            }
        } else {
            // With a battery list, the same bean is sent once per entry with the gift number set
            // to that entry; from the second entry on, lucky win and PK value are cleared.
            // Example: [10, 66] sends "10" with both values, then "66" without.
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
            // In this branch the bag contents get no level-up details before being passed on.
            if (sendGiftBean.getLuckyBagResultVo() != null && sendGiftBean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean bagGift : sendGiftBean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean bagSendGift = GiftUtils.sendGiftWithCount(bagGift.getId().longValue(), bagGift.getGiftNum().intValue());
                    if (bagSendGift == null) continue;
                    if (bagSendGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagSendGift.getGiftNumber()); i++) {
                            actionView.handleSpecialGift(bagSendGift);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveMultiGift(MultibleGiftBean multibleGiftBean) {
        // The level-up check runs first; handleGift runs from its callback.
        GiftUtils.checkLevelUp(multibleGiftBean, new GiftUtils.CheckLevelUpInfoCallBack() {
            @Override
            public void callBack(MultibleGiftBean bean) {
                handleGift(bean);
            }
        }, this);
    }

    @Override
    public void receiveDiyGift(GiftDiyView.MessageData messageData, List<SendGiftBean> gifts) {
        if (actionView == null) {
            return;
        }
        // The DIY picture is shown first, then each gift is passed on 400 ms apart; the action
        // view is checked again at each tick.
        actionView.showDiyGift(messageData);
        Observable.zip(Observable.fromIterable(gifts), Observable.interval(0L, 400L, TimeUnit.MILLISECONDS), (gift, tick) -> gift)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SendGiftBean>() {
                    @Override
                    public void accept(SendGiftBean gift) throws Exception {
                        if (actionView != null) {
                            actionView.handleGiftReceived(gift);
                        }
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public void showGiftAnimation(MultibleGiftBean multibleGiftBean, String giftImage) {
        // Uses the same lazy seat-centre measurement as getCurrentSendToViewsPointAndAnim.
        if (pointMap.size() == 0) {
            for (int i = 0; i < mEvbeRoActionViews.size(); i++) {
                EvbeRoWindow emoji = mEvbeRoActionViews.get(i);
                if (emoji.getWidth() == 0) {
                    break;
                }
                int[] p = new int[2];
                emoji.getLocationOnScreen(p);
                pointMap.put(i, new PointF(p[0] + emoji.getWidth() / 2, p[1] + emoji.getHeight() / 2));
            }
        }
        int fromIndex;
        fromIndex = evbeRoManager.getSeatIndexOfUser(FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()));
        PointF pointF;
        // The flight starts from the sender's seat, or from the gift button's location when the
        // sender holds no seat.
        if (fromIndex >= 0) {
            pointF = pointMap.get(fromIndex);
        } else {
            pointF = actionView.getGiftImageLocation();
        }


        List<PointF> list = new ArrayList<>();
        for (MultibleGiftBean.SingleUserUniqueGiftInfo singleUserUniqueGiftInfo : multibleGiftBean.getInfoList()) {
            int index = evbeRoManager.getSeatIndexOfUser(singleUserUniqueGiftInfo.getUserId());
            // Receivers who hold no seat are left out of the targets.
            if (index >= 0) {
                list.add(pointMap.get(index));
            }
        }
        PointF[] targetPmp = new PointF[list.size()];
        list.toArray(targetPmp);
        evbeRoGiftView.playGift(giftImage, pointF, targetPmp);
    }

    @Override
    public void onSendMergeGift(SendGiftBean params, List<SendGiftBean> giftSuccessBeans, long childGiftExp) {
        // Only positive child-gift experience is added.
        if (childGiftExp > 0) {
            actionView.addExperience(childGiftExp);
        }
    }

    @Override
    public void onSendMergeGiftFail(SendGiftBean params) {
        // Refunds the local balance by price times count at once (100 × "3" adds 300), then
        // fetches the real balance.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + (params.getGiftPrice() * FormatUtils.parseIntOrZero(params.getGiftNumber())));
        if (balancePresenter != null) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    @Override
    public void onSendGiftFail() {
        // Shows the payment reminder and then fetches the real balance.
        actionView.showPaymentRemindDialog();
        if (balancePresenter != null) {
            balancePresenter.getBalance(YzUserManager.getUid());
        }
    }

    /**
     * No thread mode is given, so the refresh runs on the thread that posted the event.
     */
    @Subscribe
    public void onRechargeSuccessEvent(RechargeSuccessEvent event) {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLiveRoomBalanceEvent(RefreshLiveRoomBalanceEvent event) {
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMp4DownloadEvent(MP4ResourceDownLoadedEvent event) {
        svgaHelper.onMp4Downloaded(event);
    }

    @Override
    public void onReceiveMessage(RoomMessage message) {
        evbeRoManager.handleRoomMessage(message, null);
    }

    @Override
    public WinningManager getWinningManager() {
        return winningManager;
    }

    @Override
    public EvbeRoManager getEvbeRoManager() {
        return evbeRoManager;
    }

    @Override
    public void changeRobStatus(int index, int source) {
        // Source 0 goes to the user packet manager; any other source to the system one.
        if (source == 0) {
            userRedPacketManager.onRedPacketRobbed(index);
        } else {
            systemRedPacketManager.onRedPacketRobbed(index);
        }
    }

    @Override
    public void updateRoomActivity(List<RoomActivityBean> activityList) {
        bannerEntranceHelper.updateBanners(activityList);
    }

    @Override
    public void updateGiftLevelEvent(GiftLevelUpdateBean giftLevelUpdateBean) {

    }

    @Override
    public void setAttentionVisibility(int visibility) {
        headPanel.setRankVisibility(visibility);
    }

    @Override
    public void onStartRedPacket(RedPacketBean redPacketBean) {
        // Same source rule as changeRobStatus.
        if (redPacketBean.getSource() == 0) {
            userRedPacketManager.setRedPacket(redPacketBean);
        } else {
            systemRedPacketManager.setRedPacket(redPacketBean);
        }
    }

    @Override
    public void onBillboardChangeNotify(List<LiveCommonRankListResponse> usersBill) {
        if (headPanel != null) {
            headPanel.onFetchCommonRankListSuccess(usersBill);
        }

    }

    private void showGiftIfNotSelf(MultibleGiftBean multibleGiftBean, String giftImage) {
        if (null == multibleGiftBean) {
            return;
        }
        // The current user's own sends get no flying animation here.
        if (FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getUserId()) == YzUserManager.getUid()) {
            return;
        }
        showGiftAnimation(multibleGiftBean, giftImage);
    }

    @Override
    public void onWaitQueneChanged(LiveRoom.WaitBenchListChangeNotify notify) {
        lmHelper.onWaitListChanged(notify);
    }

    @Override
    public void onTimeOutLogoutRoom(String toastStr, LogoutPartyType type) {
        // Before finishing, the fragment posts the kick event, leaves the room (never as anchor)
        // and stops audio.
        EventBus.getDefault().post(new KickOutEvbeRoEvent());
        if (null != evbeRoManager) {
            evbeRoManager.leaveRoom(false);
        }
        if (null != audioController) {
            audioController.stop();
        }
        // A missing type finishes the room at once.
        if (null == type) {
            finishRoom();
            return;
        }

        switch (type) {
            case FINISH:
                finishRoom();
                break;
            case DIALOG:
                new AlertDialog.Builder(getContext())
                        .setMessage(toastStr)
                        .setCancelable(false)
                        .setPositiveButton(R.string.live_exit_room, (dialog, which) -> {
                            dialog.dismiss();
                            finishRoom();
                        }).show();
                break;
            case TOAST_FINISH:
                if (!TextUtils.isEmpty(toastStr)) {
                    ToastUtils.showToast(toastStr);
                }
                finishRoom();
                break;
            // DELAY_FINISH closes after 3 seconds through the handler.
            case DELAY_FINISH:
                if (null != handler) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishRoom();
                        }
                    }, 3000);
                } else {
                    finishRoom();
                }
                break;
            // DELAY_DIALOG_FINISH shows the dialog and also schedules a finish after 3 seconds, so
            // the room closes whether or not the button is pressed.
            case DELAY_DIALOG_FINISH:
                if (null != handler) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(toastStr)
                            .setCancelable(false)
                            .setPositiveButton(R.string.live_exit_room, (dialog, which) -> {
                                dialog.dismiss();
                                finishRoom();
                            }).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishRoom();
                        }
                    }, 3000);
                } else {
                    finishRoom();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartUcGame(Game.UCGameInfo ucGameInfo) {
        // The game info is stored in the manager before the role dialog reads it.
        evbeRoManager.setUcGameInfo(ucGameInfo);
        actionView.showFindWordRoleDialog();
    }

    @Override
    public void onReceiveChairManInvite() {
        // The dialog's two buttons answer the chair invite; only the negative branch reports
        // errors with a toast.
        InviteDialog.newInstance(new InviteDialog.OnClick() {
            @Override
            public void onPositiveClick() {
                getVoiceRoomReq().audienceInviteAnswer(YzUserManager.getUid(), false, null);
            }

            @Override
            public void onNegativeClick() {
                getVoiceRoomReq().audienceInviteAnswer(YzUserManager.getUid(), true, new ISendResult() {
                    @Override
                    public void onError(int result, long resultTime, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        }).showDialog(getChildFragmentManager());
    }

    @Override
    public void onMultiPKInfo(MultiPk.MultiPKInfo data, long uid) {
    }

    @Override
    public void onMultiPKStateChangeNotify(MultiPk.MultiPKStateChangeNotify data, long uid) {
    }

    @Override
    public void onMultiPKScoreChangeNotify(MultiPk.MultiPKScoreChangeNotify data) {
    }

    @Override
    public void updateTreasureStatus(int type) {
        actionView.setTreasureType(type);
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
    public void onReceiveJoinGuard(RoomMessage message) {
        handleGuardJoin(message);
    }

    public void handleGuardJoin(RoomMessage message) {
        // Builds a local gift tagged "guard" whose effect type carries the guard type, and plays
        // it on the animation helper.
        SendGiftBean sendGiftBean = new SendGiftBean();
        sendGiftBean.setLevelPrivilegeOpen(message.isLevelPrivilegeOpen());
        sendGiftBean.setGiftId("guard");
        sendGiftBean.setHeadImg(message.getHeadImg());
        sendGiftBean.setEffectType(message.getGuardType());
        svgaHelper.playGift(sendGiftBean);
    }

    @Override
    public void onReceiveLuckyTreasureEnd(String url, String musicUrl, String userImage, String guildImage, String roomId) {
        // Only the current room plays the treasure-open animation; when the private room activity
        // is in the stack, it is forwarded to that screen through a LuckyEvent instead.
        if (String.valueOf(this.roomId).equals(roomId)) {

            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setGiftId("lucky_treasure");
            sendGiftBean.setEffectPurityUrl(url);
            sendGiftBean.setEffectAudioUrl(musicUrl);
            sendGiftBean.setHeadImg(userImage);
            sendGiftBean.setTargetHeadImg(guildImage);

            if (ActivityUtils.isActivityExistsInStack(SecretRoomAct.class)) {
                EventBus.getDefault().post(new LuckyEvent(sendGiftBean));
            } else {
                svgaHelper.playGift(sendGiftBean);
            }
        }

        // The watch-treasure state is updated even when the event names another room.
        watchTreasureHelper.showLuckyOpened();
    }

    @Override
    public void onReceiveLuckyTreasureStart(String avatar, String nickName) {
        watchTreasureHelper.showSubsidySoon(avatar, nickName);
    }

    @Override
    public void onReceiveLuckyStrikeStart() {
        bannerEntranceHelper.startLuckyCountdown();
    }

    public void handleSweetBarrier(int effectType, SweetBarrierEffectMsgBean content) {
        // Missing content or actor leaves the name and image empty and the mystery flag off.
        boolean showBarrierNumber = content == null || content.getActor() == null;

        SendGiftBean localGift = new SendGiftBean();
        localGift.setLevelPrivilegeOpen(!showBarrierNumber && content.getActor().isLevelPrivilegeOpen());
        localGift.setGiftId("sweetbarrier");
        localGift.setTargetHeadImg(showBarrierNumber ? "" : content.getActor().getHeaderImageOriginal());
        localGift.setTargetName(showBarrierNumber ? "" : content.getActor().getNickName());
        localGift.setEffectType(effectType);
        svgaHelper.playGift(localGift);
    }

    @Override
    public void showRobRedPacketDialog(int source, RobRedPacketResponseBean response) {
        // Built once with its callback; later calls just push the new source and response.
        if (null == robRedPacketDialog) {
            robRedPacketDialog = new RobRedPacketDialog(getContext(), source, response);
            robRedPacketDialog.setCallBack(new RobRedPacketDialog.CallBack() {
                @Override
                public void goSendGift() {
                    actionView.openGiftDialogDefault(0);
                }

                @Override
                public void doRob(int redPacketId, String payWord, int payType, int levelGiftValue) {
                    // Pay type 0 with a pass word also posts the word as a chat message; users
                    // below level 10 on an emulator get a toast and the method returns there.
                    if (payType == 0 && !TextUtils.isEmpty(payWord)) {
                        if (YzUserManager.getUserLevel() < 10 && AppCache.isEmulator()) {
                            ToastUtils.showToast("您等级不足发言哦");
                            return;
                        }

                        // Takes the next message sequence number for the chat task.
                        long time = MsgSender.nextSn();
                        CRNormalMessageTask task = new CRNormalMessageTask(payWord
                                , null
                                , YzUserManager.getUid()
                                , roomId, time);
                        evbeRoReq.sendUserPropMessage(task, evbeRoManager.getUserProp());
                    }
                    //抢红包行为回报 不发言也要回报后台
                    doLotteryPresenter.robRedPacket(redPacketId, payWord, payType, levelGiftValue, String.valueOf(
                            roomId
                    ));
                }
            });
        } else {
            robRedPacketDialog.updateData(source, response);
        }

        // Shown only when not already visible.
        if (!robRedPacketDialog.isShowing()) {
            robRedPacketDialog.show();
        }
    }

    @Override
    public void onUseExpCardSuccess() {
        ExpCardBean expCardBean = actionView.getExpCardBean() != null ? actionView.getExpCardBean() : new ExpCardBean();
        // A first or expired card starts a fresh 1800 period from now; an active one gets another
        // 1800 added, so 1800 becomes 3600.
        if (expCardBean.getExpCardExpireTime() == 0 || expCardBean.getEndTime() <= System.currentTimeMillis()) {
            //第一次开通 不叠加
            expCardBean.setExpCardExpireTime(1800);
            expCardBean.setCreateTime(System.currentTimeMillis());
        } else {
            //叠加开通时长
            expCardBean.setExpCardExpireTime(expCardBean.getExpCardExpireTime() + 1800);
        }

        actionView.setExpCardBean(expCardBean);
    }

    @Override
    public void onUseNobleCardSuccess(int nobleLevel, List<NobleOpenRewardApiBean> nobleReward) {
        // Closes the gift dialog, plays the noble animation with the user's name and avatar, and
        // shows any rewards when the animation ends.
        hideGiftDialog();
        SVGADialogFragment fragment = SVGADialogFragment.newInstance(NobleUtil.getNobleSvgaUrl(nobleLevel));
        fragment.setAnimListener(new SVGADialogFragment.OnSVGAAnimListener() {
            @Override
            public void onAnimEnd() {
                // The rewards dialog is skipped when the reward list is null or empty.
                if (ObjectUtils.isNotEmpty(nobleReward)) {
                    NobleRewardsDialog.newInstance(nobleReward)
                            .show3(getChildFragmentManager());
                }

            }
        });

        fragment.setDynamicEntityProvider(new SVGADialogFragment.IProvideDynamicEntity() {
            @Override
            public SVGADynamicEntity provideDynamicEntity() {
                return NobleUtil.buildNobleEntity(nobleLevel, false, false,
                        YzUserManager.getUsername(), YzUserManager.getUserInfo().getHeaderImageOriginal());
            }
        });
        fragment.show(getChildFragmentManager());

    }

    @Override
    public void hideGiftDialog() {
        actionView.dismissGiftDialog();
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean balanceResponseBean) {
        // Stores the server's charge balance locally, replacing any earlier local adjustment.
        YzUserManager.saveChargeCoinBalance(balanceResponseBean.getChargeCoinBalance());
    }

    @Override
    public void onGetBalanceFailure() {
    }

    @Override
    public void showGiftDialog() {
        actionView.openGiftDialogDefault(0L);
    }

    @Override
    public void showInputDialog(@Nullable String toUid, @Nullable String msg) {
        actionView.showInputDialogWithUser(toUid, msg);
    }

    @Override
    public void showUserCardDialog(long userId) {
        if (null != userCardHelper) {
            userCardHelper.loadUserCard(String.valueOf(userId));
        }
    }

    @Override
    public void attentionUser(long userId, String userName) {
        if (null != userCardHelper) {
            userCardHelper.updateRelation(userId, false, userName);
        }
    }

    @Override
    public void updateEvbeRoWindowAttentionState(long userId, boolean isAttention) {
        // Every seat held by that user is updated.
        for (int i = 0; i < mEvbeRoActionViews.size(); i++) {
            if (evbeRoManager.getSeatData(i).getUserId() == userId) {
                mEvbeRoActionViews.get(i).setAttention2(isAttention);
            }
        }
    }

    @Override
    public void showErrorDialog(String showText) {
        // The dialog cannot be cancelled, and its only button finishes the room.
        new AlertDialog.Builder(getContext())
                .setTitle("出错了哦！")
                .setMessage(showText)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishRoom();
                    }
                }).show();
    }

    private void finishRoom() {
        // Does nothing once detached; otherwise it posts the exit event before finishing the
        // activity.
        Activity activity = getActivity();
        if (activity != null) {
            EventBus.getDefault().post(new AudienceExitRoomEvent());
            activity.finish();
        }

    }

    private void leaveRoom() {
        // The close-room request is sent first. Role 2 marks an anchor exit and shows the host
        // activity's finish page; an unknown host activity gets a toast and finishes.
        evbeRoReq.closeLiveRoom(null);
        if (2 == evbeRoManager.getAnchorRoleNumber()) {
            exitAsAnchor = true;
            FragmentActivity activity = getActivity();
            if (activity instanceof EvbeRoAnchorActivity) {
                ((EvbeRoAnchorActivity) activity).showLiveFinish(evbeRoManager.getRoomInfo());
            } else if (activity instanceof EvbeRoAudienceActivity) {
                ((EvbeRoAudienceActivity) activity).showLiveFinish(evbeRoManager.getRoomInfo());
            } else {
                ToastUtils.toastRes(R.string.fangzhu_dalao);
                finishRoom();
            }
        } else {
            finishRoom();
        }
    }

    private void initNoop() {
    }

    private void checkLocationPermission() {
        // When pick-anchor is enabled, both location permissions are requested; when disabled, the
        // room just finishes.
        if (YzUserManager.isPickAnchorEnabled()) {
            QCompatUtils.requestPermissions(this, new QCompatUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // A coordinate counts as cached only when it is positive; otherwise
                            // the location service is started and the answer comes back through
                            // onLocationCompletedEvent.
                            if (AppCache.getLatitude() > 0 || AppCache.getLongitude() > 0) {
                                pickAnchorPresenter.getPickAnchorList(AppCache.getLongitude(), AppCache.getLatitude());
                            } else {
                                LocationHelper.getInstance().startLocationService();
                            }
                        }

                        @Override
                        public void onDenied() {
                            // A denied permission still fetches anchors, without a location.
                            pickAnchorPresenter.getPickAnchorList();
                        }
                    },
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        } else {
            finishRoom();
        }
    }

    @Override
    public void onReceiveAllSiteGift(SendGiftResponseBean.LuckyWinInfoBean luckyWinInfo, GiftBean giftBean) {
        // Adds the gift to the runway first, then registers its lucky win.
        reward.addGift(GiftUtils.toGiftEntity(giftBean));
        winningManager.addLuckyWin(String.valueOf(giftBean.getId()), luckyWinInfo, giftBean.getTheUserId(), giftBean.getToUserId(), giftBean.getGiftPrice(), false);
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
    public ImageView getIvRepeatNum() {
        return mIvRepeatNum;
    }

    @Override
    public TextView getTvRepeatNum() {
        return mTvRepeatNum;
    }

    @Override
    public View getVRepeatProgress() {
        return mVRepeatProgress;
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
    public GiftRunwayLayout getReward() {
        return reward;
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // The fragment itself is the RxLifecycle provider used with bindUntilEvent.
        return this;
    }

    @Override
    public LiveRoom.UserProp getUserProp() {
        return evbeRoManager != null ? evbeRoManager.getUserProp() : null;
    }

    @Override
    public SendGiftPresenterImpl getSendGiftPresenter() {
        return sendGiftPresenter;
    }

    @Override
    public EvbeRoAudioController getEvbeRoController() {
        return audioController;
    }

    @Override
    public EvbeRoSVGAHelper getSvgaHelper() {
        return svgaHelper;
    }

    @Override
    public void onReceiveRoomAction(LiveRoom.RoomAction roomAction) {
        // Actions marked with privateRoom "1" are dropped.
        String privateRoom = roomAction.getExpMap().get("privateRoom");
        if ("1".equals(privateRoom)) {
            return;
        }
        // The current user's upgrade plays the level animation and stores the new level; an
        // upgrade without a level is dropped entirely.
        if (LiveRoom.ACTION_TYPE.UPGRADE.equals(roomAction.getType()) && YzUserManager.getUid() == roomAction.getUserProp().getUserId()) {
            String levelString = roomAction.getExpMap().get("level");
            if (!TextUtils.isEmpty(levelString)) {
                int level = FormatUtils.parseIntOrZero(levelString);
                svgaHelper.playLevelUpAnim(level);
                YzUserManager.updateUserLevel(level);
            } else {
                return;
            }
        }
        YzLogUtils.log("行为消息问题4" + roomAction.toString());
        // Other actions are added to the message list only while room info exists.
        if (null != evbeRoManager && null != evbeRoManager.getRoomInfo()) {
            msgHelper.addMessage(MessageBean.createActionMsg(roomAction, evbeRoManager.getRoomInfo().getFansCardName(), evbeRoManager.getRoomInfo().getFansTop1Status()));
        }

    }

    @Override
    public void showUcGameResult(int result, Game.UCGameInfo ucGameInfo) {
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("anim/find_word_result.svga", new SVGAParser.ParseCompletion() {


            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable;
                // Result 1 swaps the result image layer; other results play the animation
                // unchanged.
                if (result == 1) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.drawable.find_word_result_normal)
                            , "img_43");
                    drawable = new SVGADrawable(videoItem, dynamicEntity);
                } else {
                    drawable = new SVGADrawable(videoItem);
                }
                mSvgaFindWord.setImageDrawable(drawable);
                mSvgaFindWord.startAnimation();
                mSvgaFindWord.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }

        });
        // The finish callback is set before parsing completes. When playback ends, the animation
        // is hidden and the result dialog opens, unless the fragment is detached.
        mSvgaFindWord.setCallback(new SVGACallbackAdapter() {

            @Override
            public void onFinished() {
                if (getContext() == null || mSvgaFindWord == null) {
                    return;
                }
                mSvgaFindWord.setVisibility(View.GONE);
                actionView.showFindWordResult(result, ucGameInfo);

            }
        });
    }

    public boolean isActionPanelShowing() {
        if (null != actionView) {
            // Returns whatever the action view's back handling reports, so true means it consumed
            // the back press.
            return actionView.handleBack();
        } else {
            return false;
        }
    }

    @Override
    public void onGetRoomConfigFail() {
    }

    @Override
    public void onGetRoomConfigSuccess(RoomConfigResponseBean response) {
        // Applies the experience card, then the user-source red packet (source 0, robbed when its
        // status is 1), then watch treasure, rich info, the mixed packet and banners.
        actionView.setExpCardBean(response.getExpData());
        RedPacketBean globalRedPacket = response.getRedEnvelop();
        if (globalRedPacket != null) {
            globalRedPacket.setRobed(response.getUserRedEnvelopStatus() == 1);
            globalRedPacket.setSource(0);
            userRedPacketManager.setRedPacket(globalRedPacket);

        }
        watchTreasureHelper.bind(bannerTreasure, mWatchTreasure, tvOpenBackpack, ivCloseTreasure,
                response.getWatchTreasure(), response.getCountDownActivity(), this, new WatchTreasureHelper.OnActionCallback() {
                    @Override
                    public void onWatchClick() {
                        // The treasure's claimable flag is passed as the task dialog flag.
                        showTaskDialogInternal(response.getWatchTreasure().isCanReceive());
                    }

                    @Override
                    public void onShowLuckyTreasureDialog(String treasureId) {
                        LuckyTreasureDialogFrag.newInstance(treasureId, 0, new LuckyTreasureDialogFrag.WebViewCallback() {
                            @Override
                            public void gotoSendGift() {
                                actionView.openGiftDialogDefault(0L);
                            }
                        }).showDialog(getChildFragmentManager());
                    }

                    @Override
                    public void showTip(String msg) {
                        actionView.showFlowerTip(msg);
                    }

                    @Override
                    public void showGiftDialog(long targetUserId) {
                        actionView.openGiftDialogAt(0, true, targetUserId);
                    }
                });

        InvestorApiBean.InvestorInfoBean investorInfo = response.getInvestorInfo();
        //动态设置投资相关配置
        richHelper.updateRichInfo(investorInfo);
        RedPacketBean mixedRedEnvelop = response.getMixedRedEnvelop();
        if (mixedRedEnvelop != null) {
            // Mixed packets are shown only when their live type is the party type; they use source
            // 1 and the system manager.
            if (mixedRedEnvelop.getLiveType() == LiveType.LIVE_PARTY.getCode()) {
                mixedRedEnvelop.setRobed(response.getUserMixedRedEnvelopStatus() == 1);
                mixedRedEnvelop.setSource(1);
                systemRedPacketManager.setRedPacket(mixedRedEnvelop);
            }
        }
        bannerEntranceHelper.init(banner, response.getRoomActivites(), String.valueOf(roomId), this, new BannerEntranceHelper.OnActionCallback() {
            @Override
            public void onLuckyLotteryClick(String rewardAmount, int bagId) {
                actionView.openCollectionDialog(rewardAmount, bagId);
            }
        });

    }

    @Override
    public void onGetProhibitStatus(ProhibitStatusResponseBean result) {
        // Status "1" stores the current time as mute time, "2" clears it to 0, and any other value
        // leaves it unchanged.
        if (result.getProhibitStatus().equals("1")) {
            LogUtils.e("ccc0816", "禁言状态");
            YzUserManager.saveProhibitTime(System.currentTimeMillis());
        } else if (result.getProhibitStatus().equals("2")) {
            LogUtils.e("ccc0816", "正常状态");
            YzUserManager.saveProhibitTime(0);
        }
    }

    @Override
    public void onGetProhibitStatusFail() {

    }

    @OnTouch({R.id.iv_repeat_bg, R.id.v_repeat_progress})
    public boolean onViewTouched(View view, MotionEvent event) {
        int id = view.getId();
        // Only the repeat background and the progress bar are handled.
        if (id != R.id.iv_repeat_bg && id != R.id.v_repeat_progress) {
            return false;
        }
        int action = event.getAction();
        // Press disables vertical scrolling and sends message 3 from the gift market or 5
        // otherwise; release, cancel or outside removes the same message and enables scrolling
        // again.
        if (action == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new DisableVerticalScrollEvent());
            if (actionView.fromGiftMarket) {
                actionView.repeatHandler.sendEmptyMessage(3);
            } else {
                actionView.repeatHandler.sendEmptyMessage(5);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (actionView.fromGiftMarket) {
                actionView.repeatHandler.removeMessages(3);
            } else {
                actionView.repeatHandler.removeMessages(5);
            }
            EventBus.getDefault().post(new EnableVerticalScrollEvent());
        }
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void initRewardPosition() {
        // Only an unmeasured position is measured again; it is done synchronously so the caller
        // gets values at once.
        if (rewardTop <= 0) {
            updateRewardPosition(false);
        }
    }

    private void sendComboGifts(GiftRunwayLayout.GiftEntity entity) {
        int sendTimes = 0;
        // The rank is the combo step; sendTimes counts the rank multiples crossed by this update.
        // With rank 10, total 25 and send 7: 25/10 - 18/10 = 2 - 1 = 1. With total 0 it is send /
        // rank, so 23 gives 2.
        if (entity.getRank() != null && entity.getRank() > 0) {
            if (entity.getTotalCount() == 0) {
                sendTimes = entity.getSendNum() / entity.getRank();
            } else {
                sendTimes = entity.getTotalCount() / entity.getRank() - (entity.getTotalCount() - entity.getSendNum()) / entity.getRank();
            }
        }
        if (sendTimes > 0) {
            for (int i = 0; i < sendTimes; i++) {
                SendGiftBean sendGiftBean = GiftUtils.sendGiftById(entity.getUid());
                // An unknown gift id stops all remaining plays.
                if (sendGiftBean == null) {
                    return;
                }
                svgaHelper.playGift(sendGiftBean);
            }
        }
    }

    private int getRewardLocation(String uid) {
        int locations[] = new int[3];
        // The id has three parts joined by "=="; they are passed to refreshCombo in the order
        // third, first, second, and non-numeric parts become 0.
        String split[] = uid.split("==");
        locations[0] = FormatUtils.parseIntOrZero(split[0]);
        locations[1] = FormatUtils.parseIntOrZero(split[1]);
        locations[2] = FormatUtils.parseIntOrZero(split[2]);
        return reward.refreshCombo(locations[2], locations[0], locations[1]);
    }

    private void updateRewardPosition(boolean isNextFrame) {
        // true posts the measurement to run after the next layout pass; false runs it now against
        // the current layout.
        if (isNextFrame) {
            reward.post(rewardLayoutRunnable);
        } else {
            rewardLayoutRunnable.run();
        }
    }

    private void showLeaveDialogSecond() {
        // Second confirmation for role 3: the positive button just exits, and the negative one
        // closes the room through leaveRoom.
        AlertDialog d = new AlertDialog.Builder(getContext()).setMessage(R.string.do_you_really_want_to_leave2)
                .setTitle(R.string.hint).setPositiveButton(R.string.live_exit_room, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishRoom();
                    }
                })
                .setNegativeButton(R.string.henxin_jinfeng, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        leaveRoom();
                    }
                })
                .create();
        d.show();
        d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    private void showSecretRoomDialog() {
        // The dialog is kept in secretDialog; launching a private room passes only the caller and
        // callee ids as props, starts audio and opens the private room activity.
        secretDialog = SecretDialogFragment.newInstance(roomId)
                .setLaunchListener(new CanInviteFragment.OnLaunchSecretRoomListener() {
                    @Override
                    public EvbeRoManager getDataManager() {
                        return evbeRoManager;
                    }

                    @Override
                    public void launchSecretRoom(SecretRoom.ChatRoomSummery room) {
                        SecretRoomParameter secretRoomParameter = new SecretRoomParameter.Builder().userProp(getUserProp()).fansCardName(getFansCardName()).expCardBean(actionView.getExpCardBean()).currentExperience(actionView.getCurrentExperience()).evbeRoId(roomId)
                                .senderProp(LiveRoom.UserProp.newBuilder().setUserId(room.getCallerId()).build())
                                .receiverProp(LiveRoom.UserProp.newBuilder().setUserId(room.getCalleeId()).build())
                                .build();
                        audioController.start();
                        SecretRoomAct.start(getActivity(), secretRoomParameter);
                    }
                });

        secretDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public int getGiftSource() {
        return 1;
    }

    @Override
    public void checkHasNoSendMessage() {
    }

    @Override
    public void addExp(long amount) {
        // Only positive amounts are added, and only while the action view exists.
        if (null != actionView && amount > 0) {
            actionView.addExperience(amount);
        }

    }

    @Override
    public void checkTaskMessage(ResultLongLinkTask task) {
    }

    @Override
    public void onReceiveFinancialClock(FinancialClockBean bean) {
    }

    @Override
    public void onSendDiyGiftSuccess(boolean success, boolean isSelf) {
    }
}
