/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatAnswerReq and hands the parsed request to an
 * IChatAnswerReqHandler together with the source id from the envelope's common data. A payload
 * that fails to decode is dropped after its stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatAnswerReqHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊：应答
 */
public class ChatAnswerReceiver extends BaseReceiver<IChatAnswerReqHandler> {
    /**
     * Turns an InvalidProtocolBufferException into a null result instead of passing it on.
     */
    private SecretRoom.ChatAnswerReq parseChatAnswerReq(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatAnswerReq  chatAnswerReq= null;
        try
        {
            chatAnswerReq = SecretRoom.ChatAnswerReq.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatAnswerReq;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatAnswerReqHandler;
    }

    /**
     * Returns ChatAnswerReq's package-qualified protobuf name, read from the descriptor of a fresh
     * builder.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatAnswerReq.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatAnswerReqHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatAnswerReq chatAnswerReq=parseChatAnswerReq(localPBMessage);
        if(chatAnswerReq==null){
            return ;
        }
        // The source id is read from getPbCommData of the envelope, not from the decoded request
        // body.
        handler.onChatAnswer(chatAnswerReq, localPBMessage.getPbCommData().getSrcId());
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
