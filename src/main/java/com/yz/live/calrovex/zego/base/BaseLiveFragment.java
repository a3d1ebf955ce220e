package com.yz.live.calrovex.zego.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;
import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.dalmelia.msg.chatroom.CRBarrageMessageTask;
import com.dalmelia.msg.chatroom.CRMessageTask;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.chatroom.CRResendTask;
import com.dalmelia.msg.chatroom.EnterRoomReadyTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.pk.CRPKEnqueueTask;
import com.dalmelia.msg.chatroom.pk.CRPKHeartBeatTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.FetchGiftConvertV2;
import com.dalmelia.msg.receiver.FetchGiftUtilsV2;
import com.dalmelia.msg.receiver.handler.impl.ILiveRoomReceiver;
import com.dalmelia.ui.helper.ImSwitchCenter;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.GlideRequest;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.AwardBean;
import com.yz.live.basicres.entity.GiftLevelUpdateBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;
import com.yz.live.basicres.entity.VipUpdateBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.greendao.WatchLiveHistoryBeanDao;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.ActiveBean;
import com.yz.live.calrovex.bean.AllSiteGiftBean;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.IncomeTaskMessageBean;
import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.PKContentBean;
import com.yz.live.calrovex.bean.PKGrandPrixUpgradeBean;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.SummonAnimationBean;
import com.yz.live.calrovex.bean.SummonNoticeBean;
import com.yz.live.calrovex.bean.SweetBarrierApiBean;
import com.yz.live.calrovex.bean.SweetBarrierMostMsgBean;
import com.yz.live.calrovex.contract.RoomContract;
import com.yz.live.calrovex.event.InitPkPanelEvent;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayParentFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.fragment.PkPlayFragment;
import com.yz.live.calrovex.ui.fragment.PkResultFragment;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.utils.LiveRoomStatusController;
import com.yz.live.calrovex.utils.PKConstans;
import com.yz.live.calrovex.zego.ZegoApiManager;
import com.yz.live.calrovex.zego.utils.ZegoRoomUtil;
import com.yz.live.calrovex.zego.utils.videorender.VideoRenderer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.greendao.AbstractDao;
import org.jetbrains.annotations.NotNull;

import valnorex.LiveRoom;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;

/**
 * T is the concrete activity type that getActivity() is cast to in initBeforeCreateView. Behaviour
 * that differs between the anchor and viewer sides is chosen at run time with instanceof
 * LivePublishFragment or LivePlayFragment, not by overriding.
 */
public abstract class BaseLiveFragment<T extends BaseLiveActivity> extends BaseFragment implements RoomContract {

    public static final int AUX_DATA_CHANNEL_COUNT = 2;
    public static final int AUX_DATA_LENGHT = 3528;
    public static final int AUX_DATA_SAMPLE_RATE = 44100;

    /**
     * Assigned from ZegoApiManager in initBeforeCreateView. Most publishing methods
     * (publishStream, changeLiveMode, pkEnd, stopPublish) dereference it without a null check, so
     * they must only run after that callback; only the phone listener checks it for null.
     */
    public ZegoLiveRoom mZegoLiveRoom = null;

    public PhoneStateListener mPhoneStateListener = null;
    /**
     * Set when the phone starts ringing, so that the later idle state resumes audio and camera
     * only if the ringing branch paused them first. An idle state with no earlier ringing leaves
     * the engine untouched.
     */
    public boolean mHostHasBeenCalled = false;//电话监听

    /*房间ID、在线人数*/
    public String mRoomID = null;
    /**
     * mRoomID is compared with incoming room ids through FormatUtils.parseLongOrZero throughout
     * the class, so an id that does not parse is treated as 0 in those checks.
     */
    public int onLineUserCount = 0;

    /*推流相关*/
    public String mGetPublishStreamID = null;//用户直接获取的推流id
    /**
     * Copied from mGetPublishStreamID in publishStream and reset to null by releaseLiveView when
     * publishing stops. It is also the id that changeLiveMode republishes under, so it must be set
     * before a mode switch.
     */
    public String mPublishStreamID = null;//实际推流所用id
    public String mPlayStreamID = null;//播放的stream id
    /**
     * releaseLiveView clears this field for any non-publish stream id that does not match
     * mPlayStreamID.
     */
    public String mPlayLmStreamID = null;//播放的连麦stream id

    public VideoRenderer videoRenderer = null;//视频采集源渲染视图
    public String mPublishTitle = null;//推流标题
    /**
     * Serialized with Gson and sent as stream extra info by publishStream, changeLiveMode,
     * handleLmActorPlay, updatePKExtraStreamInfo and pkEnd. It holds PK keys, Lm keys and
     * key_leave_state, and checkStartPkWithMix reads the same PK keys back on the other side.
     */
    public Map<String, String> mapUrls = new HashMap<>();//流附加信息
    public boolean mEnableBackgroundMusic = false;//推流使用背景音乐
    public InputStream mIsBackgroundMusic = null;//推流使用 InputStream

    /**
     * Bound to the main looper, so every runnable posted here, including the heartbeat and timeout
     * runnables, runs on the UI thread. onDestroyView removes all of its callbacks and messages at
     * once.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Publish mode passed to startPublishing2 and setConfig: 0 for Lm, 2 for PK (mixed stream) and
     * 4 for a single anchor, matching the labels in getPublishFlag. initPublishConfigs resets it
     * to 4.
     */
    public int mPublishFlag = 4;
    public boolean defaultHostMode;
    /**
     * currentHostMode changes through setHostModel and falls back to defaultHostMode in
     * hideLmRoot. onDestroyView resets both fields to false.
     */
    public boolean currentHostMode;

    /**
     * Users already joined to Lm. Entries are added only when no existing entry has the same
     * stream id, as checked by isContainsLmUser.
     */
    public ArrayList<LmUser> hasJoinedUsers = new ArrayList<LmUser>();
    /**
     * Filled once by receiver.onReceiveRoomInfo; later room info messages are ignored until
     * onDestroyView sets it back to null. Updates such as the fans top-1 status or PK rank are
     * applied by rebuilding it through toBuilder.
     */
    public LiveRoom.RoomInfo roomInfo;
    /**
     * Set by the EnterRoomReadyTask success callback and rebuilt through toBuilder whenever the
     * user's role, fans card, manager state or follow state changes. sendMultiImMessage does
     * nothing while it is null.
     */
    public LiveRoom.EnterRoomReadyRsp enterRoomReady;

    public boolean isActorInvitedByActor;
    public boolean isInviting;
    public String invitingUserId;

    public boolean isLming;

    public boolean isActorToActorLm;

    /*连麦相关*/
    public String lmName;
    public String lmAvatar;
    public boolean lmLevelPrivilegeOpen;

    public String midBg = "";

    public boolean anchorLeave;
    public boolean isBackgoundInvoked;
    public boolean isForgroundInvoked;
    public boolean isLmApplyed;
    public boolean isLmInvited;
    public boolean isLmPublishInBigView;
    public boolean isLmUserBackGround;
    public boolean isLoginIm;
    public boolean isTextureViewExchanged;
    public boolean isUserTempBroken;
    public boolean isZegoLogined;

    /**
     * Container for the full cover. Its visibility is what isFullCoverShow reports, and
     * showFullCover and hideFullCover toggle it.
     */
    @BindView(3664)
    public FrameLayout fl_leave;
    @BindView(4006)
    public ImageView iv_leave;
    /**
     * Shared by the win-streak animation and the bottom background animation in updatePkTipAnim;
     * only one of the two plays at a time.
     */
    @BindView(4752)
    public SVGAImageView svgaRankWin;
    @BindView(4814)
    public TextureView textureView;
    @BindView(5053)
    public TextView tvLeaveHint;

    /**
     * Child fragment shown in fl_pk_container by startPk. Its own callback sets this field back to
     * null, and the exit animation listener removes the fragment.
     */
    public PkPlayFragment pkPlayFragment;

    /**
     * True only between handlePublishSucc and handlePublishStop. stopPublish does nothing while it
     * is false.
     */
    public boolean mIsPublishing = false;
    /**
     * mEnableMic, mEnableCamera, mEnableFrontCam and mEnableMirror are pushed to the engine by
     * publishStream, so changing them later affects only the next publish.
     */
    public boolean mEnableMic = true;
    public boolean mEnableCamera = true;
    public boolean mEnableFrontCam = true;
    public boolean mEnableMirror = true;
    public boolean mEnableTorch = false;
    public boolean mEnableLoopback = false;
    public boolean mEnableVirtualStereo = false;
    public boolean mEnableReverb = false;
    public boolean mEnableCustomFocus = false;
    public boolean mEnableCustomExposure = false;
    public boolean mEnableSpeaker = true;


    /**
     * Drives the PK state. Its callback is set to roomStatusCallBack only for LivePublishFragment
     * and cleared in onDestroyView, so viewers never run the PK heartbeat logic below.
     */
    public LiveRoomStatusController statusController = new LiveRoomStatusController();
    /**
     * Current PK details. It is replaced with a fresh empty bean when a PK starts or ends; an
     * empty PK topic is treated as "no PK data" by checkStartPkWithAnchor and
     * updatePKExtraStreamInfo.
     */
    public PKContentBean pkContentBean = new PKContentBean();
    /**
     * Callbacks that statusController invokes on PK transitions. The heartbeat and extra-info work
     * inside them runs only for LivePublishFragment.
     */
    public LiveRoomStatusController.RoomStatusCallBack roomStatusCallBack = new LiveRoomStatusController.RoomStatusCallBack() {

        @Override
        public void startPK(int liveState, long time) {
            // Passes the state and remaining time to the layer before saveStartTime stores the
            // current wall-clock time for PkResultFragment.
            checkStartPkWithAnchor(liveState, time);
            saveStartTime(System.currentTimeMillis());

            //pk主播才执行的任务
            if (BaseLiveFragment.this instanceof LivePublishFragment) {
                // The anchor starts the 10-second PK heartbeat and publishes the PK participants
                // in the stream extra info, so that viewers can build their PK panel through
                // checkStartPkWithMix.
                startPKHeatBeat();
                updatePKExtraStreamInfo();
            }
        }

        @Override
        public void stopPk() {
            //pk主播才执行的任务
            if (BaseLiveFragment.this instanceof LivePublishFragment) {

                LiveRoomLogger.getInstance().logMessage("移除PK的心跳，同时关闭PK页面");

                // Cancels both the heartbeat and the PK timeout, and detaches the PK timeout
                // listener for this room, so that no stale timeout fires after the PK has ended.
                mHandler.removeCallbacks(pkHeatBeatRunnable);
                mHandler.removeCallbacks(pkTimeOutRunnable);
                IMClient.getInstance().removeTimeOutListener(ServiceOuterClass.Service.pk_room, "" + mRoomID);
                checkResumePlaySteam();
            }
        }

        @Override
        public void startPKHeatBeat() {
            if (BaseLiveFragment.this instanceof LivePublishFragment) {
                // Listener for the pk_room service. Each keep callback for this room either fires
                // the PK timeout at once or pushes its deadline back.
                IMClient.getInstance().addTimeOutListener(ServiceOuterClass.Service.pk_room,
                        FormatUtils.parseLongOrZero(mRoomID), new IMClient.TimeOutListener() {
                            @Override
                            public void keep(int code, String msg, Long roomId) {
                                // The listener stays registered with IMClient after the fragment
                                // is removed, so callbacks that arrive then are ignored.
                                if (!BaseLiveFragment.this.isAdded()) {
                                    return;
                                }

                                if (roomId == FormatUtils.parseLongOrZero(mRoomID)) {
                                    // A non-zero code runs pkTimeOutRunnable immediately. Code 0
                                    // moves its deadline to 60 seconds from now, so the PK ends
                                    // only after a full minute without a successful keep.
                                    if (code != 0) {
                                        LiveRoomLogger.getInstance().logMessage("PK服务器报错，错误码" + code);
                                        mHandler.removeCallbacks(pkTimeOutRunnable);
                                        mHandler.post(pkTimeOutRunnable);
                                    } else {
                                        mHandler.removeCallbacks(pkTimeOutRunnable);
                                        mHandler.postDelayed(pkTimeOutRunnable, 60 * 1000);
                                    }
                                }

                            }
                        }
                );
                // Removes any pending heartbeat and then posts a new one at once, so that calling
                // this twice does not run two heartbeat chains; the first PK deadline is set to 60
                // seconds ahead.
                mHandler.removeCallbacks(pkHeatBeatRunnable);
                mHandler.postDelayed(pkTimeOutRunnable, 60 * 1000);
                mHandler.post(pkHeatBeatRunnable);
                LiveRoomLogger.getInstance().logMessage("pk_log:开始PK了" + pkContentBean.toString() + "----;" + pkContentBean.getPkType() + ";" + statusController.getDuration());
            }
        }

        @Override
        public void enterPunishment(int type, long time) {
            // Forwards the punishment phase to the layer. Only the game-over notice calls this in
            // the shown code, with type 5.
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                baseLiveActivity.getLayerFragment().startPunishment(type, time);
            }
        }

        @Override
        public void startLmHeatBeat() {

        }

