/*
 * Decodes PK peer-refused notifications and calls onPKPeerRefusedNotify on the IPKHandler when
 * parsing succeeds. Parsing is delegated to CRMessageHelper, and a null result from it suppresses
 * the callback. isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKPeerRefuseNotifyReceiver extends BaseReceiver<IPKHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        // Full name of PKPeerRefusedNotify, read from its generated descriptor.
        return PkRoom.PKPeerRefusedNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
    	PkRoom.PKPeerRefusedNotify notify = CRMessageHelper.parsePKPeerRefusedNotify(origin);
        if (notify == null) {
            return;
        }
        handler.onPKPeerRefusedNotify(notify);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
