/*
 * Tells the live_room service that a viewer is entering chatRoomId. The payload is an empty
 * Comm.EnterRoomReq, the generic enter request that the hall tasks also send. The room and user
 * are therefore identified only by the envelope's hash key and by common data built from userId
 * and chatRoomId.
 */
package com.dalmelia.msg.chatroom.audience;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 进入直播间
 */
public class CREnterRoomTask extends ResultLongLinkTask {
    public long userId;
    public long chatRoomId;

    public CREnterRoomTask(long userId, long chatRoomId) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getEnterRoomRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId)).
                setPbName(Comm.EnterRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * setPbName names this same class, Comm.EnterRoomReq, which lets the receiver decode the
     * payload bytes.
     */
    private Comm.EnterRoomReq buildRequest() {
        return Comm.EnterRoomReq.newBuilder().build();
    }
}
