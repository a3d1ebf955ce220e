package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

import msg.receiver.defaults.RoomActionDefaults;

public interface IRoomActionHandler extends IBaseMessageHandler {

    /**
     * The jkuid variant passes the action on to the plain one unless overridden.
     */
    void onReceiveRoomAction(LiveRoom.RoomAction roomAction);
    default void onReceiveRoomAction(LiveRoom.RoomAction roomAction,long jkuid) {
        RoomActionDefaults.$default$onReceiveRoomAction(this, roomAction, jkuid);
    }

}
