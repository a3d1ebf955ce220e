/*
 * Forwards MAnchorLocChangeNotify messages, parsed by CRMessageHelper, to anchor-location handlers
 * together with getExpGroupId of the envelope. isHandlingEnabled is fixed at false for this
 * receiver.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IAnchorLocChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class MAnchorLocChangeNotifyReceiver extends BaseReceiver<IAnchorLocChangeNotifyHandler> {

    @Override
    public String getDescriptorName() {
        return LiveRoom.MAnchorLocChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IAnchorLocChangeNotifyHandler iAnchorLocChangeNotifyHandler, Comm.PBMessage pbMessage) {
        LiveRoom.MAnchorLocChangeNotify msg = CRMessageHelper.parseMAnchorLocChangeNotify(pbMessage);
        // The parse result goes to the handler without a null check, so the handler gets whatever
        // CRMessageHelper returns.
        iAnchorLocChangeNotifyHandler.onAnchorLocChangeNotify(msg,getExpGroupId(pbMessage));
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IAnchorLocChangeNotifyHandler;
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
