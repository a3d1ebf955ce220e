/*
 * Tells the wish_hall service that userId is entering the wish hall. It follows the multi-anchor
 * hall entry pattern with room 3: hash key "3", common data of userId and 3L under wish_hall, an
 * empty Comm.EnterRoomReq payload, and the shared enter reply name.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CREnterWishHallTask extends ResultLongLinkTask {
    public long userId;

    public CREnterWishHallTask(long userId) {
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
                .setService(ServiceOuterClass.Service.wish_hall.name())
                .setHashKey(String.valueOf(3))
                .setPbCommData(CRMessageHelper.createCommData(userId, 3L,
                        ServiceOuterClass.Service.wish_hall)).
                setPbName(Comm.EnterRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private Comm.EnterRoomReq buildRequest() {
        return Comm.EnterRoomReq.newBuilder().build();
    }
}
