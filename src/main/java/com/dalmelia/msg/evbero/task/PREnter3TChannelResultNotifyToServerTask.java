/*
 * Reports an ErrCode result to the live_room service in an Enter3TChannelResultNotifyToServer
 * body. The task is typed with its payload class and overrides buildPayload, which buildPbMessage
 * calls to get the serialized body. It names no response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceOuterClass;

public class PREnter3TChannelResultNotifyToServerTask extends ResultLongLinkTask<LiveRoom.Enter3TChannelResultNotifyToServer> {
    public long roomId;
    public final int resultCode;

    public PREnter3TChannelResultNotifyToServerTask(long roomId, int resultCode) {
        this.roomId = roomId;
        this.resultCode = resultCode;
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.Enter3TChannelResultNotifyToServer.getDescriptor().getFullName())
                .setPbData(buildPayload().toByteString());
        return builder;
    }

    @Override
    public LiveRoom.Enter3TChannelResultNotifyToServer buildPayload() {
        LiveRoom.Enter3TChannelResultNotifyToServer.Builder builder = LiveRoom.Enter3TChannelResultNotifyToServer.newBuilder();
        // resultCode must be a number defined in ErrCode. forNumber returns null for any other
        // value, and protobuf builder setters throw NullPointerException when given null.
        builder.setResult(ErrorCode.ErrCode.forNumber(resultCode));
        return builder.build();
    }


}
