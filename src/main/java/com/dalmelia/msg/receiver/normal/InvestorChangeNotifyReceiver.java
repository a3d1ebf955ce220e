/*
 * Decodes an InvestorChangeNotify payload from the protobuf envelope and hands it to
 * investor-change handlers. The base receiver picks the message by getDescriptorName and the
 * handlers by acceptsHandler. It then calls dispatchToHandler, which parses the payload and
 * forwards it only when parsing succeeded.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IInvestorChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class InvestorChangeNotifyReceiver extends BaseReceiver<IInvestorChangeNotifyHandler> {


    @Override
    public String getDescriptorName() {
        return LiveRoom.InvestorChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IInvestorChangeNotifyHandler iInvestorChangeNotifyHandler, Comm.PBMessage pbMessage) {
        LiveRoom.InvestorChangeNotify msg = parseInvestorChangeNotify(pbMessage);
        // A malformed payload makes the parser return null, and this check stops dispatch there.
        // As a result, onInvestorChange is never called with null from here.
        if (msg == null) return;
        iInvestorChangeNotifyHandler.onInvestorChange(msg);
    }

    /**
     * Public and static, so it needs no receiver instance. It prints the stack trace on a parse
     * error rather than throwing, and signals failure only by returning null.
     */
    public static LiveRoom.InvestorChangeNotify parseInvestorChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.InvestorChangeNotify msg = null;
        try {
            msg = LiveRoom.InvestorChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IInvestorChangeNotifyHandler;
    }
}
