/*
 * Forwards BillboardChangeNotify messages, matched by descriptor full name, to
 * IBillboardChangeNotifyHandler implementations. A null parse result is dropped; unlike several
 * sibling receivers, no sender id is passed and the local user's own messages are not filtered.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IBillboardChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class BillboardChangeNotifyReceiver extends BaseReceiver<IBillboardChangeNotifyHandler> {
    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IBillboardChangeNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.BillboardChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IBillboardChangeNotifyHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.BillboardChangeNotify billboardChangeNotify = CRMessageHelper.parseBillboardChangeNotify(pbMessage);
        if (billboardChangeNotify == null)
            return;
        handler.onReceiveBillboardChangeNotify(billboardChangeNotify);
    }
}
