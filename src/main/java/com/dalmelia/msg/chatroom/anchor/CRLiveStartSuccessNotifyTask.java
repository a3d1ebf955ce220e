/*
 * Asks the live_room service to record that the anchor's stream started successfully.
 * buildPbMessage wraps an empty LiveStartSuccessReq in the shared envelope: the service name, the
 * room id as hash key, common data built from userId and chatRoomId, and the request's full
 * protobuf name so the payload can be matched to its type. getResponseName names the reply the
 * task waits for.
 */
package com.dalmelia.msg.chatroom.anchor;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 主播开播成功回调
 */
public class CRLiveStartSuccessNotifyTask extends ResultLongLinkTask {

    public long userId;
    public long chatRoomId;

    public CRLiveStartSuccessNotifyTask(long userId, long chatRoomId) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getLiveStartSuccessRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId))
                .setPbName(LiveRoom.LiveStartSuccessReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * The request has no fields, so userId and chatRoomId reach the server only through the
     * envelope.
     */
    private LiveRoom.LiveStartSuccessReq buildRequest() {
        return LiveRoom.LiveStartSuccessReq.newBuilder().build();
    }
}
