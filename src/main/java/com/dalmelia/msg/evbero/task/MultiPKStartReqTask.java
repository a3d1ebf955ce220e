/*
 * Sends a multi-PK start request to the live_room service over the long link, carrying the compete
 * and penalize durations. buildPbMessage fills the envelope with the service name, the roomId as
 * hash key, common data for the current user and room, the request's full protobuf name and the
 * serialized body from buildRequest. getResponseName gives the full name of the matching start
 * response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.MultiPk;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 多人PK开始
 */
public class MultiPKStartReqTask extends ResultLongLinkTask {
    /**
     * Used only in the envelope, as the hash key and in the common data; the request body itself
     * carries no room id.
     */
    public long roomId;
    public int competeDuration;
    public int penalizeDuration;

    public MultiPKStartReqTask(long roomId, int competeDuration, int penalizeDuration) {
        this.roomId = roomId;
        this.competeDuration = competeDuration;
        this.penalizeDuration = penalizeDuration;
    }


    private MultiPk.MultiPKStartReq buildRequest() {
        return MultiPk.MultiPKStartReq.newBuilder()
                .setCompeteDuration(competeDuration)
                .setPenalizeDuration(penalizeDuration)
                .build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder request) {
        request.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        request.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(MultiPk.MultiPKStartReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());

        return request;
    }

    @Override
    public String getResponseName() {
        return MultiPk.MultiPKStartRsp.getDescriptor().getFullName();
    }
}
