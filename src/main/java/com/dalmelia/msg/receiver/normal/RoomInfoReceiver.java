/*
 * Forwards RoomInfo messages to room-info handlers and keys them by the room id carried inside the
 * payload. getHandlerKey decodes the payload separately from dispatchToHandler, so a message is
 * parsed twice when both are called. isHandlingEnabled is constant false.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomInfoHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class RoomInfoReceiver extends BaseReceiver<IRoomInfoHandler> {

    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getRoomInfoName();
    }

    @Override
    public void dispatchToHandler(IRoomInfoHandler iRoomInfoHandler, Comm.PBMessage pbMessage) {
        LiveRoom.RoomInfo msg = CRMessageHelper.parseRoomInfo(pbMessage);
        if(null == msg){
            return;
        }
        iRoomInfoHandler.onReceiveRoomInfo(msg);
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IRoomInfoHandler;
    }

    @Override
    public long getHandlerKey(Comm.PBMessage pbMessage) {
        LiveRoom.RoomInfo msg = CRMessageHelper.parseRoomInfo(pbMessage);
        if(msg != null){
            return msg.getRoomId();
        }
        return super.getHandlerKey(pbMessage);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
