/*
 * Decodes PK status change notifications through CRMessageHelper and delivers them to
 * IPKHandler.onPKStatusChangeNotify. A null parse result ends dispatch early. Like the other PK
 * receivers, it matches handlers by the IPKHandler type and overrides isHandlingEnabled to return
 * false.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKStatusChangeNotifyReceiver extends BaseReceiver<IPKHandler> {
	
    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        // The name comes from the generated descriptor of PKStatusChangeNotify.
        return PkRoom.PKStatusChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
        PkRoom.PKStatusChangeNotify notify = CRMessageHelper.parsePKStatusChangeNotify(origin);
        if (notify == null) {
            return;
        }
        handler.onPKStatusChangeNotify(notify);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
