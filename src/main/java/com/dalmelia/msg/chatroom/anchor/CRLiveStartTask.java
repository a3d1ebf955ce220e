/*
 * Asks the live_room service to start a broadcast of a given room type, optionally with a name and
 * a party type. The three-argument constructor passes null for both optional values.
 * buildPbMessage logs every field, then fills the same envelope the other live room tasks use,
 * keyed by chatRoomId. The payload is the LiveStartReq produced by buildRequest.
 */
package com.dalmelia.msg.chatroom.anchor;

import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 主播开始直播
 */
public class CRLiveStartTask extends ResultLongLinkTask {

    public long userId;
    public long chatRoomId;

    /**
     * Required: it is always written into the request, and protobuf builders reject a null enum,
     * so it must not be null.
     */
    public final LiveRoom.RoomType roomType; // 直播间类型
    public final String roomName; // 直播间名称（非必需）
    public final LiveRoom.PartyType partyType; // 派对类型（非必需）

    public CRLiveStartTask(long userId, long chatRoomId, LiveRoom.RoomType roomType) {
        this(userId, chatRoomId, roomType, null, null);
    }

    public CRLiveStartTask(long userId, long chatRoomId, LiveRoom.RoomType roomType, String roomName, LiveRoom.PartyType partyType) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
        this.roomType = roomType;
        this.roomName = roomName;
        this.partyType = partyType;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getLiveStartRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        // Logged before encoding; optional values that were not given print as "null".
        LogUtils.d("LiveStartTask onPreEncode uid: " + userId + " chatRoomId: " + chatRoomId + "  liveRoomType: " + roomType + "  roomName: " + roomName + "  partyType: " + partyType);
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId))
                .setPbName(LiveRoom.LiveStartReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private LiveRoom.LiveStartReq buildRequest() {
        LiveRoom.LiveStartReq.Builder builder = LiveRoom.LiveStartReq.newBuilder()
                .setRoomType(roomType);

        // Protobuf setters reject null, so each optional field is set only when it is given, and
        // an unset field keeps its proto default. For example, new CRLiveStartTask(1, 2, type)
        // sends only roomType.
        if (roomName != null) {
            builder.setRoomName(roomName);
        }

        if (partyType != null) {
            builder.setPartyType(partyType);
        }

        return builder.build();
    }
}
