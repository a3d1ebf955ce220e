/*
 * Turns a raw Comm.PBMessage that carries a service notification into a parsed ServiceNotify. It
 * hands that result, together with the original message, to an IServiceNotifyHandler. The base
 * receiver is typed to that handler, acceptsHandler filters handlers by the same type, and every
 * message of this kind is reported as broadcast.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IServiceNotifyHandler;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;

public class ServiceNotifyReceiver
        extends BaseReceiver<IServiceNotifyHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IServiceNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getServiceNotifyName();
    }

    @Override
    public void dispatchToHandler(
            IServiceNotifyHandler handler, Comm.PBMessage origin) {
        // Parsing goes through the shared CRMessageHelper; a null result means the handler is not
        // called.
        ServiceNotifyOuterClass.ServiceNotify notify = CRMessageHelper.parseServiceNotify(origin);
        if (notify == null) {
            return;
        }
        // The raw origin goes along with the parsed body, so the handler can still read data
        // outside that body, such as the common data block.
        handler.onReceiveLiveRoomNotify(notify, origin);
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage msg) {
        // True for every message, whatever its contents.
        return true;
    }
}
