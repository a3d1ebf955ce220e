package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

import msg.receiver.defaults.RoomNormalDefaults;

public interface IRoomNormalHandler extends IBaseMessageHandler {

    void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal);
    /**
     * The jkuid variant passes the notice on to the plain one unless overridden.
     */
    default void onReceiveRoomNormal(LiveRoom.RoomNormal roomNormal,long jkuid) {
        RoomNormalDefaults.$default$onReceiveRoomNormal(this, roomNormal, jkuid);
    }
}
