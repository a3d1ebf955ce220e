/*
 * Forwards HandDrawnGiftNotify messages, matched by descriptor full name, to
 * IHandDrawnGiftNotifyHandler implementations, and marks each message as consumed once a handler
 * list was found.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IHandDrawnGiftNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class HandDrawnGiftNotifyReceiver extends BaseReceiver<IHandDrawnGiftNotifyHandler> {
    /**
     * Returns null for bytes that do not parse, after printing the exception.
     */
    private LiveRoom.HandDrawnGiftNotify parseHandDrawnGiftNotify(Comm.PBMessage pbMessage){
        LiveRoom.HandDrawnGiftNotify handDrawnGiftNotify = null;
        try {
            handDrawnGiftNotify = LiveRoom.HandDrawnGiftNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return handDrawnGiftNotify;
    }
    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IHandDrawnGiftNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.HandDrawnGiftNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IHandDrawnGiftNotifyHandler handler, Comm.PBMessage pbMessage) {

        // The parse result is passed on as is, so the handler receives null when the payload does
        // not parse.
        handler.onReceiveHandDrawnGiftNotify(parseHandDrawnGiftNotify(pbMessage));
    }

    @Override
    public boolean isConsumedAfterDispatch() {
        // Returning true makes BaseReceiver.dispatch report the message as consumed whenever at
        // least one handler was collected for it.
        return true;
    }
}
