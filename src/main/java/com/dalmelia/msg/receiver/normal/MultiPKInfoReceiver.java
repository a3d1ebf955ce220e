/*
 * Parses MultiPKInfo payloads and hands them to party PK handlers with the time taken from the
 * envelope's common data. parseMultiPKInfo is public and static. On malformed bytes it prints the
 * stack trace and returns null, and dispatchToHandler forwards that null unchanged.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IPartyPkHandler;

import valnorex.MultiPk;

import sollelio.Comm;

public class MultiPKInfoReceiver extends BaseReceiver<IPartyPkHandler> {

    @Override
    public String getDescriptorName() {
        return MultiPk.MultiPKInfo.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPartyPkHandler iPartyPkHandler, Comm.PBMessage pbMessage) {
        MultiPk.MultiPKInfo msg = parseMultiPKInfo(pbMessage);
        // The time comes from pbCommData of the envelope, the same source
        // MultiPKStateChangeNotifyReceiver uses, not from the PK payload.
        iPartyPkHandler.onMultiPKInfo(msg, pbMessage.getPbCommData().getTime());
    }

    public static MultiPk.MultiPKInfo parseMultiPKInfo(Comm.PBMessage pbMessage) {
        MultiPk.MultiPKInfo mMultiPKInfo = null;
        try {
            mMultiPKInfo = MultiPk.MultiPKInfo.parseFrom(pbMessage.getPbData());

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return mMultiPKInfo;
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
