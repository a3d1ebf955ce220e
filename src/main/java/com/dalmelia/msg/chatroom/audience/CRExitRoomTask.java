/*
 * Tells the live_room service that a viewer is leaving chatRoomId, the counterpart of
 * CREnterRoomTask. buildPbMessage fills the same envelope keyed by the room id and sends an empty
 * Comm.ExitRoomReq. getResponseName selects the exit reply name from LiveRoomPbConstants.
 */
package com.dalmelia.msg.chatroom.audience;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 退出直播间
 */
public class CRExitRoomTask extends ResultLongLinkTask {
    public long userId;
    public long chatRoomId;

    public CRExitRoomTask(long userId, long chatRoomId) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getExitRoomRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        // Service, hash key and common data are built exactly as in the enter task, so for room
        // 1024 both carry the hash key "1024".
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId)).
                setPbName(Comm.ExitRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    private Comm.ExitRoomReq buildRequest() {
        return Comm.ExitRoomReq.newBuilder().build();
    }
}
