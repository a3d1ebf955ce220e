/*
 * Sends a typed text message into the auction house room through the comm_room service. The
 * constructor turns the caller's int into a MessageType before storing it. buildPbMessage first
 * builds, serializes and parses the message back only to log its body, then builds it again for
 * the payload. Room 4 and the current user from YzUserManager are fixed, so no user or room is
 * passed in.
 */
package com.dalmelia.msg.chatroom.hall;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.YzLogUtils;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.YxMsg;
import sollelio.YxMsgType;

/**
 * Task向拍卖行房间发送消息
 */
public class CRAuctionMessageTask extends ResultLongLinkTask {
    public YxMsgType.MessageType messageType;
    public String messageBody;

    public CRAuctionMessageTask(int messageType, String messageBody) {
        super();
        this.messageBody = messageBody;
        // Converted once here, so buildPbMessage can pass an enum constant straight to the
        // builder.
        this.messageType = parseMessageType(messageType);
    }

    /**
     * Maps a wire number to a MessageType. 0 returns the default constant before the loop runs. Otherwise
     * the first constant with that number is returned.
     */
    private YxMsgType.MessageType parseMessageType(int messageTypeInt) {

        if (messageTypeInt == 0) {
            return YxMsgType.MessageType.forNumber(0);
        }

        for (YxMsgType.MessageType messageType : YxMsgType.MessageType.values()) {
            // UNRECOGNIZED is skipped because it has no real number. For example, 5 returns the
            // constant whose number is 5, and a number that no constant has falls through to
            // UNRECOGNIZED.
            if (messageType != YxMsgType.MessageType.UNRECOGNIZED && messageTypeInt == messageType.getNumber()) {
                return messageType;
            }
        }

        return YxMsgType.MessageType.UNRECOGNIZED;
    }

    @Override
    public Comm.PBMessage.Builder buildPbMessage(Comm.PBMessage.Builder pbMessage) {
        try {
            YxMsg.YXCommMsg yxCommMsg = YxMsg.YXCommMsg.parseFrom(buildMessage(messageType,messageBody).toByteString());
            YzLogUtils.log("yim--> " + yxCommMsg.getMessageBody());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return pbMessage
                .setService(ServiceOuterClass.Service.comm_room.name())
                .setHashKey(String.valueOf(4))
                .setPbCommData(CRMessageHelper.createCommData(YzUserManager.getUid(), 4L,
                        ServiceOuterClass.Service.comm_room)).
                setPbName(YxMsg.YXCommMsg
                        .getDescriptor().getFullName())
                .setPbData(buildMessage(messageType,messageBody).toByteString());
    }

    private YxMsg.YXCommMsg buildMessage(YxMsgType.MessageType messageType, String messageBody) {
        // messageBody must not be null, because protobuf string setters reject null.
        return YxMsg.YXCommMsg.newBuilder().setMessageType(messageType).setMessageBody(messageBody).build();
    }
}
