/*
 * Handles a call accept request by telling an ICallHandler who sent it. The payload body is never
 * decoded; only the source id in the message's common data is read. Every message of this type is
 * reported as a broadcast.
 */
package com.dalmelia.msg.receiver.video;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_call.Call;

import sollelio.Comm;

/**
 * 选择通话接受请求
 */

public class AcceptReqReceiver extends BaseReceiver<ICallHandler> {

    @Override
    public String getDescriptorName() {
        return Call.AcceptReq.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        messageHandler.onReceiveAcceptReq(pbMessage.getPbCommData().getSrcId());
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
