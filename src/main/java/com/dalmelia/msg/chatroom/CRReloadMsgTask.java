/*
 * Asks the live_room service to reload the room's common messages from the last sn the receiver
 * has recorded for this room. The reply is matched by ReloadYXCommMsgRsp's name.
 */
package com.dalmelia.msg.chatroom;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRReloadMsgTask extends ResultLongLinkTask {
    public long sendSeq;
    public long roomId;

    public CRReloadMsgTask(long sendSeq, long roomId) {
        this.sendSeq = sendSeq;
        this.roomId = roomId;
    }

    private LiveRoom.ReloadYXCommMsgReq buildReloadReq(){
        return LiveRoom.ReloadYXCommMsgReq.newBuilder()
                .setSn(ChatRoomMsgReceiver.getLastSn(roomId))
                .build();
    }
    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(sendSeq, roomId))
                .setPbName(LiveRoom.ReloadYXCommMsgReq.getDescriptor().getFullName())
                .setPbData(buildReloadReq().toByteString());
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getReloadYxCommMsgRspName();
    }
}
