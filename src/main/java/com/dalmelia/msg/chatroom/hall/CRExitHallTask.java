/*
 * Tells the multi_anchor_hall service that userId is leaving the hall, the counterpart of
 * CREnterHallTask. It uses the same fixed hall, room 1, as hash key "1" and as 1L in the common
 * data. It sends an empty Comm.ExitRoomReq and reports the shared exit reply name.
 */
package com.dalmelia.msg.chatroom.hall;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * Task通知服务器 退出多主播大厅
 */
public class CRExitHallTask extends ResultLongLinkTask {
    public long userId;

    public CRExitHallTask(long userId) {
        super();
        this.userId = userId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getExitRoomRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.multi_anchor_hall.name())
                .setHashKey(String.valueOf(1))
                .setPbCommData(CRMessageHelper.createCommData(userId, 1L, ServiceOuterClass.Service.multi_anchor_hall)).
                setPbName(Comm.ExitRoomReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * Only the message type differs from the enter task; the payload bytes are an empty request.
     */
    private Comm.ExitRoomReq buildRequest() {
        return Comm.ExitRoomReq.newBuilder().build();
    }
}
