/*
 * Sends a PKInviteReq carrying a topic to the pk_room service. buildPbMessage wraps it with a
 * combineIds hash key, common data for both users and the request's full protobuf name.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKInviteTask extends ResultLongLinkTask {

    public long fromUid;
    public long toUid;
    public String topic;

    public CRPKInviteTask(long fromUid, long toUid, String topic) {
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.topic = topic;
    }

    private PkRoom.PKInviteReq buildRequest() {
        PkRoom.PKInviteReq.Builder builder = PkRoom.PKInviteReq.newBuilder();
        // topic is passed straight to the protobuf builder. Generated protobuf setters throw
        // NullPointerException on null, so a null topic fails when buildPbMessage runs, not in the
        // constructor.
        builder.setPkTopic(topic);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        return pbBuilder
                .setService(  ServiceOuterClass.Service.pk_room.name())
                .setHashKey(combineIds(fromUid, toUid) + "")
                .setPbCommData(CRMessageHelper.createCommData(fromUid, toUid))
                .setPbName(PkRoom.PKInviteReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
