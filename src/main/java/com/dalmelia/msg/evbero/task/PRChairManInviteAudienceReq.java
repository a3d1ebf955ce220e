/*
 * Sends a ChairManInviteAudienceReq to the live_room service that names the current user as
 * inviter and inviteeId as invitee. Unlike most bodies in these tasks, this one also carries the
 * room id inside the payload, not only in the envelope's hash key and common data. getResponseName
 * names the matching response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRChairManInviteAudienceReq extends ResultLongLinkTask {
    public long roomId;
    public final long inviteeId;

    public PRChairManInviteAudienceReq(long roomId, long inviteeId) {
        this.roomId = roomId;
        this.inviteeId = inviteeId;
    }


    private LiveRoom.ChairManInviteAudienceReq buildRequest() {
        LiveRoom.ChairManInviteAudienceReq.Builder builder = LiveRoom.ChairManInviteAudienceReq.newBuilder();
        // The inviter is read from YzUserManager when the message is built, so it is whoever is
        // logged in at send time.
        builder.setInviterId(YzUserManager.getUid());
        builder.setInviteeId(inviteeId);
        builder.setRoomId(roomId);
        return builder.build();
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.ChairManInviteAudienceReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
        return builder;
    }


    @Override
    public String getResponseName() {
        return LiveRoom.ChairManInviteAudienceRsp.getDescriptor().getFullName();
    }
}
