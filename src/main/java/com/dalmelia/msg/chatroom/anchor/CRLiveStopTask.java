/*
 * Asks the live_room service to stop the anchor's broadcast in chatRoomId. buildPbMessage fills
 * the shared envelope (service, room id as hash key, common data and type name) around an empty
 * LiveStopReq. getResponseName gives the name of the reply the task expects.
 */
package com.dalmelia.msg.chatroom.anchor;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 主播停止直播
 */
public class CRLiveStopTask extends ResultLongLinkTask {

    public long userId;
    public long chatRoomId;

    public CRLiveStopTask(long userId, long chatRoomId) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getLiveStopRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        // The hash key is the room id as text, so room 1024 yields "1024"; the request carries no
        // fields of its own.
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId))
                .setPbName(LiveRoom.LiveStopReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private LiveRoom.LiveStopReq buildRequest() {
        return LiveRoom.LiveStopReq.newBuilder().build();
    }
}
