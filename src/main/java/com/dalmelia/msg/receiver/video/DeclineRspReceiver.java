/*
 * Turns a call decline response into a single status string for an ICallHandler. The string is
 * empty when the error code is zero; otherwise it is the error code and description joined by a
 * colon. The static parser decodes Call.DeclineRsp and logs it, but dispatch works from the
 * envelope fields alone. Messages of this type are always broadcast.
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
 * 功能描述:拒绝响应
 */

public class DeclineRspReceiver extends BaseReceiver<ICallHandler> {

    public static Call.DeclineRsp parseDeclineRsp(Comm.PBMessage pbMessage) {
        Call.DeclineRsp result = null;
        try {
            result = Call.DeclineRsp.parseFrom(pbMessage.getPbData());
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
        return Call.DeclineRsp.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // A zero error code yields an empty string. Any other code, for example 5 with description
        // "busy", yields "5:busy".
        if (pbMessage.getErrCode() != 0) {
            messageHandler.onReceiveDeclineRsp(pbMessage.getErrCode()+":"+pbMessage.getErrDesc());
        }else {
            messageHandler.onReceiveDeclineRsp("");
        }
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
