/*
 * Decodes room-info update messages into LiveRoom.UpdatedRoomInfo and passes them to handlers that
 * implement IUpdatedRoomInfoHandler, skipping delivery when parsing yields null. Only the parsed
 * body reaches the handler; the raw message is not forwarded.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdatedRoomInfoHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class UpdateRoomInfoReceiver extends BaseReceiver<IUpdatedRoomInfoHandler> {
    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IUpdatedRoomInfoHandler;
    }

    @Override
    public String getDescriptorName() {
        // The name is read from the generated descriptor, so it stays in step with the message
        // definition.
        return LiveRoom.UpdatedRoomInfo.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IUpdatedRoomInfoHandler handler, Comm.PBMessage orgin) {
        LiveRoom.UpdatedRoomInfo info = CRMessageHelper.parseUpdatedRoomInfo(orgin);
        if (info == null) {
            return;
        }
        handler.onUpdatedRoomInfo(info);
    }
}
