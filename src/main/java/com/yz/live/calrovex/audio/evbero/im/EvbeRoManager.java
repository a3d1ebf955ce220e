/*
 * Runs one party room session over the long-link IM client. The constructor registers two
 * receivers under the room id and at once sends either a live-start task or an enter-room task. A
 * successful reply starts a 30-second heartbeat and a 100-second network timeout, and registers a
 * login callback that re-enters the room and reloads messages after a reconnect. Room info that
 * arrives through the receiver stores the seat snapshot and triggers the ready request and the
 * history fetch. Seat state lives in one immutable protobuf snapshot that handlers replace through
 * toBuilder; seat location 0 is the chair and location n > 0 is bentch key n - 1. leaveRoom undoes
 * the timers, listeners, receivers and provider reference.
 */
package com.yz.live.calrovex.audio.evbero.im;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;
import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.chatroom.CRReloadMsgTask;
import com.dalmelia.msg.chatroom.EnterRoomReadyTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.anchor.CRLiveStartSuccessNotifyTask;
import com.dalmelia.msg.chatroom.anchor.CRLiveStartTask;
import com.dalmelia.msg.chatroom.audience.CREnterRoomTask;
import com.dalmelia.msg.chatroom.audience.CRExitRoomTask;
import com.dalmelia.msg.chatroom.audience.CRHistoryListTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.FetchGiftConvertV2;
import com.dalmelia.msg.receiver.FetchGiftUtilsV2;
import com.dalmelia.msg.receiver.handler.impl.IEvbeRoReceiver;
import com.dalmelia.msg.receiver.handler.impl.ISecretOutsideReceiver;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.GiftLevelUpdateBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.VipUpdateBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.diy.GiftDiyView;
import com.yz.live.calrovex.audio.evbero.util.EvbeRoCache;
import com.yz.live.calrovex.bean.ActiveBean;
import com.yz.live.calrovex.bean.AllSiteGiftBean;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.IncomeTaskMessageBean;
import com.yz.live.calrovex.bean.InvestorApiBean;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RedPacketBean;
import com.yz.live.calrovex.bean.RedPacketRainBean;
import com.yz.live.calrovex.bean.RoomConfigResponseBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.bean.SecretReceiveBean;
import com.yz.live.calrovex.bean.SummonAnimationBean;
import com.yz.live.calrovex.bean.SummonNoticeBean;
import com.yz.live.calrovex.event.MAnchorLocChangeEvent;
import com.yz.live.calrovex.event.SecretUpdatePriceSuccessEvent;
import com.yz.live.calrovex.secret.SecretVariable;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import valnorex.Game;
import valnorex.LiveRoom;
import valnorex.MultiPk;
import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceNotifyOuterClass;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;

public class EvbeRoManager {


    /**
     * getStatusCode returns one of these five codes, chosen in a fixed order: game info first,
     * then the player's word, then whether the current user holds the chair (STATE_ONE or
     * STATE_FIVE, depending on ucGameActive), and otherwise STATE_FOUR.
     */
    public static final int STATE_ONE = 0x01; // 房主，游戏未开始

    public static final int STATE_TWO = 0x02; // 已有游戏信息

    public static final int STATE_THREE = 0x03; // 已拿到游戏词

    public static final int STATE_FOUR = 0x04; // 其他用户

    public static final int STATE_FIVE = 0x05; // 房主，游戏进行中

    //房间id
    public long roomId;

    //请求到的房间详细信息
    public LiveRoom.RoomInfo roomInfo;

    //请求到的进房就绪信息
    public LiveRoom.EnterRoomReadyRsp enterRoomReadyRsp;

    //请求到的UC游戏参与者信息

    public Game.UCGamePlayerInfo ucGamePlayerInfo;

    //请求到的uc游戏详情信息
    public Game.UCGameInfo ucGameInfo;

    //请求到的uc游戏详情列表
    public Game.UCGamePlayers ucGamePlayers;

    //最新的等麦消息
    public LiveRoom.WaitBenchListChangeNotify waitBenchNotify;

    //房间内麦位情况
    public LiveRoom.MAnchorLocChangeNotify anchorLocNotify;

    /**
     * Set by the constructor and set to null by leaveRoom. After that, callbacks that test it
     * (checkReady, the ready and history callbacks, the hand-drawn gift consumer) drop their
     * results instead of reaching the UI.
     */
    public IEvbeRoProvider provider; //房间内交互主体

    /**
     * Holds the 30-second heartbeat subscription. startHeartbeat replaces it on every call, so
     * entering and re-entering after a reconnect never run two heartbeats at once; leaveRoom
     * disposes it.
     */
    public Disposable heartbeatDisposable;

    /**
     * Holds the single pending 100-second timeout timer. scheduleNetworkTimeout disposes it and
     * creates a new one, so each call restarts the countdown from the full 100 seconds.
     */
    public Disposable timeoutDisposable;

    /**
     * Set only by restartPartyFor. When it is true, leaveRoom neither sends the exit-room task nor
     * removes the live_room timeout listener for this room id.
     */
    public boolean restarting;

    /**
     * Created lazily by handleHandDrawnGift so the gift pipelines can be cancelled together;
     * leaveRoom clears it and sets it to null, and the next hand-drawn gift creates a new one.
     */
    public CompositeDisposable compositeDisposable;

    /**
     * Picks the live-start path in the constructor when true. It is flipped to false once the room
     * is found already live or after the start-success notify, because enterRoomReady returns
     * early while it is true.
     */
    public boolean isAnchor;//是否是房主

    /**
     * Compared with the party type of incoming room info, where a mismatch is ignored. Also
     * decides whether errors 74 and 67 retry as an audience member or route to the other party
     * type.
     */
    public LiveRoom.PartyType partyType;//房间类型

    /**
     * Set to true by the players list or the start notice and back to false by the game-over
     * notice; getStatusCode uses it to tell STATE_ONE from STATE_FIVE for the chair holder.
     */
    public boolean ucGameActive = false;//uc游戏是否开始了 开始标志

    public EvbeRoManager(long roomId, IEvbeRoProvider provider, boolean isAnchor, LiveRoom.PartyType partyType) {
        this.roomId = roomId;
        this.provider = provider;
        this.isAnchor = isAnchor;
        this.partyType = partyType;
        // Starts from an empty snapshot rather than null, so seat lookups made before room info
        // arrives return -1, null data or empty lists instead of failing.
        anchorLocNotify = LiveRoom.MAnchorLocChangeNotify.newBuilder().build();
        //初始化业务逻辑
        ChatRoomMsgReceiver.addRoomHandler(roomId, evbeRoReceiver);
        ChatRoomMsgReceiver.addRoomHandler(roomId, secretReceiver);
        // Uses the anchor flag to pick the request: true sends CRLiveStartTask and false sends
        // CREnterRoomTask. The replies come back through the shared result callback built in
        // enterRoom.
        enterRoom(isAnchor);
    }



    /**
     * 离开房间：停止定时器、清理监听，必要时通知服务端退出房间
     */
    public void leaveRoom(boolean isActiveLeave) {
        // Both timers are stopped first, so no further heartbeat is sent and the 100-second
        // timeout cannot fire onTimeOutLogoutRoom once provider has been set to null below.
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // Clearing cancels hand-drawn gift pipelines that are still running. Setting the field to
        // null makes the next handleHandDrawnGift call build a new container.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        provider = null;
        // Without this removal, a later reconnect would still run loginCallback, which re-enters
        // this room and restarts the heartbeat.
        IMClient.getInstance().removeLoginCallback(loginCallback);//去除重连触发请求的触发器
        // The exit task goes out only when both flags are false: an active leave skips it here,
        // and a restart keeps the server-side session for the room that is entered next.
        if (!isActiveLeave && !restarting) {
            IMClient.getInstance().sendTask(new CRExitRoomTask(YzUserManager.getUid(), roomId));
        }
        if (SecretVariable.getInstance() != null) SecretVariable.getInstance().reset();
        YzLogUtils.log("跳转partyTYPE 解注册"+partyType);
        // Drops the room's handlers, both the room receiver and the secret receiver added in the
        // constructor, so no further notifications for this room id reach this instance.
        ChatRoomMsgReceiver.clearRoom(roomId);
        // A restart leaves the live_room timeout listener for this room id in place; otherwise it
        // is removed together with everything else.
        if (!restarting) {
            IMClient.getInstance().removeTimeOutListener(ServiceOuterClass.Service.live_room, roomId + "");
        }
    }


