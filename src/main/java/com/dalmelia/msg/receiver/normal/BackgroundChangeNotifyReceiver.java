/*
 * Parses BackgroundChangeNotify payloads with its own static helper and passes each result, with
 * the sender's srcId, to IBackgroundChangeNotifyHandler instances; messages are matched by the
 * descriptor's full name.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.impl.IEvbeRoReceiver;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IBackgroundChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

/**
 * 切换背景
 */
public class BackgroundChangeNotifyReceiver extends BaseReceiver<IBackgroundChangeNotifyHandler> {


    /**
     * Returns null when the bytes are not a valid BackgroundChangeNotify; the exception is only
     * printed, so callers must check for null.
     */
    public static LiveRoom.BackgroundChangeNotify parseBackgroundChangeNotify(Comm.PBMessage pbMessage) {
        LiveRoom.BackgroundChangeNotify backgroundChangeNotify = null;
        try {
            backgroundChangeNotify = LiveRoom.BackgroundChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return backgroundChangeNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IBackgroundChangeNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.BackgroundChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IBackgroundChangeNotifyHandler handler, Comm.PBMessage pbMessage) {
        // The cast requires the handler to also implement IEvbeRoReceiver; if it does not, a
        // ClassCastException is thrown before parsing, which BaseReceiver.dispatch catches and
        // logs only on its non-enabled branch.
        IEvbeRoReceiver evbeRoReceiver = (IEvbeRoReceiver) handler;
        LiveRoom.BackgroundChangeNotify backgroundChangeNotify = parseBackgroundChangeNotify(pbMessage);
        if (backgroundChangeNotify == null)
            return;
        handler.onReceiveBackgroundChange(pbMessage.getPbCommData().getSrcId(), backgroundChangeNotify);
    }
}
