/*
 * Decodes PK matched notifications through CRMessageHelper and, when parsing gives a non-null
 * result, calls onPKMatchedNotify on the IPKHandler. The other PK receivers in this package accept
 * the same handler type, each mapping one message type to one callback. isHandlingEnabled is
 * overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKMatchedNotifyReceiver extends BaseReceiver<IPKHandler> {


    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        return PkRoom.PKMatchedNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
        PkRoom.PKMatchedNotify notify = CRMessageHelper.parsePKMatchedNotify(origin);
        if (notify == null) {
            return;
        }
        handler.onPKMatchedNotify(notify);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }

}