        @Override
        public void stopLmHeatBeat() {

        }
    };

    /**
     * Returns true only for the nine type values listed; any other type, including 0 or a negative
     * one, gives false.
     */
    public boolean checkLogTypes(int type) {
        int[] logTypes = new int[]{7, 8, 9, 15, 16, 18, 19, 24, 25};
        for (int value : logTypes) {
            if (value == type) return true;

        }
        return false;
    }

    /**
     * 礼物间隔
     */
    private void intervalAddGift(List<SendGiftBean> list) {
        // Zipping the list with a timer paces the items 400 ms apart, so three gifts reach
        // showSendGift at about 0, 400 and 800 ms. The chain is disposed at DESTROY_VIEW, which
        // drops any items not yet shown.
        Observable.zip(
                Observable.fromIterable(list),
                Observable.interval(0L, 400L, TimeUnit.MILLISECONDS),
                (giftBean, time) -> giftBean)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SendGiftBean>() {
                    @Override
                    public void accept(SendGiftBean response) throws Exception {
                        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
                        if (layerFragment != null) {
                            layerFragment.showSendGift(response);
                        }
                    }
                }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @SuppressLint("CheckResult")
    private void onReceiveDiyGift(LiveRoom.HandDrawnGiftNotify handDrawnGiftNotify) {
        // The notification is turned into an array of two elements on an io thread: index 0 holds
        // the SendGiftBean list for the gift queue, index 1 the drawing data for the layer. The
        // subscriber reads both slots by position, so their order must stay as it is.
        Observable.just(handDrawnGiftNotify).map(new Function<LiveRoom.HandDrawnGiftNotify, Object[]>() {
            @Override
            public Object[] apply(LiveRoom.HandDrawnGiftNotify handDrawnGiftNotify) throws Exception {
                Object[] response = new Object[2];
                List<SendGiftBean> list = new ArrayList<>();
                GiftDiyView.MessageData messageData = new GiftDiyView.MessageData();
                // The sender's screen size is kept as the reference frame against which the drawn
                // point coordinates are scaled.
                messageData.referenceWidth = (int) handDrawnGiftNotify.getScreenWidth();
                messageData.referenceHeight = (int) handDrawnGiftNotify.getScreenHeight();
                LiveRoom.UserProp sendUser = handDrawnGiftNotify.getSender();
                List<LiveRoom.Receiver> receiverList = handDrawnGiftNotify.getReceiversList();

                for (LiveRoom.HandDrawnGiftNotify.HandDrawnGift gift : handDrawnGiftNotify.getGiftsList()) {
                    int giftId = gift.getGiftId();
                    List<Float> paths = gift.getPathList();
                    String showUrl = null;
                    // The path list holds x,y pairs, so paths.size() / 2 is the number of drawn
                    // copies. If an entry for this gift id already exists, the count is added to
                    // it; eight floats add 4 to its number.
                    if (!list.isEmpty()) {
                        for (SendGiftBean svga : list) {
                            if (giftId == FormatUtils.parseIntOrZero(svga.getGiftId())) {
                                svga.setGiftNumber(String.valueOf(FormatUtils.parseIntOrZero(svga.getGiftNumber()) + (paths.size() / 2)));
                                showUrl = svga.getGiftImage();
                            }
                        }
                    }

                    // No merged entry was found, so the gift is looked up in the local database
                    // and then through FetchGiftUtilsV2. If both return null the gift is skipped
                    // entirely, with no queue entry and no drawing.
                    if (TextUtils.isEmpty(showUrl)) {
                        long id = giftId;
                        GiftBean dbLocalGift = GiftUtils.queryGiftById(id);
                        if (dbLocalGift == null) {
                            dbLocalGift = FetchGiftUtilsV2.fetchGift(id);
                            if (dbLocalGift == null) {
                                continue;
                            }
                        }


                        SendGiftBean receiveGift = GiftUtils.toSendGiftBean(dbLocalGift);
                        receiveGift.setFromDiy(true);
                        // A path of six floats gives a gift number of "3".
                        receiveGift.setGiftNumber(String.valueOf((paths.size() / 2)));
                        FetchGiftConvertV2.fillSenderInfo(receiveGift, sendUser);
                        // One clone is made per receiver, with that receiver's actor id, name and
                        // avatar, so a drawing sent to two anchors adds two queue entries.
                        for (LiveRoom.Receiver receiver : receiverList) {
                            SendGiftBean target = receiveGift.clone();
                            target.setActorId(String.valueOf(receiver.getActorId()));
                            target.setTargetName(receiver.getActorName());
                            target.setTargetHeadImg(receiver.getHeaderImageOriginal());
                            list.add(target);
                        }
                        showUrl = receiveGift.getGiftImage();
                    }

                    GiftDiyView.ReceivePosWrap wrap = new GiftDiyView.ReceivePosWrap();
                    wrap.giftInfo.giftId = giftId;
                    wrap.giftInfo.imageUrl = showUrl;
                    int size = paths.size();
                    // Consecutive floats are read as x then y, so [10, 20, 30, 40] gives the
                    // points (10, 20) and (30, 40).
                    for (int i = 0; i < size; i += 2) {
                        float[] pos = {paths.get(i), paths.get(i + 1)};
                        wrap.positions.add(pos);
                    }
                    messageData.wraps.add(wrap);
                }

                response[0] = list;
                response[1] = messageData;
                return response;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] o) throws Exception {
                        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
                        if (layerFragment != null) {
                            // The gift queue is paced through intervalAddGift, while the drawing
                            // goes to the layer at once.
                            List<SendGiftBean> list = (List<SendGiftBean>) o[0];
                            intervalAddGift(list);
                            layerFragment.onGiftDiyMessage((GiftDiyView.MessageData) o[1]);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Only acts when the layer exists, the notice has a non-zero actor id and mRoomID is set. The
     * notice is copied into a SendGiftBean flagged as a PK prop, and that bean is converted into
     * the list of props the layer shows.
     */
    private void handlePKPropMessage(LiveRoom.PKPROPNotify notify) {
        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
        if (layerFragment != null && notify != null && notify.getActorId() != 0L && !TextUtils.isEmpty(mRoomID)) {
            SendGiftBean bean = new SendGiftBean();
            bean.setActorId("" + notify.getActorId());
            bean.setGiftId("" + notify.getGiftId());
            bean.setGiftImage(notify.getGiftImage());
            bean.setGiftName(notify.getGiftName());
            bean.setTargetName(notify.getTargetName());
            bean.setUserId("" + notify.getUserId());
            bean.setHeadImg(notify.getHeadImg());
            bean.setSenderName(notify.getSenderName());
            bean.setLevelPrivilegeOpen(notify.getLevelPrivilegeOpen());
            bean.setGiftNumber("" + notify.getGiftNumber());
            bean.setCurTime(notify.getCurTime());
            bean.setEndTime(notify.getEndTime());
            bean.setStartTime(notify.getStartTime());
            bean.setPKProp(true);
            RoomMessage message = new RoomMessage();
            message.setType(5);
            message.setGiftContent(bean);
            List<PKPropUseBean> list = GiftUtils.toPkPropUseList(bean);
            // A null result from GiftUtils.toPkPropUseList shows nothing.
            if (list != null) {
                layerFragment.showPkProps(list);
            }
        }
    }

    /**
     * Posted 30 seconds after changeLiveMode switches to mode 0 or 2. In mode 2 it ends the PK if
     * PK live mode is on but the layer has not started a PK, or goes straight back to mode 4 if PK
     * live mode is off. In mode 0 it returns to mode 4 when the Lm root view is not shown.
     */
    public Runnable checkLiveModeRunnable = new Runnable() {
        @Override
        public void run() {
            if (BaseLiveFragment.this.baseLiveActivity.getLayerFragment() != null) {
                //pk模式
                if (mPublishFlag == 2) {
                    if (YzUserManager.isPkLiveModeEnabled()) {
                        if (!BaseLiveFragment.this.baseLiveActivity.getLayerFragment().isPkStarted()) {
                            //如果pk还未开启，就结束pk
                            LiveRoomLogger.getInstance().logMessage("pk_log:检测到PK未开启，结束PK，主动切换回单主播模式");
                            pkEnd();
                        }
                    } else {
                        LiveRoomLogger.getInstance().logMessage("pk_log:不混流，直接切回单主播把");
                        changeLiveMode(4);
                    }
                } else if (mPublishFlag == 0) {
                    if (!isLmRootShow()) {
                        //如果连麦未开启，就结束连麦
                        LiveRoomLogger.getInstance().logMessage("pk_log:检测到连麦未开启，主动切换回单主播模式");
                        changeLiveMode(4);
                    }
                }
            }
        }
    };

    /**
     * Handler for one room's IM traffic, attached through registerImObserver. sendMultiImMessage
     * also calls it directly to echo the user's own messages locally before they go to the server.
     */
    public final ILiveRoomReceiver receiver = new ILiveRoomReceiver() {
        @Override
        public void onReceive(YxMsg.YXCommMsg yxCommMsg, Long roomId) {
            // Messages that arrive before initialization, after the view is gone, or for another
            // room id are dropped.
            if (!isInitialize) return;
            if (getView() == null) return;
            if (roomId == FormatUtils.parseLongOrZero(mRoomID)) {
                handleRecvYimRoomMsg(yxCommMsg);
            }
        }

        @Override
        public void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom audienceEnterRoom) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                if (audienceEnterRoom != null) {
                    // Entry and chat lines are styled with the fans card name and top-1 status
                    // from roomInfo, so these callbacks depend on onReceiveRoomInfo having run
                    // first.
                    baseLiveActivity.getLayerFragment().addMessage(MessageBean.createAudienceEnterRoom(audienceEnterRoom, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                }
            }
        }

        @Override
        public void onReceiveMultibleGift(MultibleGiftBean multibleGiftBean, long roomId) {
            if (!isInitialize) return;
            if (getView() == null) return;
            if (roomId != FormatUtils.parseLongOrZero(mRoomID)) return;
            if (multibleGiftBean != null) {
                afterInjectLevelUpInfo(multibleGiftBean);
            }
        }

        @Override
        public void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                if (roomNormal != null) {
                    // Only the first target user id is used; with no targets it stays 0 and the
                    // message is always shown.
                    long to = 0;
                    if (ObjectUtils.isNotEmpty(roomNormal.getTargetUserIdList())) {
                        to = roomNormal.getTargetUserIdList().get(0);
                    }

                    LiveRoom.UserProp userProp = roomNormal.getUserProp();
                    if (to != 0 && userProp != null) {
                        // A message from a role-3 user aimed at this room's own id is shown only
                        // to the target and to the sender. With target 100 as the room id, a third
                        // user whose uid is 200 does not see it.
                        if (userProp.getRole() == 3 && to == FormatUtils.parseLongOrZero(mRoomID)) {
                            if (YzUserManager.getUid() != to && YzUserManager.getUid() != userProp.getUserId()) {
                                return;
                            }
                        }
                    }
                    baseLiveActivity.getLayerFragment().addMessage(MessageBean.createNormalOrAtMsg(roomNormal, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                }

            }
        }

        @Override
        public void onReceiveRoomInfo(final LiveRoom.RoomInfo roomInfo) {
            YzLogUtils.log("网络波动检测" + mRoomID + "进入房间roomInfo1");
            // The first room info wins; later ones are ignored, so rank and victory updates have
            // to go through the builder-based updates elsewhere.
            if (BaseLiveFragment.this.roomInfo != null) {
                return;
            }
            YzLogUtils.log("网络波动检测" + mRoomID + "进入房间roomInfo2");
            if (roomInfo == null) {
                LiveRoomLogger.getInstance().logMessage("receiveRoomInfo收到的roomInfo空掉了");
                return;
            }
            YzLogUtils.log("网络波动检测" + mRoomID + "进入房间roomInfo3");

            if (baseLiveActivity != null) {

                BaseLiveFragment.this.roomInfo = roomInfo;

                updatePkTipAnim();

                // The tournament fields are static in PKConstans, so they are shared with every
                // other screen that reads them, not only this fragment.
                PKConstans.isQualifiedPkTournament = roomInfo.getIsQualifiedPkTournament();
                PKConstans.pkTournamentTip = roomInfo.getPkTounamentTip();
                PKConstans.pkTournamentBeginTime = roomInfo.getPkTournamentBeginTime();
                // The PK status controller is seeded with the room's current status before
                // afterGetRoomInfo lets the subclass continue.
                statusController.setPkType(BaseLiveFragment.this.roomInfo.getRoomStatus());
                saveLiveHistory(BaseLiveFragment.this.roomInfo);
                afterGetRoomInfo();
            }
        }

        @Override
        public void onReceiveHandDrawnGiftNotify(LiveRoom.HandDrawnGiftNotify handDrawnGiftNotify) {
            onReceiveDiyGift(handDrawnGiftNotify);
        }

        @Override
        public void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify, Comm.PBMessage comMessage) {
            if (!isInitialize) return;
            if (getView() == null) return;
            Log.d("屠龙宝刀", "serviceNotify : " + serviceNotify.getMessageType());
            // Only message type 2000 is handled. Its body is JSON whose inner type picks which
            // layer handler gets the inner body, and a malformed body is caught here as
            // JsonSyntaxException.
            if (serviceNotify.getMessageType() == 2000) {
                LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
                if (layerFragment != null) {
                    try {
                        String body = serviceNotify.getMessageBody();
                        ActiveBean activeBean = YzUserManager.gson.fromJson(body, ActiveBean.class);
                        // Activity type 4 selects the layer by box level in addition to whatever
                        // the inner type does.
                        if (activeBean.getActivityType() == 4) {
                            layerFragment.selectLayer(activeBean.getBoxLevel());
                        }
                        switch (activeBean.getType()) {
                            case 1:
                                layerFragment.onSweetBarrierUpdate(YzUserManager.gson.fromJson(activeBean.getBody(), SweetBarrierApiBean.class));
                                break;
                            case 2: {
                                Type listType = new TypeToken<List<SweetBarrierMostMsgBean>>() {
                                }.getType();
                                layerFragment.onSweetBarrierMostMsg((List) YzUserManager.gson.fromJson(activeBean.getBody(), listType));
                                break;
                            }
                            case 3:
                                layerFragment.onSweetBarrierEffect(3, YzUserManager.gson.fromJson(activeBean.getBody(), SweetBarrierEffectMsgBean.class));

                                break;
                            case 5://领奖
                                layerFragment.onReceiveAward(YzUserManager.gson.fromJson(activeBean.getBody(), AwardBean.class));
                                break;
                            case 6: {//全站礼物
                                AllSiteGiftBean bean = YzUserManager.gson.fromJson(activeBean.getBody(), AllSiteGiftBean.class);
                                // The site-wide gift animation is shown only in rooms other than
                                // the one the gift was sent in.
                                if (FormatUtils.parseIntOrZero(mRoomID) != bean.getRoomId()) {
                                    layerFragment.onReceiveAllSiteGiftShowAnim(bean);
                                }
                                break;
                            }
                            case 7:
                                layerFragment.onReceivePkGrandPrixUpgrade(YzUserManager.gson.fromJson(activeBean.getBody(), PKGrandPrixUpgradeBean.class));
                                break;
                            case 8:
                                layerFragment.onReceiveAnnualPromotion(YzUserManager.gson.fromJson(activeBean.getBody(), AnnualPromotionBean.class));
                                break;
                            case 9://礼物等级升级变更
                                LevelUpUtils.onGiftLevelUpdate(YzUserManager.gson.fromJson(activeBean.getBody(), GiftLevelUpdateBean.class));
                                break;
                            case 10: {//收益任务系统通知
                                IncomeTaskMessageBean bean2 = YzUserManager.gson.fromJson(activeBean.getBody(), IncomeTaskMessageBean.class);
                                String message = bean2.getMessage();
                                if (!TextUtils.isEmpty(message)) {
                                    // An income task message is added only when its user id is the
                                    // current user's uid.
                                    if (YzUserManager.getUid() == bean2.getUserId()) {
                                        layerFragment.addMessage(MessageBean.createIncomeTaskMsg(message));
                                    }
                                }
                                break;
                            }
                            case 11://财经闹钟
                                layerFragment.onReceiveFinancialClock(YzUserManager.gson.fromJson(activeBean.getBody(), FinancialClockBean.class));
                                break;
                            case 12:
                                layerFragment.onReceiveSummonNotice(YzUserManager.gson.fromJson(activeBean.getBody(), SummonNoticeBean.class));
                                break;
                            case 13:
                                layerFragment.onReceiveSummonAnimation(YzUserManager.gson.fromJson(activeBean.getBody(), SummonAnimationBean.class));
                                break;
                            case 15://VIP升级
                                YzLogUtils.log("aaaaaaaa" + body);
                                // A VIP upgrade line is shown only when the message's aim id
                                // equals this room's id.
                                if (comMessage.getPbCommData().getAimId() == FormatUtils.parseIntOrZero(mRoomID)) {
                                    VipUpdateBean bean1 = YzUserManager.gson.fromJson(activeBean.getBody(), VipUpdateBean.class);
                                    layerFragment.addMessage(MessageBean.createVipUpgradeMsg(bean1));
                                }
                                break;
                            case 17: {
                                int treasure = YzUserManager.gson.fromJson(activeBean.getBody(), RoomConfigResponseBean.TreasureActivity.class).getTreasureType();
                                layerFragment.updateTreasureStatus(treasure);
                                break;
                            }
                            case 18:
                                // Type 18 resets the treasure status to 0, while type 17 sets it
                                // from the body.
                                layerFragment.updateTreasureStatus(0);
                                break;
                            default:
                                break;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            }


        }

        @Override
        public void onUpdatedRoomInfo(final LiveRoom.RoomStatusNotify updated) {
            // the anchor ended the live: a viewer's room gives way to the finish page
            if (LiveRoom.RoomStatus.LIVE_STOP.equals(updated.getRoomStatus()) && baseLiveActivity instanceof LivePlayActivity) {
                ((LivePlayActivity) baseLiveActivity).selectPlayPage(0);
            }
        }

        @Override
        public void onReceiveRoomAction(LiveRoom.RoomAction roomAction) {
            if (roomAction == null) return;
            // Actions whose expMap marks privateRoom as "1" are dropped before any display.
            if ("1".equals(roomAction.getExpMap().get("privateRoom"))) {
                return;
            }
            // The work is hopped to io and back, so the callback always runs on the main thread
            // even when the action is delivered from another thread.
            Observable.just(roomAction).observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveRoom.RoomAction>() {
                @Override
                public void accept(LiveRoom.RoomAction action) throws Exception {
                    if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                        if (action != null) {
                            LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
                            // When the upgrade action belongs to the current user, the level-up
                            // dialog and animation run and the stored user level is updated. An
                            // empty level returns early, which also skips the chat line for that
                            // action.
                            if (LiveRoom.ACTION_TYPE.UPGRADE.equals(action.getType())
                                    && YzUserManager.getUid() == action.getUserProp().getUserId()) {
                                String level = action.getExpMap().get("level");
                                if (TextUtils.isEmpty(level)) return;
                                layerFragment.showLevelUp(YzUserManager.getUserLevel(), FormatUtils.parseIntOrZero(level));
                                layerFragment.playEvbeRoSvga(FormatUtils.parseIntOrZero(level));
                                YzUserManager.updateUserLevel(FormatUtils.parseIntOrZero(level));
                            }

                            layerFragment.addMessage(MessageBean.createActionMsg(action, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));
                        }

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }

        @Override
        public void onReceiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean fromOld) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                if (roomBarrage != null) {
                    // Old barrages (fromOld) skip the on-screen danmaku but still add a chat line.
                    if (!fromOld) {
                        baseLiveActivity.getLayerFragment().addBarrage(LiveRoomMessageHelper.buildDanmakuFromBarrage(roomBarrage));
                    }
                    // A type 1 barrage whose expMap has isMatch set to "true" is kept out of the
                    // chat list, though it may still have been shown as danmaku above.
                    if (roomBarrage.getType() == 1) {
                        Map<String, String> expMap = roomBarrage.getExpMap();
                        boolean isMatch = (expMap != null && "true".equals(expMap.get("isMatch")));
                        if (isMatch) {
                            return;
                        }
                    }
                    baseLiveActivity.getLayerFragment().addMessage(MessageBean.createBarrageMsg(roomBarrage, roomInfo.getFansCardName(), roomInfo.getFansTop1Status()));

                }
            }
        }

        @Override
        public void onReceiveHostMode(final LiveRoom.HostMode mode) {
            if (!isInitialize) return;
            if (getView() == null) return;
            // The server flags go through setHostModel, which swaps the views only when the Lm
            // root is shown and the current mode has actually changed.
            setHostModel(mode.getIsCurrentHostMode(), mode.getIsHostMode());
        }

        @Override
        public void onSetRoomFansTop1StatusNotify(LiveRoom.SetRoomFansTop1StatusNotify fansTop1StatusNotify) {
            if (roomInfo != null) {
                // RoomInfo is immutable, so the top-1 status is applied by rebuilding it; a notice
                // that arrives before room info is ignored.
                roomInfo = roomInfo.toBuilder().setFansTop1Status(fansTop1StatusNotify.getTop1Status()).build();
            }
        }

        @Override
        public void onUpdateUserInfo(LiveRoom.UpdatedUserInfo userInfo) {
            // Updates are ignored until the enter-room-ready response is stored, because they are
            // merged into its user properties.
            if (enterRoomReady == null) return;
            LogUtils.d("更新用户的信息...guardType:" + userInfo.getGuardType() + " guardMedalType:" + userInfo.getGuardMedalType());
            LiveRoom.UserProp.Builder propBuilder = enterRoomReady.getUserProp().toBuilder();
            propBuilder.setFansCardStatus(userInfo.getFansCardStatus())
                    .setFansCardLevel(userInfo.getFansCardLevel())
                    .setGuardType(userInfo.getGuardType())
                    .setRole(userInfo.getRole())
                    .setCorpType(userInfo.getFansCardStatus() == 0 ? -1 : userInfo.getCorpType())
                    .setUserLevel(userInfo.getUserLevel())
                    .setGuardMedalType(userInfo.getGuardMedalType())
                    .setNobleGrade(userInfo.getNobleGrade())
                    .setVipGrade(userInfo.getVipGrade())
                    .setVipMedalUrl(userInfo.getVipMedalUrl());
            // An empty medal url or equipment name keeps the old value instead of overwriting it.
            if (!TextUtils.isEmpty(userInfo.getMedalUrl())) {
                propBuilder.setMedalUrl(userInfo.getMedalUrl());
            }
            if (!TextUtils.isEmpty(userInfo.getUserDefineEquipName())) {
                propBuilder.setUserDefineEquipName(userInfo.getUserDefineEquipName());
            }
            enterRoomReady = enterRoomReady.toBuilder().setUserProp(propBuilder).build();
        }

        @Override
        public void onUpdatedRoomInfo(LiveRoom.UpdatedRoomInfo updatedRoomInfo) {
            if (baseLiveActivity != null) {
                baseLiveActivity.getLayerFragment();
            }
        }

        @Override
        public void onReceiveOther(Object gift, long roomId) {
            if (gift == null) return;
            if (!isInitialize) return;
            if (getView() == null) return;
            // Like the other receivers, this drops objects for rooms other than mRoomID and
            // anything that arrives before initialization or after the view is gone.
            if (roomId != FormatUtils.parseLongOrZero(mRoomID)) return;

            if (gift instanceof LiveRoom.PKPROPNotify) {// PK道具
                YzLogUtils.log("yim--> 房间" + roomId + "收到PK道具消息" + YzUserManager.gson.toJson(gift));
                LiveRoom.PKPROPNotify prop = (LiveRoom.PKPROPNotify) gift;
                handlePKPropMessage(prop);
            } else if (gift instanceof LiveRoom.PKScoreNotify) {// PK值变化
                YzLogUtils.log("yim--> 房间" + roomId + "收到PK值变化消息" + YzUserManager.gson.toJson(gift));
                LiveRoom.PKScoreNotify notify = (LiveRoom.PKScoreNotify) gift;
                LayerFragment layerFragment = baseLiveActivity.getLayerFragment();
                if (notify.getPkScoreMap() == null || layerFragment == null) return;
                // Each entry in the score map is keyed by a room id. An entry for the opponent,
                // matching either side of pkContentBean, goes to handlePkMessage, and this room's
                // own entry goes to setPkText; both need a PK topic to be set.
                for (long pkId : notify.getPkScoreMap().keySet()) {
                    if (pkId != FormatUtils.parseLongOrZero(mRoomID) && pkContentBean != null && pkContentBean.getPkTopic() != null) {
                        if (FormatUtils.parseLongOrZero(pkContentBean.getUserId()) == pkId || FormatUtils.parseLongOrZero(pkContentBean.getTargetUserId()) == pkId) {
                            layerFragment.handlePkMessage("" + notify.getPkScoreMap().get(pkId));
                        }
                    } else if (pkId == FormatUtils.parseLongOrZero(mRoomID) && pkContentBean != null && pkContentBean.getPkTopic() != null) {
                        layerFragment.setPkText("" + notify.getPkScoreMap().get(pkId));
                    }
                }
            } else if (gift instanceof LiveRoom.LiveRoomGift) {

            }
        }

        @Override
        public void onPKOverNotify(PkRoom.PKOverNotify pkOverNotify) {
            // Only the anchor resets its PK data, stops the PK heartbeat and ends the PK panel;
            // viewers ignore this notice.
            LiveRoomLogger.getInstance().logMessage("pk逃跑日志：准备发送PK逃跑消息，收到PK结束消息");
            if (BaseLiveFragment.this instanceof LivePublishFragment) {
                if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                    pkContentBean = new PKContentBean();
                    roomStatusCallBack.stopPk();
                    baseLiveActivity.getLayerFragment().endPk((String) null);
                }
            }
        }

        @Override
        public void onPKStatusChangeNotify(PkRoom.PKStatusChangeNotify pkStatusChangeNotify) {
            // The PK status enum number becomes the controller's punish type.
            statusController.setPunishType(pkStatusChangeNotify.getPkStatus().getNumber());

        }

        @Override
        public void ongetPKGameOverNotify(PkRoom.PKGameOverNotify pkGameOverNotify) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                baseLiveActivity.getLayerFragment().onPkGameOver(pkGameOverNotify);
                // The game-over end time drives punishment type 5. The rank and victory count are
                // then copied into roomInfo so that updatePkTipAnim can decide between the streak
                // animation and the background.
                roomStatusCallBack.enterPunishment(5, pkGameOverNotify.getEndTime());
                if (roomInfo != null) {
                    roomInfo = roomInfo.toBuilder().setRank(pkGameOverNotify.getRank()).setVictoryTimes(pkGameOverNotify.getVictoryTimes()).build();
                    updatePkTipAnim();
                }
            }
        }

        @Override
        public void onPKMatchedNotify(PkRoom.PKMatchedNotify pkMatchedNotify) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                //匹配到对手
                PKConstans.passivePkType = -1; //重置类型
                PKConstans.passiveMatchState = 0;
                PKContentBean bean = new PKContentBean();
                bean.setUserId(YzUserManager.getUid() + "");
                bean.setMyVictoryTimes((int) roomInfo.getVictoryTimes());
                bean.setUserScore(roomInfo.getRank());
                bean.setUserName(YzUserManager.getUsername());
                bean.setUserHeaderImageUrl(YzUserManager.getUserInfo().getHeaderImageOriginal());

                bean.setTargetUserId(pkMatchedNotify.getPeerId() + "");
                bean.setTargetUserName(pkMatchedNotify.getPeerUsername());
                bean.setTargetUserHeaderImageUrl(pkMatchedNotify.getPeerHeaderImageOriginal());
                bean.setTargetVictoryTimes((int) pkMatchedNotify.getPeerVictoryTimes());
                bean.setPkType(pkMatchedNotify.getPkTypeValue());
                bean.setPkTopic(pkMatchedNotify.getPkTopic());
                bean.setTargetUserScore(pkMatchedNotify.getPeerRank());
                // The bean becomes the current PK data only if the layer accepts the match; the
                // status is set to -1 either way.
                if (baseLiveActivity.getLayerFragment().onPkMatched(bean)) {
                    pkContentBean = bean;
                }
                statusController.setStatus(-1);
            }
        }

        @Override
        public void onPKStartNotify(PkRoom.PKStartNotify startNotify) {
            if (BaseLiveFragment.this instanceof LivePublishFragment) {
                if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                    // The anchor rebuilds the PK data with the peer from the notice and itself
                    // from roomInfo, which must already be set here.
                    pkContentBean = new PKContentBean();
                    pkContentBean.setPkTopic(startNotify.getPkTopic());
                    pkContentBean.setPkType(startNotify.getPkTypeValue());

                    pkContentBean.setTargetUserId(startNotify.getPeerId() + "");
                    pkContentBean.setTargetUserHeaderImageUrl(startNotify.getPeerHeaderImageOriginal());
                    pkContentBean.setTargetUserName(startNotify.getPeerUsername());
                    pkContentBean.setTargetVictoryTimes((int) startNotify.getPeerVictoryTimes());
                    pkContentBean.setTargetUserScore(startNotify.getPeerRank());

                    pkContentBean.setUserScore(roomInfo.getRank());
                    pkContentBean.setUserId(roomInfo.getActorId() + "");
                    pkContentBean.setUserName(roomInfo.getNickName());
                    pkContentBean.setMyVictoryTimes((int) roomInfo.getVictoryTimes());
                    pkContentBean.setUserHeaderImageUrl(roomInfo.getHeaderImageOriginal());

                    // The gap between end time and current time is multiplied by 1000, so an end
                    // of 1000 and a current time of 940 pass 60000 to startPK.
                    long time = (startNotify.getEndTime() - MsgHelper.getCurrentTime()) * 1000L;
                    roomStatusCallBack.startPK(4, time);
                }
            }
        }

        @Override
        public void onPassivePkNotify(PkRoom.PassivePkNotify passivePkNotify) {
            // Stores the requested type and tries to enqueue; checkStartPassivePk decides whether
            // that can happen now.
            PKConstans.passivePkType = passivePkNotify.getPkTypeValue();
            checkStartPassivePk();

        }

        @Override
        public void onPKPeerRefusedNotify(PkRoom.PKPeerRefusedNotify peerRefusedNotify) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                LiveRoomLogger.getInstance().logMessage("pk_log:deny_pk-> 对方拒绝本次PK");
                baseLiveActivity.getLayerFragment().endPk("对方拒绝了本次PK");
            }
        }

        @Override
        public void onPKTournamentChangeNotify(PkRoom.PKTournamentChangeNotify tournamentChangeNotify) {
            PKConstans.pkTournamentTip = tournamentChangeNotify.getPkTounamentTip();
            PKConstans.isQualifiedPkTournament = tournamentChangeNotify.getIsQualifiedPkTournament();
            PKConstans.pkTournamentBeginTime = tournamentChangeNotify.getPkTournamentBeginTime();

        }
    };


    /**
     * The enqueue is skipped while in Lm, during a PK, before room info arrives, or when no
     * passive type is pending (a negative value). lmStateChange calls this again after Lm ends, so
     * a request that was held back can still go out.
     */
    public void checkStartPassivePk() {
        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
        if (layerFragment == null) return;
        if (isLming) {
            LiveRoomLogger.getInstance().logMessage("被动PK日志：连麦中被回退");
            return;
        } else if (layerFragment.isInPk()) {
            LiveRoomLogger.getInstance().logMessage("被动PK日志：PK中被回退");
            return;
        }
        if (roomInfo == null) return;
        if (PKConstans.passivePkType < 0) return;

        // Enqueues with the room's rank and records the passive type as the controller status
        // before the layer shows the passive PK prompt.
        IMClient.getInstance().sendTask(new CRPKEnqueueTask(YzUserManager.getUid(), PKConstans.passivePkType, roomInfo.getRank()));
        statusController.setStatus(PKConstans.passivePkType);
        layerFragment.showPassivePk(PKConstans.passivePkType);
    }

    public void checkResumePlaySteam() {
        LayerFragment layerFragment = baseLiveActivity != null ? baseLiveActivity.getLayerFragment() : null;
        if (layerFragment == null) return;
        // Called when the anchor's PK stops; the layer resets its PK panel.
        layerFragment.resetPkPanel();
    }

    public void checkStartPkWithAnchor(int pkType, long time) {
        // Without a PK topic there is no PK data to show, so the result view is not opened.
        if (TextUtils.isEmpty(pkContentBean.getPkTopic())) return;
        LayerFragment layerFragment = baseLiveActivity != null ? baseLiveActivity.getLayerFragment() : null;
        if (layerFragment == null) return;
        layerFragment.onPkResult(pkType, time, pkContentBean);
    }

    /**
     * Stores both the wall-clock start and elapsedRealtime in the activity intent for
     * PkResultFragment; a start time of 0 is replaced by the current time.
     */
    private void saveStartTime(long startTime) {
        long time = startTime == 0L ? System.currentTimeMillis() : startTime;
        baseLiveActivity.setIntent(baseLiveActivity.getIntent().putExtra(PkResultFragment.KEY_START_TIME, time));
        baseLiveActivity.setIntent(baseLiveActivity.getIntent().putExtra(PkResultFragment.KEY_ELAPSED_TIME, SystemClock.elapsedRealtime()));
    }

    @Override
    public void handleRecvYimRoomMsg(YxMsg.YXCommMsg msg) {
        // The message body is passed to dealMessage, which does nothing in this class.
        dealMessage(msg.getMessageBody());

    }

    public void dealMessage(String message) {

    }

    /**
     * Outcome of the last attempt to pass a PK panel event to the layer: PK_PASS_NORMAL,
     * PK_PASS_SUCCESS or PK_PASS_FAILED.
     */
    public int pkPassState = 0;//pk面板验证状态
    public static final int PK_PASS_NORMAL = 0;
    public static final int PK_PASS_SUCCESS = 1;
    public static final int PK_PASS_FAILED = 2;
    public InitPkPanelEvent pkPanelEvent;

    /**
     * Fills pkContentBean from the PK keys that the other anchor's updatePKExtraStreamInfo wrote.
     * If this room is the sponsor, the keys map straight across; otherwise sponsor and invited are
     * swapped, so the sponsor's "myVictoryTimes" becomes this side's target victory count.
     */
    public void checkStartPkWithMix(Map<String, String> map, boolean isPay) {
        LogUtils.d("测试播放->checkStartPkWithMix->" + isPay);
        // mRoomID must be non-null here, because equals is called on it.
        if (mRoomID.equals(map.get("key_pk_sponsor_stream_id"))) {
            pkContentBean.setUserId(map.get("key_pk_sponsor_stream_id"));
            pkContentBean.setUserName(map.get("key_pk_sponsor_name"));
            pkContentBean.setUserHeaderImageUrl(map.get("key_pk_sponsor_avatar"));
            // Numeric fields are set only when the key is present, so values from an earlier PK
            // stay on the bean when a key is missing.
            if (map.get("currentRank") != null)
                pkContentBean.setUserScore(FormatUtils.parseLongOrZero(map.get("currentRank")));
            if (map.get("myVictoryTimes") != null)
                pkContentBean.setMyVictoryTimes(FormatUtils.parseIntOrZero(map.get("myVictoryTimes")));

            pkContentBean.setTargetUserId(map.get("key_pk_invited_stream_id"));
            pkContentBean.setTargetUserName(map.get("key_pk_invited_name"));
            pkContentBean.setTargetUserHeaderImageUrl(map.get("key_pk_invited_avatar"));
            if (map.get("targetVictoryTimes") != null)
                pkContentBean.setTargetVictoryTimes(FormatUtils.parseIntOrZero(map.get("targetVictoryTimes")));
            if (map.get("targetRank") != null)
                pkContentBean.setTargetUserScore(FormatUtils.parseLongOrZero(map.get("targetRank")));
        } else {
            pkContentBean.setTargetUserId(map.get("key_pk_sponsor_stream_id"));
            pkContentBean.setTargetUserName(map.get("key_pk_sponsor_name"));
            pkContentBean.setTargetUserHeaderImageUrl(map.get("key_pk_sponsor_avatar"));
            if (map.get("myVictoryTimes") != null)
                pkContentBean.setTargetVictoryTimes(FormatUtils.parseIntOrZero(map.get("myVictoryTimes")));
            if (map.get("currentRank") != null)
                pkContentBean.setTargetUserScore(FormatUtils.parseLongOrZero(map.get("currentRank")));

            pkContentBean.setUserId(map.get("key_pk_invited_stream_id"));
            pkContentBean.setUserName(map.get("key_pk_invited_name"));
            pkContentBean.setUserHeaderImageUrl(map.get("key_pk_invited_avatar"));
            if (map.get("targetVictoryTimes") != null)
                pkContentBean.setMyVictoryTimes(FormatUtils.parseIntOrZero(map.get("targetVictoryTimes")));
            if (map.get("targetRank") != null)
                pkContentBean.setUserScore(FormatUtils.parseLongOrZero(map.get("targetRank")));
        }
        // pkType is optional in the map and keeps its previous value when absent, while the topic
        // is always overwritten, even with null.
        if (map.get("pkType") != null) {
            pkContentBean.setPkType(FormatUtils.parseIntOrZero(map.get("pkType")));
        }
        pkContentBean.setPkTopic(map.get("key_pk_topic"));

        InitPkPanelEvent initPkPanelEvent = new InitPkPanelEvent();
        initPkPanelEvent.setRoomId(mRoomID);
        // isPay is passed as the flag telling the layer to wait for config before building the
        // panel.
        initPkPanelEvent.setWaitGetConfigInfo(isPay);//等待去请求config
        initPkPanelEvent.setpKContentBean(pkContentBean);
        passDataToLayer(initPkPanelEvent);
    }

    /**
     * The event is kept for later retrieval through getPkPanelEvent. The state becomes SUCCESS or
     * FAILED from the layer's answer, and FAILED when no layer exists yet.
     */
    private void passDataToLayer(InitPkPanelEvent initPkPanelEvent) {
        this.pkPanelEvent = initPkPanelEvent;
        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
        if (layerFragment != null) {
            pkPassState = layerFragment.handleInitPkPanelEvent(initPkPanelEvent) ? PK_PASS_SUCCESS : PK_PASS_FAILED;
        } else {
            if (baseLiveActivity == null) {
                LiveRoomLogger.getInstance().logMessage("pk_log->passDataToLayer->baseLiveActivity==null");
            } else {
                LiveRoomLogger.getInstance().logMessage("pk_log->passDataToLayer->layerFragment==null");
            }
            pkPassState = PK_PASS_FAILED;
        }
    }

    public InitPkPanelEvent getPkPanelEvent() {
        // Reading the event also resets the pass state to NORMAL, so a second read of
        // getPkPassState no longer shows the earlier outcome.
        pkPassState = PK_PASS_NORMAL;
        return pkPanelEvent;
    }

    public int getPkPassState() {
        return pkPassState;
    }

    public PkPlayFragment getPkPlayFragment() {
        return pkPlayFragment;
    }


    public boolean isCurrentHostMode() {
        return currentHostMode;
    }

    public boolean isDefaultHostMode() {
        return defaultHostMode;
    }

    public void setHostModel(boolean currentHostModel, boolean defaultHostModel) {
        LogUtils.d("setHostModel currentHostMode=" + currentHostModel + " defaultHostMode=" + defaultHostModel + " this.currentHostMode=" + this.currentHostMode + " isLmRootShow=" + isLmRootShow());

        // The previous mode is captured first, so that the view swap happens only on a real change
        // while the Lm root is visible.
        boolean lastHostMode = this.currentHostMode;
        this.defaultHostMode = defaultHostModel;
        this.currentHostMode = currentHostModel;

        if (isLmRootShow() && lastHostMode != this.currentHostMode) {
            toExchangeView();
        }
    }

    public boolean needExchangeView() {
        // True when the current host mode is on and the Lm view is shown.
        return currentHostMode && isLmRootShow();
    }

    public void exchangeCover() {
        // Both covers' state and info are captured before they are hidden, because hiding clears
        // the visibility the flags came from. A full cover then moves to the small window and a
        // small cover to the full area.
        boolean showFullCover = isFullCoverShow();
        boolean showSmallCover = isSmallCoverShow();

        Object[] fullCoverInfo = getFullCoverInfo();
        Object[] smallCoverInfo = getSmallCoverInfo();

        hideFullCover();
        hideSmallCover();

        if (showFullCover) {
            LogUtils.d("toExchangeView...exchangeCover...showSmallCover");
            showSmallCover((String) fullCoverInfo[0], fullCoverInfo[1]);
        }

        if (showSmallCover) {
            LogUtils.d("toExchangeView...exchangeCover...showFullCover");
            showFullCover((String) smallCoverInfo[0], smallCoverInfo[1]);
        }
    }

    public Object[] getSmallCoverInfo() {
        // Without an activity this returns two nulls, which showFullCover treats as no hint and
        // the default image.
        return baseLiveActivity != null ? baseLiveActivity.getSmallCoverInfo() : new Object[2];
    }

    public boolean isLmLevelPrivilegeOpen() {
        return lmLevelPrivilegeOpen;
    }

    public String hint;
    /**
     * Last hint and data passed to showFullCover; getFullCoverInfo returns them so that
     * exchangeCover can move the cover.
     */
    public Object data;

    public Object[] getFullCoverInfo() {
        return new Object[]{hint, data};
    }

    @Override
    public boolean isAnchorLeave() {
        return anchorLeave;
    }

    public String getFansCardName() {
        // Falls back to a default fans card label when room info or its card name is missing.
        return roomInfo != null && roomInfo.getFansCardName() != null ? roomInfo.getFansCardName() : "粉丝牌";
    }

    public void pkEnd() {
        LiveRoomLogger.getInstance().logMessage("pk_log:PK结束后，回到主播开播界面");
        // Clears the PK data and sends an empty JSON object as extra info, so viewers stop seeing
        // PK keys. It switches back to mode 4 only when PK live mode is enabled.
        pkContentBean = new PKContentBean();
        mapUrls.clear();
        mZegoLiveRoom.updateStreamExtraInfo(new Gson().toJson(mapUrls));
        if (YzUserManager.isPkLiveModeEnabled()) {
            LiveRoomLogger.getInstance().logMessage("pk_log:PK结束切换单主播");
            changeLiveMode(4);
        }

        // The preview is restarted on whatever view getPublishTextureView returns now, so the
        // camera shows again after the PK layout changes.
        mZegoLiveRoom.stopPreview();
        mZegoLiveRoom.setPreviewView(getPublishTextureView());
        mZegoLiveRoom.startPreview();
    }

    public TextureView getPlayTextureView() {
        // The base returns null; getPublishTextureView also returns null here, so previews set up
        // by this class use whatever view a subclass returns.
        return null;
    }

    public View getPublishTextureView() {
        return null;
    }

    /**
     * 设置推流目标地址
     *
     * @param flag :0连麦,2-PK,4-单主播
     */
    private void setConfig(int flag) {
        YzLogUtils.log("推流地址" + mPublishAddress);
        // With no publish address nothing is passed to the engine, so the existing publish config
        // stays in place.
        if (!TextUtils.isEmpty(mPublishAddress)) {
            Map<String, Object> config = new HashMap<>();
            LogUtils.d("setConfig->mPublishFlag=" + flag);
            // Mode 4 sends the address as publish_cdn_target, and modes 0 and 2 send it as
            // publishCustomTarget.
            if (flag == 4) {
                config.put("publish_cdn_target", mPublishAddress);
            } else {
                config.put("publishCustomTarget", mPublishAddress);
            }

            mZegoLiveRoom.setPublishConfig(config);
        }
    }

    /**
     * 直播推流
     */
    public void publishStream() {
        // Publishing needs a stream id. isStreamExisted also treats an empty id as existing, and
        // it returns early when the id is already the one being published, so a second call does
        // not restart the stream.
        if (TextUtils.isEmpty(mGetPublishStreamID)){
            return;
        }

        if (isStreamExisted(mGetPublishStreamID, true)) {
            return;
        }

        mPublishStreamID = mGetPublishStreamID;
        baseLiveActivity.recordLog("LiveTv: startPk publishing(" + mPublishStreamID + ")");
        mZegoLiveRoom.enableTrafficControl(0, true);

        mZegoLiveRoom.setAudioChannelCount(2);

        mZegoLiveRoom.setPreviewView(getPublishTextureView());
        mZegoLiveRoom.startPreview();

        mZegoLiveRoom.enableBeautifying(0);
        {
            mZegoLiveRoom.enableMic(mEnableMic);
            mZegoLiveRoom.enableCamera(mEnableCamera);

            // Front camera with mirroring gives mode 1, front camera without mirroring gives 0,
            // and the back camera always gives 2.
            mZegoLiveRoom.setVideoMirrorMode(mEnableFrontCam ? (mEnableMirror ? 1 : 0) : 2, 0);
        }

        // The target for the current mode is set before startPublishing2, so the stream goes to
        // the right address.
        setConfig(mPublishFlag);

        String streamExtraInfo = null;

        // The Lm avatar, name and privilege flag are added to the extra info on every publish,
        // even when they are null or empty.
        if (mapUrls != null) {
            mapUrls.put("lm_avatar", lmAvatar);
            mapUrls.put("lm_name", lmName);
            mapUrls.put("lm_privilege_mystery", lmLevelPrivilegeOpen + "");
            streamExtraInfo = new Gson().toJson(mapUrls);
        }
        // The result is only logged. mIsPublishing becomes true later, in handlePublishSucc.
        boolean ok = mZegoLiveRoom.startPublishing2(mPublishStreamID, mPublishTitle, mPublishFlag, streamExtraInfo, null, 0);

        String toplog = "开始推流 mPublishStreamID " + mPublishStreamID + "  result: " + ok;
        LogUtils.d(toplog);

        mZegoLiveRoom.setPreviewViewMode(1);
    }

    /**
     * 头像
     */
    public void setLmAvatar(String mLmAvatar) {
        // Only stores the value; it reaches other clients the next time publishStream builds the
        // extra info.
        this.lmAvatar = mLmAvatar;
    }

    public void setLmName(String lmName) {
        this.lmName = lmName;
    }

    public void setLmLevelPrivilegeOpen(boolean lmLevelPrivilegeOpen) {
        this.lmLevelPrivilegeOpen = lmLevelPrivilegeOpen;
    }

    public void setLmTextHint(@Nullable String tips) {
        if (baseLiveActivity != null) {
            baseLiveActivity.setLmTextHint(tips);
        }
    }

    public void hideSmallCover() {
        // Hides the Lm cover image and clears its hint text.
        hideLmCover();
        setLmTextHint(null);
    }

    public void hideLmCover() {
        if (baseLiveActivity != null) {
            baseLiveActivity.hideLmCover();
        }
    }

    public void hideLmRoot() {
        if (baseLiveActivity != null) {
            baseLiveActivity.hideLmRoot();
        }
        // Closing the Lm view also restores the host mode to the default, so that setHostModel
        // compares later server flags against the right value.
        this.currentHostMode = this.defaultHostMode;//恢复初始的模式
    }

    public void showLmRoot() {
        if (baseLiveActivity != null) {
            baseLiveActivity.showLmRoot();
        }
    }

    /**
     * 小窗口加载提示和封面
     */
    public void showSmallCover(String hint, Object data) {
        // Sets the small window's hint and then its image; loadLmCover accepts the same Integer
        // resource or String url forms that inviteJoinLive passes.
        setLmTextHint(hint);
        loadLmCover(data);
    }

    public boolean isSmallCoverShow() {
        return baseLiveActivity != null ? baseLiveActivity.isLmCoverShow() : false;
    }

    /**
     * 小窗口加载头像
     */
    public void loadLmCover(Object data) {
        if (baseLiveActivity != null) {
            baseLiveActivity.loadLmCover(data);
        }
    }

    public boolean isLmRootShow() {
        return baseLiveActivity != null ? baseLiveActivity.isLmRootShow() : false;
    }

    public void showBottomBg(String url) {
        // A null url is treated as empty. An unchanged value returns early, so the animation is
        // not reloaded for repeated calls.
        if (url == null) {
            url = "";
        }
        if (midBg.equals(url)) {
            return;
        }
        this.midBg = url;
        updatePkTipAnim();
    }

    public void showFullCover(String hint, Object data) {
        this.hint = hint;
        this.data = data;
        // The hint text is set even when it is null.
        tvLeaveHint.setText(hint);
        // With no data, the default room image is loaded and blurred locally.
        if (data == null) {
            GlideApp.with(iv_leave).load(Integer.valueOf(R.drawable.recommend_ic_room_default))
                    .transform(new BlurTransformation(15, 4))
                    .placeholder(android.R.color.white)
                    .error(R.drawable.recommend_ic_room_default)
                    .thumbnail(0.1f)
                    .into(iv_leave);
        } else {
            GlideRequest<Drawable> builder;
            // An Integer is loaded as a drawable resource and blurred locally. A String url is
            // blurred through OssUtils.blurUrl unless OssUtils.isBlurUrl already says it is. Any
            // other type throws IllegalArgumentException before the cover is made visible.
            if (data instanceof Integer) {
                builder = GlideApp.with(iv_leave).load(Integer.valueOf((Integer) data)).transform(new BlurTransformation(15, 4));
            } else if (data.getClass() == String.class) {
                String url = ((String) data);
                if (!OssUtils.isBlurUrl(url)) {
                    url = OssUtils.blurUrl(url);
                }
                builder = GlideApp.with(iv_leave).load(url);
            } else {
                throw new IllegalArgumentException("参数类型错误");
            }

            builder
                    .placeholder(android.R.color.white)
                    .error(R.drawable.recommend_ic_room_default)
                    .thumbnail(0.1f)
                    .into(iv_leave);
        }

        fl_leave.setVisibility(View.VISIBLE);
    }

    public boolean isFullCoverShow() {
        return fl_leave != null && fl_leave.getVisibility() == View.VISIBLE;
    }

    public void hideFullCover() {
        if (fl_leave != null) {
            fl_leave.setVisibility(View.GONE);
        }
    }

    public int getUserRole() {
        if (enterRoomReady != null && enterRoomReady.getUserProp() != null) {
            // Role 1 is reported only when the user's uid matches the room id; for anyone else it
            // counts as 0. Without enterRoomReady the role is 0.
            if (enterRoomReady.getUserProp().getRole() == 1 && YzUserManager.getUid() != FormatUtils.parseLongOrZero(mRoomID)) {
                return 0;
            }
            return enterRoomReady.getUserProp().getRole();
        }
        return 0;
    }

    //设置管理员
    public void setRoomManager(int isManager) {//0取消管理员1设置管理员
        // A role-3 user is never changed. Any non-zero isManager sets role 2, and 0 sets role 0.
        if (getUserRole() == 3) return;
        if (enterRoomReady != null) {
            if (isManager != 0) {
                enterRoomReady = enterRoomReady.toBuilder().setUserProp(enterRoomReady.getUserProp().toBuilder().setRole(2)).build();
            } else {
                enterRoomReady = enterRoomReady.toBuilder().setUserProp(enterRoomReady.getUserProp().toBuilder().setRole(0)).build();
            }
        }
    }

    /**
     * 开始推流，先检查相机和录音权限
     */
    @Override
    public void startPublish() {
        // Camera and microphone must both be granted before publishing. Otherwise they are
        // requested with code 101, and onRequestPermissionsResult starts the publish once both are
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                publishStream();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        101);
            }
        } else {
            publishStream();
        }
    }

    /**
     * 停止推流
     */
    public void stopPublish() {
        // Same as stopPublish(true).
        stopPublish(true);
    }

    public void stopPublish(boolean releaseView) {
        // Does nothing unless handlePublishSucc has marked the stream live. The state is cleared
        // first, then the preview and the publish are stopped and the preview view is detached.
        if (mIsPublishing) {
            handlePublishStop(1, mPublishStreamID, releaseView);
            if (baseLiveActivity != null) {
                baseLiveActivity.recordLog("LiveTv: stop publishing(" + mPublishStreamID + ")");
            }
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.setPreviewView(null);
        }
    }

    public void handlePublishStop(int stateCode, String streamID) {
        handlePublishStop(stateCode, streamID, true);
    }

    public void handlePublishStop(int stateCode, String streamID, boolean releaseView) {
        // Marks publishing as stopped and resets mPublishStreamID through releaseLiveView, so the
        // next publishStream call is not blocked by isStreamExisted.
        mIsPublishing = false;

        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("LiveTv: onPublishStop(" + streamID + ") --stateCode:" + stateCode);
        }

        releaseLiveView(streamID, true);
    }

    public void handlePublishSucc(String streamID, HashMap<String, Object> streamInfo) {
        // Stored share urls are replaced only when both an HLS and an RTMP url came back, since
        // getShareUrlList adds at most one of each.
        List<String> shareUrlList = getShareUrlList(streamInfo);

        if (shareUrlList.size() >= 2) {
            mListShareUrls.clear();
            mListShareUrls.addAll(shareUrlList);
        }

        mIsPublishing = true;
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("LiveTv: onPublishSucc(" + streamID + ")");
        }
        LogUtils.e("zyfff", "推流成功");
    }

    @Override
    public void handleDisconnect(int errorCode, String roomID) {
        if (baseLiveActivity != null) {
            baseLiveActivity.recordLog("LiveTv: onDisconnected, roomID:" + roomID + ", errorCode:" + errorCode);
        }
    }

    public void releaseLiveView(String streamID, boolean isPublish) {
        // An empty id returns early. A publish id resets the preview view and mPublishStreamID; a
        // play id clears mPlayStreamID when it matches, or mPlayLmStreamID otherwise.
        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        if (isPublish) {
            mZegoLiveRoom.setPreviewView(getPublishTextureView());
            mPublishStreamID = null;
        } else {
            if (streamID.equals(mPlayStreamID)) {
                mPlayStreamID = null;
            } else {
                mPlayLmStreamID = null;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the activity here is what the null checks on baseLiveActivity in late callbacks
        // rely on.
        baseLiveActivity = null;
    }

    public T baseLiveActivity;
    /**
     * Runs when the room heartbeat fails or goes 100 seconds without a keep. A viewer gets the
     * toast only when the fragment is added and visible, the anchor always gets it, and logout
     * follows in every case.
     */
    public Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (BaseLiveFragment.this instanceof LivePlayFragment) {
                if (BaseLiveFragment.this.isAdded() && BaseLiveFragment.this.getUserVisibleHint()) {
                    ToastUtils.showToast("服务器连接超时，稍后尝试重新进入");
                }
            } else {
                ToastUtils.showToast("服务器连接超时，请重新开播");

            }
            YzLogUtils.log("心跳超时退出直播间");
            logout();
        }
    };
    public Runnable pkTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the anchor gets the toast, but the punish type is reset to 0 on both sides.
            if (BaseLiveFragment.this instanceof LivePublishFragment) {
                ToastUtils.showToast("PK服务器错误，已帮您结束PK");
            }
            LiveRoomLogger.getInstance().logMessage("PK服务器错误.PK被强行退出了");
            statusController.setPunishType(0);
        }
    };
    /**
     * Every 30 seconds sends a heartbeat for each room id in heartBeatId. If the page has been
     * destroyed it clears every pending task on mHandler instead and stops posting itself.
     */
    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            if (isDestory) {
                Lg.error("yim--->", "页面销毁警告，heartBeat还在运行，停止掉！");
                mHandler.removeCallbacksAndMessages(null);
                return;
            }

            for (Long liveId : heartBeatId) {
                IMClient.getInstance().sendTask(
                        new HeartBeatTask(YzUserManager.getUid(), ServiceOuterClass.Service.live_room, liveId)
                );
            }
            mHandler.postDelayed(this, 30 * 1000);
        }

    };

    /**
     * While both PK user ids are set, sends a PK heartbeat every 10 seconds; it keeps rescheduling
     * itself even when they are missing, until stopPk removes it.
     */
    public Runnable pkHeatBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (!(pkContentBean == null || pkContentBean.getUserId() == null || pkContentBean.getTargetUserId() == null)) {
                IMClient.getInstance().sendTask(
                        new CRPKHeartBeatTask(
                                FormatUtils.parseLongOrZero(pkContentBean.getUserId()),
                                FormatUtils.parseLongOrZero(pkContentBean.getTargetUserId()))
                );
            }
            mHandler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Room ids that heartBeatRunnable sends to. A set, so adding the same room twice sends one
     * heartbeat per cycle.
     */
    public Set<Long> heartBeatId = new HashSet<>();

    /**
     * 增加心跳监听，超时后退出直播间
     */
    public void addHeartBeat(Long roomId) {
        // Adds the room to the heartbeat set and registers a live_room timeout listener for it.
        heartBeatId.add(roomId);
        IMClient.getInstance().addTimeOutListener(ServiceOuterClass.Service.live_room,
                roomId,
                new IMClient.TimeOutListener() {
                    @Override
                    public void keep(int code, String msg, Long roomId) {
                        if (!BaseLiveFragment.this.isAdded()) {
                            return;
                        }

                        if (roomId == FormatUtils.parseLongOrZero(mRoomID)) {
                            // A failed keep runs the timeout at once; a successful keep moves the
                            // deadline to 100 seconds from now.
                            if (code != 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.post(timeOutRunnable);
                            } else {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 100000);
                            }
                        }

                    }
                }
        );
        // The heartbeat loop and the first 100-second deadline start only for this fragment's own
        // room id. Other ids are just added to the set and go out with the running loop.
        if (roomId == FormatUtils.parseLongOrZero(mRoomID)) {
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.postDelayed(timeOutRunnable, 100000);
            mHandler.post(heartBeatRunnable);
        }

    }

    /**
     * 移除心跳监听
     */
    public void removeHeartBeat(Long roomId) {
        // Removes the room from the set sent by the loop and drops its timeout listener; the loop
        // itself keeps running for any remaining ids.
        heartBeatId.remove(roomId);
        IMClient.getInstance().removeTimeOutListener(ServiceOuterClass.Service.live_room, "" + roomId);
    }

    public void registerImObserver(boolean isRegister, Long roomId) {
        if (isRegister) {
            // Registering replaces the handlers for that room with this fragment's receiver;
            // unregistering clears them for the room.
            ChatRoomMsgReceiver.resetRoomHandlers(roomId, receiver);
        } else {
            ChatRoomMsgReceiver.clearRoom(roomId);
        }
    }

    /**
     * Called from onReceiveRoomInfo after roomInfo, the PK tournament values, the status
     * controller and watch history have been updated.
     */
    public abstract void afterGetRoomInfo();

    public void readySendWelcomeMsg() {
        IMClient.getInstance().sendTask(
                new EnterRoomReadyTask(
                        YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID))
                        .setResultCallback(new ISendResult<LiveRoom.EnterRoomReadyRsp>() {
                            @Override
                            public void onSuccess(LiveRoom.EnterRoomReadyRsp response, long pid) {
                                enterRoomReady = response;
                                // The same rule as onUpdateUserInfo: a fans card status of 0
                                // forces the corp type to -1.
                                if (enterRoomReady != null && enterRoomReady.getUserProp() != null) {
                                    LiveRoom.UserProp.Builder propBuilder = enterRoomReady
                                            .getUserProp()
                                            .toBuilder()
                                            .setCorpType(enterRoomReady.getUserProp().getFansCardStatus() == 0 ? -1 : enterRoomReady.getUserProp().getCorpType());
                                    enterRoomReady = enterRoomReady.toBuilder().setUserProp(propBuilder).build();
                                }
                                // The viewer side passes the ready response to the layer; the anchor
                                // keeps it and loads its header and audience.
                                if (BaseLiveFragment.this instanceof LivePlayFragment) {
                                    // Viewers pass the response to the layer, while the anchor
                                    // asks the activity to load its audience.
                                    if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                                        baseLiveActivity.getLayerFragment().onEnterRoomReady(enterRoomReady);
                                    }
                                } else if (baseLiveActivity != null) {
                                    baseLiveActivity.loadAudience();
                                }
                            }

                            @Override
                            public void onError(int code, long pid, String msg) {

                            }
                        }));
    }

    /**
     * Pauses engine modules and disables the camera while the phone rings, then resumes both when
     * the call state returns to idle.
     */
    public void initPhoneCallingListener() {
        // 监听电话，来电时暂停音视频
        mPhoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // Call events that arrive after the activity is gone or before the engine exists
                // are ignored.
                if (getActivity() != null && baseLiveActivity != null) {
                    if (mZegoLiveRoom == null) {
                        return;
                    }
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            baseLiveActivity.recordLog("LiveTv: call state ringing");

                            mHostHasBeenCalled = true;
                            mZegoLiveRoom.pauseModule(12);
                            doDisableCamera();
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            if (mHostHasBeenCalled) {
                                mHostHasBeenCalled = false;
                                baseLiveActivity.recordLog("LiveTv: call state idle");

                                mZegoLiveRoom.resumeModule(12);
                                doEnableCamera();
                            }
                            break;
                    }
                }
            }
        };

        // The call state is watched only after the PHONE permission group is granted; if it is
        // denied, calls do not pause the stream.
        final TelephonyManager tm = (TelephonyManager) baseLiveActivity.getSystemService(Context.TELEPHONY_SERVICE);
        PermissionUtils.permissionGroup("PHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_live_room;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();

        if (this instanceof LivePublishFragment) {
            statusController.setCallBack(roomStatusCallBack);
        }

        baseLiveActivity = (T) getActivity();

        mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

        initPhoneCallingListener();


    }

    @Override
    public void initPublishConfigs() {
        mPublishFlag = 4;
    }

    public boolean getRest() {
        // True when no room info has arrived or the room status is 3 or 0, and false for any other
        // status.
        if(roomInfo == null) return true;
        if(roomInfo.getRoomStatus() == 3 || roomInfo.getRoomStatus() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // 取消电话监听
        TelephonyManager tm = (TelephonyManager) baseLiveActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Stops call state updates before the listener is dropped. This dereferences
        // baseLiveActivity, which is still set here because onDestroy runs after onDestroyView.
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mPhoneStateListener = null;


        // Removes heartbeats, timeouts, mode checks and PK runnables together; the isDestory flag
        // set below stops a heartbeat that is already running.
        mHandler.removeCallbacksAndMessages(null);

        if (mapUrls != null) {
            mapUrls.clear();
        }


        isDestory = true;

        // Detaching the status callback and clearing roomInfo and enterRoomReady means that a
        // recreated view accepts fresh room info again.
        statusController.setCallBack(null);
        isTextureViewExchanged = false;
        defaultHostMode = false;
        currentHostMode = false;
        roomInfo = null;
        enterRoomReady = null;
        AppCache.removeStatusFlag(7);
        super.onDestroyView();
    }

    public boolean isDestory;

    public int getManagerType() {
        if (enterRoomReady != null && enterRoomReady.getUserProp() != null) {
            // The manager subtype from the enter-room response, or 0 before that response arrives.
            return enterRoomReady.getUserProp().getManagerSubType();
        }
        return 0;
    }

    public void setConcrenRealtion(boolean isConcren) {
        if (enterRoomReady != null) {
            // Does nothing until enterRoomReady exists.
            enterRoomReady = enterRoomReady.toBuilder().setConcrenRealtion(isConcren).build();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //相机和录音权限的请求结果
        if (requestCode == 101) {
            // Both camera and audio results are needed; a shorter result array is ignored.
            if (grantResults.length < 2) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Posted to the handler, so the publish starts after the permission callback has
                // returned.
                new Handler().post(() -> publishStream());
            } else {
                // On the viewer side a refusal also ends the Lm publish and tells the room with a
                // type 23 message aimed at the room id.
                if (BaseLiveFragment.this instanceof LivePlayFragment) {
                    endJoinLive();
                    //发起结束连麦的消息

                    RoomMessage roomMessage = new RoomMessage();
                    roomMessage.setType(23);
                    roomMessage.setTargetUserId(mRoomID);
                    sendImMessage(roomMessage);
                }

                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                    ToastUtils.toastRes(R.string.allow_camera_permission);
                if (grantResults[1] == PackageManager.PERMISSION_DENIED)
                    ToastUtils.toastRes(R.string.open_recorder_permission);


                // After the denial toasts, the app's system settings page is opened so the user
                // can grant the permissions there.
                Intent localIntent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(localIntent);
            }

        }
    }


    /**
     * 改变清晰度
     *
     * @param resolution 清晰度档位 2-6
     */
    public void changeQuality(int resolution) {
        // The current encode size picks portrait (width below height) or landscape; levels 2 to 6
        // set capture size, encode size, bitrate and frame rate, and any other level saves the
        // config unchanged.
        if (getActivity() == null) return;
        ZegoAvConfig curZegoAvConfig = ZegoApiManager.getInstance().getZegoAvConfig();

        int width = curZegoAvConfig.getVideoEncodeResolutionWidth();
        int height = curZegoAvConfig.getVideoEncodeResolutionHeight();

        if (width < height) {
            switch (resolution) {
                case 2://360*640
                    curZegoAvConfig.setVideoCaptureResolution(360, 640);
                    curZegoAvConfig.setVideoEncodeResolution(360, 640);
                    // 400 * 3000 gives 1200000.
                    curZegoAvConfig.setVideoBitrate(400 * 3000);
                    curZegoAvConfig.setVideoFPS(16);

                    break;
                case 3://540*960
                    curZegoAvConfig.setVideoCaptureResolution(540, 960);
                    curZegoAvConfig.setVideoEncodeResolution(540, 960);
                    curZegoAvConfig.setVideoBitrate(500 * 3000);
                    curZegoAvConfig.setVideoFPS(21);
                    break;
                case 4://720*1280
                    curZegoAvConfig.setVideoCaptureResolution(720, 1280);
                    curZegoAvConfig.setVideoEncodeResolution(720, 1280);
                    curZegoAvConfig.setVideoBitrate(600 * 3000);
                    curZegoAvConfig.setVideoFPS(19);

                    break;
                case 5://1080*1920
                    curZegoAvConfig.setVideoCaptureResolution(1080, 1920);
                    curZegoAvConfig.setVideoEncodeResolution(1080, 1920);
                    curZegoAvConfig.setVideoBitrate(2600000);
                    curZegoAvConfig.setVideoFPS(16);

                    break;
                case 6://540*960
                    curZegoAvConfig.setVideoCaptureResolution(540, 960);
                    curZegoAvConfig.setVideoEncodeResolution(540, 960);
                    curZegoAvConfig.setVideoBitrate(1600000);
                    curZegoAvConfig.setVideoFPS(25);
                    break;
                default:
                    break;
            }
        } else {
            switch (resolution) {
                case 2://640*360
                    curZegoAvConfig.setVideoCaptureResolution(640, 360);
                    curZegoAvConfig.setVideoEncodeResolution(640, 360);
                    // The bitrate from VIDEO_BITRATES is overwritten on the next line, so 400 *
                    // 3000 is the value that applies.
                    curZegoAvConfig.setVideoBitrate(ZegoAvConfig.VIDEO_BITRATES[2]);
                    curZegoAvConfig.setVideoBitrate(400 * 3000);
                    curZegoAvConfig.setVideoFPS(16);

                    break;
                case 3://960*540
                    curZegoAvConfig.setVideoCaptureResolution(960, 540);
                    curZegoAvConfig.setVideoEncodeResolution(960, 540);
                    curZegoAvConfig.setVideoBitrate(500 * 3000);
                    curZegoAvConfig.setVideoFPS(21);
                    break;
                case 4://1280*720
                    curZegoAvConfig.setVideoCaptureResolution(1280, 720);
                    curZegoAvConfig.setVideoEncodeResolution(1280, 720);
                    curZegoAvConfig.setVideoBitrate(600 * 3000);
                    curZegoAvConfig.setVideoFPS(19);

                    break;
                case 5://1920*1080
                    curZegoAvConfig.setVideoCaptureResolution(1920, 1080);
                    curZegoAvConfig.setVideoEncodeResolution(1920, 1080);
                    curZegoAvConfig.setVideoBitrate(2300000);
                    curZegoAvConfig.setVideoFPS(16);

                    break;
                case 6://960*540
                    curZegoAvConfig.setVideoCaptureResolution(960, 540);
                    curZegoAvConfig.setVideoEncodeResolution(960, 540);
                    curZegoAvConfig.setVideoBitrate(1600000);
                    curZegoAvConfig.setVideoFPS(25);
                    break;
                default:
                    break;
            }

        }

        // Nothing changes in the engine until the edited config is passed back through
        // ZegoApiManager.
        ZegoApiManager.getInstance().setZegoConfig(curZegoAvConfig);
    }


    public String mPublishAddress;

    public boolean isServerLogined;

    public void AnchorExitDialog(String title, String content) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button finishes the hosting activity.
                        getActivity().finish();
                    }
                })
                .create().show();
    }

    /**
     * 结束连麦，切回单主播模式
     */
    @Override
    public void endJoinLive() {

        LiveRoomLogger.getInstance().logMessage("pk_log:结束连麦模式");
        // Ending Lm republishes in mode 4 through changeLiveMode.
        changeLiveMode(4);
    }

    public void changeLiveMode(int publishFlag) {
        LiveRoomLogger.getInstance().logMessage("pk_log:开播模被切换换" + publishFlag);
        // The stream is stopped and restarted under the same mPublishStreamID with the new flag
        // and target, and key_leave_state is reset to "0" in the extra info.
        mZegoLiveRoom.stopPublishing();
        mPublishFlag = publishFlag;
        setConfig(mPublishFlag);
        mapUrls.put("key_leave_state", "0");
        mZegoLiveRoom.startPublishing2(mPublishStreamID, mPublishTitle, mPublishFlag, new Gson().toJson(mapUrls), null, 0);
        // Any earlier mode check is cancelled; a new one is posted 30 seconds ahead only for modes
        // other than 4.
        mHandler.removeCallbacks(checkLiveModeRunnable);
        if (publishFlag != 4) {
            mHandler.postDelayed(checkLiveModeRunnable, 30 * 1000);
        }
    }

    /**
     * 主播向其他用户发起连麦邀请
     *
     * @param targetUserId     被邀请的用户ID
     * @param xzLmAvatar       用户头像
     * @param xzLmName         用户昵称
     * @param LmPrivilegeOpen  是否开启神秘特权
     */
    @Override
    public void inviteJoinLive(String targetUserId, String xzLmAvatar, String xzLmName, boolean LmPrivilegeOpen) {
        // The invite state and Lm display data are recorded before the engine is asked, so the
        // small window below can show the avatar at once.
        this.isInviting = true;
        this.invitingUserId = targetUserId;
        this.lmAvatar = xzLmAvatar;
        this.lmName = xzLmName;
        this.lmLevelPrivilegeOpen = LmPrivilegeOpen;
        baseLiveActivity.doBeforeLm();

        mZegoLiveRoom.inviteJoinLive(targetUserId, new IZegoResponseCallback() {
            @Override
            public void onResponse(int errorCode, String requestID, String fromUserID) {
                //页面已销毁就不做处理
                if (baseLiveActivity == null) {
                    return;
                }
                isInviting = false;
                invitingUserId = null;
                // Error code 0 means accepted: Lm state turns on, the stream restarts in mode 0,
                // and the user is added to hasJoinedUsers unless a joined user already has that
                // stream id.
                if (errorCode == 0) {
                    lmStateChange(true);
                    LiveRoomLogger.getInstance().logMessage("pk_log:切换连麦模式");
                    changeLiveMode(0);

                    if (!isContainsLmUser(targetUserId)) {
                        LmUser startToActor = new LmUser();
                        startToActor.setStreamId(targetUserId);
                        startToActor.setUserId(targetUserId);
                        startToActor.setAvatar(xzLmAvatar);
                        startToActor.setUserName(xzLmName);
                        startToActor.setLevelPrivilegeOpen(LmPrivilegeOpen);
                        hasJoinedUsers.add(startToActor);
                    }
                    lmAvatar = xzLmAvatar;
                    lmName = xzLmName;
                    lmLevelPrivilegeOpen = LmPrivilegeOpen;

                    YzLogUtils.error("ccc0918", "观众同意连麦");
                } else {
                    // Any non-zero code is treated as a refusal: a dialog is shown, the room gets
                    // a cancel line, the Lm data is cleared and the Lm root is hidden.
                    lmStateChange(false);
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.hint))
                            .setMessage(getString(R.string.your_invite_has_been_denied))
                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lmAvatar = "";
                                    lmName = "";
                                    lmLevelPrivilegeOpen = false;
                                    dialog.dismiss();
                                    YzLogUtils.error("ccc0918", "观众拒绝连麦");
                                }
                            })
                            .create().show();

                    // When the mystery privilege is open the line uses the mystery name instead of
                    // the user id.
                    baseLiveActivity.addMessage(MessageBean.createSystemMsg((lmLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : fromUserID) + "的邀请被取消"));
                    lmAvatar = "";
                    lmName = "";
                    lmLevelPrivilegeOpen = false;
                    hideLmRoot();
                    if (baseLiveActivity.getLayerFragment() != null) {
                        baseLiveActivity.getLayerFragment().setPkIconVisible(true);
                    }
                    baseLiveActivity.onLmEnd();
                }
                // doAfterLm runs on both outcomes, pairing the doBeforeLm call made before the
                // invite.
                baseLiveActivity.doAfterLm();
            }
        });
        // The Lm root and a waiting cover are shown before the response arrives, using the mystery
        // resource when the privilege is open.
        showLmRoot();
        showSmallCover("画面准备中...", LmPrivilegeOpen ? Integer.valueOf(MysteryPrivilege.getMysteryRes()) : lmAvatar);
    }

    public void lmStateChange(boolean isLming) {
        this.isLming = isLming;
        // The status flag 4 in AppCache tracks Lm. Each change retries the passive PK, which is
        // held back only while isLming is true.
        if (isLming) {
            AppCache.addStatusFlag(4);
        } else {
            AppCache.removeStatusFlag(4);
        }
        checkStartPassivePk();
        if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
            baseLiveActivity.getLayerFragment().onLmStateChanged(isLming);
        }
    }

    @Override
    public boolean isStreamExisted(String streamId, boolean isPublish) {
        // An empty id counts as existing, so callers such as publishStream stop early for it.
        if (TextUtils.isEmpty(streamId)) {
            return true;
        }

        return isPublish ? streamId.equals(mPublishStreamID) : streamId.equals(mPlayStreamID);
    }

    @Override
    public boolean isLmStreamExisted(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return true;
        }

        // An empty id counts as existing here too.
        return streamId.equals(mPlayLmStreamID);
    }

    @Override
    public void startPlay(String streamId) {

    }

    @Override
    public void handleLmActorPlay(LmUser lmUser) {
        // A play stream that is already set blocks a second actor Lm with a toast.
        if (mPlayStreamID != null && isStreamExisted(mPlayStreamID, false)) {
            ToastUtils.showToast("当前已经是连麦状态");
            return;
        }

        if (!isContainsLmUser(lmUser)) {
            hasJoinedUsers.add(lmUser);
        }
        isActorToActorLm = true;
        sendSysMessage("欢迎" + lmUser.getUserName() + "加入了连麦");
        // The Lm partner's stream, name and avatar are added to the extra info before playing
        // starts; startPlay does nothing in this class.
        if (mapUrls != null) {
            mapUrls.put("key_actor_to_actor_lm", "1");
            mapUrls.put("key_actor_to_actor_lm_stream", lmUser.getStreamId());
            mapUrls.put("key_actor_to_actor_lm_name", lmUser.getUserName());
            mapUrls.put("key_actor_to_actor_lm_avatar", lmUser.getAvatar());
            String extraInfo = new Gson().toJson(mapUrls);
            mZegoLiveRoom.updateStreamExtraInfo(
                    extraInfo);

        }
        startPlay(lmUser.getStreamId());

    }

    public boolean isContainsLmUser(LmUser user) {
        for (LmUser i : hasJoinedUsers) {
            // Users are matched by stream id, never by user id; the String overload compares the
            // given id with stream ids the same way.
            if (user.getStreamId().equals(i.getStreamId())) {
                return true;
            }
        }

        return false;
    }

    public boolean isContainsLmUser(String user) {
        for (LmUser i : hasJoinedUsers) {
            if (user.equals(i.getStreamId())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void handleLmUserPublish() {
        // Publishing starts after a two-second delay in mode 0, with a fresh stream id from
        // ZegoRoomUtil; a publish stream that already exists at that moment blocks it with a
        // toast.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPublishStreamID != null && isStreamExisted(mPublishStreamID, true)) {
                    ToastUtils.showToast("当前已经是连麦状态");
                    return;
                }
                beforePublish();

                mPublishTitle = YzUserManager.getUid() + " 连麦中";
                mGetPublishStreamID = ZegoRoomUtil.getPublishStreamID();
                mPublishFlag = 0;
                setAppOrientation();
                startPublish();
                afterPublish();
            }
        }, 2 * 1000);
    }

    public double playVideoFPS;
    public double playVideoBitrate;
    public double publishVideoFPS;
    public double publishVideoBitrate;

    @Override
    public void handlePlayQualityUpdate(String streamID, int width, double fps, double kbs) {
        // Only the latest values are kept for display; the stream id and width are not stored.
        this.playVideoFPS = fps;
        this.playVideoBitrate = kbs;
    }

    @Override
    public void handlePublishQualityUpdate(String streamID, int width, double fps, double kbs) {
        this.publishVideoFPS = fps;
        this.publishVideoBitrate = kbs;
    }


    public String getPublishFlag() {
        switch (mPublishFlag) {
            case 0:
                return "开播模式：连麦";
            case 2:
                return "开播模式：混流";
            case 4:
                return "开播模式：单主播";
            default:
                return "开播模式：未知";

        }
    }

    public List<String> mListShareUrls = new ArrayList<>();

    public List<String> getShareUrlList(HashMap<String, Object> streamInfo) {
        // Takes the first HLS url and the first RTMP url when present, so the list holds 0, 1 or 2
        // entries.
        List<String> listShareUrls = new ArrayList<>();
        if (streamInfo != null) {
            // hls分享链接
            String[] arrHlsList = (String[]) streamInfo.get("hlsList");
            if (arrHlsList != null && arrHlsList.length > 0) {
                listShareUrls.add(arrHlsList[0]);
            }

            // rtmp分享链接
            String[] arrRtmpList = (String[]) streamInfo.get("rtmpList");
            if (arrRtmpList != null && arrRtmpList.length > 0) {
                listShareUrls.add(arrRtmpList[0]);
            }
        }
        return listShareUrls;
    }

    public void afterInjectLevelUpInfo(MultibleGiftBean multibleGiftBean) {
        // Level-up data is added to the gift bean first, and the result is passed to handleGift.
        GiftUtils.checkLevelUp(multibleGiftBean, new GiftUtils.CheckLevelUpInfoCallBack() {
            @Override
            public void callBack(MultibleGiftBean bean) {
                handleGift(bean);
            }
        }, this);
    }

    public void handleGift(MultibleGiftBean bean) {
        // Without initialization or a layer, the gift is dropped.
        if (isInitialize) {
            if (baseLiveActivity != null && baseLiveActivity.getLayerFragment() != null) {
                List<SendGiftBean> list = GiftUtils.splitMultipleGifts(bean);
                // When the current user sent the gift, each one-money gift in the split list also
                // sends a GIFT action to the room.
                if (list.size() > 0 && FormatUtils.parseLongOrZero(bean.getSendGiftBean().getUserId()) == YzUserManager.getUid()) {
                    for (SendGiftBean gift : list) {
                        if (GiftUtils.SuperGift.ONE_MONEY_GIFT.getActiveId().equals(gift.getGiftId())) {
                            sendMultiImMessage(new CRActionMessageTask(GiftUtils.buildSendGiftMap(gift, 1), LiveRoom.ACTION_TYPE.GIFT,
                                    YzUserManager.getUid(), FormatUtils.parseLongOrZero(mRoomID), 0L));
                        }
                    }
                }
                LevelUpUtils.applyLevelUpInfo(list, bean.getLevelUpInfo());
                if (list.size() > 0) {
                    // Split gifts reach handleRealGift 100 ms apart on the main thread; the chain
                    // stops at DESTROY_VIEW.
                    Observable.zip(Observable.fromIterable(list), Observable.interval(0L, 100L, TimeUnit.MILLISECONDS), (giftBean, time) -> giftBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext((Consumer<SendGiftBean>) giftBean -> {
                                handleRealGift(giftBean);
                                LogUtils.d("测试礼物消息线程=" + Thread.currentThread().getName());
                            })
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe();
                }
            }
        }
    }

    public void handleRealGift(SendGiftBean bean) {
        LayerFragment layerFragment = baseLiveActivity == null ? null : baseLiveActivity.getLayerFragment();
        if (layerFragment == null) {
            return;
        }
        LogUtils.d("handleRealGift，线程=" + Thread.currentThread().getName());
        // A lucky bag sent by the current user is split into single copies with index set, and bag
        // contents with effect type 1 are added as effects, one per unit.
        if (bean.getLuckyBagResultVo() != null && bean.getUserId().equals("" + YzUserManager.getUid())) {
            List<SendGiftBean> list = new ArrayList<>();
            // A gift number of "3" makes three clones with index 0, 1 and 2 and number "1"; a
            // number that does not parse gives 0 clones.
            for (int i = 0; i < FormatUtils.parseIntOrZero(bean.getGiftNumber()); i++) {
                try {
                    SendGiftBean single = bean.clone();
                    single.setIndex(i);
                    single.setGiftNumber("1");
                    list.add(single);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean single : list) {
                layerFragment.addGiftEffect(single);
            }
            if (bean.getLuckyBagResultVo() != null && bean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean item : bean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean bagGift = GiftUtils.sendGiftWithCount(item.getId().longValue(), item.getGiftNum().intValue());
                    if (bagGift == null) continue;
                    LevelUpUtils.applyLevelUpDetail(bagGift, item.getLevelGiftNum(), item.getLevel());
                    if (bagGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagGift.getGiftNumber()); i++) {
                            layerFragment.addGiftEffect(bagGift);
                        }
                    }
                }
            }
        } else if (bean.getSubsidyAmount() > 0) {
            SendGiftResponseBean.LuckyWinInfoBean winInfo = new SendGiftResponseBean.LuckyWinInfoBean();
            List<Integer> amountList = new ArrayList<>();
            amountList.add(Integer.valueOf(bean.getSubsidyAmount()));
            winInfo.setWinningAmountList(amountList);
            GiftBean giftBean = GiftUtils.toGiftBean(bean);
            if (YzUserManager.getUid() == giftBean.getTheUserId()) {
                YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() + bean.getSubsidyAmount());
            }
            layerFragment.luckyWinHelper.addLuckyWin(String.valueOf(giftBean.getId()), winInfo, giftBean.getTheUserId(), giftBean.getToUserId(),
                    giftBean.getGiftPrice(), false);
        } else if (bean.getEffectType() != 0 && bean.getLuckyWinInfo() == null) {
            List<SendGiftBean> list = new ArrayList<>();
            for (int i = 0; i < FormatUtils.parseIntOrZero(bean.getGiftNumber()); i++) {
                try {
                    SendGiftBean single = bean.clone();
                    if (i != 0) {
                        single.setPkValue(null);
                    }
                    single.setIndex(i);
                    single.setGiftNumber("1");
                    list.add(single);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            for (SendGiftBean single : list) {
                layerFragment.showGiftJson(new Gson().toJson(single));
            }
            if (bean.getLuckyBagResultVo() != null && bean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean item : bean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean bagGift = GiftUtils.sendGiftWithCount(item.getId().longValue(), item.getGiftNum().intValue());
                    if (bagGift == null) continue;
                    LevelUpUtils.applyLevelUpDetail(bagGift, item.getLevelGiftNum(), item.getLevel());
                    if (bagGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagGift.getGiftNumber()); i++) {
                            layerFragment.addGiftEffect(bagGift);
                        }
                    }
                }
            }
        } else {
            // Each battery entry is sent as its own gift with that entry as the number. The bean
            // is changed in place, and lucky-win info and PK value are cleared after the first
            // entry, so only the first shows them.
            if (bean.getBatteryTypeList() != null && bean.getBatteryTypeList().size() > 0) {
                for (int i = 0; i < bean.getBatteryTypeList().size(); i++) {
                    bean.setGiftNumber("" + String.valueOf(bean.getBatteryTypeList().get(i)));
                    if (i > 0) {
                        bean.setLuckyWinInfo(null);
                        bean.setPkValue(null);
                    }
                    layerFragment.showGiftJson(new Gson().toJson(bean));
                }
            } else {
                layerFragment.showGiftJson(new Gson().toJson(bean));
            }
            if (bean.getLuckyBagResultVo() != null && bean.getLuckyBagResultVo().getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean item : bean.getLuckyBagResultVo().getGiftVoList()) {
                    SendGiftBean bagGift = GiftUtils.sendGiftWithCount(item.getId().longValue(), item.getGiftNum().intValue());
                    if (bagGift == null) continue;
                    if (bagGift.getEffectType() == 1) {
                        for (int i = 0; i < FormatUtils.parseIntOrZero(bagGift.getGiftNumber()); i++) {
                            layerFragment.addGiftEffect(bagGift);
                        }
                    }
                }
            }
        }
    }

    public void saveLiveHistory(LiveRoom.RoomInfo info) {
        // Looks up the single history row for this user and actor. An existing row gets the time,
        // grade, avatar, name and cover updated; otherwise a new row is inserted with the room and
        // user ids.
        AbstractDao dao = GreenDaoManager.getInstance().getWatchLiveHistoryBeanDao();
        WatchLiveHistoryBean history = (WatchLiveHistoryBean) dao.queryBuilder()
                .where(WatchLiveHistoryBeanDao.Properties.UserId.eq(YzUserManager.getUid()),
                        WatchLiveHistoryBeanDao.Properties.RoomId.eq(String.valueOf(info.getActorId()))).build().unique();
        if (history != null) {
            history.setMillis(System.currentTimeMillis());
            history.setActorGrade(info.getActorGrade());
            history.setAvatar(info.getHeaderImageOriginal());
            history.setNickname(info.getNickName());
            history.setCover(info.getBigImageOriginal());
            dao.update(history);
        } else {
            WatchLiveHistoryBean newHistory = new WatchLiveHistoryBean();
            newHistory.setMillis(System.currentTimeMillis());
            newHistory.setActorGrade(info.getActorGrade());
            newHistory.setAvatar(info.getHeaderImageOriginal());
            newHistory.setNickname(info.getNickName());
            newHistory.setRoomId(String.valueOf(info.getActorId()));
            newHistory.setUserId(YzUserManager.getUid());
            newHistory.setCover(info.getBigImageOriginal());
            dao.insert(newHistory);
        }
    }

    public void startPk(int liveState) {
        // Needs a PK user id. An existing PkPlayFragment with the tag is reused; otherwise one is
        // created.
        if (pkContentBean != null && !TextUtils.isEmpty(pkContentBean.getUserId())) {
            LogUtils.d("BaseLiveFragment->startPk" + liveState);
            FragmentManager childFragmentManager = getChildFragmentManager();
            pkPlayFragment = (PkPlayFragment) childFragmentManager.findFragmentByTag("PkPlayFragment");
            if (pkPlayFragment == null) {
                LogUtils.d("BaseLiveFragment->pkPlayFragment == null");
                YzLogUtils.log("pkContentBean.isShouldPlayMixSteam()" + pkContentBean.isShouldPlayMixSteam());
                int pkType = 0;
                if (pkContentBean.getPkType() != null) {
                    pkType = pkContentBean.getPkType();
                }
                // The fragment is always given this room first: the user id when it equals
                // mRoomID, otherwise the sides are swapped. Victory counts are passed only for PK
                // type 1, and null otherwise.
                if (pkContentBean.getUserId().equals(mRoomID)) {
                    pkPlayFragment = PkPlayFragment.newInstance(liveState, pkContentBean.getUserId(),
                            pkContentBean.getTargetUserId(), pkContentBean.isShouldPlayMixSteam(),
                            pkType == 1 ? pkContentBean.getMyVictoryTimes() : null,
                            pkType == 1 ? pkContentBean.getTargetVictoryTimes() : null, mPublishAddress);
                } else {
                    pkPlayFragment = PkPlayFragment.newInstance(liveState, pkContentBean.getTargetUserId(),
                            pkContentBean.getUserId(), pkContentBean.isShouldPlayMixSteam(),
                            pkType == 1 ? pkContentBean.getMyVictoryTimes() : null,
                            pkType == 1 ? pkContentBean.getTargetVictoryTimes() : null, mPublishAddress);
                }
                // The callback clears the field and the exit animation removes the fragment, so
                // the next startPk creates a new one.
                pkPlayFragment.setCallBack((PkPlayFragment.CallBack) () -> pkPlayFragment = null);
                pkPlayFragment.setExitListener(new PkPlayFragment.OnPkPlayExitAnimationEndListener() {
                    @Override
                    public void onPkPlayExitAnimationEnd() {
                        removePkPlayFragment();
                    }
                });
            } else {
                LogUtils.d("BaseLiveFragment->pkPlayFragment != null");
            }
            // On the viewer side the parent pager's scrolling is turned off while the PK view is
            // shown.
            if (this instanceof LivePlayFragment) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    ((LivePlayParentFragment) parentFragment).disableScroll();
                }
            }
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_pk_container, pkPlayFragment, "PkPlayFragment");
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
    }

    private void removePkPlayFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        PkPlayFragment fragment = (PkPlayFragment) childFragmentManager.findFragmentByTag("PkPlayFragment");
        if (fragment != null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void updatePKExtraStreamInfo() {
        // Without a topic the extra info is not touched.
        if (TextUtils.isEmpty(pkContentBean.getPkTopic())) {
            return;
        }
        if (mapUrls != null) {
            // The map is cleared first, so any Lm or leave keys are dropped while a PK is shown.
            // Victory counts and type are written only when present, which checkStartPkWithMix
            // mirrors when reading.
            mapUrls.clear();
            mapUrls.put("key_pk_sponsor_stream_id", pkContentBean.getUserId());
            mapUrls.put("key_pk_sponsor_name", pkContentBean.getUserName());
            mapUrls.put("key_pk_sponsor_avatar", pkContentBean.getUserHeaderImageUrl());
            mapUrls.put("key_pk_invited_stream_id", pkContentBean.getTargetUserId());
            mapUrls.put("key_pk_invited_name", pkContentBean.getTargetUserName());
            mapUrls.put("key_pk_invited_avatar", pkContentBean.getTargetUserHeaderImageUrl());
            mapUrls.put("currentRank", "" + pkContentBean.getUserScore());
            mapUrls.put("targetRank", "" + pkContentBean.getTargetUserScore());
            if (pkContentBean.getMyVictoryTimes() != null) {
                mapUrls.put("myVictoryTimes", "" + pkContentBean.getMyVictoryTimes());
            }
            if (pkContentBean.getTargetVictoryTimes() != null) {
                mapUrls.put("targetVictoryTimes", "" + pkContentBean.getTargetVictoryTimes());
            }
            mapUrls.put("key_pk_topic", pkContentBean.getPkTopic());
            if (pkContentBean.getPkType() != null) {
                mapUrls.put("pkType", pkContentBean.getPkType().toString());
            }
            String extraInfo = new Gson().toJson(mapUrls);
            mZegoLiveRoom.updateStreamExtraInfo(extraInfo);
            LiveRoomLogger.getInstance().logMessage("pk_log:PK->更新直播间信息，让用户开启PK画面" + extraInfo);
        }
    }

    public void updatePkTipAnim() {
        // Streaks of 50 or more play a fixed SVGA asset. Otherwise the view is hidden and the
        // animation stopped, then the midBg url plays if one is set; a count of 49 with an empty
        // midBg leaves the view hidden.
        if (roomInfo != null && svgaRankWin != null) {
            // 连胜50场及以上显示连胜动画，否则显示底部背景动画
            if (roomInfo.getVictoryTimes() >= 50L) {
                svgaRankWin.setVisibility(View.VISIBLE);
                Context context = getContext();
                if (context == null) {
                    return;
                }
                SVGAParser parser = new SVGAParser(context);
                SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                        // Decoding finishes later, so the view is checked again: a load that
                        // completes after the view was hidden does not restart it.
                        if (svgaRankWin != null && svgaRankWin.getVisibility() != View.GONE) {
                            SVGADrawable drawable = new SVGADrawable(videoEntity);
                            svgaRankWin.setImageDrawable(drawable);
                            svgaRankWin.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                };
                try {
                    parser.decodeFromURL(new URL("https://static.example/idCardPath/807de745-f865-4184-bd14-175bd22798dd.svga"), completion);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                svgaRankWin.setVisibility(View.GONE);
                svgaRankWin.stopAnimation();
                if (!TextUtils.isEmpty(midBg)) {
                    svgaRankWin.setVisibility(View.VISIBLE);
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    SVGAParser parser = new SVGAParser(context);
                    SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                            if (svgaRankWin != null && svgaRankWin.getVisibility() != View.GONE) {
                                SVGADrawable drawable = new SVGADrawable(videoEntity);
                                svgaRankWin.setImageDrawable(drawable);
                                svgaRankWin.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    };
                    try {
                        parser.decodeFromURL(new URL(midBg), completion);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void sendImMessage(final RoomMessage msg, final RoomContract.SendMessageCallBack cb) {
        String json = YzUserManager.gson.toJson(msg);
        YzLogUtils.log("yim--> 发送消息" + json);
        // While the IM switch is disabled the message is not sent and cb is never called.
        if (!ImSwitchCenter.isEnabled()) return;
        IMClient.getInstance().sendTask(new CRMessageTask(
                msg.getType(),
                json,
                YzUserManager.getUid(),
                FormatUtils.parseLongOrZero(mRoomID))
                .setResultCallback(new ISendResult<Object>() {
                    @Override
                    public void onSuccess(Object response, long pid) {
                        LiveRoomLogger.getInstance().logMessage("yim--> CRMessageTask Success = " + pid);
                    }

                    @Override
                    public void onError(int code, long pid, String msg) {
                        LiveRoomLogger.getInstance().logMessage("yim--> CRMessageTask Error Code = " + code + " sn = " + pid);
                    }

                    @Override
                    public void onTimeOut(long pid) {
                        // A timed-out message is resent once if a pending copy is still held for
                        // that id.
                        Comm.PBMessage.Builder pendingMessage = CRResendTask.takePending(pid);
                        if (pendingMessage != null) {
                            IMClient.getInstance().sendTask(new CRResendTask(pendingMessage));
                        }

                    }
                }));
        // cb runs right after the task is queued, before any server result arrives.
        if (cb != null) {
            cb.onSuccess();
        }
    }

    @Override
    public void sendImMessage(final RoomMessage msg) {
        // Uses an empty callback.
        sendImMessage(msg, () -> {});
    }

    public void sendSameImMessage(RoomMessage msg, long mRoomId) {
        // Sender info is filled into the message, and the extra room id is passed to the task
        // along with this room's id.
        LiveRoomMessageHelper.fillUserInfo(msg);
        String json = YzUserManager.gson.toJson(msg);
        YzLogUtils.log("yim--> 发送消息" + json);
        IMClient.getInstance().sendTask(new CRMessageTask(
                msg.getType(),
                json,
                YzUserManager.getUid(),
                FormatUtils.parseLongOrZero(mRoomID), mRoomId));
    }

    /**
     * Hook called on every task in sendMultiImMessage before the local echo; the base version does
     * nothing.
     */
    public void checkTask(ResultLongLinkTask task){}

    /**
     * 发其他消息使用
     */
    public void sendMultiImMessage(ResultLongLinkTask task) {
        // Echoes locally and sends to the server.
        sendMultiImMessage(task, true);
    }

    public void sendMultiImMessage(ResultLongLinkTask task, boolean sendRemote) {
        // 本人发送的消息先用本地用户信息显示
        if (enterRoomReady == null || enterRoomReady.getUserProp() == null)
            return;
        // The user's own props are put onto the payload and passed straight to the receiver, so
        // the sender sees the line at once. Barrages return after the echo and never reach the
        // remote send below.
        checkTask(task);
        if (task instanceof CRActionMessageTask) {
            LiveRoom.RoomAction action = ((CRActionMessageTask) task).getPayload();
            receiver.onReceiveRoomAction(action.toBuilder().setUserProp(enterRoomReady.getUserProp()).build());
        } else if (task instanceof CRBarrageMessageTask) {
            LiveRoom.RoomBarrage barrage = ((CRBarrageMessageTask) task).getPayload();
            receiver.onReceiveRoomBarrage(barrage.toBuilder().setUserProp(enterRoomReady.getUserProp()).build(), false);
            return;
        } else if (task instanceof CRNormalMessageTask) {
            LiveRoom.RoomNormal normal = ((CRNormalMessageTask) task).getPayload();
            receiver.onReceiveRoomNormal(normal.toBuilder().setUserProp(enterRoomReady.getUserProp()).build());
        }
        if (sendRemote) {
            sendMultiImMessage(task, null);
        }
    }

    public void sendMultiImMessage(final ResultLongLinkTask task, final CallBack callBack) {
        // Timeouts resend through CRResendTask just as in sendImMessage.
        IMClient.getInstance().sendTask(task.setResultCallback(new ISendResult() {
            @Override
            public void onSuccess(Object response) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage Success = " + response);
            }

            @Override
            public void onError(int code, long pid, String msg) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage Error Code = " + code + " sn = " + pid);

            }

            @Override
            public void onTimeOut(long pid) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage onTimeOut = " + pid + "进入重发");
                Comm.PBMessage.Builder pendingMessage = CRResendTask.takePending(pid);
                if (pendingMessage != null) {
                    IMClient.getInstance().sendTask(new CRResendTask(pendingMessage));
                }
            }
        }));
        // callBack also runs right after queueing; the callback-free path passes null.
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void checkSendWelcomeAction() {
        // Only viewers with a role other than 3 send it, and only when the welcome count for this
        // room is 3 or more; the count goes out as the day attribute of a REENTER action.
        if (enterRoomReady != null
                && enterRoomReady.getUserProp() != null
                && enterRoomReady.getUserProp().getRole() != 3) {
            if (BaseLiveFragment.this instanceof LivePlayFragment) {
                int totalDay = YzUserManager.getUniqueWelcomeCount(mRoomID);
                if (totalDay >= 3) {
                    Map<String, String> attrs = new HashMap<>();
                    attrs.put("day", totalDay + "");
                    sendMultiImMessage(new CRActionMessageTask(attrs, LiveRoom.ACTION_TYPE.REENTER,
                            YzUserManager.getUid(),
                            FormatUtils.parseLongOrZero(mRoomID),
                            0L));
                }
            }
        }
    }

    @Override
    public void sendSysMessage(String content) {
        RoomMessage roomMessage = new RoomMessage();
        // Type 12 is the system line; this variant adds nothing locally.
        roomMessage.setType(12);
        roomMessage.setMsg(content);
        sendImMessage(roomMessage, new RoomContract.SendMessageCallBack() {
            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void sendSysMessage(String content, boolean levelPrivilegeOpen) {
        final RoomMessage roomMessage = new RoomMessage();
        roomMessage.setType(12);
        roomMessage.setMsg(content);
        roomMessage.setLevelPrivilegeOpen(levelPrivilegeOpen);
        sendImMessage(roomMessage, new RoomContract.SendMessageCallBack() {
            @Override
            public void onSuccess() {
                // The system line is added locally only while the fragment is attached, the engine
                // is logged in and the activity is not finishing.
                if (!isDetached() && isZegoLogined && getActivity() != null && !getActivity().isFinishing()) {
                    MessageBean msg = LiveRoomMessageHelper.buildSystemMsg(roomMessage);
                    baseLiveActivity.addMessage(msg);
                }
            }
        });
    }

    public interface CallBack {
        void onSuccess();
    }


    public void setAppOrientation() {
        // Tells the engine the display rotation and then makes the encode and capture sizes match
        // it.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        mZegoLiveRoom.setAppOrientation(rotation);
        ZegoAvConfig curZegoAvConfig = ZegoApiManager.getInstance().getZegoAvConfig();
        int width = curZegoAvConfig.getVideoEncodeResolutionWidth();
        int height = curZegoAvConfig.getVideoEncodeResolutionHeight();

        // Portrait rotations need width below height and landscape ones the reverse; 1280x720 at
        // rotation 0 becomes 720x1280, while matching sizes stay as they are.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && width > height || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && height > width) {
            curZegoAvConfig.setVideoEncodeResolution(height, width);
            curZegoAvConfig.setVideoCaptureResolution(height, width);
        }
        ZegoApiManager.getInstance().setZegoConfig(curZegoAvConfig);
    }
}
