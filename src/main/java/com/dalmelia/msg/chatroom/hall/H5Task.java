/*
 * Sends an enter request to the wish_hall service for userId. Its envelope is built exactly like
 * CREnterWishHallTask's: room 3 as hash key and in the common data, an empty Comm.EnterRoomReq,
 * and the shared enter reply name.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class H5Task extends ResultLongLinkTask {
    public long userId;

    /**
     * Only the user is given; the room is fixed at 3 inside buildPbMessage.
     */
    public H5Task(long userId) {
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
