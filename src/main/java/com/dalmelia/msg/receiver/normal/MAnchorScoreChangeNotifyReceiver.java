/*
 * Routes MAnchorScoreChangeNotify messages to score-change handlers, passing the envelope's source
 * id alongside the payload parsed by CRMessageHelper. Parsing happens inside the IEvbeRoReceiver
 * branch, so no decoding is done for other handlers. isHandlingEnabled is constant false.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.impl.IEvbeRoReceiver;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorScoreChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class MAnchorScoreChangeNotifyReceiver extends BaseReceiver<IAnchorScoreChangeNotifyHandler> {

    @Override
    public String getDescriptorName() {
        return LiveRoom.MAnchorScoreChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IAnchorScoreChangeNotifyHandler iAnchorScoreChangeNotifyHandler, Comm.PBMessage pbMessage) {
        // Handlers that are not also IEvbeRoReceiver get nothing, even though acceptsHandler
        // admits them.
        if(iAnchorScoreChangeNotifyHandler instanceof IEvbeRoReceiver){
            // The first argument is the sender id from the envelope's common data, not a field of
            // the parsed notification.
            iAnchorScoreChangeNotifyHandler.onAnchorScoreChangeNotify(pbMessage.getPbCommData().getSrcId(), CRMessageHelper.parseMAnchorScoreChangeNotify(pbMessage));
        }
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IAnchorScoreChangeNotifyHandler;
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
