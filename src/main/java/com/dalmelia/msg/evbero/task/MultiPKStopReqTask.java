/*
 * Sends a multi-PK stop request to the live_room service. The request body is empty, so the room
 * is identified only by the envelope's roomId hash key and common data. getResponseName names the
 * stop response type for the base task.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.MultiPk;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 多人PK终止
 */
public class MultiPKStopReqTask extends ResultLongLinkTask {

    public long roomId;

    public MultiPKStopReqTask(long roomId) {
        this.roomId = roomId;
    }


    /**
     * No fields are set, so the message serializes to an empty byte string.
     */
    private MultiPk.MultiPKStopReq buildRequest() {
        return MultiPk.MultiPKStopReq.newBuilder()
                .build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder request) {
        request.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        request.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(MultiPk.MultiPKStopReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());

        return request;
    }

    @Override
    public String getResponseName() {
        return MultiPk.MultiPKStopRsp.getDescriptor().getFullName();
    }
}
