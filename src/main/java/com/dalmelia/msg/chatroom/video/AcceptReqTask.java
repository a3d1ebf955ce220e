/*
 * Sends an AcceptReq with a call id to the call service. In the common data, the logged-in user
 * from YzUserManager is the sender and peerId is the receiver.
 */
package com.dalmelia.msg.chatroom.video;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import pb_msg_call.Call;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class AcceptReqTask extends ResultLongLinkTask {

    /**
     * peerId is the other party and also serves as the hash key, unlike CallReqTask, which keys on
     * the current user's id.
     */
    public final long peerId;
    public final long callId;

    public AcceptReqTask(long peerId, long callId) {
        this.peerId = peerId;
        this.callId = callId;
    }

    private Call.AcceptReq buildRequest() {
        Call.AcceptReq.Builder builder = Call.AcceptReq.newBuilder();
        builder.setCallId(callId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // YzUserManager.getUid is read when the message is built, not when the task is created, so
        // the sender is whoever is logged in at build time.
        return pbBuilder
                .setService(ServiceOuterClass.Service.call.name())
                .setHashKey(peerId + "")
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), peerId, ServiceOuterClass.Service.call))
                .setPbName(Call.AcceptReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

}
