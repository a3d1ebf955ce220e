/*
 * Asks for a chat with a callee in a room by sending a ChatApplyReq over the long link, with
 * ChatApplyRsp named as the response. The body is rebuilt from the public fields each time
 * buildPbMessage runs, so any field changed after construction is the value that gets sent.
 */
package com.dalmelia.msg.secret.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.SecretRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class ChatApplyReqTask extends ResultLongLinkTask {
    public long roomId;
    public long calleeId;
    public long callerId;
    public long inviteTime;

    public ChatApplyReqTask(long roomId, long calleeId, long callerId, long inviteTime) {
        this.roomId = roomId;
        this.calleeId = calleeId;
        this.callerId = callerId;
        this.inviteTime = inviteTime;
    }

    private SecretRoom.ChatApplyReq buildRequest() {
        return SecretRoom.ChatApplyReq.newBuilder()
                .setCalleeId(calleeId)
                .setCallerId(callerId)
                .setInviteTime(inviteTime)
                .build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        // The room id serves as the hash key, as decimal text, and as the room passed into the
        // common data. For example, roomId 1024 gives hash key "1024".
        return builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper
                        .createCommData(YzUserManager.getUid(), roomId))
                .setPbName(SecretRoom.ChatApplyReq.getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    @Override
    public String getResponseName() {
        return SecretRoom.ChatApplyRsp.getDescriptor().getFullName();
    }
}
