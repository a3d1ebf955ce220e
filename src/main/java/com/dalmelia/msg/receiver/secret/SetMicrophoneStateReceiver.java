/*
 * Decodes a Comm.PBMessage payload as SecretRoom.SetMicrophoneState and passes the whole parsed
 * message to an ISetMicrophoneStateHandler. If the bytes fail to decode, the stack trace is
 * printed and nothing reaches the handler.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetMicrophoneStateHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 设置房间麦状态
 */
public class SetMicrophoneStateReceiver extends BaseReceiver<ISetMicrophoneStateHandler> {
    /**
     * Turns an InvalidProtocolBufferException into a null result, so the caller must test for null
     * before using the message.
     */
    private SecretRoom.SetMicrophoneState parseSetMicrophoneState(Comm.PBMessage localPBMessage)
    {
        SecretRoom.SetMicrophoneState  setMicrophoneState= null;
        try
        {
            setMicrophoneState = SecretRoom.SetMicrophoneState.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return setMicrophoneState;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof ISetMicrophoneStateHandler;
    }

    /**
     * Package-qualified protobuf name of SetMicrophoneState, read from a fresh builder's
     * descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.SetMicrophoneState.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(ISetMicrophoneStateHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.SetMicrophoneState setMicrophoneState=parseSetMicrophoneState(localPBMessage);
        if(setMicrophoneState==null){
            return ;
        }
        // Only the decoded message is passed; no envelope fields are forwarded.
        handler.onSetMicrophoneState(setMicrophoneState);
    }
}
