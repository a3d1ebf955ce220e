/*
 * Delivers a decoded Call.AcceptedNotify to an ICallHandler each time the notice arrives, logging
 * a fixed line through LiveRoomLogger first. The static parser can be called on its own and is
 * also used by dispatch. Messages of this type are always treated as broadcast.
 */
package com.dalmelia.msg.receiver.video;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;
import com.yz.live.basicres.utils.LiveRoomLogger;

import pb_msg_call.Call;

import sollelio.Comm;

/**
 * 功能描述: 通话已接受通知
 */

public class AcceptedNotifyReceiver extends BaseReceiver<ICallHandler> {

    /**
     * Yields null when the payload bytes are not a valid AcceptedNotify; the exception is only
     * printed.
     */
    public static Call.AcceptedNotify parseAcceptedNotify(Comm.PBMessage pbMessage) {
        Call.AcceptedNotify result = null;
        try {
            result = Call.AcceptedNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public String getDescriptorName() {
        return Call.AcceptedNotify.getDescriptor().getFullName();
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof ICallHandler;
    }

    @Override
    public void dispatchToHandler(ICallHandler messageHandler, Comm.PBMessage pbMessage) {
        LiveRoomLogger.getInstance().logMessage("语音日志。收到AcceptedNotify3333");
        // No null check comes between parsing and the call, so a payload that fails to parse
        // reaches onReceiveAcceptedNotify as null.
        messageHandler.onReceiveAcceptedNotify(parseAcceptedNotify(pbMessage));
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage) {
        return true;
    }
}
