/*
 * Sends the local user's answer to a caller's chat request in a room over the long link. The
 * constructor stores the ids and the answer. buildPbMessage wraps the serialized ChatAnswerReq in
 * a live_room PBMessage keyed by room id. getResponseName gives the full protobuf name of
 * ChatAnswerRsp.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class ChatAnswerReqTask extends ResultLongLinkTask {
    public long roomId;
    public long callerId;
    public SecretRoom.CHAT_ANSWER answer;

    public ChatAnswerReqTask(long roomId, long callerId, SecretRoom.CHAT_ANSWER answer) {
        this.roomId = roomId;
        this.callerId = callerId;
        this.answer = answer;
    }

    private SecretRoom.ChatAnswerReq buildRequest() {
        SecretRoom.ChatAnswerReq.Builder builder = SecretRoom.ChatAnswerReq.newBuilder();
        // Only callerId and answer go in the body, while roomId travels in the outer message. A
        // null answer makes the protobuf setter throw NullPointerException.
        builder.setCallerId(callerId).setAnswer(answer);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.ChatAnswerReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.ChatAnswerRsp.getDescriptor().getFullName();
    }

}
