/*
 * Decodes passive PK notifications with a public static parser of its own and forwards non-null
 * results to IPKHandler.onPassivePkNotify. The parser reports malformed payloads as null, and
 * dispatch uses that to skip the handler. isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PassivePkNotifyReceiver extends BaseReceiver<IPKHandler> {

    /**
     * Parses the payload bytes with the generated parseFrom; an InvalidProtocolBufferException is
     * caught, its stack trace printed, and null returned. An empty payload still yields a message
     * with all fields unset, so callers only need to handle null.
     */
    public static PkRoom.PassivePkNotify parsePassivePkNotify(Comm.PBMessage origin) {
        PkRoom.PassivePkNotify data = null;
        try {
            data = PkRoom.PassivePkNotify.parseFrom(origin.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        return PkRoom.PassivePkNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
        PkRoom.PassivePkNotify data = parsePassivePkNotify(origin);
        if (data == null) {
            return;
        }
        handler.onPassivePkNotify(data);
    }

    @Override
    public boolean isHandlingEnabled() {
        // Returns false for every instance.
        return false;
    }
}
