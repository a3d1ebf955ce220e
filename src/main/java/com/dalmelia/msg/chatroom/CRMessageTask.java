/*
 * Builds the envelope for a chat-room message carried as a YXCommMsg, routed to the live_room
 * service with the room id as hash key. The constructor turns the int type into the enum once.
 * buildPbMessage then serialises the type and body and fills the common data from sender, room and
 * sequence. For user, @, barrage and action-tip messages it also files the finished builder with
 * CRResendTask, so a timeout can resend it by sn.
 */
package com.dalmelia.msg.chatroom;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yz.live.basicres.utils.YzLogUtils;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import sollelio.YxMsgType;

/**
 * 发送消息发送类
 */
public class CRMessageTask extends ResultLongLinkTask {
    public String messageBody;
    public YxMsgType.MessageType messageType;
    public long senderId;
    public long roomId;
    /**
     * Stays 0 when the four-argument constructor is used, and is passed as 0 to
     * CRMessageHelper.createCommData.
     */
    public long sequence;

    public CRMessageTask(int messageType, String messageBody, long senderId, long roomId) {
        this.messageBody = messageBody;
        this.messageType = toMessageType(messageType);
        this.senderId = senderId;
        this.roomId = roomId;
    }

    public CRMessageTask(int messageType, String messageBody, long senderId, long roomId, long sequence) {
        this.messageBody = messageBody;
        this.messageType = toMessageType(messageType);
        this.senderId = senderId;
        this.roomId = roomId;
        this.sequence = sequence;
    }

    /**
     * 0 is mapped to the enum constant numbered 0 before any lookup; otherwise the first enum constant whose
     * number equals messageType is returned.
     */
    private YxMsgType.MessageType toMessageType(int messageType) {
        if (messageType == 0){
            return YxMsgType.MessageType.forNumber(0);
        }
        // UNRECOGNIZED is skipped because protobuf throws when asked for its number; an int that
        // matches no constant falls through to UNRECOGNIZED below.
        for (YxMsgType.MessageType messageType1 : YxMsgType.MessageType.values()){
            if (messageType1 != YxMsgType.MessageType.UNRECOGNIZED && messageType == messageType1.getNumber()){
                return messageType1;
            }
        }
        return YxMsgType.MessageType.UNRECOGNIZED;
    }

    private YxMsg.YXCommMsg buildCommMsg(YxMsgType.MessageType messageType, String content){
        return YxMsg.YXCommMsg.newBuilder()
                .setMessageType(messageType)
                .setMessageBody(content)
                .build();
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder builder) {
        try {
            // The message is encoded and parsed back only to log its body; a parse failure just
            // prints the stack trace and the send goes on.
            YxMsg.YXCommMsg commMsg = YxMsg.YXCommMsg.parseFrom(buildCommMsg(messageType, messageBody).toByteString());
            YzLogUtils.log("yim--> "+commMsg.getMessageBody());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        Comm.PBMessage.Builder builder1 = builder
                .setService(ServiceOuterClass.Service.live_room.name())
                .setHashKey(String.valueOf(roomId))
                .setPbCommData(CRMessageHelper.createCommData(senderId, roomId, sequence))
                .setPbName(YxMsg.YXCommMsg.getDescriptor().getFullName())
                .setPbData(buildCommMsg(messageType, messageBody).toByteString());
        // Only these four types are queued for resend, keyed by the sn that createCommData put
        // into the common data; other types are sent once.
        switch (messageType) {
            case MessageTypeUser:
            case MessageTypeAt:
            case MessageTypeRoomBarrage:
            case MessageTypeUserActionTip:
                CRResendTask.addPending(builder1.getPbCommData().getMsgSn(), builder1);
                break;
        }
        return builder1;
    }
}
