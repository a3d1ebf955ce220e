/*
 * Routes a call accept response to an ICallHandler and reports only the error code carried in the
 * PBMessage envelope. It also offers a public static parser that turns the payload into
 * Call.AcceptRsp. On malformed bytes that parser prints the stack trace and returns null. Every
 * message of this type counts as a broadcast.
 */
package com.dalmelia.msg.receiver.video;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_call.Call;

import sollelio.Comm;

/**
 * 功能描述:选择接收响应
 */

public class AcceptRspReceiver extends BaseReceiver<ICallHandler> {

    public static Call.AcceptRsp parseAcceptRsp(Comm.PBMessage pbMessage) {
        Call.AcceptRsp result = null;
        try {
            result = Call.AcceptRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.AcceptRsp.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // The handler receives the envelope's error code alone, and the body is not parsed on this
        // path.
        messageHandler.onReceiveAcceptRsp(pbMessage.getErrCode());
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
