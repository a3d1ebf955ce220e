/*
 * Tells the live_room service, routed by room id, that the client is ready in the room by sending
 * an empty EnterRoomReadyReq.
 */
package com.dalmelia.msg.chatroom;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class EnterRoomReadyTask extends ResultLongLinkTask {
    public long senderId;
    public long roomId;

    public EnterRoomReadyTask(long senderId, long roomId) {
        this.senderId = senderId;
        this.roomId = roomId;
    }

    private LiveRoom.EnterRoomReadyReq buildReadyReq(){
        // The request carries no fields; sender and room travel only in the common data.
        return LiveRoom.EnterRoomReadyReq.newBuilder()
                .build();
    }
    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(senderId, roomId))
                .setPbName(LiveRoom.EnterRoomReadyReq.getDescriptor().getFullName())
                .setPbData(buildReadyReq().toByteString());
    }

    @Override
    public String getResponseName() {
        // Gives the same full name as LiveRoomPbConstants.getEnterRoomReadyRspName; the parent
        // registers the result callback under it.
        return LiveRoom.EnterRoomReadyRsp.getDescriptor().getFullName();
    }
}
