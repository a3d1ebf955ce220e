/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatApplyReq and passes the whole parsed request
 * to an IChatApplyReqHandler. No envelope fields such as the source id or time are forwarded. A
 * payload that fails to decode is dropped after its stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatApplyReqHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊：开启连麦
 */

public class ChatApplyReceiver extends BaseReceiver<IChatApplyReqHandler> {
    /**
     * Returns null after printing the stack trace when the bytes are not a valid ChatApplyReq.
     */
    private SecretRoom.ChatApplyReq parseChatApplyReq(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatApplyReq  chatApplyReq= null;
        try
        {
            chatApplyReq = SecretRoom.ChatApplyReq.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatApplyReq;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatApplyReqHandler;
    }

    /**
     * Package-qualified protobuf name of ChatApplyReq, taken from a fresh builder's descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatApplyReq.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatApplyReqHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatApplyReq chatApplyReq=parseChatApplyReq(localPBMessage);
        // Null means decoding failed, so the handler is skipped.
        if(chatApplyReq==null){
            return ;
        }
        handler.onChatApply(chatApplyReq);
    }
}
