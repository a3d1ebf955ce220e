/*
 * Sends a CallReq to the call service for calleeId. buildRequest fixes the call type to VOICE and
 * the SDK to ZEGO, and buildPbMessage wraps the request with the current user as sender and
 * calleeId as receiver.
 */
package com.dalmelia.msg.chatroom.video;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import pb_msg_call.Call;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CallReqTask extends ResultLongLinkTask {

    public final long calleeId ;
    public final int businessType;

    public CallReqTask(long calleeId, int businessType){
        this.calleeId = calleeId;
        this.businessType = businessType;
    }

    private Call.CallReq buildRequest(){
        Call.CallReq.Builder builder = Call.CallReq.newBuilder();
        // businessType is sent twice: as the raw enum value here, and as a string in the exp map
        // below.
        builder.setBusinessTypeValue(businessType);
        builder.setType(Call.CallType.VOICE);
        builder.setSdk(Call.SDK.ZEGO);
        // The channel name is the caller's own uid as text; for example, uid 1001 gives channel
        // "1001".
        builder.setChannel("" + YzUserManager.getUid());
        // The exp map carries string copies of businessType, callerId and calleeId. putExp
        // replaces any earlier value under the same key.
        builder.putExp("businessType", businessType + "");
        builder.putExp("callerId", YzUserManager.getUid() + "");
        builder.putExp("calleeId", calleeId + "");
        return builder.build() ;
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {

        // The message is keyed by the caller's uid, so every call that one user places shares a
        // hash key, whoever the callee is.
        return pbBuilder
                .setService(ServiceOuterClass.Service.call.name())
                .setHashKey(YzUserManager.getUid() + "")
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), calleeId, ServiceOuterClass.Service.call))
                .setPbName(Call.CallReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
