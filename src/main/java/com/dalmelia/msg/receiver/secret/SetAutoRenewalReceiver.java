/*
 * Decodes a Comm.PBMessage payload as SecretRoom.SetAutoRenewal and passes the whole parsed
 * message to an ISetAutoRenewalHandler. If the bytes cannot be decoded, the stack trace is printed
 * and the handler is not called.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetAutoRenewalHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 设置秘聊房间是否自动续期
 */

public class SetAutoRenewalReceiver extends BaseReceiver<ISetAutoRenewalHandler> {

    /**
     * Prints the stack trace and returns null on malformed bytes rather than propagating the
     * exception.
     */
    private SecretRoom.SetAutoRenewal parseSetAutoRenewal(Comm.PBMessage localPBMessage)
    {
        SecretRoom.SetAutoRenewal  setAutoRenewal= null;
        try
        {
            setAutoRenewal = SecretRoom.SetAutoRenewal.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return setAutoRenewal;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof ISetAutoRenewalHandler;
    }

    /**
     * Package-qualified protobuf name of SetAutoRenewal, read from a fresh builder's descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.SetAutoRenewal.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(ISetAutoRenewalHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.SetAutoRenewal setAutoRenewal=parseSetAutoRenewal(localPBMessage);
        if(setAutoRenewal==null){
            return ;
        }
        // No envelope fields such as the source id or time accompany the message.
        handler.onSetAutoRenewal(setAutoRenewal);
    }

}
