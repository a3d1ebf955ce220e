/*
 * Tells the multi_anchor_hall service that userId is entering the hall. The hall is fixed as room
 * 1: the hash key is "1" and the common data carries 1L with the multi_anchor_hall service. The
 * payload is the generic empty Comm.EnterRoomReq, and the reply name is the one used for live room
 * entry.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 进入多主播大厅
 */
public class CREnterHallTask extends ResultLongLinkTask {
    public long userId;

    public CREnterHallTask(long userId) {
        super();
        this.userId = userId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getEnterRoomRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.multi_anchor_hall.name())
                .setHashKey(String.valueOf(1))
                .setPbCommData(CRMessageHelper.createCommData(userId, 1L,
                        ServiceOuterClass.Service.multi_anchor_hall)).
                setPbName(Comm.EnterRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private Comm.EnterRoomReq buildRequest() {
        return Comm.EnterRoomReq.newBuilder().build();
    }
}
