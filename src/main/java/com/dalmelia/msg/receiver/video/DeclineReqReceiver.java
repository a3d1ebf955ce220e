/*
 * Decodes a call decline request and passes it to an ICallHandler, with the sender's source id
 * taken from the message's common data. Successful parses are written to YzLogUtils in full. A
 * malformed payload prints a stack trace and becomes null. Every message of this type is reported
 * as a broadcast.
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
 * 功能描述:拒绝请求
 */

public class DeclineReqReceiver extends BaseReceiver<ICallHandler> {

    public static Call.DeclineReq parseDeclineReq(Comm.PBMessage pbMessage) {
        Call.DeclineReq result = null;
        try {
            result = Call.DeclineReq.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // The log call is guarded because toString() on a null result would throw
        // NullPointerException.
        if (result != null) {
            YzLogUtils.log(" pb消息解析： " + result.toString());
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.DeclineReq.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // A null from a failed parse is handed to onReceiveDeclineReq unchanged.
        messageHandler.onReceiveDeclineReq(parseDeclineReq(pbMessage), pbMessage.getPbCommData().getSrcId());
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