    /**
     * 就绪
     */
    private void enterRoomReady() {
        // Anchors skip this step until sendLiveStartSuccessNotify clears isAnchor. Room info is
        // also required, because the history callback reads fans card fields from it.
        if (isAnchor || roomInfo == null) {
            return;
        }
        // Nothing in this class sets enterRoomReadyRsp back to null, so the ready request and the
        // history request are each sent at most once per successful ready reply, however many
        // times room info arrives.
        if (enterRoomReadyRsp != null) { //已就绪
            return;
        }
        ResultLongLinkTask task = new EnterRoomReadyTask(YzUserManager.getUid(), roomId);
        task.setResultCallback(new ISendResult<LiveRoom.EnterRoomReadyRsp>() {
            @Override
            public void onSuccess(LiveRoom.EnterRoomReadyRsp enterRoomReadyRsp, long sn) {
                if (provider == null || enterRoomReadyRsp == null) {
                    return;
                }
                // Stored before provider.onReadyToShowView so the view can already read user props
                // and the manager role through the getters when it is told to show.
                EvbeRoManager.this.enterRoomReadyRsp = enterRoomReadyRsp;
                provider.onReadyToShowView();
                // One second later, on the main thread, the current user's own entrance is built
                // from the ready reply and handed to provider.onReceiveEnterRoom. This timer is
                // not added to compositeDisposable, so leaveRoom does not cancel it; the provider
                // check inside covers that case.
                Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer<Long>) aLong -> {
                    final UserInfo userInfo = YzUserManager.getUserInfo();
                    if (provider == null || userInfo == null) {
                        return;
                    }
                    // Reads the field rather than the callback argument, so any user-prop changes
                    // merged by onUpdateUserInfo during the one-second delay are included.
                    LiveRoom.EnterRoomReadyRsp readyRsp = EvbeRoManager.this.enterRoomReadyRsp;
                    LiveRoom.AudienceEnterRoom.Builder audienceEnterRoomBuilder = LiveRoom.AudienceEnterRoom.newBuilder().setHeaderImageOriginal(userInfo.getHeaderImageOriginal());
                    if (readyRsp.getHorseEffectName() != null) {
                        audienceEnterRoomBuilder.setHorseEffectName(readyRsp.getHorseEffectName());
                    }
                    if (readyRsp.getHorseEffectUrl() != null) {
                        audienceEnterRoomBuilder.setHorseEffectUrl(readyRsp.getHorseEffectUrl());
                    }
                    if (readyRsp.getHorseEffectMp4Android() != null) {
                        audienceEnterRoomBuilder.setHorseEffectMp4Android(readyRsp.getHorseEffectMp4Android());
                    }
                    audienceEnterRoomBuilder.setUserProp(readyRsp.getUserProp());
                    provider.onReceiveEnterRoom(audienceEnterRoomBuilder.build());
                }).subscribe();
            }

            @Override
            public void onError(int errCode, long serialNum, String errMsg) {
                YzLogUtils.log("EnterRoomReadyTask---》" + errCode + "sn" + serialNum + "errorMsg" + errMsg);
            }

        });
        IMClient.getInstance().sendTask(task);

        // The history request is sent right after the ready task, without waiting for its reply. A
        // non-empty list goes through ChatRoomMsgReceiver.processHistoryMsgs with the callback; an
        // empty list goes straight to checkHistoryMessage so the provider still receives the
        // anchor system message.
        IMClient.getInstance().sendTask(new CRHistoryListTask(YzUserManager.getUid(), roomId).setResultCallback(new ISendResult<LiveRoom.HistoryYXCommMsgRsp>() {
            @Override
            public void onSuccess(LiveRoom.HistoryYXCommMsgRsp historyYXCommMsgRsp) {
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onSuccess");
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onSuccess  " + historyYXCommMsgRsp);
                if (historyYXCommMsgRsp != null) {
                    if (historyYXCommMsgRsp.getHistoryMsgsList() != null && historyYXCommMsgRsp.getHistoryMsgsList().size() > 0) {
                        ChatRoomMsgReceiver.processHistoryMsgs(historyYXCommMsgRsp.getLatestMsgSn(), roomId, true, historyYXCommMsgRsp.getHistoryMsgsList(), historyCheckCallback);
                    } else { //暂时没有消息
                        historyCheckCallback.checkHistoryMessage(historyYXCommMsgRsp.getHistoryMsgsList());
                    }
                }
            }

            @Override
            public void onError(int errCode, long serialNum, String errMsg) {
                LiveRoomLogger.getInstance().logMessage("yim-->CRHistoryListTask-->onError Code " + errCode + " sn-->" + serialNum);
            }
        }));
    }


    /**
     * 房主开播成功后通知服务端
     */

    private void sendLiveStartSuccessNotify() {
        // Runs only when the current user's uid equals the room id; any other user sends nothing
        // here.
        if (YzUserManager.getUid() == roomId) {
            IMClient.getInstance().sendTask(new CRLiveStartSuccessNotifyTask(YzUserManager.getUid(), roomId).setResultCallback(new ISendResult() {
                @Override
                public void onSuccess(Object o) {
                    // Clearing isAnchor lets enterRoomReady pass its first guard, so the owner
                    // then fetches the ready reply and history the same way an audience member
                    // does.
                    isAnchor=false;
                    YzLogUtils.log("排查开播++++CRLiveStartSuccessNotifyTask");
                    enterRoomReady();//对于开播的人来说  开播后调一次进房 房间信息的就绪
                }

                @Override
                public void onError(int errCode, long serialNum, String errMsg) {
                    YzLogUtils.log("yim-->CRLiveStartSuccessNotifyTask-->onError Code " + errCode + " sn-->" + serialNum);
                }
            }));
        }
    }

    /**
     * 开始心跳，并启动网络超时计时与超时监听
     */
    private void startHeartbeat(long serviceObject) {
        // Disposing the old subscription first means repeated calls, such as the first entry and a
        // re-entry after reconnect, leave only one heartbeat stream.
        if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
            heartbeatDisposable.dispose();
        }
        // An initial delay of 0 sends the first heartbeat immediately, then one every 30 seconds
        // on the io scheduler. Each tick sends a live_room HeartBeatTask for the given service
        // object.
        heartbeatDisposable = Flowable.interval(0L, 30L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe((Consumer<Long>) tick -> {
                    IMClient.getInstance().sendTask(new HeartBeatTask(YzUserManager.getUid(), ServiceOuterClass.Service.live_room, serviceObject));
                }, (Consumer<Throwable>) throwable -> {
                    Lg.debug("派对房", "心跳定时器出了点异常，233");
                });
        // 启动计时器
        scheduleNetworkTimeout();
        // Each time the IM client invokes this listener for live_room and this object, the action
        // is subscribed on the main thread and restarts the 100-second timer. A new listener is
        // added on every startHeartbeat call.
        IMClient.getInstance().addTimeOutListener(ServiceOuterClass.Service.live_room, serviceObject,
                (code, msg, data) -> Completable.fromAction((Action) () -> {
                    // 在主线程重置网络超时计时器
                    scheduleNetworkTimeout();
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe());
    }


    /**
     * 网络超时计时，到时提示退出房间
     */

    void scheduleNetworkTimeout() {
        // Any pending timer is discarded first, so for example a call at second 90 of a countdown
        // moves the expiry to 100 seconds after that call.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = Observable.timer(100L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (Consumer<Long>) tick -> {
                    // Fires on the main thread after 100 uninterrupted seconds and asks the
                    // provider to show the network message with DELAY_DIALOG_FINISH.
                    provider.onTimeOutLogoutRoom("网络不稳定，请退出后重试", LogoutPartyType.DELAY_DIALOG_FINISH);
                },
                (Consumer<Throwable>) throwable -> Lg.debug("派对房", "超时定时器出了点异常，233")
        );
    }


    /**
     * Walks bentch keys 0 to size - 1 and rebuilds the whole snapshot once per seat with pkScore
     * 0. For example, 8 bentch entries mean keys 0 to 7 and eight rebuilds. The chair's pkScore is
     * not touched.
     */
    public void resetPkScores() {
        int count = anchorLocNotify.getBentchMap().size();
        for (int i = 0; i < count; i++) {
            anchorLocNotify = anchorLocNotify.toBuilder().putBentch(i, anchorLocNotify.getBentchMap().get(i).toBuilder().setPkScore(0).build()).build();

        }
    }


    /**
     * 以指定的派对类型重新进入房间
     *
     * @param partyType 房间类型
     */
    private void restartPartyFor(LiveRoom.PartyType partyType) {
        // The flag is set before routing so that when leaveRoom later runs for this manager, it
        // keeps the server session and the timeout listener.
        restarting = true;
        YzLogUtils.log("跳转partyTYPE restartEvbeRo " + partyType.getNumber());
        // Six routes into the EvbeRo screen and Eight into the voice room screen; any other type
        // only sets the flag. Each route starts from the provider when it is a Fragment, otherwise
        // from the top activity, and the room id is cast to int.
        switch (partyType) {
            case Six:
                YzLogUtils.log("跳转partyTYPE restartEvbeRo Six" + partyType.getNumber());
                if (provider instanceof Fragment) {
                    RouteHelper.enterEvbeRoFromFragment((int) roomId, (Fragment) provider);
                } else {
                    RouteHelper.enterEvbeRoFromActivity((int) roomId, ActivityUtils.getTopActivity());
                }
                break;
            case Eight:
                YzLogUtils.log("跳转partyTYPE restartEvbeRo Eight" + partyType.getNumber());

                if (provider instanceof Fragment) {
                    RouteHelper.enterVoiceRoomFromFragment((int) roomId, (Fragment) provider);
                } else {
                    RouteHelper.enterVoiceRoomFromActivity((int) roomId, ActivityUtils.getTopActivity());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加入房间
     *
     * @param isStart 为true时发送开播任务，否则发送进房任务
     */
    public void enterRoom(boolean isStart) {
        // One callback object serves both the live-start task and the enter-room task, so
        // onSuccess tells them apart by the reply type and onError uses the captured isStart.
        ISendResult result = new ISendResult() {

            @Override
            public void onError(int errCode, long serialNum, String errMsg) {
                LiveRoomLogger.getInstance().logMessage("yim-->CREnterRoomTask-->onError Code " + errCode + " sn-->" + serialNum + "errorMsg" + errMsg);
                // Codes 74 and 67 are the "already living" errors for the two party types, as the
                // log text names them. A matching type on a start attempt retries as an audience
                // entry; a matching type without a start does nothing; any other type restarts
                // under the other party type.
                switch (errCode) {
                    case 74:
                        YzLogUtils.log("跳转partyTYPE onError AUDIO_ROOM_IS_LIVING_ALREADY_VALUE" + partyType.getNumber());
                        if (partyType.equals(LiveRoom.PartyType.Eight)) {
                            if (isStart) {
                                isAnchor = false;
                                enterRoom(false);
                            }
                        } else {
                            restartPartyFor(LiveRoom.PartyType.Eight);
                        }
                        break;
                    case 67:
                        YzLogUtils.log("跳转partyTYPE onError ROOM_IS_LIVING_ALREADY_VALUE" + partyType.getNumber());
                        if (partyType.equals(LiveRoom.PartyType.Six)) {
                            if (isStart) {
                                isAnchor = false;
                                enterRoom(false);
                            }
                        } else {
                            restartPartyFor(LiveRoom.PartyType.Six);
                        }
                        break;
                    // Codes 51, 57 and 58 are kick-outs by the owner, the host and a super admin;
                    // each ends the session with a delayed dialog.
                    case 51:
                        provider.onTimeOutLogoutRoom("您被房主踢出直播间，请5分钟后再试", LogoutPartyType.DELAY_DIALOG_FINISH);
                        break;
                    case 57:
                        provider.onTimeOutLogoutRoom("您被主持人踢出直播间，请5分钟后再试", LogoutPartyType.DELAY_DIALOG_FINISH);
                        break;
                    case 58:
                        provider.onTimeOutLogoutRoom("您被超管踢出直播间，请5分钟后再试", LogoutPartyType.DELAY_DIALOG_FINISH);
                        break;
                    // Any other error toasts the server message and arms the 100-second timeout.
                    // With no heartbeat running, the countdown then ends in the network logout
                    // dialog unless the timeout listener resets it.
                    default:
                        ToastUtils.showToast(errMsg);
                        scheduleNetworkTimeout();
                        break;
                }

            }

            @Override
            public void onSuccess(Object data) {
                LiveRoomLogger.getInstance().logMessage("yim--> CREnterRoomTask-->onSuccess");
                if (provider == null) {
                    return;
                }
                // Only the start path returns LiveStartRsp, whose result code decides the next
                // step. SUCCESS registers the relogin callback, starts the heartbeat and notifies
                // start success; ROOM_IS_LIVING_ALREADY re-enters as an audience member; any other
                // code ends the session with a dialog.
                if (data instanceof LiveRoom.LiveStartRsp) {
                    ErrorCode.ErrCode errCode = ((LiveRoom.LiveStartRsp) data).getResult();
                    switch (errCode) {
                        case SUCCESS:
                            IMClient.getInstance().addLoginCallback(loginCallback);
                            YzLogUtils.log("排查开播++++enterRoom 11");
                            startHeartbeat(roomId);
                            sendLiveStartSuccessNotify();
                            break;
                        case ROOM_IS_LIVING_ALREADY:
                            isAnchor = false;
                            YzLogUtils.log("排查开播++++enterRoom 22");
                            enterRoom(false);// 直接进入房间
                            break;
                        default:
                            provider.onTimeOutLogoutRoom("出现未处理错误，退出直播间" + errCode.name() + " --》" + errCode.getNumber(), LogoutPartyType.DELAY_DIALOG_FINISH);
                            break;
                    }
                } else {
                    // The enter path only starts the heartbeat and the relogin hook here; the
                    // ready request waits for onReceiveRoomInfo to deliver matching room info.
                    IMClient.getInstance().addLoginCallback(loginCallback);
                    startHeartbeat(roomId);
                }
            }

            @Override
            public void onTimeOut(long sn) {
                // A timeout of the enter or start task is only logged; nothing is retried and no
                // timer is armed.
                LiveRoomLogger.getInstance().logMessage("yim-->CREnterRoomTask-->onTimeOut");
            }
        };
        if (isStart) {
            // The start task carries the Party room type, the user's EvbeRo name and this
            // manager's party type.
            ResultLongLinkTask task = new CRLiveStartTask(YzUserManager.getUid(), roomId, LiveRoom.RoomType.Party, YzUserManager.getEvbeRoName(), partyType);
            task.setResultCallback(result);
            IMClient.getInstance().sendTask(task);
        } else {
            ResultLongLinkTask task = new CREnterRoomTask(YzUserManager.getUid(), roomId);
            task.setResultCallback(result);
            IMClient.getInstance().sendTask(task);
        }
    }

    /**
     * Registered with ChatRoomMsgReceiver under this room id in the constructor. Its methods read
     * and replace the manager's fields and forward results to the provider.
     */
    public IEvbeRoReceiver evbeRoReceiver = new IEvbeRoReceiver() {


        @Override
        public void onAnchorLocChangeNotify(LiveRoom.MAnchorLocChangeNotify anchorLocChangeNotify) {

            // Seat changes are ignored until both room info and the ready reply are held; before
            // that, seats come only from the snapshot inside room info.
            if (roomInfo != null && enterRoomReadyRsp != null) {
                // The previous snapshot is kept so the provider can compare old and new seat
                // layouts after updateAnchorLoc has replaced it.
                LiveRoom.MAnchorLocChangeNotify oldNotify = anchorLocNotify;

                updateAnchorLoc(anchorLocChangeNotify);
                if (checkReady(anchorLocChangeNotify)) {
                    provider.onAnchorLocChangeNotify(oldNotify, anchorLocChangeNotify); //麦位变化了
                }
                // Runs even when the provider is gone, so the global chair and bentch status flags
                // always follow the newest snapshot, as does the event posted below.
                updateLiveState();
                EventBus.getDefault().post(new MAnchorLocChangeEvent());//通知麦位变化
            }
        }

        @Override
        public void onAnchorScoreChangeNotify(long userId, LiveRoom.MAnchorScoreChangeNotify anchorScoreChangeNotify) {
            // The actor's location comes from the current snapshot, so an actor who holds no seat
            // is reported as location -1.
            provider.onScoreChange(getSeatIndexOfUser(anchorScoreChangeNotify.getActorId()), anchorScoreChangeNotify.getScore(), anchorScoreChangeNotify.getTimestamp());
        }

        @Override
        public void onBalanceChangeNotify(long balance) {
            YzUserManager.saveChargeCoinBalance(balance);
        }

        @Override
        public void onForbidStateChangeNotify(LiveRoom.ForbidStateChangeNotify forbidStateChangeNotify) {
            // The chair is checked first and reported as location 0. Otherwise the loop walks the
            // old snapshot's bentch map, writes a new snapshot for the first seat of the target
            // user, reports location key + 1 and stops.
            if (anchorLocNotify.getChair() != null && anchorLocNotify.getChair().getUserId() == forbidStateChangeNotify.getAimId()) {
                LiveRoom.MAnchorData anchorData = anchorLocNotify.getChair();
                anchorLocNotify = anchorLocNotify.toBuilder().setChair(anchorData.toBuilder().setForbidState(forbidStateChangeNotify.getState())).build();
                provider.forbidStateChange(0, forbidStateChangeNotify.getState());
            } else {
                for (Map.Entry<Integer, LiveRoom.MAnchorData> entry : anchorLocNotify.getBentchMap().entrySet()) {
                    LiveRoom.MAnchorData anchorData = entry.getValue();
                    if (anchorData != null && anchorData.getUserId() == forbidStateChangeNotify.getAimId()) {
                        LiveRoom.MAnchorData newAnchorData = anchorData.toBuilder().setForbidState(forbidStateChangeNotify.getState()).build();
                        anchorLocNotify = anchorLocNotify.toBuilder().putBentch(entry.getKey(), newAnchorData).build();
                        provider.forbidStateChange(entry.getKey() + 1, forbidStateChangeNotify.getState());
                        break;
                    }
                }
            }
            // After any forbid change, whether or not it concerned this user, the user's own mic
            // is re-evaluated from their seat's audio and forbid states; users without a seat are
            // skipped.
            LiveRoom.MAnchorData anchorData = getSeatDataByUser(YzUserManager.getUid());
            if (anchorData != null) {
                provider.getEvbeRoController().setMicEnabled(anchorData.getAudioState(), anchorData.getForbidState());
            }
        }

        @Override
        public void onMultiPKInfo(MultiPk.MultiPKInfo multiPKInfo, long actorId) {
            provider.onMultiPKInfo(multiPKInfo, actorId);
        }

        @Override
        public void onMultiPKScoreChangeNotify(MultiPk.MultiPKScoreChangeNotify multiPKScoreChangeNotify) {
            provider.onMultiPKScoreChangeNotify(multiPKScoreChangeNotify);
        }

        @Override
        public void onMultiPKStateChangeNotify(MultiPk.MultiPKStateChangeNotify multiPKStateChangeNotify, long actorId) {
            provider.onMultiPKStateChangeNotify(multiPKStateChangeNotify, actorId);
        }

        @Override
        public void onReceive(YxMsg.YXCommMsg msg, Long chatRoomId) {
            // The body is JSON. It is parsed into RoomMessage with a fresh Gson, and the raw
            // string is passed along as well, because the all-site lucky gift branch parses the
            // raw text again.
            if (checkReady(msg) && msg.getMessageBody() != null) {
                YzLogUtils.log("收到云信消息" + msg.getMessageBody());
                RoomMessage roomMessage = new Gson().fromJson(msg.getMessageBody(), RoomMessage.class);
                handleRoomMessage(roomMessage, msg.getMessageBody());
            }

        }

        @Override
        public void onReceiveAudioStateChangeNotify(long userId, LiveRoom.AudioStateChangeNotify audioStateChangeNotify) {

            // Same chair-then-bentch search as the forbid handler, but it updates the audio state
            // and reports it for location 0 or key + 1.
            if (anchorLocNotify.getChair() != null && anchorLocNotify.getChair().getUserId() == userId) {
                LiveRoom.MAnchorData anchorData = anchorLocNotify.getChair();
                anchorLocNotify = anchorLocNotify.toBuilder().setChair(anchorData.toBuilder().setAudioState(audioStateChangeNotify.getState())).build();
                provider.audioStateChange(0, audioStateChangeNotify.getState());
            } else {
                for (Map.Entry<Integer, LiveRoom.MAnchorData> entry : anchorLocNotify.getBentchMap().entrySet()) {
                    LiveRoom.MAnchorData anchorData = entry.getValue();
                    if (anchorData != null && anchorData.getUserId() == userId) {
                        LiveRoom.MAnchorData newAnchorData = anchorData.toBuilder().setAudioState(audioStateChangeNotify.getState()).build();
                        anchorLocNotify = anchorLocNotify.toBuilder().putBentch(entry.getKey(), newAnchorData).build();
                        provider.audioStateChange(entry.getKey() + 1, audioStateChangeNotify.getState());
                        break;
                    }
                }
            }
            // Re-evaluates the current user's own mic after every audio change, using the possibly
            // updated seat data.
            LiveRoom.MAnchorData anchorData = getSeatDataByUser(YzUserManager.getUid());
            if (anchorData != null) {
                provider.getEvbeRoController().setMicEnabled(anchorData.getAudioState(), anchorData.getForbidState());
            }
        }

        @Override
        public void onReceiveBackgroundChange(long anchorId, LiveRoom.BackgroundChangeNotify backgroundChangeNotify) {
            // The stored room info is updated only when present, but the provider is told about
            // the background change either way.
            if (roomInfo != null) {
                roomInfo = roomInfo.toBuilder().setDynamicBackgroundImage(backgroundChangeNotify.getDynamicBackgroundImage()).build();
            }
            provider.onDynamicBackgroundChange();
        }

        @Override
        public void onReceiveBillboardChangeNotify(LiveRoom.BillboardChangeNotify billboardChangeNotify) {
            provider.onBillboardChangeNotify(buildBillboardList(billboardChangeNotify));
        }

        @Override
        public void onReceiveChairManInviteAudience(long chairManId, LiveRoom.ChairManInviteAudienceReq chairManInviteAudienceReq) {
            // Invitations are broadcast to the room; only the invitee whose id matches the current
            // user reacts.
            if (chairManInviteAudienceReq.getInviteeId() == YzUserManager.getUid()) {
                provider.onReceiveChairManInvite();
            }
        }

        @Override
        public void onReceiveEnterRoom(LiveRoom.AudienceEnterRoom enterRoom) {
            if (checkReady(enterRoom)) {
                provider.onReceiveEnterRoom(enterRoom);
            }
        }

        @Override
        public void onReceiveHandDrawnGiftNotify(LiveRoom.HandDrawnGiftNotify handDrawnGiftNotify) {
            if (checkReady(handDrawnGiftNotify)) {
                handleHandDrawnGift(handDrawnGiftNotify);
            }
        }

        @Override
        public void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify, Comm.PBMessage pbMessage) {

            // Service notices are dropped until the ready reply exists. Only message type 2000 is
            // handled: its JSON is an ActiveBean whose numeric type picks the bean class its body
            // is parsed into.
            if (enterRoomReadyRsp == null) {
                return;
            }
            if (serviceNotify.getMessageType() == 2000) {
                String json = serviceNotify.getMessageBody();
                try {
                    ActiveBean bean = YzUserManager.gson.fromJson(json, ActiveBean.class);
                    int type = bean.getType();
                    if (type == 3) {
                        SweetBarrierEffectMsgBean sweetBarrierEffectMsgBean = YzUserManager.gson.fromJson(bean.getBody(), SweetBarrierEffectMsgBean.class);
                        provider.onShowSweetBarrierEffect(3, sweetBarrierEffectMsgBean);
                    } else if (type == 4) {
                        InvestorApiBean.InvestorInfoBean investorInfoBean = YzUserManager.gson.fromJson(bean.getBody(), InvestorApiBean.InvestorInfoBean.class);
                        provider.refreshRich(investorInfoBean);
                    } else if (type == 6) {
                        AllSiteGiftBean allSiteGiftBean = YzUserManager.gson.fromJson(bean.getBody(), AllSiteGiftBean.class);
                        // All-site gifts from this same room are skipped and animated only when
                        // they come from another room.
                        if (roomId != allSiteGiftBean.getRoomId()) {//如果不是本房间
                            provider.onReceiveAllSiteGiftShowAnim(allSiteGiftBean);
                        }
                    } else if (type == 8) {
                        AnnualPromotionBean annualPromotionBean = YzUserManager.gson.fromJson(bean.getBody(), AnnualPromotionBean.class);
                        provider.onReceiveAnnualPromotion(annualPromotionBean);
                    } else if (type == 9) { //等级更新的 推送
                        GiftLevelUpdateBean levelUpdateBean = YzUserManager.gson.fromJson(bean.getBody(), GiftLevelUpdateBean.class);
                        LevelUpUtils.onGiftLevelUpdate(levelUpdateBean);
                    } else if (type == 10) { //收益任务消息
                        IncomeTaskMessageBean taskMessageBean = YzUserManager.gson.fromJson(bean.getBody(), IncomeTaskMessageBean.class);
                        String message = taskMessageBean.getMessage();
                        // Shown only when the text is non-empty and addressed to the current user.
                        if (!TextUtils.isEmpty(message) && YzUserManager.getUid() == taskMessageBean.getUserId()) {
                            provider.addMessage(MessageBean.createIncomeTaskMsg(message));
                        }
                    } else if (type == 11) {
                        FinancialClockBean financialClockBean = YzUserManager.gson.fromJson(bean.getBody(), FinancialClockBean.class);
                        provider.onReceiveFinancialClock(financialClockBean);
                    } else if (type == 12) {
                        SummonNoticeBean summonNoticeBean = YzUserManager.gson.fromJson(bean.getBody(), SummonNoticeBean.class);
                        provider.onReceiveSummonNotice(summonNoticeBean);
                    } else if (type == 13) {
                        SummonAnimationBean summonAnimationBean = YzUserManager.gson.fromJson(bean.getBody(), SummonAnimationBean.class);
                        provider.onReceiveSummonAnimation(summonAnimationBean);
                    } else if (type == 15) {
                        YzLogUtils.log("aaaaaaaa" + json);
                        VipUpdateBean vipUpdateBean = YzUserManager.gson.fromJson(bean.getBody(), VipUpdateBean.class);
                        // 只有本房间的升级消息才添加到系统消息中
                        if (pbMessage.getPbCommData().getAimId() == roomId) {
                            provider.addMessage(MessageBean.createVipUpgradeMsg(vipUpdateBean));
                        }
                    } else if (type == 17) {
                        RoomConfigResponseBean.TreasureActivity treasureActivity = YzUserManager.gson.fromJson(bean.getBody(), RoomConfigResponseBean.TreasureActivity.class);
                        provider.updateTreasureStatus(treasureActivity.getTreasureType());
                    } else if (type == 18) {
                        // Type 18 carries no body to read and resets the treasure status to 0,
                        // while type 17 sets the status from its body.
                        provider.updateTreasureStatus(0);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceiveMultibleGift(MultibleGiftBean multibleGiftBean, long roomId) {
            // The parameter shadows the field, so the outer roomId is compared explicitly; gifts
            // for other rooms are ignored.
            if (roomId == EvbeRoManager.this.roomId && checkReady(multibleGiftBean)) {
                provider.onReceiveMultiGift(multibleGiftBean);
            }
        }

        @Override
        public void onReceiveRoomAction(LiveRoom.RoomAction roomAction) {
            if (checkReady(roomAction)) {
                provider.onReceiveRoomAction(roomAction);
            }
        }

        @Override
        public void onReceiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean showGame) {
            if (checkReady(roomBarrage)) {
                provider.onReceiveRoomBarrage(roomBarrage, showGame);
            }
        }

        @Override
        public void onReceiveRoomInfo(LiveRoom.RoomInfo roomInfo) {
            YzLogUtils.log("跳转partyTYPE onReceiveRoomInfo  roomType: " + roomInfo.getPartyType() + "  partyType: " + partyType.getNumber());
            // 只处理与当前派对类型一致的房间信息
            if (partyType.equals(roomInfo.getPartyType())) {
                YzLogUtils.log("跳转partyTYPE onReceiveRoomInfo@@@ " + roomInfo.getPartyType().getNumber());
                YzLogUtils.log("排查开播++++onReceiveRoomInfo");
                EvbeRoManager.this.roomInfo = roomInfo;
                // The seat snapshot travels in the exp map as serialized bytes, keyed by the full
                // protobuf name of MAnchorLocChangeNotify. When the key is missing, the previous
                // snapshot stays.
                ByteString anchorData = roomInfo.getExpMap().get(LiveRoom.MAnchorLocChangeNotify.getDescriptor().getFullName());
                if (anchorData != null) {
                    try {
                        anchorLocNotify = LiveRoom.MAnchorLocChangeNotify.parseFrom(anchorData);
                        YzLogUtils.log("天天没事瞎鸡吧乱改1：" + (anchorLocNotify.getChair() == null ? "null" : anchorLocNotify.getChair().getUserId()));
                        YzLogUtils.log("排查开播++++onReceiveRoomInfo" + anchorLocNotify.getChair() + "观众" + anchorLocNotify.getBentchCount());
                        updateLiveState();
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure keeps the previous snapshot, and enterRoomReady below
                        // still runs.
                        e.printStackTrace();
                    }
                }
                // Called on every matching room info; after the first successful ready reply,
                // enterRoomReady returns at once.
                enterRoomReady();
            } else {
                YzLogUtils.log("跳转partyTYPE onReceiveRoomInfo=== " + roomInfo.getPartyType().getNumber());
            }
        }

        @Override
        public void onReceiveRoomMsgExpression(long roomId, LiveRoom.RoomMsgExpression roomMsgExpression) {
            LiveRoomLogger.getInstance().logMessage("收到表情了，是" + roomId + "发来的");
            if (checkReady(roomMsgExpression)) {
                provider.onReceiveExpression(roomMsgExpression, false);
            }
        }

        @Override
        public void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal) {
            if (checkReady(roomNormal)) {
                provider.onReceiveRoomNormal(roomNormal);
            }
        }

        @Override
        public void onReceiveVideoStateChangeNotify(long userId, LiveRoom.VideoStateChangeNotify videoStateChangeNotify) {
            // Same chair-then-bentch search as the audio handler, but it updates the video state
            // and, unlike the audio and forbid handlers, does not re-evaluate the mic.
            if (anchorLocNotify.getChair() != null && anchorLocNotify.getChair().getUserId() == userId) {
                LiveRoom.MAnchorData anchorData = anchorLocNotify.getChair();
                anchorLocNotify = anchorLocNotify.toBuilder().setChair(anchorData.toBuilder().setVideoState(videoStateChangeNotify.getState())).build();
                provider.videoStateChange(0, videoStateChangeNotify.getState());
            } else {
                Map<Integer, LiveRoom.MAnchorData> map = anchorLocNotify.getBentchMap();
                for (Integer locIndex : map.keySet()) {
                    LiveRoom.MAnchorData anchorData = map.get(locIndex);
                    if (anchorData != null && anchorData.getUserId() == userId) {
                        LiveRoom.MAnchorData newAnchorData = anchorData.toBuilder().setVideoState(videoStateChangeNotify.getState()).build();
                        anchorLocNotify = anchorLocNotify.toBuilder().putBentch(locIndex, newAnchorData).build();
                        provider.videoStateChange(locIndex + 1, videoStateChangeNotify.getState());
                        break;
                    }
                }
            }
        }

        @Override
        public void onSetRoomFansTop1StatusNotify(LiveRoom.SetRoomFansTop1StatusNotify setRoomFansTop1StatusNotify) {
            if (roomInfo != null) {
                roomInfo = roomInfo.toBuilder().setFansTop1Status(setRoomFansTop1StatusNotify.getTop1Status()).build();
            }
        }

        @Override
        public void onUCGameInfo(Game.UCGameInfo ucGameInfo) {
            setUcGameInfo(ucGameInfo);
        }

        @Override
        public void onUCGameOverNotify(Game.UCGameOverNotify ucGameOverNotify) {
            String undercoverWord = ucGameOverNotify.getGameInfo().getUndercoverSide().getWord();
            String populaceWord = ucGameOverNotify.getGameInfo().getPopulaceSide().getWord();
            // Names are built with a leading space and a comma after each, and then the last
            // character is dropped. With players A and B, " A,B," becomes " A,B"; with no players
            // the single space is dropped, leaving "".
            StringBuilder undercoverUserBuilder = new StringBuilder(" ");
            List<Game.UCGamePlayer> undercoverPlayers = ucGameOverNotify.getGameInfo().getUndercoverSide().getPlayersList();
            for (Game.UCGamePlayer player : undercoverPlayers) {
                undercoverUserBuilder.append(player.getUsername()).append(",");
            }
            undercoverUserBuilder = undercoverUserBuilder.replace(undercoverUserBuilder.length() - 1, undercoverUserBuilder.length(), "");
            MessageBean messageBean = MessageBean.createUCGameMsg(String.format(Locale.getDefault(), "本轮游戏结束，卧底词：%s，平民词：%s，卧底是%s", undercoverWord, populaceWord, undercoverUserBuilder.toString()));
            provider.addMessage(messageBean);

            // A winner above 0 opens the result view; otherwise the game is reported as ended
            // because the judge left.
            if (ucGameOverNotify.getWinner() > 0) {
                provider.showUcGameResult(ucGameOverNotify.getWinner(), ucGameOverNotify.getGameInfo());
            } else {
                ToastUtils.showToast("法官长时间离开，游戏被迫结束了");
            }

            //清除上局缓存
            if (ucGamePlayerInfo != null) {//词和角色的信息
                ucGamePlayerInfo = null;
            }
            if (ucGamePlayers != null) {//参游用户的信息
                ucGamePlayers = null;
            }
            if (ucGameInfo != null) {//游戏详情信息
                ucGameInfo = null;
            }
            if (ucGameActive) {
                ucGameActive = false;
            }
        }

        @Override
        public void onUCGamePlayerInfo(Game.UCGamePlayerInfo ucGamePlayerInfo) {
            EvbeRoManager.this.ucGamePlayerInfo = ucGamePlayerInfo;
            // The word and role are stored before the provider is asked to show them, because the
            // provider can only read them back through getWord and the fields.
            provider.showFindWordAudienceRole();
        }

        @Override
        public void onUCGamePlayers(Game.UCGamePlayers ucGamePlayers) {
            EvbeRoManager.this.ucGamePlayers = ucGamePlayers;
            // Receiving the players list also marks the game as active, so a late joiner who gets
            // the list without a start notice still reports STATE_FIVE as the chair holder.
            ucGameActive = true;
        }

        @Override
        public void onUCGameStartNotify(Game.UCGameStartNotify ucGameStartNotify) {
            MessageBean messageBean = MessageBean.createUCGameMsg(String.format(Locale.getDefault(),
                    "游戏开始，本轮卧底%d人，平民%d人，请开始描述自己抽到的词语吧！", ucGameStartNotify.getUndercoverCount(), ucGameStartNotify.getPopulaceCount()));
            provider.addMessage(messageBean);
            ucGameActive = true;//游戏开始 结束后置False
        }

        @Override
        public void onUpdateUserInfo(LiveRoom.UpdatedUserInfo updatedUserInfo) {
            // Updates are dropped before the ready reply exists, because they are merged into its
            // user props.
            if (enterRoomReadyRsp == null) {
                return;
            }
            LiveRoom.UserProp.Builder userProp = enterRoomReadyRsp.getUserProp().toBuilder();
            userProp.setFansCardStatus(updatedUserInfo.getFansCardStatus())
                    .setFansCardLevel(updatedUserInfo.getFansCardLevel())
                    .setGuardType(updatedUserInfo.getGuardType())
                    .setRole(updatedUserInfo.getRole())
                    .setUserLevel(updatedUserInfo.getUserLevel())
                    .setNobleGrade(updatedUserInfo.getNobleGrade());
            // Medal URL and equip name are overwritten only by non-empty values, so an update that
            // omits them keeps the earlier values; the other six fields always take the new value.
            if (!TextUtils.isEmpty(updatedUserInfo.getMedalUrl())) {
                userProp.setMedalUrl(updatedUserInfo.getMedalUrl());
            }
            if (!TextUtils.isEmpty(updatedUserInfo.getUserDefineEquipName())) {
                userProp.setUserDefineEquipName(updatedUserInfo.getUserDefineEquipName());
            }
            enterRoomReadyRsp = enterRoomReadyRsp.toBuilder().setUserProp(userProp).build();
        }

        @Override
        public void onUpdatedRoomInfo(LiveRoom.RoomStatusNotify roomStatusNotify) {
            // Only LIVE_STOP ends the session, with a plain dialog; other room statuses are
            // ignored.
            if (roomStatusNotify != null && LiveRoom.RoomStatus.LIVE_STOP.equals(roomStatusNotify.getRoomStatus())) {
                provider.onTimeOutLogoutRoom("房间已关闭，请退出直播间", LogoutPartyType.DIALOG);
            }
        }

        @Override
        public void onWaitQueneChanged(LiveRoom.WaitBenchListChangeNotify waitBenchListChangeNotify) {
            // The newest wait-bench list is cached only while a provider exists, so
            // getWaitBenchNotify keeps the last list that was forwarded.
            if (checkReady(waitBenchListChangeNotify)) {
                waitBenchNotify = waitBenchListChangeNotify;
                provider.onWaitQueneChanged(waitBenchListChangeNotify);
            }
        }

        @Override
        public void onInvestorChange(LiveRoom.InvestorChangeNotify investorChangeNotify) {
        }
    };

    /**
     * Registered for this room id alongside evbeRoReceiver. It routes private chat invitations
     * through the SecretVariable singleton and the provider.
     */
    public ISecretOutsideReceiver secretReceiver = new ISecretOutsideReceiver() {

        @Override
        public void onChatAnswer(SecretRoom.ChatAnswerReq chatAnswerReq, long timeOutToken) {
            provider.onReceiveInviteAnswer(chatAnswerReq, timeOutToken);
        }

        @Override
        public void onChatApply(SecretRoom.ChatApplyReq chatApplyReq) {
            // Only invitations addressed to the current user are recorded, as INVITE_RECEIVE, and
            // shown.
            if (chatApplyReq.getCalleeId() == YzUserManager.getUid()) {
                SecretVariable.getInstance().addReceive(new SecretReceiveBean(chatApplyReq, SecretReceiveBean.State.INVITE_RECEIVE));
                provider.onReceiveInvite();
            }
        }

        @Override
        public void onChatCancel(SecretRoom.ChatCancelReq chatCancelReq, Long timeOutToken) {
            if (chatCancelReq.getCalleeId() == YzUserManager.getUid()) {
                // A cancel finds the earlier invitation by its timeout token and marks it
                // INVITE_CANCEL.
                SecretVariable.getInstance().updateState(timeOutToken, SecretReceiveBean.State.INVITE_CANCEL);
            }
        }

        @Override
        public void onChatCountChangeNotify(int count) {
            provider.onChatCountChangeNotify(count);
        }

        @Override
        public void onChatCreateNotify(SecretRoom.ChatCreateNotify chatCreateNotify) {
            provider.onChatCreateNotify(chatCreateNotify);
        }

        @Override
        public void onChatStartNotify(SecretRoom.ChatRoomInfo secretInfo, long timeOutToken) {
            provider.onChatStartNotify(secretInfo, timeOutToken);
        }

        @Override
        public void onUpdateChatPrice(SecretRoom.UpdateChatPrice updateChatPrice) {
            // The long price goes into the cache's max size and the interval into its threshold,
            // each cast to int; an event then tells listeners the price update succeeded.
            EvbeRoCache.setMaxSize((int) updateChatPrice.getPrice());
            EvbeRoCache.setThreshold((int) updateChatPrice.getInterval());
            EventBus.getDefault().post(new SecretUpdatePriceSuccessEvent());
        }
    };

    /**
     * Called by ChatRoomMsgReceiver while it processes history or reload batches. Normal, barrage
     * and action entries are passed on to evbeRoReceiver so they pass the same checkReady gate as
     * live messages; gifts and plain-text entries are ignored.
     */
    public ChatRoomMsgReceiver.HistoryCheckCallBack historyCheckCallback = new ChatRoomMsgReceiver.HistoryCheckCallBack() {


        @Override
        public void receiveGift(MultibleGiftBean multibleGiftBean) {

        }

        @Override
        public void receiveRoomNormal(LiveRoom.RoomNormal roomMessage) {
            evbeRoReceiver.onReceiveRoomNormal(roomMessage);

        }

        @Override
        public void receiveRoomBarrage(LiveRoom.RoomBarrage roomMessage, boolean isAnchor) {
            evbeRoReceiver.onReceiveRoomBarrage(roomMessage, isAnchor);
        }

        @Override
        public void receiveRoomAction(LiveRoom.RoomAction roomMessage) {
            evbeRoReceiver.onReceiveRoomAction(roomMessage);
        }

        @Override
        public void receiveNormalMsg(final String chatBean) {

        }

        @Override
        public void checkHistoryMessage(List<LiveRoom.HistoryMsg> historyMessage) {
            // The list always starts with the anchor system message, so even an empty history
            // gives the provider one entry.
            List<MessageBean> systemMessages = new ArrayList<>();
            systemMessages.add(MessageBean.createAnchorSystemMsg());
            if (historyMessage != null) {
                for (LiveRoom.HistoryMsg msg : historyMessage) {
                    // Entries are decoded by protobuf name into barrage, action or normal
                    // messages, with the room's fans card name and top-1 status. Entries that fail
                    // to parse or have any other name are skipped.
                    if (msg.getPbName().equals(LiveRoomPbConstants.getRoomBarrageName())) {
                        try {
                            LiveRoom.RoomBarrage barrage = LiveRoom.RoomBarrage.parseFrom(msg.getPbData());
                            systemMessages.add(MessageBean.createBarrageMsg(barrage, getRoomInfo().getFansCardName(), getRoomInfo().getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    } else if (msg.getPbName().equals(LiveRoomPbConstants.getRoomActionName())) {
                        try {
                            LiveRoom.RoomAction roomAction = LiveRoom.RoomAction.parseFrom(msg.getPbData());
                            systemMessages.add(MessageBean.createActionMsg(roomAction, getRoomInfo().getFansCardName(), getRoomInfo().getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    } else if (msg.getPbName().equals(LiveRoomPbConstants.getRoomNormalName())) {
                        try {
                            LiveRoom.RoomNormal roomNormal = LiveRoom.RoomNormal.parseFrom(msg.getPbData());
                            systemMessages.add(MessageBean.createNormalOrAtMsg(roomNormal, getRoomInfo().getFansCardName(), getRoomInfo().getFansTop1Status()));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Checked only at the end, so a provider that goes away while decoding simply gets
            // nothing.
            if (provider != null) {
                provider.checkHistoryMsg(systemMessages);
            }
        }
    };

    /**
     * Added after a successful enter or start and removed in leaveRoom. Each successful login
     * re-sends the enter task; when that succeeds, the heartbeat restarts and a reload task
     * fetches the messages missed while offline.
     */
    public LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void loginSuccess(long userId) {
            ResultLongLinkTask task = new CREnterRoomTask(YzUserManager.getUid(), roomId);
            task.setResultCallback(new ISendResult<Comm.EnterRoomRsp>() {
                @Override
                public void onSuccess(Comm.EnterRoomRsp data) {
                    startHeartbeat(roomId);
                    LiveRoomLogger.getInstance().logMessage("派对房网络波动：已场景恢复");
                    ResultLongLinkTask task = new CRReloadMsgTask(YzUserManager.getUid(), roomId);
                    task.setResultCallback(new ISendResult<LiveRoom.ReloadYXCommMsgRsp>() {
                        @Override
                        public void onSuccess(LiveRoom.ReloadYXCommMsgRsp data) {
                            // Only a non-empty reload list is processed, and with flag false,
                            // where the first history fetch passes true. An empty reload adds
                            // nothing.
                            if (data != null && data.getHistoryMsgsList() != null && data.getHistoryMsgsList().size() != 0) {
                                ChatRoomMsgReceiver.processHistoryMsgs(data.getLatestMsgSn(), roomId, false, data.getHistoryMsgsList(), historyCheckCallback);
                            }
                        }

                        @Override
                        public void onError(int errCode, long serialNum, String errMsg) {
                            YzLogUtils.log("yim-->CRReloadMsgTask-->onError Code " + errCode + " sn-->" + serialNum);
                            ToastUtils.showToast("进入直播间失败");
                        }
                    });
                    IMClient.getInstance().sendTask(task);
                }

                // A failed re-entry is ignored: no heartbeat restarts, and the timeout armed
                // earlier keeps counting.
                @Override
                public void onError(int errCode, long serialNum, String errMsg) {

                }
            });
            IMClient.getInstance().sendTask(task);
        }

        @Override
        public void loginFail(String msg) {

        }
    };


    public LiveRoom.PartyType getPartyType() {
        return partyType;
    }

    public LiveRoom.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getRoomName() {
        // Returns an empty name until room info for this party type has arrived.
        return roomInfo == null ? "" : roomInfo.getRoomName();
    }

    public int getAnchorRoleNumber() {
        // Role number 0 is returned until the ready reply exists.
        return enterRoomReadyRsp == null ? 0 : enterRoomReadyRsp.getMAnchorRole().getNumber();
    }

    public Game.UCGameInfo getUcGameInfo() {
        return ucGameInfo;
    }

    public void setUcGameInfo(Game.UCGameInfo game) {
        this.ucGameInfo = game;
    }

    public int getManagerSubType() {
        // Both user-prop getters return a fallback, 0 or null, until the ready reply has arrived.
        if (enterRoomReadyRsp == null || enterRoomReadyRsp.getUserProp() == null) {
            return 0;
        }
        return enterRoomReadyRsp.getUserProp().getManagerSubType();
    }

    public LiveRoom.UserProp getUserProp() {
        if (enterRoomReadyRsp == null || enterRoomReadyRsp.getUserProp() == null) {
            return null;
        }
        return enterRoomReadyRsp.getUserProp();
    }

    public int getStatusCode() {
        // The order decides ties. For example, a chair holder with game info cached gets
        // STATE_TWO, not STATE_FIVE; the chair check runs only when no game info and no word are
        // cached.
        if (ucGameInfo != null) {
            return EvbeRoManager.STATE_TWO;
        }
        if (ucGamePlayerInfo != null) {
            return EvbeRoManager.STATE_THREE;
        }
        if (anchorLocNotify != null && anchorLocNotify.getChair().getUserId() == YzUserManager.getUid()) {
            if (ucGameActive == false) { //准备
                return EvbeRoManager.STATE_ONE;
            } else {
                return EvbeRoManager.STATE_FIVE;
            }
        }
        return EvbeRoManager.STATE_FOUR;
    }

    public String getWord() {
        if (ucGamePlayerInfo == null) {
            return null;
        }
        return ucGamePlayerInfo.getWord();
    }

    private boolean checkReady(Object data) {
        // Passes only when the payload is non-null and a provider is still attached, meaning
        // leaveRoom has not run.
        return data != null && provider != null;
    }

    public List<LiveRoom.MAnchorData> getAllSeats() {
        return getSeatList(false, false, false);
    }

    /**
     * Counts bentch seats whose user id is not 0. The chair is never counted, so a room with the
     * owner seated and two bentch users gives 2.
     */
    public int getOccupiedSeatCount() {
        int count = 0;
        Map<Integer, LiveRoom.MAnchorData> bentchMap = anchorLocNotify.getBentchMap();
        if (bentchMap != null) {
            for (Integer key : anchorLocNotify.getBentchMap().keySet()) {
                LiveRoom.MAnchorData data = anchorLocNotify.getBentchMap().get(key);
                if (data != null && data.getUserId() != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public LiveRoom.MAnchorLocChangeNotify getAnchorLocNotify() {
        return anchorLocNotify;
    }

    public LiveRoom.WaitBenchListChangeNotify getWaitBenchNotify() {
        return waitBenchNotify;
    }

    public LiveRoom.EnterRoomReadyRsp getEnterRoomReadyRsp() {
        return enterRoomReadyRsp;
    }

    public void setRelation(boolean concrenRelation) {
        LiveRoom.EnterRoomReadyRsp rsp = getEnterRoomReadyRsp();
        if (rsp != null) {
            // Has no effect before the ready reply exists; otherwise the reply is rebuilt with the
            // new relation flag.
            this.enterRoomReadyRsp = rsp.toBuilder().setConcrenRealtion(concrenRelation).build();
        }
    }

    public void setScore(int location, long score) {
        if (anchorLocNotify == null) {
            return;
        }
        // Location 0 writes the chair; location n > 0 writes bentch key n - 1, so location 3
        // updates key 2. Negative locations and missing keys change nothing.
        if (location == 0) {
            LiveRoom.MAnchorData anchor = anchorLocNotify.getChair();
            if (anchor != null) {
                anchorLocNotify = anchorLocNotify.toBuilder().setChair(anchor.toBuilder().setScore(score)).build();
            }
        } else if (location > 0) {
            Map<Integer, LiveRoom.MAnchorData> map = anchorLocNotify.getBentchMap();
            LiveRoom.MAnchorData anchor = map.get(location - 1);
            if (anchor != null) {
                anchorLocNotify = anchorLocNotify.toBuilder().putBentch(location - 1, anchor.toBuilder().setScore(score).build()).build();
            }
        }
    }

    public void setPkScore(int location, long pkScore) {
        // Unlike setScore, this takes the bentch key itself rather than a seat location, and it
        // does not check that the key exists.
        anchorLocNotify = anchorLocNotify.toBuilder().putBentch(location, anchorLocNotify.getBentchMap().get(location).toBuilder().setPkScore(pkScore).build()).build();
    }

    private void updateLiveState() {
        // Both flags are cleared, then 16 is set for the chair or 32 for a bentch seat, so a user
        // without a seat ends with neither.
        int location = getSeatIndexOfUser(YzUserManager.getUid());
        YzLogUtils.log("排查开播++++changeLiveState  location " + location);
        // 48 = 16 | 32，先清除两种开播状态
        AppCache.removeStatusFlag(48);
        if (location == 0) {
            AppCache.addStatusFlag(16);
        } else if (location > 0) {
            AppCache.addStatusFlag(32);
        }
    }

    public List<Long> getAuthorizedUserIds() {
        // With these flags the chair is excluded, the user's own seat is included and empty seats
        // are left out; of the rest, only users whose authAccess is "Y" are collected.
        List<LiveRoom.MAnchorData> anchorDatas = getSeatList(true, false, false);
        List<Long> userIds = new ArrayList<>();
        for (LiveRoom.MAnchorData data : anchorDatas) {
            if ("Y".equals(data.getAuthAccess())) {
                userIds.add(data.getUserId());
            }
        }

        return userIds;
    }


    /**
     * Returns 1 for the single top scorer, 2 for the single lowest scorer and 0 otherwise. The
     * chair and rooms with fewer than two occupied bentch seats always give 0.
     */
    public int getPkRank(int location) {
        if (location == 0) {
            return 0;
        }
        if (getOccupiedSeatCount() < 2) return 0;
        long negativeRank = Long.MAX_VALUE;
        long positiveRank = 0;
        int negativeIndex = -1;
        int positiveIndex = -1;
        // The chair sits at index 0 and bentch key k at index k + 1, so starting at 1 makes the
        // list index equal the seat location being compared.
        List<LiveRoom.MAnchorData> list = getSeatList(true, true, true);
        for (int i = 1; i < list.size(); i++) {
            LiveRoom.MAnchorData data = list.get(i);
            if (data.getUserId() != 0) {
                // A score equal to the current best or worst cancels that index, so ties leave no
                // winner until a strictly higher or lower score appears. Seats 1, 2 and 3 scoring
                // 50, 80 and 20 give rank 1 to seat 2 and rank 2 to seat 3; scores 80, 80 give
                // neither. A top score of 0 never sets positiveIndex, since positiveRank starts at
                // 0.
                if (data.getScore() > positiveRank) {
                    positiveRank = data.getScore();
                    positiveIndex = i;
                } else if (data.getScore() == positiveRank) {
                    positiveIndex = -1;
                }
                if (data.getScore() < negativeRank) {
                    negativeRank = data.getScore();
                    negativeIndex = i;
                } else if (data.getScore() == negativeRank) {
                    negativeIndex = -1;
                }
            }
        }
        if (positiveIndex == location) {
            return 1;
        } else if (negativeIndex == location) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 根据用户获取用户所在位置的索引
     * -1:代表未占麦 0：代表房主位 大于0：代表观众的麦序
     *
     * @param userId 用户id
     * @return 用户所在位置的索引
     */
    public int getSeatIndexOfUser(long userId) {
        if (anchorLocNotify == null) {
            return -1;
        }
        // The chair is checked before the bentch, and the first bentch key that matches is
        // returned as key + 1, so key 0 becomes location 1.
        if (anchorLocNotify.getChair() != null && anchorLocNotify.getChair().getUserId() == userId) {
            return 0;
        }
        Map<Integer, LiveRoom.MAnchorData> bentchMap = anchorLocNotify.getBentchMap();
        for (Integer index : bentchMap.keySet()) {
            LiveRoom.MAnchorData anchorData = bentchMap.get(index);
            if (anchorData != null && userId == anchorData.getUserId()) {
                return index + 1;
            }
        }
        return -1;
    }

    /**
     * 根据麦序获取位置信息
     * chair:麦序为0代表房主
     * bentchMap中的key:麦序减一
     *
     * @param location 麦序
     * @return 麦序对应的数据
     */
    public LiveRoom.MAnchorData getSeatData(int location) {
        if (anchorLocNotify == null) {
            return null;
        }
        if (location == 0) {
            return anchorLocNotify.getChair();
        }
        // Locations above the bentch range return null from the map lookup, and negative locations
        // return null below.
        if (location > 0) {
            Map<Integer, LiveRoom.MAnchorData> bentchMap = anchorLocNotify.getBentchMap();
            return bentchMap.get(location - 1);
        }
        return null;
    }

    /**
     * 根据用户id获取位置信息
     * chair:麦序为0代表房主
     * bentchMap中的key:麦序减一
     *
     * @param userId 用户id
     * @return 用户所在麦位的数据
     */
    public LiveRoom.MAnchorData getSeatDataByUser(long userId) {
        if (anchorLocNotify == null) {
            return null;
        }
        // Searches in the same order as getSeatIndexOfUser, chair first and then bentch keys, but
        // returns the seat data itself instead of the location.
        if (anchorLocNotify.getChair() != null && anchorLocNotify.getChair().getUserId() == userId) {
            return anchorLocNotify.getChair();
        }

        Map<Integer, LiveRoom.MAnchorData> bentchMap = anchorLocNotify.getBentchMap();
        for (Integer index : bentchMap.keySet()) {
            LiveRoom.MAnchorData anchorData = bentchMap.get(index);
            if (anchorData != null && userId == anchorData.getUserId()) {
                return anchorData;
            }
        }
        return null;
    }

    /**
     * 获取麦位列表
     *
     * @param withOutSelf       为true时包含自己
     * @param withOutEmptySeat  为true时包含房主位
     * @param withOutUnNullSeat 为true时包含空麦位
     * @return 麦位数据列表
     */

    public List<LiveRoom.MAnchorData> getSeatList(boolean withOutSelf, boolean withOutEmptySeat, boolean withOutUnNullSeat) {
        List<LiveRoom.MAnchorData> dataList = new ArrayList<>();
        if (anchorLocNotify == null) {
            return new ArrayList<>();
        }
        // The chair is added only in this branch and passes the same self and empty-seat filters
        // as the bentch seats.
        if (withOutEmptySeat) {
            LiveRoom.MAnchorData chair = anchorLocNotify.getChair();
            if (chair != null) {
                if (withOutSelf || chair.getUserId() != YzUserManager.getUid()) {
                    if (withOutUnNullSeat || chair.getUserId() != 0) {
                        dataList.add(chair);
                    }
                }
            }
        }
        if (anchorLocNotify.getBentchMap() == null) {
            return dataList;
        }
        // Bentch seats are read by key from 0 to size - 1, in that order. A chair plus 8 bentch
        // entries gives up to 9 items, with the chair first when it is included.
        int bentchCount = anchorLocNotify.getBentchMap().size();
        for (int bentchNum = 0; bentchNum < bentchCount; bentchNum++) {
            LiveRoom.MAnchorData data = anchorLocNotify.getBentchMap().get(bentchNum);
            if (data != null) {
                if (withOutSelf || data.getUserId() != YzUserManager.getUid()) {
                    if (withOutUnNullSeat || data.getUserId() != 0) {
                        dataList.add(data);
                    }
                }
            }
        }
        return dataList;
    }

    private void updateAnchorLoc(LiveRoom.MAnchorLocChangeNotify anchorLoc) {
        // The old location must be read before the snapshot is replaced, because both reads go
        // through getSeatIndexOfUser on the field.
        int myOldLocation = getSeatIndexOfUser(YzUserManager.getUid()); // 老的麦位
        anchorLocNotify = anchorLoc;
        int myUpdateLocation = getSeatIndexOfUser(YzUserManager.getUid()); // 新的麦位
        // Leaving the chair for any other state reports 1, and leaving a bentch seat for the chair
        // or for no seat reports 2. Both apply only to users with authAccess "Y"; moving between
        // bentch seats, such as location 2 to 5, reports nothing.
        if (myOldLocation == 0 && myUpdateLocation != 0){
            // 离开房主位
            if ("Y".equals(YzUserManager.getUserInfo().getAuthAccess())) {
                provider.loadResult(roomId, 1);
            }
        } else if (myOldLocation > 0 && (myUpdateLocation == 0 || myUpdateLocation == -1)) {
            // 离开观众麦位
            if ("Y".equals(YzUserManager.getUserInfo().getAuthAccess())) {
                provider.loadResult(roomId, 2);
            }
        }

    }

    private List<LiveCommonRankListResponse> buildBillboardList(LiveRoom.BillboardChangeNotify billboardChangeNotify) {
        List<LiveCommonRankListResponse> rankListResponses = new ArrayList<>();
        // Each billboard user is copied field by field into a rank-list entry in the same order;
        // an empty notice yields an empty list.
        if (billboardChangeNotify.getUsersList() != null && billboardChangeNotify.getUsersList().size() > 0) {
            for (LiveRoom.Billboard billboard : billboardChangeNotify.getUsersList()) {
                LiveCommonRankListResponse response = new LiveCommonRankListResponse();
                response.setActorGrade(billboard.getActorGrade());
                response.setBigImageOriginal(billboard.getBigImageOriginal());
                response.setHeaderImageOriginal(billboard.getHeaderImageOriginal());
                response.setLevelPrivilegeOpen(billboard.getLevelPrivilegeOpen());
                response.setLiving(billboard.getIsLiving());
                response.setNickName(billboard.getNickName());
                response.setScore(billboard.getScore());
                response.setUserId(billboard.getUserId());
                response.setUserLevel(billboard.getUserLevel());
                rankListResponses.add(response);
            }
        }
        return rankListResponses;
    }


    public void handleRoomMessage(RoomMessage msg, String message) {
        // The types that name a target user act only when the target id, parsed as a long, equals
        // the current user: 7 stamps the warning time, 8 resets it to 0, and 9, 15 and 16 end the
        // session.
        switch (msg.getType()) {
            case 7: // 记录警告时间
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    YzUserManager.saveProhibitTime(System.currentTimeMillis());
                }
                break;
            case 8: // 清除警告时间
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    YzUserManager.saveProhibitTime(0L);
                }
                break;
            case 9: // 被管理员请出房间
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    provider.onTimeOutLogoutRoom("你已被管理员请出房间", LogoutPartyType.DELAY_DIALOG_FINISH);
                }
                break;
            // Types 10, 11 and 12 become entrance, action and system chat lines for everyone in
            // the room.
            case 10:
                provider.addMessage(LiveRoomMessageHelper.buildEnterRoomMsg(msg, true));
                break;
            case 11:
                provider.addMessage(LiveRoomMessageHelper.buildRoomActionMsg(msg));
                break;
            case 12:
                provider.addMessage(LiveRoomMessageHelper.buildSystemMsg(msg));
                break;
            case 15: // 被禁播
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    ToastUtils.showToast("你已经被禁播");
                    provider.onTimeOutLogoutRoom("你已经被禁播", LogoutPartyType.DIALOG);
                }
                break;
            case 16: // 被超管强制下播
                if (msg.getTargetUserId() != null && YzUserManager.getUid() == Long.valueOf(msg.getTargetUserId())) {
                    ToastUtils.showToast("你已被超管强制下播。");
                    provider.onTimeOutLogoutRoom("你已被超管强制下播。", LogoutPartyType.DIALOG);
                }
                break;
            case 26: // 全站广播
                // Among all-site broadcasts, subtype 10 starts the lucky-strike view, 12 carries a
                // jump notice dispatched by child type below, and 9 and the rest are ignored.
                if (msg.getBroadType() != 0) {
                    switch (msg.getBroadType()) {
                        case 9:
                            break;
                        case 10:
                            provider.onReceiveLuckyStrikeStart();
                            break;
                        case 12:
                            RoomMessage.AllSiteJumpNotify notifyBean = msg.getAllSiteJumpNotify();
                            // This returns from the whole method rather than just the switch,
                            // which is harmless here because nothing follows the outer switch.
                            if (notifyBean == null){
                                return;
                            }
                            switch (notifyBean.getChildType()) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 11:
                                case 14:
                                case 16:
                                    // These child types need an advertisement to display; without
                                    // one the notice is dropped.
                                    if (notifyBean.getAdvertisement() == null) {
                                        return;
                                    }
                                    provider.showSpecialGiftNotification(notifyBean);
                                    break;
                                case 13: // 幸运大抽奖中奖通告
                                    provider.showSpecialGiftNotification(notifyBean);
                                    provider.addMessage(MessageBean.createLuckyDrawMsg(notifyBean.getAdvertisement()));
                                    break;
                                case 18: // 全站幸运礼物中奖
                                    provider.showSpecialGiftNotification(notifyBean);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraDataLuckyEnd = notifyBean.getExtraData();
                                    // The win info holds one amount, the notice's total, and is
                                    // marked as all-site. The gift is parsed again from the raw
                                    // JSON and handed to the provider only when its receiver holds
                                    // no seat in this room.
                                    SendGiftResponseBean.LuckyWinInfoBean luckyWinInfoBean = new SendGiftResponseBean.LuckyWinInfoBean();
                                    List<Integer> luckyWinInfoBeans = new ArrayList<>();
                                    luckyWinInfoBeans.add(extraDataLuckyEnd.getTotalAmount());
                                    luckyWinInfoBean.setWinningAmountList(luckyWinInfoBeans);
                                    luckyWinInfoBean.setAllSiteNotify(true);
                                    if (message!=null){
                                        GiftBean giftBean = GiftUtils.parseAllSiteNotify(message);
                                        if(getSeatIndexOfUser(giftBean.getToUserId()) == -1){ //接收者不在麦位上
                                            provider.onReceiveAllSiteGift(luckyWinInfoBean,giftBean);
                                        }
                                    }
                                    break;
                                case 19: // 开通或续费贵族
                                    provider.showSpecialGiftNotification(notifyBean);
                                    provider.addMessage(LiveRoomMessageHelper.buildNobleOpenMsg(msg));
                                    final RoomMessage.AllSiteJumpNotify.ExtraData extraData1 = notifyBean.getExtraData();
                                    // The renewal effect plays only when the opener is not the
                                    // current user and either their grade is at least level 5 by
                                    // NobleUtil or the notice names this room.
                                    if (YzUserManager.getUid()!= FormatUtils.parseLongOrZero(extraData1.getUserId())&&
                                            (NobleUtil.isAtLeastLevel5(extraData1.getNobilityGrade())
                                                    || roomId==FormatUtils.parseLongOrZero(notifyBean.getRoomId()))) {
                                        provider.onReceiveNobieOpenOrRenewAddEffect(msg);
                                    }
                                    break;
                                case 20:
                                    provider.showSpecialGiftNotification(notifyBean);
                                    break;
                                case 21: // 红包播报
                                    provider.showSpecialGiftNotification(notifyBean);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraDataRedPacket = notifyBean.getExtraData();
                                    // Red packets start only for party live types; source 1 marks
                                    // them as coming from an all-site broadcast, while the room
                                    // red packet case sets 0.
                                    if (extraDataRedPacket!=null && notifyBean.getLiveType() == LiveType.LIVE_PARTY.getCode()){
                                        RedPacketBean redPacketBean = extraDataRedPacket.getRedPacketBean();
                                        redPacketBean.setSource(1);
                                        provider.onStartRedPacket(redPacketBean);
                                    }
                                    break;
                                case 23: // 幸运宝箱开始
                                    provider.showSpecialGiftNotification(notifyBean);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraDataLuckyTreasure = notifyBean.getExtraData();
                                    provider.onReceiveLuckyTreasureStart(extraDataLuckyTreasure.getImageUrl(),
                                            extraDataLuckyTreasure.getJumpUrl());
                                    provider.addMessage(MessageBean.createLuckyTreasure(notifyBean.getAdvertisement()));
                                    break;
                                case 24: // 幸运宝箱结束
                                    provider.showSpecialGiftNotification(notifyBean);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraData = notifyBean.getExtraData();
                                    provider.onReceiveLuckyTreasureEnd(extraData.getSpinnerPurityUrl(),
                                            extraData.getSpinnerPurityAudio(),
                                            extraData.getUserHeaderImage(),
                                            extraData.getActorHeaderImage(),
                                            notifyBean.getRoomId());
                                    provider.addMessage(MessageBean.createLuckyTreasure(notifyBean.getAdvertisement()));
                                    break;
                                case 26: // 红包雨下落
                                    provider.showSpecialGiftNotification(notifyBean);
                                    RoomMessage.AllSiteJumpNotify.ExtraData extraDataRedPacketRain = notifyBean.getExtraData();
                                    // Only the rain's duration and its two status flags are copied
                                    // into a new bean before the rain drops.
                                    RedPacketRainBean redPacketRainBean =new RedPacketRainBean();
                                    redPacketRainBean.setTtl(extraDataRedPacketRain.getTtl());
                                    redPacketRainBean.setHasRedWars(extraDataRedPacketRain.isHasRedWars());
                                    redPacketRainBean.setUserMixedStatus(extraDataRedPacketRain.isUserMixedStatus());
                                    provider.dropRedPacketRain(redPacketRainBean);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 30:
                // Type 30 refreshes the user list and the room activity together; type 31 replaces
                // the notice text.
                provider.refreshRoomUserList();
                provider.updateRoomActivity(msg.getRoomNoticeActivity());
                break;
            case 31: // 房间公告
                provider.refreshNotice(msg.getRoomNotice());
                break;
            case 47:
                provider.onReceiveJoinGuard(msg);
                break;
            case 55: // 房间红包
                // Room red packets are tagged source 0 before starting, and "robbed out" messages
                // pass on the single value when present.
                if(msg.getRoomRedEnvelop()!=null){
                    RedPacketBean redPacketBean = msg.getRoomRedEnvelop();
                    redPacketBean.setSource(0);//房间内通过红包消息，给此字段设置值
                    provider.onStartRedPacket(redPacketBean);
                }
                break;
            case 56: // 红包已抢光
                if (msg.getRobRedEnvelopOver()!=null){
                    provider.redPacketOver(msg.getRobRedEnvelopOver().getSingleValue());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理手绘礼物消息
     *
     * @param notifyObject notify obj
     */
    private void handleHandDrawnGift(final LiveRoom.HandDrawnGiftNotify notifyObject) {
        // Created on first use; leaveRoom clears and nulls it, cancelling any gift still being
        // built.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(Observable.just(notifyObject)
                .map(new Function<LiveRoom.HandDrawnGiftNotify, Object[]>() {
                    @Override
                    public Object[] apply(LiveRoom.HandDrawnGiftNotify notifyObject) throws Exception {
                        List<SendGiftBean> sendGiftBeans = new ArrayList<>();
                        GiftDiyView.MessageData messageData = new GiftDiyView.MessageData();
                        // The sender's screen size is copied so the view can scale the drawn
                        // points to its own size.
                        messageData.referenceWidth = (int) notifyObject.getScreenWidth();
                        messageData.referenceHeight = (int) notifyObject.getScreenHeight();

                        LiveRoom.UserProp sender = notifyObject.getSender();
                        List<LiveRoom.Receiver> receivers = notifyObject.getReceiversList();

                        // Each gift's path is a flat list of x, y floats, so the gift count equals
                        // path.size() / 2; a path of 6 floats means 3 gifts.
                        for (LiveRoom.HandDrawnGiftNotify.HandDrawnGift gift : notifyObject.getGiftsList()) {
                            int giftId = gift.getGiftId();
                            List<Float> path = gift.getPathList();

                            // 同一礼物已生成过时，只累加数量
                            String url = null;
                            // A gift id already seen adds its count to every bean with that id,
                            // one per receiver, and reuses their image. Id 5 drawn twice with 4
                            // and 6 floats for two receivers gives two beans of count 5 each.
                            if (!sendGiftBeans.isEmpty()) {
                                for (SendGiftBean item : sendGiftBeans) {
                                    if (giftId == (FormatUtils.parseIntOrZero(item.getGiftId()))) {
                                        int fullNum = FormatUtils.parseIntOrZero(item.getGiftNumber()) + path.size() / 2;
                                        item.setGiftNumber(String.valueOf(fullNum));
                                        url = item.getGiftImage();
                                    }
                                }
                            }
                            SendGiftBean sendGiftBean;
                            // A new gift id is looked up locally, then fetched; if both lookups
                            // fail, the gift is skipped entirely, including its drawn positions.
                            if (TextUtils.isEmpty(url)) {
                                GiftBean giftBean = GiftUtils.queryGiftById(giftId);
                                if (giftBean == null) {
                                    giftBean = FetchGiftUtilsV2.fetchGift(giftId);
                                    if (giftBean == null) {
                                        continue;
                                    }
                                }
                                sendGiftBean = GiftUtils.toSendGiftBean(giftBean);
                                sendGiftBean.setFromDiy(true);

                                sendGiftBean.setGiftNumber(String.valueOf(path.size() / 2));

                                FetchGiftConvertV2.fillSenderInfo(sendGiftBean, sender);
                                // The base bean is cloned once per receiver, so each receiver gets
                                // its own bean with its target id, name and header image.
                                for (LiveRoom.Receiver receiver : receivers) {
                                    SendGiftBean sendGiftBeanBreed = sendGiftBean.clone();
                                    sendGiftBeanBreed.setActorId(String.valueOf(receiver.getActorId()));
                                    sendGiftBeanBreed.setTargetName(receiver.getActorName());
                                    sendGiftBeanBreed.setTargetHeadImg(receiver.getHeaderImageOriginal());
                                    sendGiftBeans.add(sendGiftBeanBreed);
                                }
                                url = sendGiftBean.getGiftImage();
                            }
                            // Every gift entry, repeated ids included, adds its own wrap of
                            // positions, so the drawing keeps every stroke even when counts are
                            // merged.
                            GiftDiyView.ReceivePosWrap warp = new GiftDiyView.ReceivePosWrap();
                            GiftDiyView.GiftInfo gifText = warp.giftInfo;
                            gifText.giftId = giftId;
                            gifText.imageUrl = url;
                            // 路径按 x、y 两两成对
                            int size = path.size();
                            for (int i = 0; i < size; i += 2) {
                                float[] pos = new float[]{path.get(i), path.get(i + 1)};
                                warp.positions.add(pos);
                            }
                            messageData.wraps.add(warp);
                        }
                        // The beans and the drawing data are returned together in one array,
                        // because the map step can emit only one value.
                        return new Object[]{sendGiftBeans, messageData};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] ret1) throws Exception {
                        // The provider is checked again on the main thread, since the room may
                        // have been left while the gift was being built.
                        if (provider != null) {
                            List<SendGiftBean> sendGiftBeans = (List<SendGiftBean>) ret1[0];
                            GiftDiyView.MessageData messageData = (GiftDiyView.MessageData) ret1[1];
                            provider.receiveDiyGift(messageData, sendGiftBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the pipeline are swallowed, so a failed hand-drawn gift simply
                    // never appears.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

}
