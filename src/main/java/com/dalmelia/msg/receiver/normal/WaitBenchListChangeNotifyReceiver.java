/*
 * Decodes wait-bench list change notifications and hands the parse result straight to an
 * IWaitBenchListChangeNotifyHandler. isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IWaitBenchListChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class WaitBenchListChangeNotifyReceiver extends BaseReceiver<IWaitBenchListChangeNotifyHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IWaitBenchListChangeNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        // Going through a fresh builder yields the same descriptor as the static getDescriptor,
        // but creates a builder on each call.
        return LiveRoom.WaitBenchListChangeNotify.newBuilder().getDescriptorForType().getFullName();
    }

    @Override
    public void dispatchToHandler(IWaitBenchListChangeNotifyHandler handler, Comm.PBMessage origin) {
    	// There is no null check here, so the handler receives whatever the helper returns.
    	handler.onWaitQueneChanged(CRMessageHelper.parseWaitBenchListChangeNotify(origin));
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
