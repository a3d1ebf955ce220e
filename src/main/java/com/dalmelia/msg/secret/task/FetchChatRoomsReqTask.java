/*
 * Requests the chat room list for a user over the long link. The FetchChatRoomsReq body carries no
 * fields, so the request differs from others only by its name and by the user id. That id serves
 * both as the hash key and as the second value passed to CRMessageHelper.createCommData, where the
 * other tasks pass a room id.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class FetchChatRoomsReqTask extends ResultLongLinkTask {

    public long userId;

    public FetchChatRoomsReqTask(long userId) {
        this.userId = userId;
    }

    private SecretRoom.FetchChatRoomsReq buildRequest(){
        return SecretRoom.FetchChatRoomsReq.newBuilder().build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage( Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(userId))
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), userId))
                .setPbName(SecretRoom.FetchChatRoomsReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.FetchChatRoomsReq.getDescriptor().getFullName();
    }
}
