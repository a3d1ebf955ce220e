/*
 * Requests the stored message history of chatRoomId from the live_room service. buildPbMessage
 * wraps an empty HistoryYXCommMsgReq in the shared envelope keyed by the room id, and
 * getResponseName names the history reply. The room is conveyed only by the hash key and the
 * common data.
 */
package com.dalmelia.msg.chatroom.audience;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

/**
 * 获取历史消息
 */
public class CRHistoryListTask extends ResultLongLinkTask {
    public long userId;
    public long chatRoomId;

    public CRHistoryListTask(long userId, long chatRoomId) {
        super();
        this.userId = userId;
        this.chatRoomId = chatRoomId;
    }

    @Override
    public String getResponseName() {
        return LiveRoomPbConstants.getHistoryYxCommMsgRspName();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        return pbMessage
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(chatRoomId))
                .setPbCommData(CRMessageHelper.createCommData(userId, chatRoomId))
                .setPbName(LiveRoom.HistoryYXCommMsgReq
                        .getDescriptor().getFullName())
                .setPbData(buildRequest().toByteString());
    }

    /**
     * The request holds no paging or count fields; its bytes are those of the empty message.
     */
    private LiveRoom.HistoryYXCommMsgReq buildRequest() {
        return LiveRoom.HistoryYXCommMsgReq.newBuilder().build();
    }
}
