/*
 * Decodes MultiPKScoreChangeNotify payloads and forwards each one to IPartyPkHandler
 * implementations through onMultiPKScoreChangeNotify. Unlike the info and state receivers for the
 * same handler type, no envelope time is passed along. A malformed payload is caught in the
 * parser, which yields null, and that null reaches the handler unchanged.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IPartyPkHandler;

import valnorex.MultiPk;

import sollelio.Comm;

/**
 * 派对PK积分变化
 */
public class MultiPKScoreChangeNotifyReceiver extends BaseReceiver<IPartyPkHandler> {

    @Override
    public String getDescriptorName() {
        return MultiPk.MultiPKScoreChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPartyPkHandler iPartyPkHandler, Comm.PBMessage pbMessage) {
        MultiPk.MultiPKScoreChangeNotify msg = parseMultiPKScoreChangeNotify(pbMessage);
        // Called for every dispatch, including when parsing failed.
        iPartyPkHandler.onMultiPKScoreChangeNotify(msg);
    }

    public static MultiPk.MultiPKScoreChangeNotify parseMultiPKScoreChangeNotify(Comm.PBMessage pbMessage) {
        MultiPk.MultiPKScoreChangeNotify msg = null;
        try {
            msg = MultiPk.MultiPKScoreChangeNotify.parseFrom(pbMessage.getPbData());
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
