/*
 * Decodes a StatsNotify call-statistics message and delivers it to an ICallHandler through
 * onReceiveStatsNotify. Its public static parser logs the decoded message in full through
 * YzLogUtils on success. When the payload is not a valid StatsNotify, it prints the stack trace
 * and returns null. Each message of this type is treated as a broadcast.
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
 * 功能描述:通话统计
 */

public class StatsNotifyReceiver extends BaseReceiver<ICallHandler> {

    public static Call.StatsNotify parseStatsNotify(Comm.PBMessage pbMessage) {
        Call.StatsNotify result = null;
        try {
            result = Call.StatsNotify.parseFrom(pbMessage.getPbData());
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
        return Call.StatsNotify.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        // A null from a failed parse is passed straight to the handler.
        messageHandler.onReceiveStatsNotify(parseStatsNotify(pbMessage));
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
