/*
 * Receives each protobuf message from the IM client and sends it down several independent paths.
 * Responses are matched to pending requests and passed to their ISendResult. YXCommMsg chat
 * messages are filtered, de-duplicated by sequence number and handed to per-room handlers. Other
 * named messages go to the BaseReceiver registered under their descriptor name. Shared static
 * state links these paths: handlerMap holds handlers per room id, snCacheMap remembers recent
 * sequence numbers per room so repeats are dropped, lastSnMap keeps the latest sequence number per
 * room, and reqChecker holds pending request callbacks. Filtering and parsing run on the calling
 * thread, while callbacks and handler calls are moved to the Android main thread.
 */
package com.dalmelia.msg.receiver;

import app.chatroom.dispatch.ChatRoomDispatchCallback;
import app.chatroom.dispatch.PBMessageCallback;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.CRResendTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.RoomReqChecker;
import com.dalmelia.msg.receiver.game.UCGameInfoReceiver;
import com.dalmelia.msg.receiver.game.UCGameOverNotifyReceiver;
import com.dalmelia.msg.receiver.game.UCGamePlayerInfoReceiver;
import com.dalmelia.msg.receiver.game.UCGamePlayersReceiver;
import com.dalmelia.msg.receiver.game.UCGameStartNotifyReceiver;
import com.dalmelia.msg.receiver.handler.impl.IEvbeRoReceiver;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.dalmelia.msg.receiver.normal.AudienceEnterRoomReceiver;
import com.dalmelia.msg.receiver.normal.AudioStateChangeReceiver;
import com.dalmelia.msg.receiver.normal.BackgroundChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.BaseReceiver;
import com.dalmelia.msg.receiver.normal.BillboardChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.ChairManInviteAudienceReceiver;
import com.dalmelia.msg.receiver.normal.ExpressionReceiver;
import com.dalmelia.msg.receiver.normal.ForbidStateChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.HandDrawnGiftNotifyReceiver;
import com.dalmelia.msg.receiver.normal.HostModeReceiver;
import com.dalmelia.msg.receiver.normal.InvestorChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.LiveGiftNotifyReceiver;
import com.dalmelia.msg.receiver.normal.MAnchorLocChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.MAnchorScoreChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.MultiPKInfoReceiver;
import com.dalmelia.msg.receiver.normal.MultiPKScoreChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.MultiPKStateChangeNotifyReceiver;
import com.dalmelia.msg.receiver.normal.RoomActionReceiver;
import com.dalmelia.msg.receiver.normal.RoomBarrageReceiver;
import com.dalmelia.msg.receiver.normal.RoomInfoReceiver;
import com.dalmelia.msg.receiver.normal.RoomNormalReceiver;
import com.dalmelia.msg.receiver.normal.RoomStatusNotifyReceiver;
import com.dalmelia.msg.receiver.normal.SecretGiftReceiver;
import com.dalmelia.msg.receiver.normal.ServiceNotifyReceiver;
import com.dalmelia.msg.receiver.normal.UpdateRoomInfoReceiver;
import com.dalmelia.msg.receiver.normal.UpdateTop1Receiver;
import com.dalmelia.msg.receiver.normal.UpdateUserInfoReceiver;
import com.dalmelia.msg.receiver.normal.VideoStateChangeReceiver;
import com.dalmelia.msg.receiver.normal.WaitBenchListChangeNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKGameOverNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKMatchedNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKOverNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKPeerRefuseNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKPropReceiver;
import com.dalmelia.msg.receiver.pk.PKSoreReceiver;
import com.dalmelia.msg.receiver.pk.PKStartNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKStatusChangeNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PKTournamentChangeNotifyReceiver;
import com.dalmelia.msg.receiver.pk.PassivePkNotifyReceiver;
import com.dalmelia.msg.receiver.secret.BalanceChangeNotifyReceiver;
import com.dalmelia.msg.receiver.secret.ChatAnswerReceiver;
import com.dalmelia.msg.receiver.secret.ChatApplyReceiver;
import com.dalmelia.msg.receiver.secret.ChatCancelReceiver;
import com.dalmelia.msg.receiver.secret.ChatCloseNotifyReceiver;
import com.dalmelia.msg.receiver.secret.ChatCountChangeNotifyReceiver;
import com.dalmelia.msg.receiver.secret.ChatCreateNotifyReceiver;
import com.dalmelia.msg.receiver.secret.ChatMessageReceiver;
import com.dalmelia.msg.receiver.secret.ChatRoomInfoReceiver;
import com.dalmelia.msg.receiver.secret.ChatStartNotifyReceiver;
import com.dalmelia.msg.receiver.secret.DeadLineChangeNotifyReceiver;
import com.dalmelia.msg.receiver.secret.FetchChatRoomsRspReceiver;
import com.dalmelia.msg.receiver.secret.HostCloseSoonNotifyReceiver;
import com.dalmelia.msg.receiver.secret.SetAutoRenewalReceiver;
import com.dalmelia.msg.receiver.secret.SetLeaveStateReceiver;
import com.dalmelia.msg.receiver.secret.SetMicrophoneStateReceiver;
import com.dalmelia.msg.receiver.secret.SetOneMoreReceiver;
import com.dalmelia.msg.receiver.secret.UpdateChatPriceReceiver;
import com.dalmelia.msg.receiver.video.AcceptReqReceiver;
import com.dalmelia.msg.receiver.video.AcceptRspReceiver;
import com.dalmelia.msg.receiver.video.AcceptedNotifyReceiver;
import com.dalmelia.msg.receiver.video.CallReqReceiver;
import com.dalmelia.msg.receiver.video.CallRspReceiver;
import com.dalmelia.msg.receiver.video.DeclineReqReceiver;
import com.dalmelia.msg.receiver.video.DeclineRspReceiver;
import com.dalmelia.msg.receiver.video.NoFreeTimeNotifyReceiver;
import com.dalmelia.msg.receiver.video.NoMoneyNotifyReceiver;
import com.dalmelia.msg.receiver.video.OverNotifyReceiver;
import com.dalmelia.msg.receiver.video.StatsNotifyReceiver;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.TryCatchUtils;
import com.yz.live.basicres.utils.YzLogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;

import app.chatroom.dispatch.HistoryCheckCallbackDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import valnorex.Game;
import valnorex.LiveRoom;
import valnorex.MultiPk;
import valnorex.SecretRoom;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import sollelio.YxMsgType;

/**
 * All members are static, so the class works as one process-wide router whose maps and caches are
 * shared by every room and every caller.
 */
