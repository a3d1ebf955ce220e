/*
 * Sends an empty PKInviteStopReq for a pair of users to the pk_room service. The inherited
 * buildPbMessage hook supplies the routing and the identities, because the request itself carries
 * nothing.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKInviteStopTask extends ResultLongLinkTask {

    public long fromUid;
    public long toUid;

    public CRPKInviteStopTask(long fromUid, long toUid) {
        this.fromUid = fromUid;
        this.toUid = toUid;
    }

    /**
     * No fields are set, so the user pair in the hash key and the common data is the only data
     * this message carries.
     */
    private PkRoom.PKInviteStopReq buildRequest() {
        PkRoom.PKInviteStopReq.Builder builder = PkRoom.PKInviteStopReq.newBuilder();
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // For the same fromUid and toUid, combineIds gives the same hash key as the invite and
        // answer tasks.
        return pbBuilder
                .setService(ServiceOuterClass.Service.pk_room.name())
                .setHashKey(combineIds(fromUid, toUid) + "")
                .setPbCommData(CRMessageHelper.createCommData(fromUid, toUid))
                .setPbName(PkRoom.PKInviteStopReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
