/*
 * Parses ForbidStateChangeNotify payloads with its own helper and forwards them to
 * IForbidStateChangeNotifyHandler implementations, with no sender id. Routing comes entirely from
 * BaseReceiver: the isAimedAtSelf override only calls the parent, so a message aimed at the local
 * uid reaches every key and any other message reaches the list under its aim id.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IForbidStateChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

/**
 * 禁言
 */


public class ForbidStateChangeNotifyReceiver extends BaseReceiver<IForbidStateChangeNotifyHandler> {

    @Override
    public boolean isAimedAtSelf(Comm.PBMessage pbMessage) {
       return super.isAimedAtSelf(pbMessage);
    }

    /**
     * Returns null on malformed bytes after printing the stack trace; dispatchToHandler checks for
     * that null before calling the handler.
     */
    public LiveRoom.ForbidStateChangeNotify parseForbidStateChangeNotify(Comm.PBMessage pbMessage){
        LiveRoom.ForbidStateChangeNotify forbidStateChangeNotify = null;
        try {
            forbidStateChangeNotify = LiveRoom.ForbidStateChangeNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return forbidStateChangeNotify;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IForbidStateChangeNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.ForbidStateChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IForbidStateChangeNotifyHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.ForbidStateChangeNotify forbidStateChangeNotify = parseForbidStateChangeNotify(pbMessage);
        if (forbidStateChangeNotify == null)
            return;
        handler.onForbidStateChangeNotify(forbidStateChangeNotify);
    }

    /**
     * Reports false here, whereas the BaseReceiver default is true.
     */
    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
