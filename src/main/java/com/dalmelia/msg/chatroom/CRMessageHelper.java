/*
 * Builds the PBCommData header for outgoing live-room messages and decodes the pbData bytes of
 * incoming PBMessages into specific protobuf types. Every createCommData overload funnels into the
 * four-argument form, filling in sn 0 and the live_room service where they are omitted. Each parse
 * method decodes with the generated parseFrom and, on InvalidProtocolBufferException, prints the
 * stack trace and returns null, so callers must check for null. The parsers never look at pbName,
 * so matching a message to its parser is the caller's job; the class holds no state beyond the TAG
 * constant.
 */
package com.dalmelia.msg.chatroom;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.sender.MsgSender;
import com.yz.live.basicres.utils.LiveRoomLogger;

import valnorex.Game;
import valnorex.LiveRoom;
import valnorex.MultiPk;
import valnorex.SecretRoom;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;

public class CRMessageHelper {

    public static final String TAG = "CRMessageHelper";

    /**
     * Shortest form: sn 0 and the live_room service, so createCommData(5, 9) resolves to
     * createCommData(5, 9, 0, live_room) and always takes a fresh sequence number.
     */
    public static Comm.PBCommData.Builder createCommData(long srcId, long aimId) {
        return createCommData(srcId, aimId, 0);
    }

    /**
     * Used where a caller may carry its own sequence number, as CRActionMessageTask passes msgSn;
     * the service is fixed to live_room.
     */
    public static Comm.PBCommData.Builder createCommData(long srcId, long aimId, long sn) {
        return createCommData(srcId, aimId, sn, ServiceOuterClass.Service.live_room);
    }

    /**
     * For any service with no caller sequence number: sn is fixed at 0, so a fresh number is
     * always drawn.
     */
    public static Comm.PBCommData.Builder createCommData(long srcId, long aimId, ServiceOuterClass.Service service) {
        return createCommData(srcId, aimId, 0, service);
    }

    /**
     * Returns the builder unbuilt, so callers can hand it straight to setPbCommData or change
     * fields first. The time stamp comes from MsgHelper.getCurrentTime at the moment of this call.
     * For example, sn 42 keeps 42 in msgSn, while 0 or -1 both take the next number from
     * MsgSender.
     */
    public static Comm.PBCommData.Builder createCommData(long srcId, long aimId, long sn, ServiceOuterClass.Service service) {
        // a non-positive sn means a new sequence number is taken
        long msgSn = sn <= 0 ? MsgSender.nextSn() : sn;
        return Comm.PBCommData.newBuilder()
                .setMsgSn(msgSn)
                .setSrcId(srcId)
                .setAimId(aimId)
                .setTime(MsgHelper.getCurrentTime())
                .setServiceType(service);
    }

    /**
     * Only InvalidProtocolBufferException is caught; a null pbMessage throws NullPointerException
     * out of getPbData instead of returning null.
     */
    public static LiveRoom.AudienceEnterRoom parseAudienceEnterRoom(Comm.PBMessage pbMessage) {
        LiveRoom.AudienceEnterRoom room;
        try {
            // An empty pbData is valid protobuf and yields a default AudienceEnterRoom, not null,
            // so null here means only malformed bytes.
            room = LiveRoom.AudienceEnterRoom.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            // printStackTrace writes to standard error; the failure is not reported to callers
            // beyond the null return.
            e.printStackTrace();
            return null;
        }
        return room;
    }

    /**
     * Decodes an AudioStateChangeNotify with the same null-on-malformed-bytes contract; header
     * fields such as srcId are not in the result and must be read from pbMessage itself.
     */
    public static LiveRoom.AudioStateChangeNotify parseAudioStateChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.AudioStateChangeNotify notify;
        try {
            notify = LiveRoom.AudioStateChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return notify;
    }
    /**
     * Unlike the other parsers, this one logs to LiveRoomLogger once before each parse attempt and
     * again when parsing fails, so a success leaves one log line and a failure leaves two.
     */
    public static LiveRoom.EnterRoomReadyRsp parseEnterRoomReadyRsp(Comm.PBMessage pbMessage) {
        LiveRoom.EnterRoomReadyRsp entry = null;
        //转换
        try {
            LiveRoomLogger.getInstance().logMessage("转换EnterRoomReadyRsp");
            entry = LiveRoom.EnterRoomReadyRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            LiveRoomLogger.getInstance().logMessage("记录一下EnterRoomReadyRsp PBMessage转换异常");
            e.printStackTrace();
            return null;
        }

        return entry;
    }


