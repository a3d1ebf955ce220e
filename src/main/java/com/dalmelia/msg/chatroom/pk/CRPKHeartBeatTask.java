/*
 * Sends an empty Comm.HeartBeat for a pair of users to the pk_room service over the long link. It
 * logs each time the message is built and is keyed by combineIds, like the invite and answer
 * tasks.
 */
package com.dalmelia.msg.chatroom.pk;

import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRPKHeartBeatTask extends ResultLongLinkTask {

    public long fromUid;
    public long toUid;

    public CRPKHeartBeatTask(long fromUid, long toUid) {
        this.fromUid = fromUid;
        this.toUid = toUid;
    }


    /**
     * HeartBeat has no fields set, so its full protobuf name and the envelope fields are all that
     * the message conveys.
     */
    private Comm.HeartBeat buildRequest() {
        Comm.HeartBeat.Builder builder = Comm.HeartBeat.newBuilder();
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbBuilder) {
        // Runs on every call to buildPbMessage, so each build leaves one line tagged devtag that
        // names both user ids.
        Lg.error("devtag", "yim-->发送PK心跳消息" + fromUid + " to " + toUid);
        // Unlike the answer, invite, invite-stop, over, enqueue and dequeue tasks, this one passes
        // the pk_room service to createCommData explicitly.
        return pbBuilder
                .setService(  ServiceOuterClass.Service.pk_room.name())
                .setHashKey(combineIds(fromUid, toUid) + "")
                .setPbCommData(CRMessageHelper.createCommData(fromUid, toUid, ServiceOuterClass.Service.pk_room))
                .setPbName(Comm.HeartBeat.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }
}
