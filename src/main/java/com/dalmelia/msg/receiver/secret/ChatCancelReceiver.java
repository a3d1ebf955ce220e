/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatCancelReq and forwards it to an
 * IChatCancelReqHandler along with the source id from the envelope's common data. If the payload
 * cannot be decoded, its stack trace is printed and the handler is not called.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCancelReqHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊：取消连麦
 */
public class ChatCancelReceiver extends BaseReceiver<IChatCancelReqHandler> {
    /**
     * Catches only InvalidProtocolBufferException and reports it by returning null.
     */
    private SecretRoom.ChatCancelReq parseChatCancelReq(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatCancelReq  chatCancelReq= null;
        try
        {
            chatCancelReq = SecretRoom.ChatCancelReq.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatCancelReq;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatCancelReqHandler;
    }

    /**
     * Package-qualified protobuf name of ChatCancelReq, read from a fresh builder's descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatCancelReq.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatCancelReqHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatCancelReq chatCancelReq=parseChatCancelReq(localPBMessage);
        if(chatCancelReq==null){
            return ;
        }
        // The handler gets both the decoded request and the envelope's source id.
        handler.onChatCancel(chatCancelReq, localPBMessage.getPbCommData().getSrcId());
    }
}