    /**
     * EnterRoomRsp and ExitRoomRsp come from the Comm protos, the same package as the PBMessage
     * envelope, rather than from LiveRoom.
     */
    public static Comm.EnterRoomRsp parseEnterRoomRsp(Comm.PBMessage pbMessage) {
        Comm.EnterRoomRsp enterRoomRsp;
        try {
            enterRoomRsp = Comm.EnterRoomRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return enterRoomRsp;
    }

    /**
     * Returns null on malformed bytes; a valid but empty payload still gives a default ExitRoomRsp
     * whose fields are all zero or empty.
     */
    public static Comm.ExitRoomRsp parseExitRoomRsp(Comm.PBMessage pbMessage) {
        Comm.ExitRoomRsp exitRoomRsp;
        try {
            exitRoomRsp = Comm.ExitRoomRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return exitRoomRsp;
    }

    /**
     * 上麦应答
     */
    public static LiveRoom.OnChairRsp parseOnChairRsp(Comm.PBMessage pbMessage) {
        // Decodes an OnChairRsp from pbData; the result is a fresh immutable message, so callers
        // can keep it after pbMessage is discarded.
        LiveRoom.OnChairRsp onChairRsp;
        try {
            onChairRsp = LiveRoom.OnChairRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return onChairRsp;
    }

    /**
     * OnAnchorRsp is a different type from the OnChairRsp above, so handing one parser the other's
     * payload may parse without error yet give wrong fields.
     */
    public static LiveRoom.OnAnchorRsp parseOnAnchorRsp(Comm.PBMessage pbMessage) {
        LiveRoom.OnAnchorRsp onChairRsp;
        try {
            onChairRsp = LiveRoom.OnAnchorRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return onChairRsp;
    }

    /**
     * 下麦应答
     */
    public static LiveRoom.OffAnchorRsp parseOffAnchorRsp(Comm.PBMessage pbMessage) {
        // Returns null only for bytes protobuf cannot parse; a mismatch with pbName is not
        // detected here.
        LiveRoom.OffAnchorRsp offAnchorRsp;
        try {
            offAnchorRsp = LiveRoom.OffAnchorRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return offAnchorRsp;
    }

    /**
     * 主播被上麦
     */
    public static LiveRoom.ChairManPutOnAnchorRsp parseChairManPutOnAnchorRsp(Comm.PBMessage pbMessage) {
        // Callers should branch on null before reading fields, as no default instance is
        // substituted on failure.
        LiveRoom.ChairManPutOnAnchorRsp putOnAnchorRsp;
        try {
            putOnAnchorRsp = LiveRoom.ChairManPutOnAnchorRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return putOnAnchorRsp;
    }

    /**
     * 主播被下麦
     */
    public static LiveRoom.ChairManOffAnchorRsp parseChairManOffAnchorRsp(Comm.PBMessage pbMessage) {
        // Same contract as the put-on parser above, decoding ChairManOffAnchorRsp instead.
        LiveRoom.ChairManOffAnchorRsp putOnAnchorRsp;
        try {
            putOnAnchorRsp = LiveRoom.ChairManOffAnchorRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return putOnAnchorRsp;
    }

    /**
     * LiveStartSuccessRsp is distinct from the LiveStartRsp parsed next; the two parsers are not
     * interchangeable on the same bytes.
     */
    public static LiveRoom.LiveStartSuccessRsp parseLiveStartSuccessRsp(Comm.PBMessage pbMessage) {
        LiveRoom.LiveStartSuccessRsp liveStartSuccessRsp;
        try {
            liveStartSuccessRsp = LiveRoom.LiveStartSuccessRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return liveStartSuccessRsp;
    }

    public static LiveRoom.LiveStartRsp parseLiveStartRsp(Comm.PBMessage pbMessage) {
        // There is no return in the catch, so null comes from this initial value. The JSON string
        // for the debug log is built on every successful parse, since the argument is evaluated
        // before LogUtils.d runs.
        LiveRoom.LiveStartRsp liveStartRsp = null;
        try {
            liveStartRsp = LiveRoom.LiveStartRsp.parseFrom(pbMessage.getPbData());
            LogUtils.d("getLiveStartRsp " + GsonUtils.toJson(liveStartRsp));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return liveStartRsp;
    }

    /**
     * Returns null on malformed bytes, after the same stderr stack trace as the start parsers'
     * failure path.
     */
    public static LiveRoom.LiveStopRsp parseLiveStopRsp(Comm.PBMessage pbMessage) {
        LiveRoom.LiveStopRsp liveStopRsp;
        try {
            liveStopRsp = LiveRoom.LiveStopRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return liveStopRsp;
    }

    /**
     * Decodes a RoomNormal payload; null means the bytes were malformed, never that the payload
     * was empty.
     */
    public static LiveRoom.RoomNormal parseRoomNormal(Comm.PBMessage pbMessage) {
        LiveRoom.RoomNormal roomNormal;
        try {
            roomNormal = LiveRoom.RoomNormal.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return roomNormal;
    }

    /**
     * 房间状态推送
     */
    public static LiveRoom.RoomStatusNotify parseRoomStatusNotify(Comm.PBMessage pbMessage) {
        // A push with empty pbData yields a default RoomStatusNotify whose fields are all zero or
        // empty, rather than null.
        LiveRoom.RoomStatusNotify notify;
        try {
            notify = LiveRoom.RoomStatusNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return notify;
    }

    /**
     * Game.UCGameStartRsp comes from the game protos, yet it is decoded here like the live-room
     * types, straight from pbData.
     */
    public static Game.UCGameStartRsp parseUCGameStartRsp(Comm.PBMessage pbMessage) {
        Game.UCGameStartRsp UCGameStartRsp;
        try {
            UCGameStartRsp = Game.UCGameStartRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return UCGameStartRsp;
    }

    /**
     * Inverse of CRBarrageMessageTask.buildPayload: bytes produced there from a RoomBarrage decode
     * back to the same fields here.
     */
    public static LiveRoom.RoomBarrage parseRoomBarrage(Comm.PBMessage pbMessage) {
        LiveRoom.RoomBarrage roomBarrage;
        try {
            roomBarrage = LiveRoom.RoomBarrage.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;

        }
        return roomBarrage;
    }

    /**
     * Inverse of CRActionMessageTask.buildPayload; an action sent without exp entries decodes with
     * an empty exp map, not null.
     */
    public static LiveRoom.RoomAction parseRoomAction(Comm.PBMessage pbMessage) {
        LiveRoom.RoomAction roomAction;
        try {
            roomAction = LiveRoom.RoomAction.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return roomAction;
    }


    /**
     * Failure is signalled only by null, because the exception is consumed here and never
     * rethrown.
     */
    public static LiveRoom.RoomMsgExpression parseRoomMsgExpression(Comm.PBMessage pbMessage) {
        LiveRoom.RoomMsgExpression roomMsgExpression;
        try {
            roomMsgExpression = LiveRoom.RoomMsgExpression.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return roomMsgExpression;
    }

    /**
     * Decodes VideoStateChangeNotify the same way as parseAudioStateChangeNotify, with identical
     * null-on-failure behaviour.
     */
    public static LiveRoom.VideoStateChangeNotify parseVideoStateChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.VideoStateChangeNotify videoStateChangeNotify;
        try {
            videoStateChangeNotify = LiveRoom.VideoStateChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return videoStateChangeNotify;
    }

    /**
     * Each call parses pbData afresh, so calling it twice on one message yields two equal but
     * separate HostMode objects.
     */
    public static LiveRoom.HostMode parseHostMode(Comm.PBMessage pbMessage) {
        LiveRoom.HostMode hostMode;
        try {
            hostMode = LiveRoom.HostMode.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return hostMode;

    }

    /**
     * 送礼
     */
    public static LiveRoom.LiveRoomGift parseLiveRoomGift(Comm.PBMessage pbMessage) {
        // Decodes LiveRoomGift with the usual contract: null after a printed stack trace when
        // protobuf rejects the bytes.
        LiveRoom.LiveRoomGift liveRoomGift;
        try {
            liveRoomGift = LiveRoom.LiveRoomGift.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return liveRoomGift;
    }

    public static LiveRoom.RoomInfo parseRoomInfo(Comm.PBMessage pbMessage) {
        // As in parseLiveStartRsp, null on failure comes from this initial value, and the
        // LogUtils.d call runs only on success.
        LiveRoom.RoomInfo roomInfo = null;
        try {
            roomInfo = LiveRoom.RoomInfo.parseFrom(pbMessage.getPbData());
            LogUtils.d("CRMessageHelper roomInfo: " + GsonUtils.toJson(roomInfo));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return roomInfo;
    }

    /**
     * Decodes ReloadYXCommMsgRsp from pbData; the envelope's pbName is ignored, so a caller must
     * already know this is the payload type.
     */
    public static LiveRoom.ReloadYXCommMsgRsp parseReloadYXCommMsgRsp(Comm.PBMessage pbMessage) {
        LiveRoom.ReloadYXCommMsgRsp reloadYXCommMsgRsp;
        try {
            reloadYXCommMsgRsp = LiveRoom.ReloadYXCommMsgRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return reloadYXCommMsgRsp;
    }


    /**
     * Returns null only for InvalidProtocolBufferException, while runtime exceptions from a null
     * pbMessage propagate to the caller.
     */
    public static LiveRoom.MAnchorLocChangeNotify parseMAnchorLocChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.MAnchorLocChangeNotify mAnchorLocChangeNotify;
        try {
            mAnchorLocChangeNotify = LiveRoom.MAnchorLocChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return mAnchorLocChangeNotify;

    }

    /**
     * Score fields absent from the bytes read as their protobuf defaults rather than as missing
     * values.
     */
    public static LiveRoom.MAnchorScoreChangeNotify parseMAnchorScoreChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.MAnchorScoreChangeNotify mAnchorScoreChangeNotify;
        try {
            mAnchorScoreChangeNotify = LiveRoom.MAnchorScoreChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return mAnchorScoreChangeNotify;
    }

    /**
     * 用户信息变动通知
     */
    public static LiveRoom.UpdatedUserInfo parseUpdatedUserInfo(Comm.PBMessage pbMessage) {
        // The returned UpdatedUserInfo is immutable, so applying the update to local state is left
        // to the caller.
        LiveRoom.UpdatedUserInfo updatedUserInfo;
        try {
            updatedUserInfo = LiveRoom.UpdatedUserInfo.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return updatedUserInfo;
    }


    /**
     * 房间信息变动通知
     */
    public static LiveRoom.UpdatedRoomInfo parseUpdatedRoomInfo(Comm.PBMessage pbMessage) {
        // Returns null rather than a partly filled object when protobuf rejects the bytes.
        LiveRoom.UpdatedRoomInfo updatedRoomInfo;
        try {
            updatedRoomInfo = LiveRoom.UpdatedRoomInfo.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return updatedRoomInfo;
    }

    /**
     * 聊天室公告变动
     */
    public static LiveRoom.BillboardChangeNotify parseBillboardChangeNotify(Comm.PBMessage pbMessage) {
        // Decodes BillboardChangeNotify from pbData with no further checks on its contents.
        LiveRoom.BillboardChangeNotify billboardChangeNotify;
        try {
            billboardChangeNotify = LiveRoom.BillboardChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return billboardChangeNotify;
    }


    /**
     * pk 开始
     */
    public static PkRoom.PKStartNotify parsePKStartNotify(Comm.PBMessage pbMessage) {
        // Decodes PKStartNotify from the PkRoom protos; the PK prop and score notifies further
        // down are LiveRoom types instead.
        PkRoom.PKStartNotify pkStartNotify;
        try {
            pkStartNotify = PkRoom.PKStartNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkStartNotify;
    }

    /**
     * Like every parser here, this one swallows the parse exception and reports failure only
     * through null.
     */
    public static PkRoom.PKAnswerRsp parsePKAnswerRsp(Comm.PBMessage pbMessage) {
        PkRoom.PKAnswerRsp pkAnswerRsp;
        try {
            pkAnswerRsp = PkRoom.PKAnswerRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkAnswerRsp;
    }

    /**
     * pk 加入队列
     */
    public static PkRoom.PKEnqueueRsp parsePKEnqueueRsp(Comm.PBMessage pbMessage) {
        // An empty payload gives a default PKEnqueueRsp rather than null.
        PkRoom.PKEnqueueRsp pkEnqueueRsp;
        try {
            pkEnqueueRsp = PkRoom.PKEnqueueRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkEnqueueRsp;
    }

    /**
     * pk 匹配通知
     */
    public static PkRoom.PKMatchedNotify parsePKMatchedNotify(Comm.PBMessage pbMessage) {
        // The envelope's srcId and aimId stay in pbMessage's PBCommData and are not merged into
        // the decoded PKMatchedNotify.
        PkRoom.PKMatchedNotify pkMatchedNotify;
        try {
            pkMatchedNotify = PkRoom.PKMatchedNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkMatchedNotify;
    }

    /**
     * Returns null on malformed bytes after printing the trace to standard error.
     */
    public static PkRoom.PKGameOverNotify parsePKGameOverNotify(Comm.PBMessage pbMessage) {
        PkRoom.PKGameOverNotify pkGameOverNotify;
        try {
            pkGameOverNotify = PkRoom.PKGameOverNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkGameOverNotify;
    }

    /**
     * pk 状态变化
     */
    public static PkRoom.PKStatusChangeNotify parsePKStatusChangeNotify(Comm.PBMessage pbMessage) {
        // Returns a fresh object on each call, so compare results with equals, which protobuf
        // bases on field values, rather than with ==.
        PkRoom.PKStatusChangeNotify pkStatusChangeNotify;
        try {
            pkStatusChangeNotify = PkRoom.PKStatusChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkStatusChangeNotify;
    }

    /**
     * pk 拒绝通知
     */
    public static PkRoom.PKPeerRefusedNotify parsePKPeerRefusedNotify(Comm.PBMessage pbMessage) {
        // Decodes PKPeerRefusedNotify with the shared null-on-failure contract.
        PkRoom.PKPeerRefusedNotify pkPeerRefusedNotify;
        try {
            pkPeerRefusedNotify = PkRoom.PKPeerRefusedNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkPeerRefusedNotify;
    }


    /**
     * 道具通知
     */
    public static LiveRoom.PKPROPNotify parsePKPROPNotify(Comm.PBMessage pbMessage) {
        // PKPROPNotify is a LiveRoom type despite its prefix, so it does not share a package with
        // the PkRoom parsers above.
        LiveRoom.PKPROPNotify pkpropNotify;
        try {
            pkpropNotify = LiveRoom.PKPROPNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkpropNotify;
    }

    /**
     * pk 分数变化
     */
    public static LiveRoom.PKScoreNotify parsePKScoreNotify(Comm.PBMessage pbMessage) {
        // PKScoreNotify is also a LiveRoom type.
        LiveRoom.PKScoreNotify pkScoreNotify;
        try {
            pkScoreNotify = LiveRoom.PKScoreNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return pkScoreNotify;
    }


    /**
     * MultiPk types are a third family, decoded by the same pattern; the stop and start responses
     * are separate types.
     */
    public static MultiPk.MultiPKStopRsp parseMultiPKStopRsp(Comm.PBMessage pbMessage) {
        MultiPk.MultiPKStopRsp stopRsp;
        try {
            stopRsp = MultiPk.MultiPKStopRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return stopRsp;
    }

    /**
     * Returns null on malformed bytes.
     */
    public static MultiPk.MultiPKStartRsp parseMultiPKStartRsp(Comm.PBMessage pbMessage) {
        MultiPk.MultiPKStartRsp multiPKStartRsp;
        try {
            multiPKStartRsp = MultiPk.MultiPKStartRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return multiPKStartRsp;
    }


    /**
     * YXCommMsg is a sollelio type shared outside the live-room protos; the same null-on-failure
     * rule applies.
     */
    public static YxMsg.YXCommMsg parseYXCommMsg(Comm.PBMessage pbMessage) {
        YxMsg.YXCommMsg yxCommMsg;
        try {
            yxCommMsg = YxMsg.YXCommMsg.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return yxCommMsg;
    }

    /**
     * The SecretRoom apply, answer and cancel responses are decoded one type per method, each
     * returning null on its own failure.
     */
    public static SecretRoom.ChatApplyRsp parseChatApplyRsp(Comm.PBMessage pbMessage) {
        SecretRoom.ChatApplyRsp chatApplyRsp;
        try {
            chatApplyRsp = SecretRoom.ChatApplyRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chatApplyRsp;
    }

    public static SecretRoom.ChatAnswerRsp parseChatAnswerRsp(Comm.PBMessage pbMessage) {
        SecretRoom.ChatAnswerRsp chatAnswerRsp;
        try {
            chatAnswerRsp = SecretRoom.ChatAnswerRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chatAnswerRsp;
    }

    public static SecretRoom.ChatCancelRsp parseChatCancelRsp(Comm.PBMessage pbMessage) {
        SecretRoom.ChatCancelRsp chatCancelRsp;
        try {
            chatCancelRsp = SecretRoom.ChatCancelRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chatCancelRsp;
    }

    /**
     * Decodes HistoryYXCommMsgRsp as a whole; nothing inside it is inspected or transformed here.
     */
    public static LiveRoom.HistoryYXCommMsgRsp parseHistoryYXCommMsgRsp(Comm.PBMessage pbMessage) {
        LiveRoom.HistoryYXCommMsgRsp historyYXCommMsgRsp;
        try {
            historyYXCommMsgRsp = LiveRoom.HistoryYXCommMsgRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return historyYXCommMsgRsp;
    }

    /**
     * The next two methods decode ChairManInviteAudienceAnswerRsp and ChairManInviteAudienceRsp,
     * distinct types whose parsers must not be swapped.
     */
    public static LiveRoom.ChairManInviteAudienceReq parseChairManInviteAudienceReq(Comm.PBMessage pbMessage) {
        LiveRoom.ChairManInviteAudienceReq chairManInviteAudienceReq;
        try {
            chairManInviteAudienceReq = LiveRoom.ChairManInviteAudienceReq.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chairManInviteAudienceReq;
    }

    public static LiveRoom.ChairManInviteAudienceAnswerRsp parseChairManInviteAudienceAnswerRsp(Comm.PBMessage pbMessage) {
        LiveRoom.ChairManInviteAudienceAnswerRsp chairManInviteAudienceAnswerRsp;
        try {
            chairManInviteAudienceAnswerRsp = LiveRoom.ChairManInviteAudienceAnswerRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chairManInviteAudienceAnswerRsp;
    }

    public static LiveRoom.ChairManInviteAudienceRsp parseChairManInviteAudienceRsp(Comm.PBMessage pbMessage) {
        LiveRoom.ChairManInviteAudienceRsp chairManInviteAudienceRsp;
        try {
            chairManInviteAudienceRsp = LiveRoom.ChairManInviteAudienceRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return chairManInviteAudienceRsp;
    }

    /**
     * ServiceNotify is a sollelio type, so the payload format does not depend on the live-room
     * protos.
     */
    public static ServiceNotifyOuterClass.ServiceNotify parseServiceNotify(Comm.PBMessage pbMessage) {
        ServiceNotifyOuterClass.ServiceNotify serviceNotify;
        try {
            serviceNotify = ServiceNotifyOuterClass.ServiceNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return serviceNotify;
    }

    /**
     * Decodes WaitBenchListChangeNotify with the same null-on-failure contract and no check of
     * pbName.
     */
    public static LiveRoom.WaitBenchListChangeNotify parseWaitBenchListChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.WaitBenchListChangeNotify waitBenchListChangeNotify;
        try {
            waitBenchListChangeNotify = LiveRoom.WaitBenchListChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return waitBenchListChangeNotify;
    }
}
