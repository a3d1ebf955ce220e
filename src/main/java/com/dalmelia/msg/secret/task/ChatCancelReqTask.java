/*
 * Withdraws a pending chat request to a callee. The body holds only calleeId, while roomId goes
 * into the live_room outer message as hash key and common data. getResponseName names
 * ChatCancelRsp.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class ChatCancelReqTask extends ResultLongLinkTask {
    public long roomId;
    public long calleeId;

    public ChatCancelReqTask(long roomId, long calleeId) {
        this.roomId = roomId;
        this.calleeId = calleeId;
    }

    private SecretRoom.ChatCancelReq buildRequest() {
        // Unlike the apply and close tasks, no caller id is set here; the current uid appears only
        // in the common data built in buildPbMessage.
        SecretRoom.ChatCancelReq.Builder builder = SecretRoom.ChatCancelReq.newBuilder();
        builder.setCalleeId(calleeId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.ChatCancelReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.ChatCancelRsp.getDescriptor().getFullName();
    }

}
