/*
 * Sends a DeclineReq with the call id, the caller id and a reason to the call service. The
 * logged-in user is always the sender in the common data, and the receiver is the other party.
 */
package com.dalmelia.msg.chatroom.video;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import pb_msg_call.Call;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class DeclineReqTask extends ResultLongLinkTask {

    public final long callerId;
    public final long calleeId;
    public final long callId;
    /**
     * reason is sent only as a string in the exp map, not as a typed field; for example, reason 2
     * becomes the exp entry reason = "2".
     */
    public final int reason;

    public DeclineReqTask(long callerId, long calleeId, long callId, int reason) {
        this.callerId = callerId;
        this.calleeId = calleeId;
        this.callId = callId;
        this.reason = reason;
    }

    private Call.DeclineReq buildRequest() {
        Call.DeclineReq.Builder builder = Call.DeclineReq.newBuilder();
        builder.setCallId(callId);
        builder.setCallerId(callerId);
        builder.putExp("reason", reason + "");
        return builder.build();
    }
    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // The hash key is callerId, which matches the key CallReqTask uses for the caller's own
        // uid. The receiver is whichever party is not the current user: with current uid 5 and
        // callerId 5 it goes to calleeId, and otherwise it goes to callerId.
        return pbBuilder
                .setService(ServiceOuterClass.Service.call.name())
                .setHashKey(callerId + "")
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(),
                        YzUserManager.getUid() == callerId ? calleeId : callerId, ServiceOuterClass.Service.call))
                .setPbName(Call.DeclineReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
