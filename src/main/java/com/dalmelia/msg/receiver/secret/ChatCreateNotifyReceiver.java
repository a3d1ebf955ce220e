/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatCreateNotify and hands the whole parsed
 * notification to an IChatCreateNotifyHandler. A payload that fails to decode is dropped after its
 * stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCreateNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 创建连麦聊天房间
 */
public class ChatCreateNotifyReceiver extends BaseReceiver<IChatCreateNotifyHandler> {
    /**
     * Returns null rather than throwing when the bytes are not a valid ChatCreateNotify.
     */
    private SecretRoom.ChatCreateNotify parseChatCreateNotify(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatCreateNotify  chatCreateNotify= null;
        try
        {
            chatCreateNotify = SecretRoom.ChatCreateNotify.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatCreateNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatCreateNotifyHandler;
    }

    /**
     * Reads the descriptor through the static getDescriptor method instead of a builder; both give
     * the same full type name.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatCreateNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatCreateNotifyHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatCreateNotify chatCreateNotify=parseChatCreateNotify(localPBMessage);
        if(chatCreateNotify==null){
            return ;
        }
        // No envelope fields are passed along with the notification.
        handler.onChatCreateNotify(chatCreateNotify);
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
