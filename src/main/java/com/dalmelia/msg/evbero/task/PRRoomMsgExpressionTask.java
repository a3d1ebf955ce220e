/*
 * Sends a RoomMsgExpression body to the live_room service, made of an expression id and an
 * optional string map. The task is typed with its payload class and overrides buildPayload, which
 * buildPbMessage calls to get the serialized body. It names no response type.
 */
package com.dalmelia.msg.evbero.task;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;

import java.util.Map;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class PRRoomMsgExpressionTask extends ResultLongLinkTask<LiveRoom.RoomMsgExpression> {
    public long roomId;
    public final int expressionId;
    /**
     * May be null. Only the reference is stored, so any change made to the map before buildPayload
     * runs is included in what is sent.
     */
    public final Map<String, String> expressions;

    public PRRoomMsgExpressionTask(long roomId, int expressionId, Map<String, String> expressions) {
        this.roomId = roomId;
        this.expressionId = expressionId;
        this.expressions = expressions;
    }


    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        builder.setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId));
        builder.setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), roomId))
                .setPbName(LiveRoom.RoomMsgExpression.getDescriptor().getFullName())
                .setPbData(buildPayload().toByteString());
        return builder;
    }

    @Override
    public LiveRoom.RoomMsgExpression buildPayload() {
        LiveRoom.RoomMsgExpression.Builder builder = LiveRoom.RoomMsgExpression.newBuilder();
        builder.setExpressionId(expressionId);
        // A null map is skipped, which leaves the exp map empty in the body.
        if (expressions != null) {
            builder.putAllExp(expressions);
        }
        return builder.build();
    }

}
