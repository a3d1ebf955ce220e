/*
 * Decodes a NoMoneyNotify payload and passes it to an ICallHandler through onReceiveNoMoneyNotify.
 * Parsing lives in a public static method that logs the decoded message when it succeeds. When the
 * bytes are invalid it prints the stack trace and returns null. isBroadcastMessage returns true
 * for every message of this type.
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
 * 功能描述:用户余额不足提示
 */

public class NoMoneyNotifyReceiver extends BaseReceiver<ICallHandler> {

    public static Call.NoMoneyNotify parseNoMoneyNotify(Comm.PBMessage pbMessage) {
        Call.NoMoneyNotify result = null;
        try {
            result = Call.NoMoneyNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Logging is skipped on failure because the result is still null at this point.
        if (result != null) {
            YzLogUtils.log(" pb消息解析： " + result.toString());
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.NoMoneyNotify.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // A failed parse reaches the handler as null, since nothing filters it out here.
        messageHandler.onReceiveNoMoneyNotify(parseNoMoneyNotify(pbMessage));
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
