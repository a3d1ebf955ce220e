/*
 * Supplies the fully qualified protobuf type names used to label sent requests and to recognise
 * replies and notifications. Each getter reads the type's descriptor the first time it is called
 * and keeps the name in a public static field, which later calls return as is. Nothing locks the
 * fields: threads racing a first call each compute and store the same string, and any non-null
 * value assigned from outside is returned unchecked. The types come from LiveRoom, PkRoom, Comm,
 * ServiceNotifyOuterClass and YxMsg.
 */
package com.dalmelia.msg.chatroom;

import valnorex.LiveRoom;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;
import sollelio.YxMsg;

public class LiveRoomPbConstants {
    /**
     * Each name field is null until its getter runs, so reading a field directly before that gives
     * null.
     */
    public static String roomNormalName;
    public static String roomInfoName;
    public static String liveStartRspName;
    public static String liveStopRspName;
    public static String liveRoomGiftName;
    public static String enterRoomRspName;
    public static String exitRoomRspName;
    public static String liveStartSuccessRspName;
    public static String reloadYxCommMsgRspName;
    public static String historyYxCommMsgRspName;
    public static String yxCommMsgName;

    /**
     * Reads RoomBarrage's name from a fresh builder's descriptor; the field is declared below the
     * getter, which Java allows for static fields.
     */
    public static String getRoomBarrageName() {
        if (roomBarrageName == null) {
            roomBarrageName = LiveRoom.RoomBarrage.newBuilder().getDescriptorForType().getFullName();
        }
        return roomBarrageName;
    }

    public static String roomBarrageName;
    /**
     * Fills liveRoomGiftName, declared with the other names above rather than next to this getter.
     */
    public static String getLiveRoomGiftName() {
        if (liveRoomGiftName == null) {
            liveRoomGiftName = LiveRoom.LiveRoomGift.newBuilder().getDescriptorForType().getFullName();
        }
        return liveRoomGiftName;
    }

    public static String getRoomActionName() {
        if (roomActionName == null) {
            roomActionName = LiveRoom.RoomAction.newBuilder().getDescriptorForType().getFullName();
        }
        return roomActionName;
    }

    public static String roomActionName;

    /**
     * RoomNormal is the payload type that CRNormalMessageTask sends, so this matches its pbName.
     */
    public static String getRoomNormalName() {
        if (roomNormalName == null) {
            roomNormalName = LiveRoom.RoomNormal.newBuilder().getDescriptorForType().getFullName();
        }
        return roomNormalName;
    }

    public static String getRoomInfoName() {
        if (roomInfoName == null) {
            roomInfoName = LiveRoom.RoomInfo.newBuilder().getDescriptorForType().getFullName();
        }
        return roomInfoName;
    }

