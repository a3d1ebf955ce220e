/*
 * Sends an empty PKEscapeReq for a pair of users to the pk_room service over the long link, using
 * the same envelope as the other user-pair PK tasks.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKOverTask extends ResultLongLinkTask {

    public long fromUid;
    public long toUid;

    public CRPKOverTask(long fromUid, long toUid) {
        this.fromUid = fromUid;
        this.toUid = toUid;
    }

    /**
     * The request body is empty, so the two ids reach the service only through the hash key and
     * the common data.
     */
    private PkRoom.PKEscapeReq buildRequest() {
        PkRoom.PKEscapeReq.Builder builder = PkRoom.PKEscapeReq.newBuilder();
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // Routing matches the invite and answer tasks: combineIds of fromUid and toUid is the hash
        // key, and no explicit service is passed to createCommData.
        return pbBuilder
                .setService(  ServiceOuterClass.Service.pk_room.name())
                .setHashKey(combineIds(fromUid, toUid) + "")
                .setPbCommData(CRMessageHelper.createCommData(fromUid, toUid))
                .setPbName(PkRoom.PKEscapeReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
