/*
 * Decodes an incoming call request and passes it to an ICallHandler, together with the caller's
 * source id from the message's common data. Successful parses are logged in full through
 * YzLogUtils, and failures print a stack trace. Every message of this type is reported as a
 * broadcast.
 */
package com.dalmelia.msg.receiver.video;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;
import com.yz.live.basicres.utils.YzLogUtils;

import pb_msg_call.Call;

import sollelio.Comm;

/**
 * 功能描述: 呼叫请求
 */

public class CallReqReceiver extends BaseReceiver<ICallHandler> {

    public static Call.CallReq parseCallReq(Comm.PBMessage pbMessage) {
        Call.CallReq result = null;
        try {
            result = Call.CallReq.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Only a parsed message is logged, since calling toString() on a null result would throw.
        if (result != null) {
            YzLogUtils.log(" pb消息解析： " + result.toString());
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.CallReq.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // The parse result is passed unchecked, so onReceiveCallReq gets null if the bytes were
        // malformed.
        messageHandler.onReceiveCallReq(parseCallReq(pbMessage), pbMessage.getPbCommData().getSrcId());
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
