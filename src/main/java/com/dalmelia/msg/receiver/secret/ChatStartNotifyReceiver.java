/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatStartNotify and gives an
 * IChatStartNotifyHandler its info field plus the time from the envelope's common data. If the
 * bytes fail to decode, the stack trace is printed and the handler is not called.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatStartNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊：通知双方开启连麦
 */
public class ChatStartNotifyReceiver extends BaseReceiver<IChatStartNotifyHandler> {
    /**
     * Returns null after printing the stack trace when decoding fails.
     */
    private SecretRoom.ChatStartNotify parseChatStartNotify(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatStartNotify  chatStartNotify= null;
        try
        {
            chatStartNotify = SecretRoom.ChatStartNotify.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatStartNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatStartNotifyHandler;
    }

    /**
     * Package-qualified protobuf name of ChatStartNotify, read from a fresh builder's descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatStartNotify.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatStartNotifyHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatStartNotify chatStartNotify=parseChatStartNotify(localPBMessage);
        if(chatStartNotify==null){
            return ;
        }
        // Only the nested info value is forwarded, not the whole notification; the time is taken
        // from the envelope, not from the message body.
        handler.onChatStartNotify(chatStartNotify.getInfo(), localPBMessage.getPbCommData().getTime());
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
