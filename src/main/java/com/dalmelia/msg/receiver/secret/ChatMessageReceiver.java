/*
 * Decodes a Comm.PBMessage payload as Gate.ChatMessage, a type from the gate package rather than
 * SecretRoom. It gives the message and the envelope's source id to an IChatMessageHandler.
 * Decoding failures are printed, and the message is then dropped.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatMessageHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_gate.Gate;

import sollelio.Comm;

/**
 * 聊天消息
 */
public class ChatMessageReceiver extends BaseReceiver<IChatMessageHandler> {
    /**
     * Turns an InvalidProtocolBufferException into a null result.
     */
    private Gate.ChatMessage parseChatMessage(Comm.PBMessage localPBMessage)
    {
        Gate.ChatMessage  chatMessage= null;
        try
        {
            chatMessage = Gate.ChatMessage.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatMessage;
    }


    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatMessageHandler;
    }

    /**
     * Full protobuf name of Gate.ChatMessage, read from the static descriptor.
     */
    @Override
    public String getDescriptorName() {
        return Gate.ChatMessage.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatMessageHandler handler, Comm.PBMessage localPBMessage) {
        Gate.ChatMessage chatMessage=parseChatMessage(localPBMessage);
        if(chatMessage==null){
            return ;
        }
        // The source id comes from the envelope's common data, not from the chat message body.
        handler.onReceiveChatMessage(chatMessage, localPBMessage.getPbCommData().getSrcId());
    }
}
