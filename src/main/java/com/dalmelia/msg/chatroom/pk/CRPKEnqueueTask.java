/*
 * Sends a PKEnqueueReq carrying a room's PK type and rank to the pk_room service over the long
 * link, built through the inherited buildPbMessage hook.
 */
package com.dalmelia.msg.chatroom.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKEnqueueTask extends ResultLongLinkTask {

    /**
     * rank is final, but roomId and pkType stay public and mutable. The request is rebuilt from
     * the current field values each time buildPbMessage runs, so a change made before that call is
     * what gets sent.
     */
    public final long rank;
    public long roomId;
    public int pkType;

    public CRPKEnqueueTask(long roomId, int pkType, long rank) {

        this.roomId = roomId;
        this.pkType = pkType;
        this.rank = rank;
    }

    private PkRoom.PKEnqueueReq buildRequest() {
        PkRoom.PKEnqueueReq.Builder builder = PkRoom.PKEnqueueReq.newBuilder();
        builder.setPkTypeValue(pkType);
        builder.setRank(rank);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // Routing matches the dequeue task: roomId is the hash key and both ends of the common
        // data.
        return pbBuilder
                .setService(ServiceOuterClass.Service.pk_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(roomId, roomId))
                .setPbName(PkRoom.PKEnqueueReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
