/*
 * Decodes RoomStatusNotify messages through CRMessageHelper and passes each non-null result to
 * onUpdatedRoomInfo of status handlers. It keeps the base class behaviour for handler key,
 * enabling and consumption.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomStatusNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class RoomStatusNotifyReceiver extends BaseReceiver<IRoomStatusNotifyHandler>{
    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IRoomStatusNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.RoomStatusNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IRoomStatusNotifyHandler iRoomStatusNotifyHandler, Comm.PBMessage pbMessage) {
        LiveRoom.RoomStatusNotify msg = CRMessageHelper.parseRoomStatusNotify(pbMessage);
        // A null parse result ends dispatch, so onUpdatedRoomInfo never receives null from here.
        if (null == msg){
            return;
        }
        iRoomStatusNotifyHandler.onUpdatedRoomInfo(msg);
    }

}