    /**
     * Response types read their descriptor from the default instance rather than a new builder;
     * both give the same descriptor, so the name is the same either way.
     */
    public static String getLiveStartRspName() {
        if (liveStartRspName == null) {
            liveStartRspName = LiveRoom.LiveStartRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return liveStartRspName;
    }

    public static String getLiveStopRspName() {
        if (liveStopRspName == null) {
            liveStopRspName = LiveRoom.LiveStopRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return liveStopRspName;
    }

    /**
     * EnterRoomRsp and ExitRoomRsp belong to the Comm package, not LiveRoom.
     */
    public static String getEnterRoomRspName() {
        if (enterRoomRspName == null) {
            enterRoomRspName = Comm.EnterRoomRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return enterRoomRspName;
    }

    public static String getExitRoomRspName() {
        if (exitRoomRspName == null) {
            exitRoomRspName = Comm.ExitRoomRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return exitRoomRspName;
    }


    public static String getLiveStartSuccessRspName() {
        if (liveStartSuccessRspName == null) {
            liveStartSuccessRspName = LiveRoom.LiveStartSuccessRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return liveStartSuccessRspName;
    }

    /**
     * CRReloadMsgTask returns this as its response name, so the reload reply is matched against
     * it.
     */
    public static String getReloadYxCommMsgRspName() {
        if (reloadYxCommMsgRspName == null) {
            reloadYxCommMsgRspName = LiveRoom.ReloadYXCommMsgRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return reloadYxCommMsgRspName;
    }

    public static String getHistoryYxCommMsgRspName() {
        if (historyYxCommMsgRspName == null) {
            historyYxCommMsgRspName = LiveRoom.HistoryYXCommMsgRsp.getDefaultInstance().getDescriptorForType().getFullName();
        }
        return historyYxCommMsgRspName;
    }

    /**
     * Same name that CRMessageTask puts in pbName through YXCommMsg.getDescriptor().
     */
    public static String getYxCommMsgName() {
        if (yxCommMsgName == null) {
            yxCommMsgName = YxMsg.YXCommMsg.newBuilder().getDescriptorForType().getFullName();
        }
        return yxCommMsgName;
    }

    public static String hostModeName;

    /**
     * HostMode and AudienceEnterRoom are LiveRoom types whose fields are declared just above each
     * getter.
     */
    public static String getHostModeName() {
        if (hostModeName == null) {
            hostModeName = LiveRoom.HostMode.newBuilder().getDescriptorForType().getFullName();
        }
        return hostModeName;
    }

    public static String audienceEnterRoomName;

    public static String getAudienceEnterRoomName() {
        if (audienceEnterRoomName == null) {
            audienceEnterRoomName = LiveRoom.AudienceEnterRoom.newBuilder().getDescriptorForType().getFullName();
        }
        return audienceEnterRoomName;
    }

    public static String enterRoomReadyRspName;
    public static String updatedUserInfoName;
    public static String updatedRoomInfoName;
    public static String pkStatusChangeNotifyName;
    public static String pkMatchedNotifyName;

    /**
     * EnterRoomReadyTask computes this same string itself from EnterRoomReadyRsp's static
     * descriptor instead of calling here.
     */
    public static String getEnterRoomReadyRspName() {
        if (enterRoomReadyRspName == null) {
            enterRoomReadyRspName = LiveRoom.EnterRoomReadyRsp.newBuilder().getDescriptorForType().getFullName();
        }
        return enterRoomReadyRspName;
    }

    public static String getUpdatedUserInfoName() {
        if (updatedUserInfoName == null) {
            updatedUserInfoName = LiveRoom.UpdatedUserInfo.newBuilder().getDescriptorForType().getFullName();
        }
        return updatedUserInfoName;
    }

    public static String getUpdatedRoomInfoName() {
        if (updatedRoomInfoName == null) {
            updatedRoomInfoName = LiveRoom.UpdatedRoomInfo.newBuilder().getDescriptorForType().getFullName();
        }
        return updatedRoomInfoName;
    }

    /**
     * The PK status, match, start, game-over, answer and peer-refused names come from the PkRoom
     * package.
     */
    public static String getPkStatusChangeNotifyName() {
        if (pkStatusChangeNotifyName == null) {
            pkStatusChangeNotifyName = PkRoom.PKStatusChangeNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkStatusChangeNotifyName;
    }

    /**
     * As in every getter here, the first call creates a builder only to read its type; later calls
     * skip that work.
     */
    public static String getPkMatchedNotifyName() {
        if (pkMatchedNotifyName == null) {
            pkMatchedNotifyName = PkRoom.PKMatchedNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkMatchedNotifyName;
    }

    public static String serviceNotifyName;

    public static String getServiceNotifyName() {
        if (serviceNotifyName == null) {
            // ServiceNotify comes from the common sollelio package.
            serviceNotifyName = ServiceNotifyOuterClass.ServiceNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return serviceNotifyName;
    }
    public static String pkStartNotifyName;
    /**
     * Caches into pkStartNotifyName; the getter's name breaks the pattern of the others, so
     * callers must use getPkStartNotifyNameValue.
     */
    public static String getPkStartNotifyNameValue() {
        if (pkStartNotifyName == null) {
            pkStartNotifyName = PkRoom.PKStartNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkStartNotifyName;
    }

    public static String pkGameOverNotifyName;
    public static String getPkGameOverNotifyName(){
        if (pkGameOverNotifyName == null){
            pkGameOverNotifyName = PkRoom.PKGameOverNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkGameOverNotifyName;
    }
    public static String pkAnswerRspName;
    /**
     * PKAnswerRsp is the one response among the PK names, and it is cached like the notify names.
     */
    public static String getPkAnswerRspName(){
        if (pkAnswerRspName == null){
            pkAnswerRspName = PkRoom.PKAnswerRsp.newBuilder().getDescriptorForType().getFullName();
        }
        return pkAnswerRspName;
    }

    /**
     * PKPROPNotify and PKScoreNotify are read from LiveRoom, not from PkRoom like the other PK
     * names.
     */
    public static String getPkPropNotifyName() {
        if (pkPropNotifyName == null) {
            pkPropNotifyName = LiveRoom.PKPROPNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkPropNotifyName;
    }

    /**
     * Declared after its getter, as are pkScoreNotifyName and pkPeerRefusedNotifyName; the order
     * does not matter since all start null.
     */
    public static String pkPropNotifyName;

    public static String getPkScoreNotifyName() {
        if (pkScoreNotifyName == null) {
            pkScoreNotifyName = LiveRoom.PKScoreNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkScoreNotifyName;
    }

    public static String pkScoreNotifyName;

    public static String getPkPeerRefusedNotifyName() {
        if (pkPeerRefusedNotifyName == null) {
            pkPeerRefusedNotifyName = PkRoom.PKPeerRefusedNotify.newBuilder().getDescriptorForType().getFullName();
        }
        return pkPeerRefusedNotifyName;
    }

    public static String pkPeerRefusedNotifyName;
}
