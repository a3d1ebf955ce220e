/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatCloseNotify and unpacks it into three values,
 * the caller id, callee id and close type, for an IChatCloseNotifyHandler. A payload that fails to
 * decode is dropped after its stack trace is printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCloseNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 秘聊：关闭连麦
 */
public class ChatCloseNotifyReceiver extends BaseReceiver<IChatCloseNotifyHandler> {
    /**
     * Returns null instead of throwing when the bytes are not a valid ChatCloseNotify.
     */
    private SecretRoom.ChatCloseNotify parseChatCloseNotify(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatCloseNotify  chatCloseNotify= null;
        try
        {
            chatCloseNotify = SecretRoom.ChatCloseNotify.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatCloseNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatCloseNotifyHandler;
    }

    /**
     * Package-qualified protobuf name of ChatCloseNotify, read from a fresh builder's descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatCloseNotify.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatCloseNotifyHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatCloseNotify chatCloseNotify=parseChatCloseNotify(localPBMessage);
        if(chatCloseNotify==null){
            return ;
        }
        // The parsed message is not passed on; the handler receives these three fields in caller,
        // callee, close-type order.
        handler.onChatCloseNotify(chatCloseNotify.getCallerId(), chatCloseNotify.getCalleeId(), chatCloseNotify.getCloseType());
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