public class ChatRoomMsgReceiver {
    /**
     * Filled by the static block through registerReceiver and keyed by each receiver's descriptor
     * name; processMessage looks up an incoming pbName here, and a second receiver with the same
     * name replaces the first.
     */
    public static Map<String, BaseReceiver> receiverMap = new HashMap<>();
    /**
     * Takes MsgReceiver's simple name, not this class's.
     */
    public static final String logTag = MsgReceiver.class.getSimpleName();
    /**
     * Each queue holds SnCacheBean entries in arrival order; addSnToCache trims the head only once
     * a queue holds more than 100 entries and the head is older than 100,000 ms.
     */
    public static final ConcurrentHashMap<Long, ConcurrentLinkedQueue<SnCacheBean>> snCacheMap = new ConcurrentHashMap<>();//按房间缓存收到的message sn
    /**
     * Written by updateLastSn and by processHistoryMsgs, read by getLastSn, which answers 0 for a
     * room with no entry; clearRoom and clearSnCache leave this map untouched.
     */
    public static volatile ConcurrentHashMap<Long, Long> lastSnMap = new ConcurrentHashMap<>();//按房间保存收到的chat message 最新sn
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;

    /**
     * These texts are what getErrorMessage returns for server error codes; in this class that
     * result only feeds the error log line in msgCallback.
     */
    public static final String KICKED_BY_HOST_MSG = "您被主持人踢出房间，请5分钟后再试";
    public static final String KICKED_BY_SUPER_MSG = "您被超管踢出房间，请5分钟后再试";
    public static final String NO_EMPTY_SEAT = "没有空位";
    public static final String HOST_SEAT_TAKEN = "主席坐有人";
    public static final String ONLY_HOST_ALLOWED = "主席才能操作";
    public static final String USER_ON_MIC = "用户已经上麦";
    public static final String USER_IN_QUEUE = "用户已经在队列中";
    public static final String USER_NO_INVITE = "用户没有邀请函";
    public static final String NOT_HOST_NO_MIC = "不是主持人，无法直接上麦";
    public static final String IN_LIVE_ROOM_DIRECT = "在直播中，尝试直接进入直播间";
    public static final String GENERAL_ERROR = "通用错误10000";
    /**
     * addGlobalHandler and removeGlobalHandler use this value as a handlerMap key, so global
     * handlers sit beside real rooms and also get the room-0 broadcast in
     * dispatchMessage(DispatchMessageBean).
     */
    public static final int globalRoomId = -8888;//代表通用的房间id
    public static final String EMPTY_MSG = "";
    public static final String SYSTEM_ERROR = "系统错误";
    public static final String USER_NOT_FOUND = "用户不存在";
    public static final String USER_OFFLINE = "用户不在线";
    public static final String EMPTY_TEXT = "";
    public static final String ROOM_NOT_FOUND = "直播间不存在";
    public static final String KICKED_OUT_MSG = "您被踢出房间，请5分钟后再试";
    public static final String PARSE_FAILED = "解析失败";
    public static final String USER_MUTED = "用户被禁言";
    public static final String SEND_FAILED = "消息发送失败";
    public static final String SERIALIZE_FAILED = "序列化失败";
    public static final String USER_NOT_IN_ROOM = "用户不在直播间";
    //消息分发
    public static Map<Long, List<IBaseMessageHandler>> handlerMap = new HashMap<>();
    /**
     * Holds pending request callbacks by room and sn; registerRequest adds them, msgCallback and
     * the timeout runnable take them back, and removeRoomHandler clears a whole room's entries.
     */
    public static volatile RoomReqChecker reqChecker = new RoomReqChecker();
    /**
     * Bound to the main looper; in this class it only schedules the 10,000 ms request timeout in
     * registerRequest.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs four independent chains for each incoming message, all starting from the same
     * pbMessage: request-response matching, YXCommMsg dispatch outside comm_room, YXCommMsg
     * dispatch inside comm_room, and dispatchMessage for messages that are not YXCommMsg. Each
     * chain filters and maps synchronously on the calling thread; observeOn moves only the
     * subscriber's work to the main thread.
     */
    public static OnReceiveMsgCallback msgCallback = new OnReceiveMsgCallback() {
        @Override
        public void onReceiveMsg(Comm.PBMessage pbMessage) {
            if (pbMessage.getService() != null) {
                switch (pbMessage.getService()) {
                    case "live_room":

                }
            }
            YzLogUtils.log("Yim-->" + pbMessage.getPbName());


            // Every message except the live-room gift name is checked against pending requests,
            // including YXCommMsg and pushed notices; a message with no pending callback goes no
            // further in this chain.
            Single.just(pbMessage).filter(new Predicate<Comm.PBMessage>() {
                @Override
                public boolean test(Comm.PBMessage message) throws Throwable {
                    return !LiveRoomPbConstants.getLiveRoomGiftName().equals(message.getPbName());
                }
            }).map(new Function<Comm.PBMessage, CallBackBean>() {
                @Override
                public CallBackBean apply(Comm.PBMessage message) {
                    // The pending callback is looked up by aim id, used as the room, and by msgSn,
                    // with the pbName and error code passed along as well.
                    Comm.PBCommData pbCommData = message.getPbCommData();
                    long chatRoomId = pbCommData.getAimId();
                    long msgSn = pbCommData.getMsgSn();
                    String pbName = message.getPbName();
                    ISendResult sendResult = getReqChecker().takeCallback(chatRoomId, msgSn, pbName, pbMessage.getErrCode());//先检查callback
                    if (sendResult != null) {
                        // A matched response also clears the pending entry for this sn in
                        // CRResendTask before the bean is built.
                        CRResendTask.removePending(msgSn);
                        return new CallBackBean(message, sendResult);
                    }
                    // With no pending callback the mapper returns null; RxJava treats a null map
                    // result as an error, which reaches the empty onError, so onSuccess is not
                    // called for this message.
                    return null;

                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<CallBackBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(CallBackBean callBackBean) {
                    // Read outside callSafely so that both call and failDo report the same sn to
                    // the caller.
                    long msgSn = callBackBean.message.getPbCommData().getMsgSn();
                    TryCatchUtils.callSafely(callBackBean, new TryCatchUtils.Method<CallBackBean>() {
                        @Override
                        public void call(CallBackBean param) {
                            String pbName = param.message.getPbName();
                            LiveRoomLogger.getInstance().logMessage("yim--> pbName= " + param.message.getPbName() + " pbData= " + (param.message.getPbData() != null ? param.message.getPbData().toString() : ""));
                            // Error code 0 means success and the payload is parsed by response
                            // name; any other code goes to onError with the code, the sn and the
                            // message's error description.
                            if (param.message.getErrCode() == 0) { //执行回调
                                // Each branch compares pbName with a known response name and hands
                                // the matching CRMessageHelper parse result to onSuccess, so the
                                // caller receives a typed message instead of raw bytes.
                                if (pbName.equals(LiveRoomPbConstants.getEnterRoomRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parseEnterRoomRsp(param.message), msgSn);
                                } else if (pbName.equals(LiveRoomPbConstants.getExitRoomRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parseExitRoomRsp(param.message), msgSn);
                                } else if (pbName.equals(LiveRoomPbConstants.getLiveStartRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parseLiveStartRsp(param.message), msgSn);

                                } else if (pbName.equals(LiveRoomPbConstants.getLiveStopRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parseLiveStopRsp(param.message), msgSn);

                                } else if (pbName.equals(LiveRoomPbConstants.getLiveStartSuccessRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parseLiveStartSuccessRsp(param.message), msgSn);

                                } else if (pbName.equals(LiveRoomPbConstants.getHistoryYxCommMsgRspName())) {
                                    YzLogUtils.log("yim-->HistoryYXCommMsgRsp  Code=1=" + param.message.getPbData().toString());
                                    LiveRoom.HistoryYXCommMsgRsp historyYXCommMsgRsp = CRMessageHelper.parseHistoryYXCommMsgRsp(param.message);
                                    param.result.onSuccess(historyYXCommMsgRsp, msgSn);

                                } else if (pbName.equals(LiveRoomPbConstants.getReloadYxCommMsgRspName())) {
                                    YzLogUtils.log("yim-->HistoryYXCommMsgRsp  Code=1=" + param.message.getPbData().toString());
                                    LiveRoom.ReloadYXCommMsgRsp reloadYXCommMsgRsp = CRMessageHelper.parseReloadYXCommMsgRsp(param.message);
                                    param.result.onSuccess(reloadYXCommMsgRsp, msgSn);

                                } else if (pbName.equals(LiveRoomPbConstants.getEnterRoomReadyRspName())) {
                                    LiveRoom.EnterRoomReadyRsp enterRoomReadyRsp = CRMessageHelper.parseEnterRoomReadyRsp(param.message);
                                    // A null parse ends here with only a log line naming the sn,
                                    // so neither onSuccess nor onError runs for this response.
                                    if (enterRoomReadyRsp == null) {
                                        LiveRoomLogger.getInstance().logMessage("enterRoomReadyRsp==null 对应sn " + msgSn);
                                        return;
                                    }
                                    param.result.onSuccess(enterRoomReadyRsp, msgSn);
                                } else if (pbName.equals(LiveRoom.OffAnchorRsp.getDescriptor().getFullName())) {
                                    LiveRoom.OffAnchorRsp rsp = CRMessageHelper.parseOffAnchorRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.OnChairRsp.getDescriptor().getFullName())) {
                                    LiveRoom.OnChairRsp rsp = CRMessageHelper.parseOnChairRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.OnAnchorRsp.getDescriptor().getFullName())) {
                                    LiveRoom.OnAnchorRsp rsp = CRMessageHelper.parseOnAnchorRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.ChairManPutOnAnchorRsp.getDescriptor().getFullName())) {
                                    LiveRoom.ChairManPutOnAnchorRsp rsp = CRMessageHelper.parseChairManPutOnAnchorRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.ChairManInviteAudienceRsp.getDescriptor().getFullName())) {
                                    LiveRoom.ChairManInviteAudienceRsp rsp = CRMessageHelper.parseChairManInviteAudienceRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.ChairManInviteAudienceAnswerRsp.getDescriptor().getFullName())) {
                                    LiveRoom.ChairManInviteAudienceAnswerRsp rsp = CRMessageHelper.parseChairManInviteAudienceAnswerRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoom.ChairManOffAnchorRsp.getDescriptor().getFullName())) {
                                    LiveRoom.ChairManOffAnchorRsp rsp = CRMessageHelper.parseChairManOffAnchorRsp(param.message);
                                    param.result.onSuccess(rsp, msgSn);
                                } else if (pbName.equals(LiveRoomPbConstants.getPkAnswerRspName())) {
                                    param.result.onSuccess(CRMessageHelper.parsePKAnswerRsp(param.message), msgSn);
                                } else if (pbName.equals(Game.UCGameStartRsp.getDescriptor().getFullName())) {
                                    Game.UCGameStartRsp ucGameStartRsp = CRMessageHelper.parseUCGameStartRsp(param.message);
                                    param.result.onSuccess(ucGameStartRsp, msgSn);
                                } else if (pbName.equals(SecretRoom.ChatApplyRsp.getDescriptor().getFullName())) {
                                    SecretRoom.ChatApplyRsp chatApplyRsp = CRMessageHelper.parseChatApplyRsp(param.message);
                                    param.result.onSuccess(chatApplyRsp, msgSn);
                                } else if (pbName.equals(SecretRoom.ChatAnswerRsp.getDescriptor().getFullName())) {
                                    SecretRoom.ChatAnswerRsp chatApplyRsp = CRMessageHelper.parseChatAnswerRsp(param.message);
                                    param.result.onSuccess(chatApplyRsp, msgSn);
                                } else if (pbName.equals(SecretRoom.ChatCancelRsp.getDescriptor().getFullName())) {
                                    SecretRoom.ChatCancelRsp chatApplyRsp = CRMessageHelper.parseChatCancelRsp(param.message);
                                    param.result.onSuccess(chatApplyRsp, msgSn);
                                } else if (pbName.equals(MultiPk.MultiPKStartRsp.getDescriptor().getFullName())) {
                                    MultiPk.MultiPKStartRsp multiPKStartRsp = CRMessageHelper.parseMultiPKStartRsp(param.message);
                                    param.result.onSuccess(multiPKStartRsp, msgSn);
                                } else if (pbName.equals(MultiPk.MultiPKStopRsp.getDescriptor().getFullName())) {
                                    MultiPk.MultiPKStopRsp multiPKStopRsp = CRMessageHelper.parseMultiPKStopRsp(param.message);
                                    param.result.onSuccess(multiPKStopRsp, msgSn);
                                } else if (pbName.equals(PkRoom.PKEnqueueRsp.getDescriptor().getFullName())) {
                                    PkRoom.PKEnqueueRsp pkEnqueueRsp = CRMessageHelper.parsePKEnqueueRsp(param.message);
                                    param.result.onSuccess(pkEnqueueRsp, msgSn);
                                } else {
                                    // Any other matched response is passed on as the raw
                                    // PBMessage, so that caller has to parse the payload itself.
                                    param.result.onSuccess(param.message, msgSn);
                                }

                            } else {
                                // getErrorMessage only builds the log text; the caller receives
                                // the numeric code and getErrDesc from the message, not the mapped
                                // string.
                                LiveRoomLogger.getInstance().logMessage("yim-->live_room_error  Code==" + param.message.getErrCode() + " errorMsg " + getErrorMessage(param.message.getErrCode()));
                                param.result.onError(param.message.getErrCode(), msgSn, param.message.getErrDesc());

                            }

                        }

                        // failDo is the fallback handed to TryCatchUtils.callSafely; for a success
                        // code it still answers the caller, with a null payload and the same sn,
                        // and for an error code it reports nothing.
                        @Override
                        public void failDo(CallBackBean callBackBean) {
                            if (callBackBean.message.getErrCode() == 0) {
                                callBackBean.result.onSuccess(null, msgSn);
                            }
                        }
                    });

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });


            // Second chain: YXCommMsg traffic whose service type is not comm_room. It drops the
            // user's own messages and repeats, caches the sn, may move the room's last sn, and
            // hands a DispatchMessageBean to ChatRoomDispatchCallback on the main thread.
            Maybe.just(pbMessage)
                    .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Comm.PBMessage>() {
                        @Override
                        public boolean test(Comm.PBMessage param) {
                            return param.getPbName().equals(LiveRoomPbConstants.getYxCommMsgName());
                        }
                    }).filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Comm.PBMessage>() {
                        @Override
                        public boolean test(Comm.PBMessage param) {
                            // The message is parsed here and parsed again in the map step below,
                            // once per step.
                            YxMsg.YXCommMsg yxCommMsg = CRMessageHelper.parseYXCommMsg(param);
                            YzLogUtils.log("zrfddt->收到消息内容=》" + yxCommMsg.getMessageBody());
                            Comm.PBCommData pbCommData = param.getPbCommData();
                            if (pbCommData == null) {
                                YzLogUtils.log("zrfddt->收到消息内容=》pbCommData==null 丢弃");
                                return false;
                            }
                            // comm_room traffic is rejected here and accepted by the third chain;
                            // the two service tests are exact opposites, so each YXCommMsg with
                            // commData passes the service test of exactly one of them.
                            if (pbCommData.getServiceType().equals(ServiceOuterClass.Service.comm_room)) {
                                YzLogUtils.log("zrfddt->收到消息内容=》ServiceOuterClass.Service.comm_room 丢弃");
                                return false;
                            }
                            long chatRoomId = pbCommData.getAimId();
                            // Own-message filter: live messages and the moderation and fan-join
                            // types listed below pass whoever sent them. Any other type is dropped
                            // when the sender id equals the current user id and the room id is
                            // non-zero. Example: a gift sent by the current user in room 123 is
                            // dropped, while the same message with aim id 0 passes.
                            switch (yxCommMsg.getMessageType()) {
                                case MessageTypeLiveMessage:
                                    break;
                                case MessageTypeKictOut:
                                case MessageTypeForbidPublish:
                                case MessageTypeUnForbidSpeaking:
                                case MessageTypeForbidSpeaking:
                                case MessageTypeSuperManagerKickout:
                                case MessageTypeJoinFans:
                                case MessageTypeJoinGuard:
                                    break;
                                default:
                                    if (pbCommData.getSrcId() == YzUserManager.getUid() && chatRoomId != 0) {
                                        YzLogUtils.log("zrfddt->收到消息内容=》pbCommData.getSrcId() == YzUserManager.getUid() && chatRoomId != 0丢弃" + pbCommData.getSrcId() + "!!!" + chatRoomId);
                                        return false;
                                    }
                                    break;
                            }
                            // Repeats are dropped by looking up the room's cached sns; this test
                            // does not add the sn, which is cached later in the map step.
                            if (isSnDuplicate(chatRoomId, pbCommData.getMsgSn())) {
                                YzLogUtils.log("zrfddt->收到消息内容=》checkCacheSn(chatRoomId, pbCommData.getMsgSn()))");
                                return false;
                            }
                            return true;
                        }
                    }).map(new Function<Comm.PBMessage, DispatchMessageBean>() {
                        @Override
                        public DispatchMessageBean apply(Comm.PBMessage param) {
                            Comm.PBCommData pbCommData = param.getPbCommData();
                            long chatroomId = pbCommData.getAimId();
                            YxMsg.YXCommMsg yxCommMsg = CRMessageHelper.parseYXCommMsg(param);

                            // A null parse, or a room or all-room barrage, falls through to the
                            // null return, which ends the chain as in the first one, so barrages
                            // are not dispatched by this chain.
                            if (yxCommMsg != null) {
                                switch (yxCommMsg.getMessageType()) {
                                    case MessageTypeRoomBarrage:
                                    case MessageTypeAllBarrage:
                                        break;
                                    default:
                                        YzLogUtils.log("行为消息问题" + "3332 " + pbCommData.getMsgSn());
                                        // Only the first handler in the room's list decides, by
                                        // its type, whether the sn is cached.
                                        List list = (List) getHandlerMap().get(chatroomId);
                                        // For a room whose first handler is an IEvbeRoReceiver,
                                        // the sn is not cached. The message is still dispatched,
                                        // so a repeat of it is not caught by isSnDuplicate.
                                        if (list != null && list.size() > 0 && list.get(0) instanceof IEvbeRoReceiver) {
                                            if (yxCommMsg.getMessageType().equals(YxMsgType.MessageType.MessageTypeUserActionTip)) {
                                                YzLogUtils.log("如果是派对房，并且，是行为消息那么过滤掉");
                                            }
                                        } else {
                                            addSnToCache(chatroomId, pbCommData.getMsgSn());
                                        }
                                        // Only messages whose isImMessage value is 1 and whose
                                        // type is gift, at, user or user-action tip move the
                                        // room's last sn; every other type is dispatched without
                                        // changing it.
                                        if (yxCommMsg.getIsImMessage() == 1L) {
                                            switch (yxCommMsg.getMessageType()) {
                                                case MessageTypeGift:
                                                case MessageTypeAt:
                                                case MessageTypeUser:
                                                case MessageTypeUserActionTip:
                                                    updateLastSn(chatroomId, pbCommData.getMsgSn());
                                                    break;
                                            }
                                        }
                                        return new DispatchMessageBean(chatroomId, yxCommMsg);
                                }
                            }
                            return null;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<DispatchMessageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(DispatchMessageBean dispatchMessageBean) {
                            // Runs on the main thread; the dispatch work itself sits in
                            // ChatRoomDispatchCallback and is wrapped by callSafely.
                            TryCatchUtils.callSafely(dispatchMessageBean, ChatRoomDispatchCallback.INSTANCE);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });


            // Third chain: YXCommMsg traffic whose service type is comm_room. It skips the
            // own-message filter, the sn cache and lastSnMap, and goes straight to the
            // IYxMsgHandlers of the aim room.
            Maybe.just(pbMessage)
                    .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Comm.PBMessage>() {
                        @Override
                        public boolean test(Comm.PBMessage param) {
                            return param.getPbName().equals(LiveRoomPbConstants.getYxCommMsgName());
                        }
                    }).filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Comm.PBMessage>() {
                        @Override
                        public boolean test(Comm.PBMessage param) {
                            Comm.PBCommData pbCommData = param.getPbCommData();
                            if (pbCommData == null) {
                                return false;
                            }
                            if (pbCommData.getServiceType().equals(ServiceOuterClass.Service.comm_room)) {
                                return true;
                            }
                            return false;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<Comm.PBMessage>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Comm.PBMessage pbMessage) {
                            // Only the exact aim id's list is used; unlike
                            // dispatchMessage(DispatchMessageBean), an aim id of 0 is not
                            // broadcast to other rooms.
                            List<IBaseMessageHandler> handlers = (List<IBaseMessageHandler>) getHandlerMap().get(pbMessage.getPbCommData().getAimId());
                            if (handlers != null && handlers.size() > 0) {

                                // Iterating a copy lets a handler add or remove handlers for this
                                // room during onReceive without a ConcurrentModificationException
                                // on the live list.
                                List<IBaseMessageHandler> copy = new ArrayList<>(handlers);
                                for (IBaseMessageHandler handler : copy) {
                                    // The message is parsed again for each IYxMsgHandler; handlers
                                    // of any other type in the list are skipped.
                                    if (handler instanceof IYxMsgHandler) {
                                        ((IYxMsgHandler) handler).onReceive(CRMessageHelper.parseYXCommMsg(pbMessage), pbMessage.getPbCommData().getAimId());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });


            // Fourth path: dispatchPbMessage applies its own filter and keeps only messages that
            // are not YXCommMsg.
            dispatchMessage(pbMessage);


        }
    };//消息处理回调

    /**
     * One cached sequence number with the wall-clock time in milliseconds at which addSnToCache
     * stored it; that time drives the 100,000 ms age test used for trimming.
     */
    public static class SnCacheBean {
        public long sn;
        public long time;

        public SnCacheBean(long sn, long time) {
            this.sn = sn;
            this.time = time;
        }

        public long getSn() {
            return sn;
        }

        public long getTime() {
            return time;
        }

        public void setSn(long sn) {
            this.sn = sn;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    static {
        // Runs once when the class is loaded, so receiverMap is filled before other code can use
        // the class. Each receiver is stored under its descriptor name, and a later receiver with
        // the same name would replace an earlier one.
        registerReceiver(new AudienceEnterRoomReceiver());
        registerReceiver(new HostModeReceiver());
        registerReceiver(new PKPropReceiver());
        registerReceiver(new PKSoreReceiver());
        registerReceiver(new RoomActionReceiver());
        registerReceiver(new RoomBarrageReceiver());
        registerReceiver(new RoomInfoReceiver());
        registerReceiver(new RoomNormalReceiver());
        registerReceiver(new ServiceNotifyReceiver());
        registerReceiver(new UpdateUserInfoReceiver());
        registerReceiver(new HandDrawnGiftNotifyReceiver());
        registerReceiver(new UpdateTop1Receiver());
        registerReceiver(new UpdateRoomInfoReceiver());

        registerReceiver(new PKStatusChangeNotifyReceiver());
        registerReceiver(new PKStartNotifyReceiver());
        registerReceiver(new PKGameOverNotifyReceiver());
        registerReceiver(new PKMatchedNotifyReceiver());
        registerReceiver(new PKPeerRefuseNotifyReceiver());
        registerReceiver(new PKOverNotifyReceiver());
        registerReceiver(new PassivePkNotifyReceiver());
        registerReceiver(new PKTournamentChangeNotifyReceiver());

        registerReceiver(new WaitBenchListChangeNotifyReceiver());//等待上下麦列表变更
        registerReceiver(new ExpressionReceiver());
        registerReceiver(new MAnchorLocChangeNotifyReceiver());
        registerReceiver(new RoomStatusNotifyReceiver());
        registerReceiver(new AudioStateChangeReceiver());
        registerReceiver(new VideoStateChangeReceiver());
        registerReceiver(new ChairManInviteAudienceReceiver());
        registerReceiver(new MAnchorScoreChangeNotifyReceiver());

        registerReceiver(new BillboardChangeNotifyReceiver());
        registerReceiver(new LiveGiftNotifyReceiver());
        registerReceiver(new ForbidStateChangeNotifyReceiver());
        registerReceiver(new InvestorChangeNotifyReceiver());

        registerReceiver(new UCGameOverNotifyReceiver());
        registerReceiver(new UCGamePlayerInfoReceiver());
        registerReceiver(new UCGamePlayersReceiver());
        registerReceiver(new UCGameStartNotifyReceiver());
        registerReceiver(new UCGameInfoReceiver());

        //secret message
        registerReceiver(new ChatMessageReceiver());
        registerReceiver(new UpdateChatPriceReceiver());
        registerReceiver(new ChatApplyReceiver());
        registerReceiver(new ChatCancelReceiver());
        registerReceiver(new ChatAnswerReceiver());
        registerReceiver(new SetMicrophoneStateReceiver());
        registerReceiver(new SetLeaveStateReceiver());
        registerReceiver(new ChatRoomInfoReceiver());
        registerReceiver(new SetOneMoreReceiver());
        registerReceiver(new SetAutoRenewalReceiver());
        registerReceiver(new ChatCountChangeNotifyReceiver());
        registerReceiver(new FetchChatRoomsRspReceiver());
        registerReceiver(new ChatStartNotifyReceiver());
        registerReceiver(new DeadLineChangeNotifyReceiver());
        registerReceiver(new ChatCloseNotifyReceiver());
        registerReceiver(new BalanceChangeNotifyReceiver());
        registerReceiver(new ChatCreateNotifyReceiver());
        registerReceiver(new HostCloseSoonNotifyReceiver());
        registerReceiver(new SecretGiftReceiver());
        registerReceiver(new BackgroundChangeNotifyReceiver());
        registerReceiver(new MultiPKInfoReceiver());
        registerReceiver(new MultiPKScoreChangeNotifyReceiver());
        registerReceiver(new MultiPKStateChangeNotifyReceiver());
        //video
        registerReceiver(new AcceptRspReceiver());
        registerReceiver(new AcceptReqReceiver());
        registerReceiver(new CallRspReceiver());
        registerReceiver(new CallReqReceiver());
        registerReceiver(new DeclineRspReceiver());
        registerReceiver(new OverNotifyReceiver());
        registerReceiver(new DeclineReqReceiver());
        registerReceiver(new StatsNotifyReceiver());
        registerReceiver(new NoMoneyNotifyReceiver());
        registerReceiver(new NoFreeTimeNotifyReceiver());
        registerReceiver(new AcceptedNotifyReceiver());

    }

    public static RoomReqChecker getReqChecker() {
        return reqChecker;
    }

    /**
     * Returns the current handlerMap as a raw Map, and callers cast its values to
     * List<IBaseMessageHandler>. Reading through this getter picks up the new map after
     * clearHandlerMap replaces it.
     */
    public static Map getHandlerMap() {
        return handlerMap;
    }

    public static Map getReceiverMap() {
        return receiverMap;
    }

    /**
     * 缓存指定房间收到的消息sn
     */
    public synchronized static void addSnToCache(long chatroomId, long sn) {
        // Synchronized on the class, like updateLastSn and processHistoryMsgs, so trimming and
        // appending for a room do not interleave among these methods. A room without a queue gets
        // a new one, which the put at the end stores.
        ConcurrentLinkedQueue<SnCacheBean> set = snCacheMap.get(chatroomId);
        if (set == null) {
            set = new ConcurrentLinkedQueue<>();
        }
        while (true) {
            // The loop drops the head only while the queue holds more than 100 entries and the
            // head is older than 100,000 ms, then appends once. Example: with 101 entries and the
            // oldest stored 150 s ago, that entry goes, 100 remain and the append makes 101; if
            // the oldest is 50 s old nothing goes and the queue grows to 102. An empty queue never
            // reaches peek, because size is tested first.
            if (set.size() > 100 && System.currentTimeMillis() - set.peek().getTime() > 100 * 1000) {
                set.poll();
                continue;
            }
            set.offer(new SnCacheBean(sn, System.currentTimeMillis()));
            break;
        }

        snCacheMap.put(chatroomId, set);
    }

    /**
     * Replaces the map instead of clearing it, so code still holding the old map keeps its
     * contents, while getHandlerMap and the FetchGiftUtilsV2 provider read the new, empty one.
     */
    public static void clearHandlerMap() {
        handlerMap = new HashMap<>();
    }

    /**
     * Delivers a YXCommMsg to each IYxMsgHandler of the bean's room. Room id 0 means all rooms:
     * each handlerMap key, the global id included, gets the message with its own key as room id.
     * Example: handlers under 123 and -8888 with a bean for room 0 give two onReceive calls, one
     * with 123 and one with -8888.
     */
    public static void dispatchMessage(DispatchMessageBean bean) {
        YzLogUtils.log("thread" + Thread.currentThread().getName());
        long roomId = bean.roomId;
        YxMsg.YXCommMsg yxCommMsg = bean.msg;
        if (roomId != 0) {
            YzLogUtils.log("yim--> 房间号" + roomId + "收到IM消息" + yxCommMsg.getMessageBody());
            List<IBaseMessageHandler> handlers = (List<IBaseMessageHandler>) getHandlerMap().get(roomId);
            if (handlers != null && handlers.size() > 0) {
                // The copy guards the loop against changes to the handler list made inside
                // onReceive.
                for (IBaseMessageHandler handler : new ArrayList<>(handlers)) {
                    if (handler instanceof IYxMsgHandler) {
                        ((IYxMsgHandler) handler).onReceive(yxCommMsg, roomId);
                    }
                }
            }
        } else { //全局分发
            YzLogUtils.log("yim--> 房间号" + roomId + "收到IM消息" + yxCommMsg.getMessageBody());
            // The key set is copied as well, so a handler may add or remove rooms while the
            // broadcast is running.
            for (Long roomKey : new ArrayList<>((Set<Long>) getHandlerMap().keySet())) {
                List<IBaseMessageHandler> handlers = (List<IBaseMessageHandler>) getHandlerMap().get(roomKey);
                if (handlers != null && handlers.size() > 0) {
                    for (IBaseMessageHandler handler : new ArrayList<>(handlers)) {
                        if (handler instanceof IYxMsgHandler) {
                            ((IYxMsgHandler) handler).onReceive(yxCommMsg, roomKey);
                        }
                    }
                }
            }
        }
    }

    /**
     * receiver 分发消息到对应的handler进行处理
     */
    public static void dispatchMessage(Comm.PBMessage pbMessage) {
        dispatchPbMessage(pbMessage);

    }

    /**
     * 指定房间是否已缓存该sn
     */
    public static boolean isSnCached(long chatroomId, long msgSn) {
        // Scans the room's whole queue linearly; a room with no queue answers false.
        if (snCacheMap.get(chatroomId) == null) {
            return false;
        }
        for (SnCacheBean snCacheBean : snCacheMap.get(chatroomId)) {
            if (snCacheBean.getSn() == msgSn) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新指定房间的last msg sn
     */
    public synchronized static void updateLastSn(long chatroomId, long chatMsgSn) {
        // Overwrites without comparing, so an older sn stored after a newer one becomes the room's
        // last sn.
        YzLogUtils.log("yim-->CRReloadMsgTask--> 房间" + chatroomId + "更新SN" + chatMsgSn);
        lastSnMap.put(chatroomId, chatMsgSn);
    }

    /**
     * 指定房间 指定消息sn是否已经在缓存中
     */
    public static boolean isSnDuplicate(long chatroomId, long msgSn) {
        // Gives the same answer as isSnCached; the live paths and processMessage call it under
        // this name.
        return isSnCached(chatroomId, msgSn);
    }

    public static void registerReceiver(BaseReceiver receiver) {
        // Keys by getDescriptorName(), the value processMessage compares with each incoming
        // pbName.
        receiverMap.put(receiver.getDescriptorName(), receiver);
    }

    /**
     * 获取指定房间的最后一条消息的sn
     */
    public static long getLastSn(long chatRoomId) {
        YzLogUtils.log("yim-->CRReloadMsgTask--> 房间" + chatRoomId + "用最后的SN取消息" + lastSnMap.get(chatRoomId));
        // Returns 0 for an unknown room. Example: a room never updated gives 0, and after
        // updateLastSn(5, 42) room 5 gives 42.
        return lastSnMap.get(chatRoomId) == null ? 0L : lastSnMap.get(chatRoomId);
    }

    /**
     * 清除房间的handler和sn缓存
     *
     * @param chatroomId 聊天室id
     */
    public static void clearRoom(long chatroomId) {
        // Through removeRoomHandler this also clears the room's pending request callbacks, then
        // drops its sn cache; the room's entry in lastSnMap stays.
        removeRoomHandler(chatroomId, null);
        snCacheMap.remove(chatroomId);
    }

    public static void resetRoomHandlers(long chatroomId, IBaseMessageHandler handler) {
        // Drops the old list entirely, so afterwards the room holds only this handler; unlike
        // removeRoomHandler, pending requests are not cleared.
        handlerMap.remove(chatroomId);
        addRoomHandler(chatroomId, handler);//重新添加
    }

    /**
     * 处理历史消息
     *
     * @param lastSn                最后一条消息的sn
     * @param chatRoomId            请求历史消息的聊天室id
     * @param justReceiveRoomAction 为true时只收集消息交给checkHistoryMessage
     * @param msgLists              历史消息列表
     * @param checkHistory          回调
     */
    public synchronized static void processHistoryMsgs(long lastSn, long chatRoomId, boolean justReceiveRoomAction, List<LiveRoom.HistoryMsg> msgLists, final HistoryCheckCallBack checkHistory) {
        // A null or empty list returns before lastSn is stored and before checkHistoryMessage
        // could run.
        if (msgLists == null || msgLists.size() == 0) {
            return;
        }
        YzLogUtils.log("yim--> CRReloadMsgTask收到原始消息列表大小為" + msgLists.size());
        // A non-zero lastSn becomes the room's last sn before the list is filtered, while 0 leaves
        // the stored value as it is.
        if (lastSn != 0) {
            updateLastSn(chatRoomId, lastSn);
        }
        // Read once for the whole list and compared with each gift entry's time below.
        long now = MsgHelper.getCurrentTime();
        List<LiveRoom.HistoryMsg> historyMsgs = new ArrayList<>();
        for (LiveRoom.HistoryMsg historyMsg : msgLists) {
            // Entries already in the room's sn cache are skipped first, in both modes. Each branch
            // that continues also skips the addSnToCache call at the end of the loop, so only
            // entries that reach the end get cached; for example the user's own message or a
            // gift-type YXCommMsg is skipped without being cached.
            if (isSnCached(chatRoomId, historyMsg.getMsgSn())) {
                continue;
            }
            // In collect mode entries are neither parsed nor cached; they are only gathered for
            // checkHistoryMessage after the loop.
            if (justReceiveRoomAction) {
                historyMsgs.add(historyMsg);
                continue;
            }
            // Outside collect mode every entry sent by the current user is skipped, before its
            // type is looked at.
            if (historyMsg.getSrcId() == YzUserManager.getUid()) {
                continue;
            }
            // Each known pbName is parsed into its type and passed to the matching callback. A
            // parse failure only prints the stack trace, and the sn is still cached; an entry with
            // a pbName matched by no branch is cached as well.
            if (historyMsg.getPbName().equals(LiveRoomPbConstants.getYxCommMsgName())) {
                try {
                    YxMsg.YXCommMsg yxCommMsg = YxMsg.YXCommMsg.parseFrom(historyMsg.getPbData());
                    // Gift-type YXCommMsg entries are skipped here and never reach
                    // receiveNormalMsg.
                    if (YxMsgType.MessageType.MessageTypeGift.equals(yxCommMsg.getMessageType())) {
                        continue;
                    }
                    checkHistory.receiveNormalMsg(yxCommMsg.getMessageBody());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomBarrageName())) {
                try {
                    // History barrages are always passed with isAll set to false.
                    checkHistory.receiveRoomBarrage(LiveRoom.RoomBarrage.parseFrom(historyMsg.getPbData()), false);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomActionName())) {
                try {
                    checkHistory.receiveRoomAction(LiveRoom.RoomAction.parseFrom(historyMsg.getPbData()));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else if (historyMsg.getPbName().equals(LiveRoomPbConstants.getRoomNormalName())) {
                try {
                    checkHistory.receiveRoomNormal(LiveRoom.RoomNormal.parseFrom(historyMsg.getPbData()));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            } else if (historyMsg.getPbName().equals(LiveRoom.LiveGiftNotify.getDescriptor().getFullName())) {
                try {

                    // Gift notices whose age, now minus the entry time, exceeds 90 are dropped
                    // with a log line and are not cached. Example: now 1000 and time 905 give 95,
                    // so the entry is skipped, while time 920 gives 80 and it goes on. The dropped
                    // bytes are parsed as LiveRoom.LiveRoomGift only to build the log text.
                    if ((now - historyMsg.getTime()) > 90) {
                        LiveRoom.LiveRoomGift liveRoomGift = LiveRoom.LiveRoomGift.parseFrom(historyMsg.getPbData());
                        YzLogUtils.log("yim--> CRReloadMsgTask 超过当前时间100秒的礼物消息被过滤" + liveRoomGift.toString());
                        continue;
                    }
                    LiveRoom.LiveGiftNotify liveGiftNotify = LiveRoom.LiveGiftNotify.parseFrom(historyMsg.getPbData());

                    if (liveGiftNotify == null || liveGiftNotify.getGift() == null) {
                        continue;
                    }
                    if (historyMsg.getSrcId() == YzUserManager.getUid() && historyMsg.getGroupId() != 0) {
                        continue;//不接受自己发送的礼物信息
                    }

                    // When the notice names gifts that need fresh data, they are fetched first and
                    // receiveGift runs later inside the fetch callback, and the continue leaves
                    // this sn uncached. Otherwise the gift is converted at once and the sn is
                    // cached. In both cases a null conversion is only logged and still passed to
                    // receiveGift.
                    List updatabaleGift = FetchGiftUtilsV2.collectUpdatedGiftIds(liveGiftNotify);

                    if (updatabaleGift.size() > 0) {
                        FetchGiftUtilsV2.fetchGifts(updatabaleGift, () -> {
                            MultibleGiftBean gift = FetchGiftConvertV2.fromLiveGiftNotify(liveGiftNotify);
                            if (gift == null) {
                                LiveRoomLogger.getInstance().logMessage("抓取礼物失效");
                            }
                            checkHistory.receiveGift(gift);
                        });
                        continue;
                    } else {
                        MultibleGiftBean gift = FetchGiftConvertV2.fromLiveGiftNotify(liveGiftNotify);
                        if (gift == null) {
                            LiveRoomLogger.getInstance().logMessage("当前礼物为空");
                        }
                        checkHistory.receiveGift(gift);
                    }

                } catch (InvalidProtocolBufferException e) {
                    YzLogUtils.log("yim--> CRReloadMsgTask 礼物解析失败");
                    e.printStackTrace();
                }
            }
            addSnToCache(chatRoomId, historyMsg.getMsgSn());
        }
        // checkHistoryMessage runs only in collect mode, once per call, with the entries that were
        // not cached already.
        if (justReceiveRoomAction) {
            checkHistory.checkHistoryMessage(historyMsgs);
        }
    }

    /**
     * 移除掉某个房间某个特定的handler，如果该handler为空，默认移除该房间的所有handler
     */
    public static void removeRoomHandler(long chatroomId, IBaseMessageHandler handler) {
        // Pending request callbacks for the room are cleared first, even when the method returns
        // early for room 0 or for a room with no handlers.
        reqChecker.clearRoom(chatroomId);
        if (chatroomId == 0 || handlerMap.get(chatroomId) == null || handlerMap.get(chatroomId).size() == 0) {
            return;
        }
        // A null handler removes the room's whole entry; otherwise only that handler leaves the
        // list, and a list emptied this way stays in the map.
        if (handler == null) {
            handlerMap.remove(chatroomId);
        } else {
            //非空时只移除该handler
            handlerMap.get(chatroomId).remove(handler);
        }
    }

    public static void removeGlobalHandler(IBaseMessageHandler handler) {
        // -8888 is not 0, so the early return happens only when no global handlers exist;
        // reqChecker.clearRoom also runs for that id.
        removeRoomHandler(globalRoomId, handler);
    }

    public static void registerCallbacks() {
        // msgCallback starts receiving messages only after it is added to IMClient here.
        IMClient.getInstance().addMsgCallback(msgCallback);

        // The provider calls getHandlerMap on each request, so it follows the map that
        // clearHandlerMap puts in place.
        FetchGiftUtilsV2.setDataProvider(new FetchGiftUtilsV2.DataProvider() {
            @Override
            public Map<Long, List<IBaseMessageHandler>> getDispatcher() {
                return ChatRoomMsgReceiver.getHandlerMap();
            }
        });

    }

    public static void clearSnCache(long roomId) {
        // Drops only the room's sn cache; handlers, pending requests and the room's entry in
        // lastSnMap stay.
        snCacheMap.remove(roomId);
    }

    /**
     * 消息处理结果
     */
    public interface HistoryCheckCallBack {
        void receiveRoomNormal(LiveRoom.RoomNormal roomNormal);//处理RoomNormal历史消息

        void receiveRoomAction(LiveRoom.RoomAction roomAction);//处理RoomAction历史消息

        /**
         * processHistoryMsgs always passes false for isAll.
         */
        void receiveRoomBarrage(LiveRoom.RoomBarrage roomBarrage, boolean isAll);

        /**
         * Gets the body text of a history YXCommMsg that is not of gift type.
         */
        void receiveNormalMsg(String msgBody);

        /**
         * May receive null when conversion of the gift notice fails, and may be called after
         * processHistoryMsgs has returned, from the gift fetch callback.
         */
        void receiveGift(MultibleGiftBean gift);

        /**
         * Called only in collect mode, with the entries whose sn was not cached; the default body
         * delegates to HistoryCheckCallbackDefaults.
         */
        default void checkHistoryMessage(List<LiveRoom.HistoryMsg> filter) {
            HistoryCheckCallbackDefaults.$default$checkHistoryMessage(this, filter);
        }
    }

    /**
     * Carries a parsed YXCommMsg and its aim room id from the second chain to the main thread;
     * dispatchMessage(DispatchMessageBean) broadcasts a bean whose roomId is 0 to every room.
     */
    public static class DispatchMessageBean {
        public long roomId;
        public YxMsg.YXCommMsg msg;

        public DispatchMessageBean(long roomId, YxMsg.YXCommMsg msg) {
            this.roomId = roomId;
            this.msg = msg;
        }
    }

    /**
     * Pairs a response with the ISendResult found for it, so the main-thread step can parse the
     * response and answer the right caller.
     */
    public static class CallBackBean {
        public Comm.PBMessage message;
        public ISendResult result;

        public CallBackBean(Comm.PBMessage message, ISendResult result) {
            this.message = message;
            this.result = result;
        }
    }

    /**
     * Plain holder of an int type, a text and a SendGiftBean; it has no constructor, so the fields
     * start as 0 and null.
     */
    public static class HistoryBean {
        public int type;
        public String text;
        public SendGiftBean gift;


        public void setType(int type) {
            this.type = type;
        }

        public SendGiftBean getGift() {
            return gift;
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setGift(SendGiftBean gift) {
            this.gift = gift;
        }
    }

    /**
     * Passes on only messages that carry commData and are not YXCommMsg, so this path and the
     * YXCommMsg chains never handle the same message. On the main thread it runs PBMessageCallback
     * under callSafely; the callback gets pbMessage in its constructor, the same object as message
     * here.
     */
    public static void dispatchPbMessage(Comm.PBMessage pbMessage) {
        Maybe.just(pbMessage).filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<Comm.PBMessage>() {
            @Override
            public boolean test(Comm.PBMessage param) {
                return param.getPbCommData() != null && !param.getPbName().equals(LiveRoomPbConstants.getYxCommMsgName());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<Comm.PBMessage>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onSuccess(Comm.PBMessage message) {
                TryCatchUtils.callSafely(message, new PBMessageCallback(pbMessage));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up the receiver by pbName, and a name with no receiver is ignored. When the receiver
     * has handling enabled, a repeated sn for the aim room returns early and a new sn is cached
     * before dispatch; with handling disabled, dispatch runs with no sn check. The room's last sn
     * moves only when receiver.dispatch returns true.
     */
    public static void processMessage(Comm.PBMessage pbMessage, Comm.PBMessage param) {
        YzLogUtils.log("yim--> 收到其他消息 消息类型" + pbMessage.getPbName() + " sn " + pbMessage.getPbCommData().getMsgSn());
        BaseReceiver receiver = (BaseReceiver) getReceiverMap().get(pbMessage.getPbName());
        if (receiver != null) {
            if (receiver.isHandlingEnabled()) {
                long chatRoomId = pbMessage.getPbCommData().getAimId();
                if (isSnDuplicate(chatRoomId, pbMessage.getPbCommData().getMsgSn())) {
                    // This test only adds a log line for RoomAction names; the return applies to
                    // every duplicate.
                    if (pbMessage.getPbName().contains("RoomAction")) {
                        YzLogUtils.log("行为消息问题" + "3331" + pbMessage.getPbCommData().getMsgSn());
                    }
                    return;
                }
                addSnToCache(chatRoomId, pbMessage.getPbCommData().getMsgSn());
            }
            if (receiver.dispatch(getHandlerMap(), pbMessage)) {
                updateLastSn(pbMessage.getPbCommData().getAimId(),
                        pbMessage.getPbCommData().getMsgSn());
            }
        }
    }

    /**
     * Registers the callback, then after 10,000 ms on the main thread asks reqChecker again for
     * the same room and sn, with a null name and error code 1; a callback still returned by that
     * lookup gets onTimeOut(sn). The timer is never cancelled, so the lookup result alone decides
     * whether a timeout is reported.
     */
    public static void registerRequest(long roomId, long sn, ISendResult sendResult, String pbName) {
        reqChecker.register(roomId, sn, sendResult, pbName);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 超时仍未回调则通知超时
                ISendResult sendResult = getReqChecker().takeCallback(roomId, sn, null, 1);
                if (sendResult != null) {
                    sendResult.onTimeOut(sn);
                }

            }
        }, 1000 * 10);
    }

    /**
     * Creates the room's list on first use and ignores a handler already present by equals, so
     * adding the same handler twice leaves one entry; the list is put back even when it already
     * existed.
     */
    public static void addRoomHandler(long chatroomId, IBaseMessageHandler handler) {
        List<IBaseMessageHandler> handlers = handlerMap.get(chatroomId);
        if (handlers == null) {
            handlers = new ArrayList<>();
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
        handlerMap.put(chatroomId, handlers);
    }

    public static void addGlobalHandler(IBaseMessageHandler handler) {
        addRoomHandler(globalRoomId, handler);
    }

    /**
     * Maps server error codes to the message constants above. Codes 0 and 40 give empty strings,
     * and 10000 or any code not listed gives GENERAL_ERROR. Example: 57 gives KICKED_BY_HOST_MSG,
     * while 59 falls to the default.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0:
                return EMPTY_MSG;
            case 1:
                return SYSTEM_ERROR;
            case 2:
                return USER_NOT_FOUND;
            case 3:
                return USER_OFFLINE;
            case 40:
                return EMPTY_TEXT;
            case 50:
                return ROOM_NOT_FOUND;
            case 51:
                return KICKED_OUT_MSG;
            case 52:
                return PARSE_FAILED;
            case 53:
                return USER_MUTED;
            case 54:
                return SEND_FAILED;
            case 55:
                return SERIALIZE_FAILED;
            case 56:
                return USER_NOT_IN_ROOM;
            case 57:
                return KICKED_BY_HOST_MSG;
            case 58:
                return KICKED_BY_SUPER_MSG;
            case 60:
                return NO_EMPTY_SEAT;
            case 61:
                return HOST_SEAT_TAKEN;
            case 62:
                return ONLY_HOST_ALLOWED;
            case 63:
                return USER_ON_MIC;
            case 64:
                return USER_IN_QUEUE;
            case 65:
                return USER_NO_INVITE;
            case 66:
                return NOT_HOST_NO_MIC;
            case 67:
                return IN_LIVE_ROOM_DIRECT;
            case 10000:
                return GENERAL_ERROR;
            default:
                return GENERAL_ERROR;
        }
    }
}
