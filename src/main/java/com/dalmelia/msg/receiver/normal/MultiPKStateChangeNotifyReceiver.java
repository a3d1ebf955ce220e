/*
 * Decodes MultiPKStateChangeNotify payloads and passes them to party PK handlers with the time
 * from the envelope's common data. The public static parser catches
 * InvalidProtocolBufferException, prints it and returns null. dispatchToHandler does not filter
 * that null, so the handler sees it. isHandlingEnabled is constant false.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IPartyPkHandler;

import valnorex.MultiPk;

import sollelio.Comm;

/**
 * 派对PK状态变化
 */
public class MultiPKStateChangeNotifyReceiver extends BaseReceiver<IPartyPkHandler> {

    @Override
    public String getDescriptorName() {
        return MultiPk.MultiPKStateChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPartyPkHandler iPartyPkHandler, Comm.PBMessage pbMessage) {
        MultiPk.MultiPKStateChangeNotify msg = parseMultiPKStateChangeNotify(pbMessage);
        // Same time source as MultiPKInfoReceiver: pbCommData of the envelope rather than a
        // payload field.
        iPartyPkHandler.onMultiPKStateChangeNotify(msg, pbMessage.getPbCommData().getTime());
    }

    public static MultiPk.MultiPKStateChangeNotify parseMultiPKStateChangeNotify(Comm.PBMessage pbMessage) {
        MultiPk.MultiPKStateChangeNotify msg = null;
        try {
            msg = MultiPk.MultiPKStateChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IPartyPkHandler;
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
