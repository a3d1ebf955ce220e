/*
 * Ends a chat between a caller and a callee in a room by sending a ChatCloseReq in a live_room
 * PBMessage over the long link. buildPbMessage serializes the body from the current fields and
 * keys the message by room id. getResponseName returns the full name of ChatCloseReq itself, which
 * is the response name this task reports.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class ChatCloseReqTask extends ResultLongLinkTask {

    public long roomId;
    public long calleeId;
    public long callerId;

    public ChatCloseReqTask(long roomId, long calleeId, long callerId) {
        this.roomId = roomId;
        this.calleeId = calleeId;
        this.callerId = callerId;
    }

    private SecretRoom.ChatCloseReq buildRequest() {
        SecretRoom.ChatCloseReq.Builder builder = SecretRoom.ChatCloseReq.newBuilder();
        // Both participant ids go in the body; the room id does not.
        builder.setCalleeId(calleeId)
                .setCallerId(callerId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.ChatCloseReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.ChatCloseReq.getDescriptor().getFullName();
    }

}
