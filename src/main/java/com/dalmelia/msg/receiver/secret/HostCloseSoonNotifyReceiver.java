/*
 * Decodes a Comm.PBMessage payload as SecretRoom.HostCloseSoonNotify and passes the whole parsed
 * notification to an IHostCloseSoonNotifyHandler. A payload that fails to decode is dropped after
 * its stack trace is printed, and no envelope fields are forwarded.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IHostCloseSoonNotifyHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 主播即将关闭连麦通知
 */
public class HostCloseSoonNotifyReceiver extends BaseReceiver<IHostCloseSoonNotifyHandler> {
    /**
     * Returns null instead of throwing when the bytes are not a valid HostCloseSoonNotify.
     */
    private SecretRoom.HostCloseSoonNotify parseHostCloseSoonNotify(Comm.PBMessage localPBMessage)
    {
        SecretRoom.HostCloseSoonNotify  hostCloseSoonNotify= null;
        try
        {
            hostCloseSoonNotify = SecretRoom.HostCloseSoonNotify.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return hostCloseSoonNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof IHostCloseSoonNotifyHandler;
    }

    /**
     * Package-qualified protobuf name of HostCloseSoonNotify, obtained through a fresh builder's
     * descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.HostCloseSoonNotify.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IHostCloseSoonNotifyHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.HostCloseSoonNotify hostCloseSoonNotify=parseHostCloseSoonNotify(localPBMessage);
        // Null means decoding failed, so the handler is skipped for this message.
        if(hostCloseSoonNotify==null){
            return ;
        }
        handler.onHostCloseSoonNotify(hostCloseSoonNotify);
    }

    /**
     * Returns false on every call.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
