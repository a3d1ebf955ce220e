/*
 * Decodes fan top-1 status notifications with its own parser rather than the shared helper, and
 * forwards them to an IUpdateTop1ReceiverHandler. The static parser is public, so it can also be
 * used outside dispatch. Dispatch relies on the parser's null result to skip malformed payloads.
 * isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdateTop1ReceiverHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class UpdateTop1Receiver extends BaseReceiver<IUpdateTop1ReceiverHandler> {

    /**
     * Returns null when the payload bytes are not a valid SetRoomFansTop1StatusNotify: the
     * protobuf exception is caught, its stack trace printed, and the initial null returned. An
     * empty payload still parses, giving a message with every field at its default.
     */
    public static LiveRoom.SetRoomFansTop1StatusNotify parseSetRoomFansTop1StatusNotify(Comm.PBMessage orgin) {
        LiveRoom.SetRoomFansTop1StatusNotify data = null;
        try {
            data = LiveRoom.SetRoomFansTop1StatusNotify.parseFrom(orgin.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IUpdateTop1ReceiverHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.SetRoomFansTop1StatusNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IUpdateTop1ReceiverHandler handler, Comm.PBMessage origin) {
        LiveRoom.SetRoomFansTop1StatusNotify updateTop1ReceiverNotify = parseSetRoomFansTop1StatusNotify(origin);
        if (updateTop1ReceiverNotify == null) {
            return;
        }
        handler.onSetRoomFansTop1StatusNotify(updateTop1ReceiverNotify);
    }

    @Override
    public boolean isHandlingEnabled() {
        // False for every instance, overriding the base class.
        return false;
    }
}
