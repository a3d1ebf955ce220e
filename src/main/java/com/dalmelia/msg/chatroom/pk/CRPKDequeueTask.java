/*
 * Sends a PKDequeueReq for one room and one PK type to the pk_room service over the long link,
 * built through the inherited buildPbMessage hook.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKDequeueTask extends ResultLongLinkTask {

    public final int pkType;
    public long roomId;

    public CRPKDequeueTask(long roomId, int pkType) {

        this.roomId = roomId;
        this.pkType = pkType;
    }

    private PkRoom.PKDequeueReq buildRequest() {
        PkRoom.PKDequeueReq.Builder builder = PkRoom.PKDequeueReq.newBuilder();
        // The raw int goes in through the enum's value setter, so a number that the protobuf enum
        // does not list is still sent as it is.
        builder.setPkTypeValue(pkType);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // Routing uses the room id alone: it is the hash key and also both the sender and the
        // receiver in the common data.
        return pbBuilder
                .setService(ServiceOuterClass.Service.pk_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(roomId, roomId))
                .setPbName(PkRoom.PKDequeueReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
