/*
 * Decodes a Comm.PBMessage payload as SecretRoom.SetLeaveState and hands the whole parsed message
 * to an ISetLeaveStateHandler. A payload that fails to decode is dropped after its stack trace is
 * printed.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetLeaveStateHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 设置秘聊房间离开状态
 */
public class SetLeaveStateReceiver extends BaseReceiver<ISetLeaveStateHandler> {
    /**
     * Returns null instead of throwing when the bytes are not a valid SetLeaveState.
     */
    private SecretRoom.SetLeaveState parseSetLeaveState(Comm.PBMessage localPBMessage)
    {
        SecretRoom.SetLeaveState  setLeaveState= null;
        try
        {
            setLeaveState = SecretRoom.SetLeaveState.parseFrom(localPBMessage.getPbData());
        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
        {
            localInvalidProtocolBufferException.printStackTrace();
        }
        return setLeaveState;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler msgHandler) {
        return msgHandler instanceof ISetLeaveStateHandler;
    }

    /**
     * Package-qualified protobuf name of SetLeaveState, obtained through a fresh builder's
     * descriptor.
     */
    @Override
    public String getDescriptorName() {
        return SecretRoom.SetLeaveState.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(ISetLeaveStateHandler handler, Comm.PBMessage localPBMessage) {
        SecretRoom.SetLeaveState setLeaveState=parseSetLeaveState(localPBMessage);
        // Null means decoding failed; the handler is not called.
        if(setLeaveState==null){
            return ;
        }
        handler.onSetLeaveState(setLeaveState);
    }
}
