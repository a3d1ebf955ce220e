/*
 * Sets a boolean option for a caller–callee chat in a room by sending a SetOneMore message through
 * the live_room service over the long link. The fields are read when buildPbMessage runs, not when
 * the task is built, and the outer message is keyed by the room id. getResponseName returns the
 * full name of SetOneMore.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class SetOneMoreReqTask extends ResultLongLinkTask {
    public long roomId;
    public long calleeId;
    public long callerId;
    public boolean enabled;

    public SetOneMoreReqTask(long roomId, long calleeId, long callerId, boolean enabled) {
        this.roomId = roomId;
        this.calleeId = calleeId;
        this.callerId = callerId;
        this.enabled = enabled;
    }

    private SecretRoom.SetOneMore buildRequest() {
        SecretRoom.SetOneMore.Builder builder = SecretRoom.SetOneMore.newBuilder();
        // enabled goes into the state field alongside both participant ids; the room id appears
        // only in the outer message.
        builder
                .setState(enabled)
                .setCalleeId(calleeId).setCallerId(callerId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.SetOneMore.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.SetOneMore.getDescriptor().getFullName();
    }

}
