/*
 * Sends an answer to a PK request as a pk_room message over the long link. The inherited
 * buildPbMessage hook wraps the serialized PKAnswerReq with its full protobuf name, so the
 * receiver knows how to parse the bytes.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKAnswerTask extends ResultLongLinkTask {

    public long fromUid;
    public long toUid;

    public PkRoom.ANSWER answer;

    public CRPKAnswerTask(long fromUid, long toUid, PkRoom.ANSWER answer) {
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.answer = answer;
    }

    private PkRoom.PKAnswerReq buildRequest() {
        PkRoom.PKAnswerReq.Builder builder = PkRoom.PKAnswerReq.newBuilder();
        builder.setAnswer(answer);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // The user pair sets the hash key through combineIds and also fills the common data, so
        // the request body itself holds only the answer.
        return pbBuilder
                .setService(  ServiceOuterClass.Service.pk_room.name())
                .setHashKey(combineIds(fromUid, toUid) + "")
                .setPbCommData(CRMessageHelper.createCommData(fromUid, toUid))
                .setPbName(PkRoom.PKAnswerReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
