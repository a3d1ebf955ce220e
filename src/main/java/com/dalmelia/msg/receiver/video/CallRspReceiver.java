/*
 * Decodes a call response and hands it to an ICallHandler along with the envelope's error code and
 * error description, so the handler sees both the body and the outcome. A parsed body is logged in
 * full. A parse failure prints a stack trace and yields null. Messages of this type always count
 * as broadcast.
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
 * 功能描述: 呼叫响应
 */

public class CallRspReceiver extends BaseReceiver<ICallHandler> {

    public static Call.CallRsp parseCallRsp(Comm.PBMessage pbMessage) {
        Call.CallRsp result = null;
        try {
            result = Call.CallRsp.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (result != null) {
            YzLogUtils.log(" pb消息解析： " + result.toString());
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.CallRsp.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // The error code and description come from the PBMessage envelope, not the decoded body,
        // and are passed even when parsing returned null.
        messageHandler.onReceiveCallRsp(parseCallRsp(pbMessage), pbMessage.getErrCode(), pbMessage.getErrDesc());
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
