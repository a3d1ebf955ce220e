/*
 * Decodes a Comm.PBMessage payload as SecretRoom.ChatCountChangeNotify and passes only its count
 * to an IChatCountChangeNotifyHandler. If the bytes fail to decode, the stack trace is printed and
 * nothing reaches the handler.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCountChangeNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 连麦人数变化通知
 */
public class ChatCountChangeNotifyReceiver extends BaseReceiver<IChatCountChangeNotifyHandler> {
    /**
     * Prints the stack trace and returns null when decoding fails, so the caller has to check for
     * null before reading fields.
     */
    private SecretRoom.ChatCountChangeNotify parseChatCountChangeNotify(Comm.PBMessage localPBMessage)
    {
        SecretRoom.ChatCountChangeNotify  chatCountChangeNotify= null;
        try
        {
            chatCountChangeNotify = SecretRoom.ChatCountChangeNotify.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return chatCountChangeNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IChatCountChangeNotifyHandler;
    }

    /**
     * Package-qualified protobuf name of ChatCountChangeNotify, obtained through a fresh builder's
     * descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.ChatCountChangeNotify.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IChatCountChangeNotifyHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.ChatCountChangeNotify chatCountChangeNotify=parseChatCountChangeNotify(localPBMessage);
        // Null means decoding failed; the handler is not called.
        if(chatCountChangeNotify==null){
            return ;
        }
        // Only the count field is forwarded, not the parsed message.
        handler.onChatCountChangeNotify(chatCountChangeNotify.getCount());
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
