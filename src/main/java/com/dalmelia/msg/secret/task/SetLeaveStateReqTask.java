/*
 * Reports a leave state for a caller–callee chat in a room by sending a SetLeaveState message
 * through the live_room service over the long link. The outer message is keyed by the room id and
 * carries common data built from the current uid and that room. getResponseName gives the full
 * name of SetLeaveState itself.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class SetLeaveStateReqTask extends ResultLongLinkTask {

    public long roomId;
    public long calleeId;
    public long callerId;
    public int state;

    public SetLeaveStateReqTask(long roomId, long calleeId, long callerId, int state) {
        this.roomId = roomId;
        this.calleeId = calleeId;
        this.callerId = callerId;
        this.state = state;
    }

    private SecretRoom.SetLeaveState buildRequest() {
        SecretRoom.SetLeaveState.Builder builder = SecretRoom.SetLeaveState.newBuilder();
        // state is an int passed through with no check, so its meaning and valid range are left to
        // the receiving side. roomId is not sent in the body.
        builder.setState(state).setCalleeId(calleeId)
                .setCallerId(callerId);
        return builder.build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.SetLeaveState.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.SetLeaveState.getDescriptor().getFullName();
    }
}
