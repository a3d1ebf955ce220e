/*
 * Decodes a SetOneMore message from an incoming PBMessage payload and passes it to an
 * ISetOneMoreHandler, as a BaseReceiver typed to that handler. acceptsHandler picks the handlers
 * this receiver serves, and dispatchToHandler parses and then calls onSetOneMore.
 */
package com.dalmelia.msg.receiver.secret;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.ISetOneMoreHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import valnorex.SecretRoom;

import sollelio.Comm;

/**
 * 设置续时时间
 */

public class SetOneMoreReceiver extends BaseReceiver<ISetOneMoreHandler> {

    /**
     * Returns null instead of throwing when the bytes are not a valid SetOneMore, and prints the
     * stack trace.
     */
    private SecretRoom.SetOneMore parseSetOneMore(Comm.PBMessage pbMessage) {
        SecretRoom.SetOneMore result = null;
        try {
            result = SecretRoom.SetOneMore.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ISetOneMoreHandler;
    }

    @Override
    public String getDescriptorName() {
        // A new builder is created only to reach the descriptor, whose full name is the
        // package-qualified protobuf type name.
        return SecretRoom.SetOneMore.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(ISetOneMoreHandler messageHandler, Comm.PBMessage pbMessage) {
        SecretRoom.SetOneMore value = parseSetOneMore(pbMessage);
        // A payload that failed to parse is dropped here, so the handler is never called with
        // null.
        if (value == null) {
            return;
        }
        messageHandler.onSetOneMore(value);
    }
}
