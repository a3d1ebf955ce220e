/*
 * Tells the comm_room service that userId is leaving the auction house room, pairing with
 * CREnterAuctionTask. It sends an empty Comm.ExitRoomReq and reports the shared exit reply name,
 * and its common data names room 4L under comm_room.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 退出拍卖行房间
 */
public class CRExitAuctionTask extends ResultLongLinkTask {
    public long userId;

    public CRExitAuctionTask(long userId) {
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
                .setService(ServiceOuterClass.Service.comm_room.name())
                .setHashKey(String.valueOf(1))
                .setPbCommData(CRMessageHelper.createCommData(userId, 4L, ServiceOuterClass.Service.comm_room)).
                setPbName(Comm.ExitRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * This request is empty, so the user and room reach the server only through the envelope's
     * common data.
     */
    private Comm.ExitRoomReq buildRequest() {
        return Comm.ExitRoomReq.newBuilder().build();
    }
}
