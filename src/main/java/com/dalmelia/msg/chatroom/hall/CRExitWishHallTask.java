/*
 * Tells the wish_hall service that userId is leaving the wish hall, the counterpart of
 * CREnterWishHallTask. The hall is fixed as room 3, used as hash key "3" and as 3L in the common
 * data under wish_hall. It sends an empty Comm.ExitRoomReq with the shared exit reply name.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 退出心愿大厅
 */
public class CRExitWishHallTask extends ResultLongLinkTask {
    public long userId;

    public CRExitWishHallTask(long userId) {
        super();
        this.userId = userId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getExitRoomRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.wish_hall.name())
                .setHashKey(String.valueOf(3))
                .setPbCommData(CRMessageHelper.createCommData(userId, 3L, ServiceOuterClass.Service.wish_hall)).
                setPbName(Comm.ExitRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * No fields are set, so the payload is the empty serialized message.
     */
    private Comm.ExitRoomReq buildRequest() {
        return Comm.ExitRoomReq.newBuilder().build();
    }
}
