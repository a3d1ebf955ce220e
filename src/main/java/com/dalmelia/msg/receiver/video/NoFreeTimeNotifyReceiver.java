/*
 * Decodes a NoFreeTimeNotify from a PBMessage payload and delivers it to an ICallHandler through
 * onReceiveNoFreeTimeNotify. The public static parser logs each successful parse with YzLogUtils.
 * When the bytes are malformed it prints the stack trace and returns null. Every message of this
 * type is treated as a broadcast.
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
 * 功能描述:主播没空通知
 */

public class NoFreeTimeNotifyReceiver extends BaseReceiver<ICallHandler> {

    public static Call.NoFreeTimeNotify parseNoFreeTimeNotify(Comm.PBMessage pbMessage) {
        Call.NoFreeTimeNotify result = null;
        try {
            result = Call.NoFreeTimeNotify.parseFrom(pbMessage.getPbData());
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
        return Call.NoFreeTimeNotify.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // No null check comes before the call, so the handler receives null when parsing failed.
        messageHandler.onReceiveNoFreeTimeNotify(parseNoFreeTimeNotify(pbMessage));
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
