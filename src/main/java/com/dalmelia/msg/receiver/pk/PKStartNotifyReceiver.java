/*
 * Decodes PK start notifications through CRMessageHelper and calls onPKStartNotify on the
 * IPKHandler for each non-null result. It accepts the same handler type as the other PK receivers.
 * isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKStartNotifyReceiver extends BaseReceiver<IPKHandler> {
	
    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        return PkRoom.PKStartNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
    	// A null parse result means the handler is not called for this message.
    	PkRoom.PKStartNotify notify = CRMessageHelper.parsePKStartNotify(origin);
        if (notify == null) {
            return;
        }
        handler.onPKStartNotify(notify);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
