/*
 * Builds the envelope for a plain chat-room text as a RoomNormal, optionally naming one target
 * user taken from a UserModel. Every build also queues the builder with CRResendTask under its sn
 * so it can be resent.
 */
package com.dalmelia.msg.chatroom;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class CRNormalMessageTask extends ResultLongLinkTask<LiveRoom.RoomNormal> {
    public String message;
    public long targetUserId;
    public String targetUserName;
    public long senderId;
    public long roomId;
    public long sequence;

    public CRNormalMessageTask(String message, UserModel userModel, long senderId, long roomId, long sequence) {
        this.message = message;
        this.senderId = senderId;
        this.roomId = roomId;
        this.sequence = sequence;
        // Without a user model the target fields stay 0 and null, and buildRoomNormal adds no
        // target.
        if (userModel == null)
            return;
        // Strips @ and backspace characters, trims, then drops the last character when more than
        // one is left: "@Bob:" becomes "Bob:" and then "Bob".
        targetUserName = userModel.getUserName().replace("@", "").replace("\b", "").trim();
        if (targetUserName.length() > 1) {
            targetUserName = targetUserName.substring(0, targetUserName.length() - 1);
        }
        targetUserId = FormatUtils.parseLongOrZero(userModel.getUserId());
    }

    private LiveRoom.RoomNormal buildRoomNormal(String msg) {
        LiveRoom.RoomNormal.Builder builder = LiveRoom.RoomNormal.newBuilder().setMsg(msg);
        // A target id of 0 or less, including the default when no user was given, is left out.
        if (targetUserId > 0) {
            builder.addTargetUserId(targetUserId);
        }
        if (targetUserName != null) {
            builder.addTargetUserName(targetUserName);
        }
        return builder.build();
    }

    @Override
    public LiveRoom.RoomNormal buildPayload() {
        // Builds afresh on each call, unlike the parent's getPayload, which caches.
        return buildRoomNormal(message);
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        Comm.PBMessage.Builder builder1 = builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(senderId, roomId, sequence))
                .setPbName(LiveRoom.RoomNormal.getDescriptor().getFullName())
                .setPbData(buildPayload().toByteString());
        CRResendTask.addPending(builder1.getPbCommData().getMsgSn(), builder1);
        return builder1;
    }
}
