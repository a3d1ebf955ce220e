/*
 * Tells the comm_room service that userId is entering the auction house room. It sends the generic
 * empty Comm.EnterRoomReq, with the hash key taken from TypeDef.PubRoomId.CommRoomAuctionHouse and
 * common data naming room 4 under comm_room. It reuses the live room enter reply name.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.TypeDef;

/**
 * Task通知服务器 进入拍卖行房间
 */
public class CREnterAuctionTask extends ResultLongLinkTask {
    public long userId;

    public CREnterAuctionTask(long userId) {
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
                .setService(ServiceOuterClass.Service.comm_room.name())
                .setHashKey(String.valueOf(TypeDef.PubRoomId.CommRoomAuctionHouse))
                .setPbCommData(CRMessageHelper.createCommData(userId, 4L, ServiceOuterClass.Service.comm_room)).
                setPbName(Comm.EnterRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private Comm.EnterRoomReq buildRequest() {
        return Comm.EnterRoomReq.newBuilder().build();
    }
}
