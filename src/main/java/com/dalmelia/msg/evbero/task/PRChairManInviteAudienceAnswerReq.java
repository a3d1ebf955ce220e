/*
 * Sends a ChairManInviteAudienceAnswerReq to the live_room service, agreeing to or refusing an
 * invitation from inviterId. buildRequest sets the inviter from the constructor, sets the invitee
 * to the current user and maps the agree flag to an answer type. buildPbMessage wraps the request
 * in the room's envelope, and getResponseName names the answer response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRChairManInviteAudienceAnswerReq extends ResultLongLinkTask {
    public long roomId;
    public final boolean agree;
    public final long inviterId;

    /**
     * Argument order is agree, roomId, inviterId. Both roomId and inviterId are long, so a call
     * that swaps them still compiles.
     */
    public PRChairManInviteAudienceAnswerReq(boolean agree, long roomId, long inviterId) {
        this.agree = agree;
        this.roomId = roomId;
        this.inviterId = inviterId;
    }


    private LiveRoom.ChairManInviteAudienceAnswerReq buildRequest() {
        LiveRoom.ChairManInviteAudienceAnswerReq.Builder builder = LiveRoom.ChairManInviteAudienceAnswerReq.newBuilder();
        builder.setInviterId(inviterId);
        // The invitee is always the logged-in user, read when the request is built rather than
        // stored in the task.
        builder.setInviteeId(YzUserManager.getUid());
        builder.setAnswerType(agree ? LiveRoom.AnswerType.Agree : LiveRoom.AnswerType.Refuse);

        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.ChairManInviteAudienceAnswerReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.ChairManInviteAudienceAnswerRsp.getDescriptor().getFullName();
    }
}
