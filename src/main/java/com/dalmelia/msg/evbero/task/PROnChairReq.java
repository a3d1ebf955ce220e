/*
 * Sends an OnChairReq to the live_room service. The body is empty, and roomId is used only for the
 * envelope's hash key and common data. getResponseName returns the full name of OnChairRsp for the
 * base task.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 上坐请求
 */
public class PROnChairReq extends ResultLongLinkTask {

    public long roomId;

    public PROnChairReq(long roomId) {
        this.roomId = roomId;
    }


    private LiveRoom.OnChairReq buildRequest() {
       return LiveRoom.OnChairReq.newBuilder()

               .build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        // The hash key is the decimal string of roomId, so roomId 1024 becomes "1024". Every
        // live_room task here builds its key the same way, so tasks for one room share a key.
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.OnChairReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.OnChairRsp.getDescriptor().getFullName();
    }
}
